/*
 * Requests a page of dispatch counts per route for a date range (request type "2036"). It passes
 * formatted SendCarStsBean rows, the record count and an overall dispatch total to an
 * ISendCarStsView. doGetSendCarStsData saves the page index in pageNo before posting with this
 * presenter as the handler, and onSuccess tags the rows with that saved page. Empty replies and
 * failures only produce a toast.
 */
package com.dradeno.yygk.app.delegate.presenter.report_statistics;

import android.util.Log;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarStsBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.report_statistics.ISendCarStsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发车统计presenter
 *
 */

public class SendCarStsPresenter implements IHttpResponse{

    /**
     * Stays -1 until the first request and is overwritten by each call, so if two requests
     * overlap, both replies report the later page.
     */
    private int pageNo = -1;

    private ISendCarStsView iSendCarStsView;

    public SendCarStsPresenter(ISendCarStsView iSendCarStsView){
        this.iSendCarStsView = iSendCarStsView;
    }

    public void doGetSendCarStsData(){
        try{
            pageNo = iSendCarStsView.getPageIndex();
            JSONObject obj = PubBaseParams.getCommonParams(iSendCarStsView.getViewContext());
            obj.put("type", "2036");

            JSONObject dataObj = new JSONObject();
            dataObj.put("n_ym", pageNo);
            dataObj.put("n_jls", iSendCarStsView.getPageSize());
            dataObj.put("d_qsrq", iSendCarStsView.getStartDate());
            dataObj.put("d_zzrq", iSendCarStsView.getEndDate());
            obj.put("data", dataObj.toString());
            Map<String ,Object> params = new HashMap<>();
            params.put("paramData", obj.toString());

            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    params,
                    PubBaseParams.getHeader(iSendCarStsView.getViewContext()),
                    this,
                    iSendCarStsView.getViewContext());
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        iSendCarStsView.hideProgressDialog();
        iSendCarStsView.finishXlstRefresh();
        try{
            Log.i("msg", strMsg);
            // The "data" object is looked up three times; if it is missing, the first lookup
            // throws, while a missing "size" or "n_fczcs" just gives 0.
            JSONObject obj = new JSONObject(strMsg);
            int totalCnt = obj.getJSONObject("data").optInt("size");
            int sendCarsCnt = obj.getJSONObject("data").optInt("n_fczcs");  //总发车数
            JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
            if( arr.length() >0 ){
                List<SendCarStsBean> scsbLst = new ArrayList<>();
                for(int i = 0; i < arr.length(); i++){
                    JSONObject o = arr.getJSONObject(i);
                    SendCarStsBean ssb = new SendCarStsBean();
                    ssb.setRouteCode(o.optString("c_pyjdm"));
                    // The display text is built here: a route name "X" becomes "X  发车" and a count
                    // "12" becomes "12  次", with two spaces before each suffix; a missing count
                    // gives "  次".
                    ssb.setRouteName(o.optString("c_pyjmc") + "  发车");
                    ssb.setSendCarsCnts(o.optString("n_fcsl") + "  次");
                    scsbLst.add(ssb);
                }
                // The totals are sent only together with a non-empty page, so an empty reply sends
                // the view no new record count or dispatch total.
                iSendCarStsView.setRecordCount(totalCnt);
                iSendCarStsView.setSendCarStsCnt(sendCarsCnt);
                iSendCarStsView.setSendCarsRet(pageNo , scsbLst);
            }else{
                iSendCarStsView.showShortToast("没获取到发车统计数据");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iSendCarStsView.hideProgressDialog();
        iSendCarStsView.finishXlstRefresh();
        // A failure shows only strMsg; no empty-state list is set on any page.
        iSendCarStsView.showShortToast(strMsg);
    }

}
