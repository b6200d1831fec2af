package com.dradeno.yygk.app.delegate.views.mydevice.details;

import android.content.Context;

/**
 * 设备接口
 **/
public interface IMyDeviceDetailsView {
    void queryData(int code); // 查询数据
    void showQueryData(int code, Object data); // 显示查询数据
    void submit(); //提交数据
    void release();  //解除绑定
    void showProgressDialog();
    void cancelProgressDialog();
    Context getViewContext();
    /**
     * port is the code the activity passes to submit: PortType.TYPE_MY_DEVICE_BOUND for binding and
     * PortType.TYPE_MY_DEVICE_RELEASE_BOUND for release.
     */
    void applyResult(boolean isSucceed, String msg, int port);
    void showToast(String msg);

}
