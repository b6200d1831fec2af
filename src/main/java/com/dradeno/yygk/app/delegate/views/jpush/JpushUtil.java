/*
 * Wraps JPush calls for one context: binding an alias to the device, resuming and stopping push.
 * Every call uses the application context.
 */
package com.dradeno.yygk.app.delegate.views.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * JPush推送功能服务类
 * 
 */
public class JpushUtil {

	private final String TAG = "msg";

	public JpushUtil(Context context) {
		super();
		this.context = context;
	}

	private Context context;

	/**
	 * 设置极光推送服务器别名
	 * @param alias
	 */
	public void setJPushAlias(final String alias) {
		// The service is resumed before the alias is set.
		JPushInterface.resumePush(context.getApplicationContext());
		final TagAliasCallback callback = new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				// Code 0 is logged as success.
				if (code == 0) {
					Log.i(TAG, "Set alias is succesful." + alias);
				} else if (code == 6002) {
					Log.i(TAG, "6002.Set alias again." + alias);
					// Code 6002 calls this method again with the alias from the callback, and that
					// call resumes push again.
					setJPushAlias(alias);
				} else {
					Log.i(TAG, "Set alias is failure,the responseCode is " + code);
				}
			}
		};
		JPushInterface.setAliasAndTags(context.getApplicationContext(),
				alias, null, callback);
	}

	/**
	 * 
	 * 作用:恢复极光的Service<br/>
	 * 
	 */
	public void resumePush() {
		Log.i(TAG, "resumePush");
		// Unlike `setJPushAlias`, this resumes push on a new background thread and returns at
		// once.
		new Thread() {
			@Override
			public void run() {
				JPushInterface.resumePush(context.getApplicationContext());
			}
		}.start();
	}
	
	/**
	 * 
	 * 作用:停止极光的Service<br/>
	 * 
	 */
	public void stopJpush() {
		JPushInterface.stopPush(context.getApplicationContext());
	}
}
