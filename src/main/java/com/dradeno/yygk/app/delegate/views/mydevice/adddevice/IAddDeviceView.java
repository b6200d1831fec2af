/*
 * Declares the add-device screen's callbacks: showing and cancelling a progress dialog, submitting
 * the form, giving a context, and reporting whether the add succeeded, with a message.
 */
package com.dradeno.yygk.app.delegate.views.mydevice.adddevice;

import android.content.Context;

/**
 *
 * Title：添加设备视图接口
 */
public interface IAddDeviceView {
    public void showProgressDialog(String message);//显示进度条

    public void cancelProgressDialog();

    public void submit();

    public Context getViewContext();

    public void applyResult(boolean isSucceed, String msg);//设备添加结果
}
