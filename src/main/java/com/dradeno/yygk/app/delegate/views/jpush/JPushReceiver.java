/*
 * Receives JPush broadcasts and turns custom messages and notifications into local notifications.
 * `onReceive` routes by action. Custom messages pass the message body to `dealMessage`; received
 * and opened notifications pass the extras string. `dealMessage` parses that string as JSON and
 * picks the notice text and the target activity from its `type` field.
 */
package com.dradeno.yygk.app.delegate.views.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.utils.MyNotificationManger;
import com.dradeno.yygk.app.delegate.views.alarm.MyAlarmActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;
import com.e6gps.common.utils.string.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPushReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.i(TAG, "**********************消息提示**********************");
		// Only the three message/notification actions lead to a notice; the others are ignored or
		// just logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// 注册ID不做处理

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			//直接显示
			processNotificationMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			// 打开自定义的Activity
			processNotificationOpenedMessage(context, bundle);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
					+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	private void processCustomMessage(Context context, Bundle bd) {
		String message = bd.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bd.getString(JPushInterface.EXTRA_EXTRA);
		Log.i(TAG, "自定义消息： " + message + "=-" + extras);
		// `true` here lets type "21" open `SendcarActivity`.
		dealMessage(context, message, true);
	}
	
	private void processNotificationMessage(Context context, Bundle bundle){
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.i(TAG, "通知： " + message + "=-" + extras);
		// Passes `false`, so even type "21" opens `MyAlarmActivity`.
		dealMessage(context, extras, false);
	}
	
	private void processNotificationOpenedMessage(Context context, Bundle bundle){
		String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		dealMessage(context, extras, true);
	}
	

	/**
	 * Null or empty input shows nothing.
	 */
	private void dealMessage(Context context, String messageExtra, boolean isShowAlert){
		if(!StringUtil.isNull(messageExtra)){
			// Default target, kept for type "22", for unknown types and when parsing fails.
			Intent intent = new Intent(context,MyAlarmActivity.class);
			try {
				JSONObject jsonObject = new JSONObject(messageExtra);
				String type = jsonObject.optString("type");
				// A missing `data` object or `c_sjms` key throws JSONException, so the raw string
				// is shown instead.
				String extra = jsonObject.getJSONObject("data").getString("c_sjms");
				if("21".equals(type)){
					if (isShowAlert) {
						intent = new Intent(context,SendcarActivity.class);
					}
				}else if("22".equals(type)){
					
				}else if("23".equals(type)){
					if (isShowAlert) {
						intent = new Intent(context,MyAlarmActivity.class);
					}
				}else{
					// Unknown types replace the text with a fixed prompt but keep the alarm
					// target.
					extra = "您收到一条消息，请进入消息中心查看";
				}
				MyNotificationManger.showNotice(context, "新消息", extra, intent, R.drawable.ic_open, 1);
			} catch (JSONException e) {
				// Shows the unparsed string as the notice text.
				MyNotificationManger.showNotice(context, "新消息", messageExtra, intent, R.drawable.ic_open, 1);
				e.printStackTrace();
			}
		}
	}
}
