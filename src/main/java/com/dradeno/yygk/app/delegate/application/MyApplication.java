/*
 * Sets up process-wide services when the application starts: the xUtils library, Crashlytics crash
 * reporting through Fabric, and JPush with debug mode switched on before init.
 */
package com.dradeno.yygk.app.delegate.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.xutils.x;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化xUtils
        x.Ext.init(this);
        //崩溃统计
        Fabric.with(this, new Crashlytics());
        //极光通知
        initJPush();
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
}
