/*
 * Serves a car's map detail screen with two requests to the same root URL: one for the car's
 * current running state and one for its track between two times. Each request method records in
 * type which kind it sent. The single onSuccess reads type to choose how to parse, so a reply is
 * always read by the shape of the request started last. The current state becomes one NewCarMtBean
 * for setCarOnlineRet, and the track becomes two parallel lists for setCarHistoryRet.
 */
package com.dradeno.yygk.app.delegate.presenter.monitor;

import android.util.Log;

import com.amap.api.maps2d.model.LatLng;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.monitor.HisBean;
import com.dradeno.yygk.app.delegate.model.bean.monitor.NewCarMtBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.monitor.running.INewCarMtMapView;
import com.e6gps.common.utils.time.TimeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarMtDetailPresenter implements IHttpResponse {
    private INewCarMtMapView iCarMapView;
    private int type = -1; //1-- 车辆实时信息  2-- 车辆历史信息

    public NewCarMtDetailPresenter(INewCarMtMapView iCarMapView) {
        this.iCarMapView = iCarMapView;
    }

    /**
     * requestType is sent as the type; 2048 identifies the car by c_cph, every other value by
     * c_pcdh.
     */
    public void doGetCarMtDetail(int requestType) {
        type = 1;
        try {
            // The outer object carries the common params and the type; the filter goes under data
            // as a serialized string, not as a nested object.
            JSONObject obj = PubBaseParams.getCommonParams(iCarMapView.getViewContext());
            obj.put("type", requestType);
            JSONObject dataObj = new JSONObject();
            // c_cldm is sent for every request type; only the second key depends on requestType.
            dataObj.put("c_cldm", iCarMapView.getCldm());
            if (requestType == PortType.TYPE_SEARCH_CAR_RUNNING) {
                dataObj.put("c_cph", iCarMapView.getCph());
            } else {
                dataObj.put("c_pcdh", iCarMapView.getPcdh());
            }

            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iCarMapView.getViewContext()),this,iCarMapView.getViewContext());
        } catch (JSONException e) {
            // Only JSONException is caught; if building the payload fails, the trace is printed
            // and no request is sent.
            e.printStackTrace();
        }
    }

    public void doGetCarHistoryData() {
        type = 2;
        try {
            JSONObject obj = PubBaseParams.getCommonParams(iCarMapView.getViewContext());
            // The history type is sent as the string "2027", whereas doGetCarMtDetail sends an
            // int. The car id here comes from getCarCode, and the time window is sent as c_kssj
            // and c_jssj.
            obj.put("type", "2027");
            JSONObject dataObj = new JSONObject();
            dataObj.put("c_cldm", iCarMapView.getCarCode());
            dataObj.put("c_kssj", iCarMapView.getStartTime());
            dataObj.put("c_jssj", iCarMapView.getEndTime());
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iCarMapView.getViewContext()),this,iCarMapView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // The dialog is closed before parsing, so it closes even when the reply fails to parse.
        iCarMapView.hideProgressDialog();
        try {
            Log.i("msg", strMsg);
            if (type == 1) {
                JSONObject obj = new JSONObject(strMsg);
                JSONObject dObj = obj.getJSONObject("data");
                JSONArray dArr = dObj.getJSONArray("list");
                // Only the first list entry is used. An empty list makes getJSONObject(0) throw
                // JSONException, which the catch logs, so the view gets no result.
                JSONObject o = dArr.getJSONObject(0);
                NewCarMtBean nmb = new NewCarMtBean();
                // optString yields an empty string for a missing key, so absent fields become
                // empty text rather than errors.
                nmb.setLdlsh(o.optString("c_ldlsh"));
                nmb.setPcdh(o.optString("c_pcdh"));
                nmb.setRegName(o.optString("c_cph"));
                nmb.setRouteName(o.optString("c_ylmc"));
                nmb.setFirstDriver(o.optString("c_zjxm"));
                nmb.setFirstPhone(o.optString("c_zj_lxfs"));
                nmb.setSencondDriver(o.optString("c_fjxm"));
                nmb.setSencondPhone(o.optString("c_fj_lxfs"));
                nmb.setTaskStatus(o.optString("c_wcqkmc"));
                nmb.setOnlineDesc(o.optString("c_rwztmc"));
                nmb.setSjfbsj(o.optString("d_sjfbsj"));
                nmb.setSjsbsj(o.optString("d_sjsbsj"));
                nmb.setJhfbsj(o.optString("d_jhfbsj"));
                nmb.setJhsbsj(o.optString("d_jhsbsj"));
                nmb.setYjddsj(o.optString("d_yjddsj"));
                // The remaining mileage gets a unit suffix: an n_sylc of 12.5 becomes "12.5KM",
                // and a missing value becomes "KM".
                nmb.setSylc(o.optString("n_sylc") + "KM");
                nmb.setJd(o.optString("n_jd"));
                nmb.setWd(o.optString("n_wd"));
                nmb.setSd(o.optString("n_sd"));
                nmb.setGdztmc(o.optString("c_gdztmc"));
                nmb.setXsqksm(o.optString("c_xsqksm"));
                nmb.setRwztmc(o.optString("c_rwztmc"));
                nmb.setAcc(o.optString("n_acczt"));
                nmb.setWzsj(o.optString("d_wzsj"));
                iCarMapView.setCarOnlineRet(nmb);
            } else if (type == 2) {
                JSONObject obj = new JSONObject(strMsg);
                JSONObject dObj = obj.getJSONObject("data");
                JSONArray dArr = dObj.getJSONArray("list");
                if (dArr.length() > 0) {
                    List<HisBean> hisDataLst = new ArrayList<>();
                    List<LatLng> hisLinesLst = new ArrayList<>();
                    for (int i = 0; i < dArr.length(); i++) {
                        JSONObject o = dArr.getJSONObject(i);
                        // optDouble gives NaN for a missing or non-numeric coordinate; n_wd is
                        // taken as latitude and n_jd as longitude.
                        double lat = o.optDouble("n_wd");
                        double lon = o.optDouble("n_jd");
                        String time = o.optString("c_wzsj");
                        String speed = o.optString("n_sd");
                        String direct = o.optString("n_fx");

                        HisBean hb = new HisBean();
                        hb.setLat(lat);
                        hb.setLon(lon);
                        hb.setSpeed(speed);
                        // c_wzsj is turned into a time value through TimeBean.converCalendar and
                        // the two getTime calls before it is stored.
                        hb.setGpsTime(TimeBean.converCalendar(time).getTime().getTime());
                        hb.setDirection(direct);
                        hisDataLst.add(hb);
                        // Both lists grow in the same step, so index i in the point list and in
                        // the line list describes the same fix.
                        hisLinesLst.add(new LatLng(lat, lon));
                    }
                    iCarMapView.setCarHistoryRet(hisDataLst, hisLinesLst);
                } else {
                    // An empty track only shows a toast; setCarHistoryRet is not called, so the
                    // view receives no lists.
                    iCarMapView.showShortToast("没有车辆轨迹");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iCarMapView.hideProgressDialog();
        iCarMapView.showShortToast(strMsg);
    }
}
