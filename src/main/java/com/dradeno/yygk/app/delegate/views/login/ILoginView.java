/*
 * Contract the login screen implements: it hands the entered account code and password to its
 * caller, shows loading and toast feedback, opens the main screen and stores the logged-in user's
 * details.
 */
package com.dradeno.yygk.app.delegate.views.login;

import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

public interface ILoginView extends ILoadingDialog, IShowToast, IContextSupport{
	/**
	 * 获取用户名
	 * @return
	 */
	String getUserCode();
	/**
	 * 获取密码
	 * @return
	 */
	String getPassword();

	/**
	 * 跳转用户主页
	 */
	void gotoMainActivity();

	/**
	 * 保存用户信息
	 * @param userBean
	 */
	void saveDriverInf(UserBean userBean);

}
