/*
 * View contract for signing out: loading dialog, toasts and context, plus toLogin to route back to
 * the login screen.
 */
package com.dradeno.yygk.app.delegate.views.person;

import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

public interface ILoginOutView extends ILoadingDialog, IShowToast, IContextSupport {

    void toLogin();
}
