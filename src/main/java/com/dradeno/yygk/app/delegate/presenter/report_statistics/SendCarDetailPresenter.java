/*
 * Fetches one page of dispatch detail records for a date range and the getPyjdm value (request
 * type "2037"), and turns them into SendCarDetailBean rows for an ISendCarDetailView.
 * doGetSendCarDetail saves the page index in pageNo and posts with this presenter as the response
 * handler. onSuccess hands the rows back tagged with that page, and both callbacks first close the
 * progress dialog and the list refresh. Unlike the alarm presenter, neither an empty reply nor a
 * failure sets an empty-state list here; both only show a toast.
 */
package com.dradeno.yygk.app.delegate.presenter.report_statistics;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarDetailBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.report_statistics.ISendCarDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发车详情
 *
 */

public class SendCarDetailPresenter implements IHttpResponse{

    /**
     * Holds the page asked for by the latest doGetSendCarDetail call until its reply arrives; it
     * is -1 before any request.
     */
    private int pageNo = -1;


    private ISendCarDetailView isendCarDetailView;

    public SendCarDetailPresenter(ISendCarDetailView isendCarDetailView){
        this.isendCarDetailView = isendCarDetailView;
    }

    public void doGetSendCarDetail(){
        try{
            pageNo = isendCarDetailView.getPageIndex();
            JSONObject obj = PubBaseParams.getCommonParams(isendCarDetailView.getViewContext());
            obj.put("type", "2037");

            JSONObject dataObj = new JSONObject();
            dataObj.put("n_ym", pageNo);
            dataObj.put("n_jls", isendCarDetailView.getPageSize());
            // The start and end dates are passed on exactly as the view returns them; no format or
            // order check is done here.
            dataObj.put("d_qsrq", isendCarDetailView.getStartDate());
            dataObj.put("d_zzrq", isendCarDetailView.getEndDate());
            dataObj.put("c_pyjdm", isendCarDetailView.getPyjdm());
            // Serialised to a string, so "data" travels as escaped JSON inside the outer object.
            obj.put("data", dataObj.toString());
            Map<String,Object> params = new HashMap<>();
            params.put("paramData", obj.toString());

            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    params,
                    PubBaseParams.getHeader(isendCarDetailView.getViewContext()),
                    this,
                    isendCarDetailView.getViewContext());
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        isendCarDetailView.hideProgressDialog();
        isendCarDetailView.finishXlstRefresh();
        try{
            // A reply without a "data" object or its "list" array throws JSONException, which is
            // only printed; the loaders were already hidden above, so the loading state still
            // ends.
            JSONObject obj = new JSONObject(strMsg).getJSONObject("data");
            int totalCnt = obj.optInt("size");
            JSONArray arr = obj.getJSONArray("list");
            if( arr.length() >0 ){
                List<SendCarDetailBean> sdcbLst = new ArrayList<>();
                for(int i = 0; i < arr.length(); i++ ){
                    JSONObject o = arr.getJSONObject(i);
                    SendCarDetailBean scdb = new SendCarDetailBean();
                    // Each optString falls back to "" for a missing key, so every array element
                    // yields a bean.
                    scdb.setCfzdmc(o.optString("c_sfjmc"));
                    scdb.setCph(o.optString("c_cph"));
                    scdb.setDzsj(o.optString("d_sjsbsj"));
                    scdb.setLdlsh(o.optString("c_ldlsh"));
                    scdb.setPcdh(o.optString("c_pcdh"));
                    scdb.setPcsj(o.optString("d_sjfbsj"));
                    scdb.setYlmc(o.optString("c_ylmc"));
                    scdb.setZxgls(o.optString("n_gls")); //走行公里数
                    sdcbLst.add(scdb);
                }
                // The count and rows are sent only when the page has rows; an empty page sends no
                // new count and only shows the toast, whatever the page number.
                isendCarDetailView.setRecordCount(totalCnt);
                isendCarDetailView.setSendCarDetailRet(pageNo , sdcbLst);
            }else{
                isendCarDetailView.showShortToast("没有发车统计数据");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        isendCarDetailView.hideProgressDialog();
        isendCarDetailView.finishXlstRefresh();
        // strMsg is shown as it is; this presenter does not clear rows the view already holds.
        isendCarDetailView.showShortToast(strMsg);
    }

}
