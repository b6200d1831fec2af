/*
 * Exits the app by finishing every activity on the shared activity stack. When asked, it first
 * overwrites the stored user record with an empty one.
 */
package com.dradeno.yygk.app.delegate.views.exit;

import android.content.Context;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.e6gps.common.utils.views.ActivityManager;

public class AppExit {

	/**
	 * @param context
	 * @param clearUserDate
	 *            退出时，是否清空登录账号、密码等信息，true为清空，false则不清空，该用户无需再次输入登录信息
	 */
	public static void close(Context context, boolean clearUserDate) {
		// With false, the stored login record is left as is.
		if (clearUserDate) {
			UserMsgSharedPreference userMsg=new UserMsgSharedPreference(context);
			userMsg.setUb(new UserBean());
		}
		// Runs in both cases, after any clearing.
		ActivityManager.getScreenManager().popAllActivity();
	}
}
