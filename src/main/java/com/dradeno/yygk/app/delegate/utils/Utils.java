/*
 * Static helpers that launch Activities with optional Parcelable extras and a fade transition,
 * read the installed versionName, and match phone numbers by prefix. Each launch method starts the
 * target, then applies the fade, then finishes the caller if asked. This order ties the transition
 * to that launch, and the caller closes only after the new Activity has been started.
 */
package com.dradeno.yygk.app.delegate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 工具方法类
 * 
 */
public class Utils {
	
	/**
	 * 
	 * @param activity
	 *            开启当前Activity
	 * @param cls
	 *            要跳转的目的Activity
	 * @param isAnimation
	 *            是否有动画效果
	 * @param isExit
	 *            是否退出当前Activity
	 */
	public static void startActivity(Activity activity, Class<?> cls, boolean isAnimation, boolean isExit) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
		if (isAnimation) {
			// overridePendingTransition has to be called right after startActivity to affect that
			// transition.
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		if (isExit) {
			activity.finish();
		}
	}
	
	public static void startActivity(Activity activity, Class<?> cls,String key, Parcelable parcelable, boolean isAnimation, boolean isExit) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key,parcelable);
		activity.startActivity(intent);
		if (isAnimation) {
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		if (isExit) {
			activity.finish();
		}
	}
	
	public static void startActivityForResult(Activity activity,int requestCode, Class<?> cls, String key,
			Parcelable parcelable, boolean isAnimation, boolean isExit) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key,parcelable);
		// With isExit true, the caller finishes right after launching, so it is no longer around
		// to receive the result for requestCode.
		activity.startActivityForResult(intent, requestCode);
		if (isAnimation) {
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		if (isExit) {
			activity.finish();
		}
	}
	
	public static void startActivityForResult(Activity activity,int requestCode, Class<?> cls, String key,
			Parcelable parcelable,String key1, Parcelable parcelable1, boolean isAnimation, boolean isExit) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(key,parcelable);
		intent.putExtra(key1,parcelable1);
		activity.startActivityForResult(intent, requestCode);
		if (isAnimation) {
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		if (isExit) {
			activity.finish();
		}
	}

	public static <T> void startActivityArray(Activity activity, Class<?> cls,
			String key, List<T> failureInfos, boolean isAnimation,
			boolean isExit) {
		Intent intent = new Intent(activity, cls);
		// The raw cast requires failureInfos to be an ArrayList of Parcelable elements; any other
		// List type throws ClassCastException.
		intent.putParcelableArrayListExtra(key, (ArrayList) failureInfos);
		activity.startActivity(intent);
		if (isAnimation) {
			activity.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		if (isExit) {
			activity.finish();
		}
	}
	
	/**
	 * 获取当前版本号
	 * @param contxt
	 * @return
	 */
	public static String getVersion(Context contxt) {
		String s;
		try {
			PackageManager manager = contxt.getPackageManager();
			// The installed build's versionName. "0.0" is returned only when the lookup throws.
			s = manager.getPackageInfo(contxt.getPackageName(), 0).versionName;
			L.i("当前版本号:"+s);
		} catch (Exception e) {
			e.printStackTrace();
			s = "0.0";
		}
		
		return s;
	}
	
	/**
	 * 判读是否是手机号
	 * @param phone
	 * @return
	 */
	public static boolean isPhone(String phone){
		// Requires eleven digits: prefix 13x, 15x except 154, or 180 or 185 to 189, followed by
		// eight digits. "13812345678" matches, and "15412345678" does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");  

		Matcher m = p.matcher(phone);
		return m.matches();
	}
	
}
