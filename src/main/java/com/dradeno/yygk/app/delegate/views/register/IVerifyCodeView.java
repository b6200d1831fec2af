/*
 * Gives a verification-code presenter the phone, account and request type, plus saveVerifyCode,
 * which the screen runs once a code has been sent.
 */
package com.dradeno.yygk.app.delegate.views.register;

import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

/**
 * 获取验证码页面UI接口
 */
public interface IVerifyCodeView extends ILoadingDialog, IShowToast,IContextSupport {
    String getPhone();
    String getType();
    String getUserAccount();
    void saveVerifyCode();
}
