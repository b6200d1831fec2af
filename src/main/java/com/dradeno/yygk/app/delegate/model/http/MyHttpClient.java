/*
 * Sends form POST requests through one of two HTTP libraries and passes every successful body to
 * one shared handler that reads a JSON status field. doHttpPost uses xUtils with a 30-second
 * connect timeout, while doHttpPostAfinal uses FinalHttp with a five-minute timeout. A transport
 * error in either one reports the localized network-anomaly string to the IHttpResponse. A body
 * that parses as JSON goes to onSuccess only when its status equals StatusCode.STATUS_OK; any
 * other status goes to onFailure and then to StatusCodeFiter.
 */
package com.dradeno.yygk.app.delegate.model.http;

import android.content.Context;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.StatusCode;
import com.dradeno.yygk.app.delegate.model.filter.StatusCodeFiter;
import com.dradeno.yygk.app.delegate.utils.L;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;

import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyHttpClient {
    /**
     * Lazily created shared instance; the class holds no other state, so each call is independent
     * of earlier ones.
     */
    private static MyHttpClient myHttpClient=null;

    public static MyHttpClient getInstance(){
        if(myHttpClient==null){
            myHttpClient=new MyHttpClient();
        }
        return myHttpClient;
    }
    /**
     * Parameters and headers are copied from the maps into RequestParams, and either map may be
     * null to send none. The callbacks arrive after this method has returned, so the synchronized
     * lock covers only building and dispatching the request.
     */
    public synchronized  void doHttpPost(String url, Map<String, Object> map, Map<String, String> header,
                            final IHttpResponse response, final Context context) {
        RequestParams params=new RequestParams(url);
        if(map  != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                params.addParameter(entry.getKey(), entry.getValue());
            }
        }
        if(header !=null){
            for (Map.Entry<String, String> hentry : header.entrySet()) {
                params.addHeader(hentry.getKey(), hentry.getValue());
            }
        }
        // 30 * 1000 = 30000 ms connect timeout.
        params.setConnectTimeout(30*1000);
        L.i("params:"+params.toJSONString());
        L.i("params Headers:"+params.getHeaders().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String t) {
               dealRetData(t, response, context);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors never reach dealRetData, so StatusCodeFiter is not called for
                // them.
                ex.printStackTrace();             response.onFailure(context.getString(R.string.hint_network_anomaly));
            }

            // Cancellation and completion are ignored, so a cancelled request calls neither
            // response method.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    public void doHttpPostAfinal(String url,AjaxParams params,Map<String, String> header,
                             final IHttpResponse response, final Context context){
                         // A new FinalHttp is made per call, so headers added here apply only to
                         // this request.
                         FinalHttp fh=new FinalHttp();
        // 5 * 60 * 1000 = 300000 ms, five minutes, far longer than the timeout in doHttpPost.
        fh.configTimeout(5*60*1000);
                         if(header !=null){
                             for (Map.Entry<String, String> hentry : header.entrySet()) {
                                 fh.addHeader(hentry.getKey(), hentry.getValue());
                             }
                         }
                         fh.post(url, params, new AjaxCallBack<String>() {
                             @Override
                             public void onSuccess(String t) {
                                  dealRetData(t, response, context);
                             }

                             @Override
                             public void onFailure(Throwable t, String strMsg) {
                                    t.printStackTrace();
                                    response.onFailure(context.getString(R.string.hint_network_anomaly));
                             }
                         } );


    }
    private void dealRetData(String t,final IHttpResponse response, final Context context){
        try {
            L.i("dealRetData:"+t);
                                    JSONObject obj=new JSONObject(t);
                                    // optInt returns 0 when the status key is missing or not
                                    // numeric, so such bodies are handled as status 0.
                                    int status=obj.optInt(StatusCode.STATUS_STR);
                                switch (status){
                                    case StatusCode.STATUS_OK:
                                        response.onSuccess(t);
                                        break;
                                    default:
                                        // Falls back to "调用失败" (call failed) when the body has no
                                        // msg field.
                                        String error=obj.optString("msg","调用失败");
                                        // Any message that contains the server's "parameter or
                                        // program internal error" phrase is shortened to "参数错误"
                                        // (parameter error) before the caller sees it.
                                        if(error.contains("参数或程序内部错误")){
                                            error="参数错误";
                                        }
                                        // onFailure runs before StatusCodeFiter, so the caller
                                        // gets the error first; the filter then receives the
                                        // status, the message and the full raw body.
                                        response.onFailure(error);
                                        StatusCodeFiter.doCodeFiter(context,status,error,t);
                                        break;
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            response.onFailure(e.getMessage());
                        }
    }
}
