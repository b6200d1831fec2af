/*
 * Gives a password-reset presenter the phone, code, old and new passwords, a password type and a
 * route to login, plus the inherited dialog, toast and context support.
 */
package com.dradeno.yygk.app.delegate.views.register;

import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

/**
 * 忘记密码页面UI接口
 */
public interface ISetPasswordView extends ILoadingDialog, IShowToast,IContextSupport {
    String getPhone();

    void toLogin();

    String getPasswordType();

    String getVerifyCode();
    String getOldPwd();
    String getNewPwd();
}
