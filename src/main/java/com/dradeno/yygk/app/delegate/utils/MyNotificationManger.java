/*
 * Builds and posts a system notification that opens a given Intent, and cancels one by id. Request
 * codes and notification ids come from counters in UserMsgSharedPreference; each post reads them
 * and then increments them, so successive notifications neither share a PendingIntent nor replace
 * one another.
 */
package com.dradeno.yygk.app.delegate.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;

/**
 * @Description 系统通知管理类
 * 
 */
public class MyNotificationManger {
	private static NotificationManager mNotificationManager;


	/**
	 * 显示消息通知
	 * @param context
	 * @param title
	 * @param content
	 */
    public static void showNotice(Context context,String title,String content,Intent intent,int icon,int userSound) {

    	Notification notification = new Notification();
    	UserMsgSharedPreference uspf=new UserMsgSharedPreference(context);
    	//播放系统通知声音
    	if(userSound==1){
    		notification.defaults =Notification.DEFAULT_SOUND ;
    	}else{
    		notification.sound=Uri.parse("android.resource://" + context.getPackageName() + "/" + userSound);
    	}
    	//设置通知震动
        notification.defaults |= Notification.DEFAULT_VIBRATE;
		// 声明通知自动取消
		notification.flags = Notification.FLAG_AUTO_CANCEL;
    	notification.icon =icon;

    	notification.when = System.currentTimeMillis();
    	int requestId=uspf.getRequestId();
		// FLAG_UPDATE_CURRENT reuses an existing PendingIntent only when the request code matches,
		// and the per-call requestId prevents that, so each notification keeps its own Intent
		// extras.
		PendingIntent contentItent =PendingIntent.getActivity(context,requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentItent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
		requestId+=1;
		uspf.setRequestId(requestId);
		// Cached here, so removeNotification does nothing until showNotice has run once in this
		// process.
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
		int notifyId=uspf.getNotifyId();
		mNotificationManager.notify(notifyId, notification);
		notifyId+=1;
		uspf.setNotifyId(notifyId);
    }  
    
    public static void removeNotification(int notifyId){
    	if(mNotificationManager!=null){
    		mNotificationManager.cancel(notifyId);
    	}
    }
}
