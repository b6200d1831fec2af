/*
 * Declares what a car-adding screen must offer its caller: a picture string per type, two licence
 * bitmaps, scan and submit actions with callbacks for the scan and apply results, its Context, a
 * progress dialog, and setters for car detail and car-type parameters, plus the toast contract
 * inherited from IShowToast.
 */
package com.dradeno.yygk.app.delegate.views.addcar;

import android.content.Context;
import android.graphics.Bitmap;

import com.dradeno.yygk.app.delegate.model.bean.analysis.CarDetailBean;
import com.dradeno.yygk.app.delegate.model.bean.car_param.CarTypeParamBean;
import com.dradeno.yygk.app.delegate.model.bean.pack.DLicenseInfo;
import com.dradeno.yygk.app.delegate.views.IShowToast;

public interface IAddCarView extends IShowToast {
    String getPicture(int type);

    void setLicenseHomepage(Bitmap bmp);

    void setLicenseFollower(Bitmap bmp);

    void submit();

    void scan();

    void scanResult(DLicenseInfo carInfo);

    void applyResult(boolean success, String msg);

    Context getViewContext();

    void showProgressDialog(String tip);

    void cancelProgressDialog();

    void getCarData(String carCode);

    void setCarData(CarDetailBean carBean);

    void setCarTypeParam(CarTypeParamBean carTypeParam);

    void setNoCarTypeToast(String message);
}
