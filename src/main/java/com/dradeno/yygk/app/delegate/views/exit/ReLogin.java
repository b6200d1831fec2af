/*
 * Logs the user out to the login screen, keeping the stored user record but blanking its token and
 * password, then clears the activity stack.
 */
package com.dradeno.yygk.app.delegate.views.exit;

import android.app.Activity;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.e6gps.common.utils.views.ActivityManager;

public class ReLogin {

	public static void reLogin(Activity activity) {
		UserMsgSharedPreference userMsg=new UserMsgSharedPreference(activity);
		// Other fields of the stored record are read back and written again unchanged.
		UserBean bean = userMsg.getUb();
		bean.setToken("");
		bean.setUserPassword("");
		userMsg.setUb(bean);
		// The login screen is started first; every stacked activity is popped after.
		Utils.startActivity(activity, LoginActivity.class, true, true);
		ActivityManager.getScreenManager().popAllActivity();
	}
}
