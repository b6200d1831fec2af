/*
 * Callbacks the retransmit screen gives its presenter: start a resend, show or hide progress, and
 * receive the outcome flag and message.
 */
package com.dradeno.yygk.app.delegate.views.retransmit;

import android.content.Context;

public interface IRetransmitView {

    /**
     * 提交
     */
    void submit();

    /**
     * 获取View的上下文
     */
    Context getViewContext();

    /**
     * 显示进度框
     */
    void showProgressDialog(String msg);

    /**
     * 取消进度框
     */
    void cancelProgressDialog();

    void applyResult(boolean isSucceed,String msg);

}
