/*
 * Loads one page of the vehicles under a route and passes them, with the total record count, to
 * the my-cars list view. doGetMyCarData stores the requested page index in pageNo before posting.
 * onSuccess hands that same pageNo back with the parsed rows, so the view knows which page they
 * belong to. Both callbacks first end the loading indicator and the pull-refresh.
 */
package com.dradeno.yygk.app.delegate.presenter.monitor.running;

import android.util.Log;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.monitor.MyCarBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.monitor.running.IMyCarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的车辆
 */

public class MyCarPresenter implements IHttpResponse {
    private IMyCarView iMyCarView;
    /**
     * Holds the page index of the last request. Replies are matched to this value, not to anything
     * in the reply.
     */
    private int pageNo;

    public MyCarPresenter(IMyCarView iMyCarView) {
        this.iMyCarView = iMyCarView;
    }

    //2034获取邮路下车辆
    public void doGetMyCarData() {
        try{
            JSONObject obj = PubBaseParams.getCommonParams(iMyCarView.getViewContext());
            obj.put("type", "2034");
            JSONObject dataObj = new JSONObject();
            pageNo = iMyCarView.getPageIndex();
            // The page index, page size and route code are sent as the view supplies them.
            dataObj.put("n_ym", pageNo);
            dataObj.put("n_jls", iMyCarView.getPageSize());
            dataObj.put("c_yldm", iMyCarView.getRouteCode()); //邮路编号
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iMyCarView.getViewContext()), this, iMyCarView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        iMyCarView.hidePageLoading();
        iMyCarView.finishXlstRefresh();
        try{
            Log.i("msg", strMsg);
            JSONObject obj = new JSONObject(strMsg);
            // "size" is read as the total record count. optInt gives 0 when it is missing.
            int totalCnt = obj.getJSONObject("data").optInt("size");
            JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
            if(arr.length() > 0){
                List<MyCarBean> mcbLst = new ArrayList<>();
                for(int i = 0; i < arr.length(); i++){
                    JSONObject o = arr.getJSONObject(i);
                    MyCarBean mcb = new MyCarBean();
                    mcb.setCarId(o.optString("c_cldm")); //车辆编码
                    mcb.setCopilotDriver(o.optString("c_fjxm")); //副驾驶
                    mcb.setMainDriver(o.optString("c_zjxm")); //主驾驶
                    mcb.setOrderNo(o.optString("c_ldlsh")); //流水号
                    mcb.setPcdh(o.optString("c_pcdh")); //批次单号
                    mcb.setRegName(o.optString("c_cph")); //车牌号
                    mcb.setRouteStr(o.optString("c_ylmc")); //路段名称
                    mcbLst.add(mcb);
                }
                // The count and the rows are passed only when the page has rows. An empty page
                // calls neither setRecordCount nor setMyCarsRet and only shows a toast.
                iMyCarView.setRecordCount(totalCnt);
                iMyCarView.setMyCarsRet(pageNo, mcbLst);
            }else{
                iMyCarView.showShortToast("没有我的车辆数据");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iMyCarView.hidePageLoading();
        iMyCarView.finishXlstRefresh();
        iMyCarView.showShortToast(strMsg);
    }
}
