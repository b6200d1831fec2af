/*
 * Turns a server status code into a UI reaction: 0 is ignored, a new-version code opens an update
 * dialog built from the JSON in data, a not-logged-in code shows msg then starts re-login, and any
 * other code shows msg as a toast.
 */
package com.dradeno.yygk.app.delegate.model.filter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.views.dialog.UpdateDialogBuilder;
import com.dradeno.yygk.app.delegate.views.exit.ReLogin;
import com.e6gps.common.utils.views.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 状态码拦截器
 */

public class StatusCodeFiter {

    /**
     * 统一处理服务器返回的 状态码
     */
    public static void doCodeFiter(Context mContext, int status, String msg, String data) {
        switch (status) {
            case 0:  // 成功
                break;
            case StatusCode.STATUS_NEW_VERSION:
                // 更新
                downApk(mContext, data);
                break;
            // mContext is cast to Activity, so this case needs an Activity context or the cast
            // throws; the toast is shown before re-login starts.
            case StatusCode.STATUS_NOT_LOG_IN:  // 用户需要重新登录
                // 在跳转进登录界面之前，弹出Toast
                ToastUtils.show(mContext, msg, Toast.LENGTH_SHORT);
                // 重新登录
                ReLogin.reLogin((Activity) mContext);
                break;
            default:
                // 提示错误信息
                ToastUtils.show(mContext, msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 版本更新
     */
    private static void downApk(Context mContext, String data) {
        try {
            // data must be a JSON object holding a "version" object; otherwise a JSONException is
            // thrown, its trace printed, and no dialog opens.
            JSONObject json = new JSONObject(data);
            json = json.getJSONObject("version");
            // optString gives "" for a missing url, vername or verupdinfo, so the dialog can open
            // with blank fields.
            String url = json.optString("url");
            String vername = json.optString("vername");
            String verInf = json.optString("verupdinfo");
            UpdateDialogBuilder dialog = new UpdateDialogBuilder(mContext, url, verInf, vername, "立即更新",
                    "稍后再说");
            dialog.setCancleAble(false);
            dialog.show();

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
