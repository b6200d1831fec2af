/*
 * Requests one page of alarm statistics (request type "2033") and maps the reply into AlarmStsBean
 * rows for an IAlarmStsView. doGetAlarmStsData saves the view's page index in pageNo and then
 * posts, with this presenter as the response handler. onSuccess and onFailure use that saved
 * number, not the view's current one, to decide how to handle an empty result and to tag the rows
 * they deliver.
 */
package com.dradeno.yygk.app.delegate.presenter.report_statistics;

import android.util.Log;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.AlarmStsBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.report_statistics.IAlarmStsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警统计presenter
 *
 */

public class AlarmPresenter implements IHttpResponse{

    /**
     * Stays -1 until the first request, so a failure that arrives before any request never matches
     * page 1 and shows no empty-state list.
     */
    private int pageNo = -1;


    private IAlarmStsView iAlarmStsView;

    public AlarmPresenter( IAlarmStsView iAlarmStsView ){
        this.iAlarmStsView = iAlarmStsView;
    }

    public void doGetAlarmStsData(){
        try{
            pageNo = iAlarmStsView.getPageIndex();
            JSONObject obj = PubBaseParams.getCommonParams(iAlarmStsView.getViewContext());
            obj.put("type", "2033");

            JSONObject dataObj = new JSONObject();
            // The paging fields are sent as a JSON string under "data" in the outer object, which
            // is itself sent as the "paramData" string.
            dataObj.put("n_ym", pageNo);
            dataObj.put("n_jls", iAlarmStsView.getPageSize());
            obj.put("data", dataObj.toString());

            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());

            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    params,
                    PubBaseParams.getHeader(iAlarmStsView.getViewContext()),
                    this,
                    iAlarmStsView.getViewContext());
        }catch(JSONException e){
            // Only JSONException is caught; any other exception from the post reaches the caller.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        iAlarmStsView.hideProgressDialog();
        iAlarmStsView.finishXlstRefresh();
        try{
            Log.i("msg", strMsg);
            JSONObject obj = new JSONObject(strMsg).getJSONObject("data");
            // optInt gives 0 when "size" is absent, whereas a missing "list" throws and is only
            // logged.
            int totalCnt = obj.optInt("size");
            JSONArray arr = obj.getJSONArray("list");
            if( arr.length() >0 ){
                List<AlarmStsBean> asbLst = new ArrayList<>();
                for(int i = 0; i < arr.length(); i++ ){
                    AlarmStsBean asb = new AlarmStsBean();
                    JSONObject o = arr.getJSONObject(i);
                    asb.setAlarmDesc(o.optString("c_bjms"));
                    asb.setAlarmTime(o.optString("c_bjsj"));
                    asb.setAlarmTypeName(o.optString("c_bjlx"));
                    asb.setRegName(o.optString("c_cph"));
                    asbLst.add(asb);
                }
                // The record count is updated only when the page has rows, and pageNo is passed
                // along so the view receives the page number these rows belong to.
                iAlarmStsView.setRecordCount(totalCnt);
                iAlarmStsView.setAlarmRet(pageNo , asbLst);
            }else{
                // Page 1 with no rows shows both an empty-state line and a toast; an empty later
                // page shows nothing.
                if( pageNo == 1){
                    List<String> list = new ArrayList<>();
                    list.add("没有获取到报警数据");
                    iAlarmStsView.setNodataResult(list);
                    iAlarmStsView.showShortToast("没有获取到报警数据");
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iAlarmStsView.hideProgressDialog();
        iAlarmStsView.finishXlstRefresh();
        // A failure on page 1 shows the fixed no-alarm text rather than strMsg, which appears only
        // in the toast.
        if( pageNo == 1){
            List<String> list = new ArrayList<>();
            list.add("没有获取到报警数据");
            iAlarmStsView.setNodataResult(list);
        }
        iAlarmStsView.showShortToast(strMsg);
    }
}
