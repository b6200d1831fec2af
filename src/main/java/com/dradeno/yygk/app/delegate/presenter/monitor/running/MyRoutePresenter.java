/*
 * Loads one page of the user's routes and hands them, with the total record count, to the route
 * list view. Its flow matches the car list: the page index is kept in pageNo at request time and
 * is returned with the parsed rows in onSuccess. Price and count fields get fixed unit text before
 * display.
 */
package com.dradeno.yygk.app.delegate.presenter.monitor.running;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.monitor.MyRouteBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.monitor.running.IMyRouteView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邮路
 */

public class MyRoutePresenter implements IHttpResponse {
    private IMyRouteView iMyRouteView;
    /**
     * Holds the page index of the last request, which is passed back with its rows.
     */
    private int pageNo;

    public MyRoutePresenter(IMyRouteView iMyRouteView) {
        this.iMyRouteView = iMyRouteView;
    }

    //2022获取我的邮路
    public void doGetMyRouteData() {
        try{
            JSONObject obj = PubBaseParams.getCommonParams(iMyRouteView.getViewContext());
            obj.put("type", "2022");
            JSONObject dataObj = new JSONObject();
            pageNo = iMyRouteView.getPageIndex();
            dataObj.put("n_ym", pageNo);
            // Only paging is sent, with no route or vehicle filter.
            dataObj.put("n_jls", iMyRouteView.getPageSize());
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iMyRouteView.getViewContext()), this, iMyRouteView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        iMyRouteView.hidePageLoading();
        iMyRouteView.finishXlstRefresh();
        try{
            JSONObject obj = new JSONObject(strMsg);
            int totalCnt = obj.getJSONObject("data").optInt("size");
            JSONArray arr = obj.getJSONObject("data").getJSONArray("list");
            if(arr.length() > 0){
                List<MyRouteBean> mrbLst = new ArrayList<>();
                for(int i = 0; i < arr.length(); i++){
                    JSONObject o = arr.getJSONObject(i);
                    MyRouteBean mrb = new MyRouteBean();
                    // Unit text is appended to the raw string, so a missing field still shows the
                    // unit, for example "  元/吨/每公里".
                    mrb.setAvgPrise(o.optString("n_pjjg") + "  元/吨/每公里"); //平均单价
                    mrb.setCarCnt(o.optString("n_zxcls") + " 个车"); //在线车辆
                    mrb.setContractStr(o.optString("c_qymc")); //签约名称
                    mrb.setRouteCode(o.optString("c_yldm")); //邮路编码
                    mrb.setRouteStr(o.optString("c_ylmc")); //路段名称
                    mrb.setRtPrise(o.optString("n_hdjg") + "  单程,元"); //回单价格
                    mrb.setSignName(o.optString("c_qdjmc")); //签到机名称
                    // The sign type is stored as the raw string received.
                    mrb.setSignType(o.optString("n_qylx")); //签约类型
                    mrbLst.add(mrb);
                }
                iMyRouteView.setRecordCount(totalCnt);
                iMyRouteView.setMyRoutesRet(pageNo, mrbLst);
            }else{
                iMyRouteView.showShortToast("没有邮路数据");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the numeric codes 1, 2 and 3 to unit text and returns any other number unchanged. For
     * example, "2" gives "元/吨/公里" and "5" gives "5". Non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    private String convertSignType(String n_qylx){
        String ret = n_qylx;
        switch (Integer.valueOf(n_qylx)){
            case 1:
                ret = "元/整车";
                break;
            case 2:
                ret = "元/吨/公里";
                break;
            case 3:
                ret = "元/袋";
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public void onFailure(String strMsg) {
        // On failure the loading state and refresh end, and the message is shown as a short toast.
        iMyRouteView.hidePageLoading();
        iMyRouteView.finishXlstRefresh();
        iMyRouteView.showShortToast(strMsg);
    }
}
