/*
 * Contract between the dispatch details screen and its presenter, covering field searches,
 * submitting, progress, messages and the submit result.
 */
package com.dradeno.yygk.app.delegate.views.sendcar.details;

import android.content.Context;

public interface ISendcarDetailsView {

    void submit();

    void queryData(int queryType);

    void showQueryData(int queryType, Object obj);

    Context getViewContext();

    void showToast(String str);

    void showProgressDialog();

    void cancelProgressDialog();

    void applyResult(boolean isSucceed, String msg);
}
