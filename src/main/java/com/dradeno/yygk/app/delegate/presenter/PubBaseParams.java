/*
 * Supplies request pieces shared by the presenters. getCommonParams returns a fresh empty JSON
 * object for the caller to fill, and getHeader puts the stored user token under the authorization
 * header.
 */
package com.dradeno.yygk.app.delegate.presenter;

import android.content.Context;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼装调用接口时需要的json数据
 */
public class PubBaseParams {
    /*
    *拼装调用接口时需要的json数据
    */
    public static JSONObject getCommonParams(Context context) throws JSONException {
        return new JSONObject();
    }

    /*
    *Token
    */
    public static Map<String,String> getHeader(Context context){
        // The token is read from saved preferences on each call.
        String token = new UserMsgSharedPreference(context).getUb().getToken();
        Map<String, String> header = new HashMap<>();
        header.put("authorization", token);
        return header;
    }
}
