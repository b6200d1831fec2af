/*
 * View contract for version checks: it exposes the installed version string and receives the
 * resulting VersionBean, alongside loading dialog, toast and context support.
 */
package com.dradeno.yygk.app.delegate.views.person;

import com.dradeno.yygk.app.delegate.model.bean.VersionBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

public interface IUpdateVersionView extends ILoadingDialog, IShowToast, IContextSupport {

    String getLocalVersion();

    void saveVersionInfo(VersionBean version);
}
