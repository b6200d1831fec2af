/*
 * Fetches a vehicle's current position, or its track over a time range, from the server and hands
 * the parsed result to the car monitoring view. Each request method records its kind in the shared
 * type field, builds the common parameters plus a "data" JSON string, and posts them with this
 * object as the callback. onSuccess parses the reply according to that field, so every reply is
 * read as the kind of the most recent request, and a reply should arrive before the other request
 * is started. onFailure only clears the loading state and shows the message.
 */
package com.dradeno.yygk.app.delegate.presenter.monitor.car;

import com.amap.api.maps2d.model.LatLng;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.monitor.CarPositionBean;
import com.dradeno.yygk.app.delegate.model.bean.monitor.HisBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.monitor.car.ICarMonitorView;
import com.e6gps.common.utils.time.TimeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆监控
 */

public class CarMonitorPresenter implements IHttpResponse {
    private ICarMonitorView icarMonitorView;
    /**
     * Holds 1 after a position request and 2 after a history request. It stays -1 until either is
     * made, and then onSuccess only hides the loading indicators.
     */
    private int type = -1;

    public CarMonitorPresenter(ICarMonitorView icarMonitorView) {
        this.icarMonitorView = icarMonitorView;
    }

    //2026获取车辆位置
    public void doGetCarPositionData() {
        // This is set before the post so that onSuccess chooses the position parsing.
        type = 1;
        try{
            JSONObject obj = PubBaseParams.getCommonParams(icarMonitorView.getViewContext());
            obj.put("type", "2026");
            JSONObject dataObj = new JSONObject();
            dataObj.put("c_cldm", icarMonitorView.getCarCode());
            // "data" is nested as a string, not as an object. The whole object is then sent as a
            // string under the single "paramData" form key.
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(icarMonitorView.getViewContext()), this, icarMonitorView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //2027获取车辆历史轨迹
    public void doGetCarHistoryData() {
        type = 2;
        try{
            JSONObject obj = PubBaseParams.getCommonParams(icarMonitorView.getViewContext());
            obj.put("type", "2027");
            JSONObject dataObj = new JSONObject();
            dataObj.put("c_cldm", icarMonitorView.getCarCode());
            // The start and end times are passed exactly as the view returns them.
            dataObj.put("c_kssj", icarMonitorView.getStartTime());
            dataObj.put("c_jssj", icarMonitorView.getEndTime());
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(icarMonitorView.getViewContext()), this, icarMonitorView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // The indicators are hidden before parsing, so they also close when the reply fails to
        // parse.
        icarMonitorView.hidePageLoading();
        icarMonitorView.hideProgressDialog();
        try {
            JSONObject obj = new JSONObject(strMsg);
            if(type == 1){
                JSONObject dobj = obj.getJSONObject("data");
                CarPositionBean cpb = new CarPositionBean();
                // Position fields are kept as the strings received. optString gives an empty
                // string for a missing key.
                cpb.setLat(dobj.optString("n_wd"));
                cpb.setLon(dobj.optString("n_jd"));
                cpb.setSpeed(dobj.optString("n_sd"));
                cpb.setDirection(dobj.optString("n_fx"));
                cpb.setGpsTime(dobj.optString("c_wzsj"));
                icarMonitorView.setCarPositionRet(cpb);
            }else if(type == 2){
                // A reply without "data" or "list" throws JSONException. That exception is only
                // printed, so the view gets neither a track nor a toast.
                JSONArray dArr = obj.getJSONObject("data").getJSONArray("list");
                if(dArr.length() > 0){
                    List<HisBean> hisDataLst = new ArrayList<>();
                    List<LatLng> hisLinesLst = new ArrayList<>();
                    for(int i = 0; i < dArr.length(); i++){
                        JSONObject o = dArr.getJSONObject(i);
                        // optDouble yields NaN for a missing or non-numeric coordinate, and that
                        // NaN goes into both the bean and the line point.
                        double lat = o.optDouble("n_wd");
                        double lon = o.optDouble("n_jd");
                        String time = o.optString("c_wzsj");
                        String speed = o.optString("n_sd");
                        String direct = o.optString("n_fx");
                        HisBean hb = new HisBean();
                        hb.setLat(lat);
                        hb.setLon(lon);
                        hb.setSpeed(speed);
                        // The GPS time string is turned into a Calendar, then a Date, and is
                        // stored as epoch milliseconds.
                        hb.setGpsTime(TimeBean.converCalendar(time).getTime().getTime());
                        hb.setDirection(direct);
                        hisDataLst.add(hb);
                        // Both lists are filled in the same order, so index i in each refers to
                        // the same track point.
                        hisLinesLst.add(new LatLng(lat, lon));
                    }
                    icarMonitorView.setCarHistoryRet(hisDataLst, hisLinesLst);
                }else{
                    // An empty track makes no result call to the view, only a toast.
                    icarMonitorView.showShortToast("没有车辆轨迹");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        icarMonitorView.hidePageLoading();
        icarMonitorView.hideProgressDialog();
        icarMonitorView.showShortToast(strMsg);
    }
}
