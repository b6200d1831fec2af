/*
 * Writes info and debug log lines under one fixed tag or a given one. String.valueOf turns a null
 * message into the text "null".
 */
package com.dradeno.yygk.app.delegate.utils;

import android.util.Log;

/**
 * 日志输出（对 android.util.Log 的封装）
 */
public class L {

    private static final String TAG = "yygk";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
