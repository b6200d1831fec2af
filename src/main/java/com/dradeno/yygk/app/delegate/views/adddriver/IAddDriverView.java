/*
 * Declares what a driver-adding screen must offer: a picture string per type, submit, separate
 * scan actions and result callbacks for driving and ID card data, an apply-result callback, its
 * Context and a progress dialog.
 */
package com.dradeno.yygk.app.delegate.views.adddriver;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.pack.DrivingInfo;
import com.dradeno.yygk.app.delegate.model.bean.pack.IdCardInfo;

public interface IAddDriverView {
    String getPicture(int type);

    void submit();

    void scanDriving();

    void scanDrivingResult(DrivingInfo drivingInfo);

    void scanIdCard();

    void scanIdCardResult(IdCardInfo idCardInfo);

    void applyResult(boolean success, String msg);

    Context getViewContext();

    void showProgressDialog(String msg);

    void cancelProgressDialog();
}
