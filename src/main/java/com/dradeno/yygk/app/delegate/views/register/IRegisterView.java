/*
 * Gives a registration presenter the typed account, phone, password and code, a route to the login
 * screen, and the inherited loading dialog, toast and context support.
 */
package com.dradeno.yygk.app.delegate.views.register;

import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

/**
 * 注册页面UI接口
 */
public interface IRegisterView extends ILoadingDialog, IShowToast,IContextSupport {
    String getPhone();

    String getUserAccount();

    String getPwd();

    void toLogin();

    String getVerifyCode();
}
