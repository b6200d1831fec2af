/*
 * Requests the monitoring data for one task number and turns the first shift in the reply into one
 * display row per station, each with a planned time, an actual time and an on-time status. The
 * request side only packs the task number. All the work is in onSuccess, which walks the station
 * array in order and treats index 0 as the departure station and every later index as an arrival
 * station. Time strings are shortened for display and compared as millisecond values to choose
 * late, on time or early. An empty shift array gives a toast, and an empty station array gives a
 * one-line placeholder list.
 */
package com.dradeno.yygk.app.delegate.presenter.monitor.route;

import android.util.Log;

import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.model.bean.monitor.RouteMonitorBean;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.monitor.route.IRouteMonitor;
import com.e6gps.common.utils.string.StringUtil;
import com.e6gps.common.utils.time.TimeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮路监测
 */

public class RouteMonitorPresenter implements IHttpResponse {
    /**
     * The view supplies the task number and context and receives the rows, the placeholder or
     * toasts.
     */
    private IRouteMonitor iRouteMonitor;

    public RouteMonitorPresenter(IRouteMonitor iRouteMonitor) {
        this.iRouteMonitor = iRouteMonitor;
    }

    //2019邮路监测
    public void doGetRouteMonitorData() {
        try{
            JSONObject obj = PubBaseParams.getCommonParams(iRouteMonitor.getViewContext());
            obj.put("type", "2019");
            JSONObject dataObj = new JSONObject();
            dataObj.put("c_pcdh", iRouteMonitor.getTaskNo());
            obj.put("data", dataObj.toString());
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", obj.toString());
            // The reply comes back through onSuccess or onFailure of this object, and both of them
            // clear the loading state and end the list refresh.
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params, PubBaseParams.getHeader(iRouteMonitor.getViewContext()), this, iRouteMonitor.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        iRouteMonitor.hidePageLoading();
        iRouteMonitor.finishXlstRefresh();
        try{
            // The raw reply is logged under the tag "msg".
            Log.i("msg", strMsg);
            JSONObject obj = new JSONObject(strMsg);
            // A missing "data" or "rw_bc" throws JSONException. It is caught below and only
            // printed, so the view gets no rows and no toast after its loading state has been
            // cleared.
            JSONArray bcArr = obj.getJSONObject("data").getJSONArray("rw_bc");
            if(bcArr.length() > 0){
                JSONObject bcObj = bcArr.getJSONObject(0); //只取第一班次的数据

                String c_jhfbsj = bcObj.optString("c_jhfbsj"); //计划发班时间(年-月-日 时:分:秒)
                String c_sjfbsj = bcObj.optString("c_sjfbsj"); //实际发班时间(年-月-日 时:分:秒)
                String c_jhsbsj = bcObj.optString("c_jhsbsj"); //计划上班时间(年-月-日 时:分:秒)
                String c_sjsbsj = bcObj.optString("c_sjsbsj"); //实际上班时间(年-月-日 时:分:秒)
                // The order of "rw_zx" is the order in which stations are shown. A missing array
                // throws and ends parsing the same way.
                JSONArray arr = bcObj.getJSONArray("rw_zx");
                List<RouteMonitorBean> rmbLst = new ArrayList<>();
                if(arr != null && arr.length() > 0){
                    for(int i = 0; i < arr.length(); i++){
                        JSONObject o = arr.getJSONObject(i);
                        String c_zdmc = o.optString("c_zdmc"); //站点名称
                        String c_jhddsj = o.optString("c_jhddsj"); //计划到达时间(年-月-日 时:分:秒)
                        String c_jhlksj = o.optString("c_jhlksj"); //计划离开时间(年-月-日 时:分:秒)
                        String c_sj_sgddsj = o.optString("c_sj_sgddsj"); //实际到达时间(年-月-日 时:分:秒)
                        String c_sj_sglksj = o.optString("c_sj_sglksj"); //实际离开时间(年-月-日 时:分:秒)
                        RouteMonitorBean rmb = new RouteMonitorBean();
                        rmb.setPiontName(c_zdmc);
                        if (i == 0) { //发车信息，第一个站
                            // This drops the first 5 and last 3 characters of a "年-月-日 时:分:秒"
                            // value, leaving "月-日 时:分". The first station's plan comes from the
                            // shift's planned departure, not from the station's own times.
                            // A shift without a planned departure shows no plan and no status.
                            rmb.setPlanStr(StringUtil.isNull(c_jhfbsj) ? "" : c_jhfbsj.substring(5, c_jhfbsj.length() - 3) + "\n发车");
                            // At the first station the actual leave time counts as the departure,
                            // and its status compares it with the shift's planned departure. For
                            // example, a plan of 08:00:00 and a leave at 08:05:00 give 300000 ms,
                            // which is "晚点发", while times equal to the second give "准点发".
                            if (!StringUtil.isNull(c_sj_sglksj)) {
                                rmb.setResultStr(c_sj_sglksj.substring(5, c_sj_sglksj.length() - 3) + "\n发车");
                                long delayMs = TimeBean.converCalendar(c_sj_sglksj).getTime().getTime() - TimeBean.converCalendar(c_jhfbsj).getTime().getTime(); //发车实际时间-发车计划时间
                                if (StringUtil.isNull(c_jhfbsj)) {
                                    rmb.setStatusStr("");
                                } else if (delayMs > 0) {
                                    rmb.setStatusStr("晚点发");
                                } else if (delayMs == 0) {
                                    rmb.setStatusStr("准点发");
                                } else {
                                    rmb.setStatusStr("提前发");
                                }
                            } else if(!StringUtil.isNull(c_sj_sgddsj)) {
                                String rts = c_sj_sgddsj.substring(5, c_sj_sgddsj.length() - 3) + "\n完成";
                                rmb.setStatusStr("");
                                rmb.setResultStr(rts);
                            } else {
                                rmb.setStatusStr("");
                                rmb.setResultStr("");
                            }
                        } else {
                            // Stations after the first use their own planned arrival, not any
                            // shift time.
                            if(!StringUtil.isNull(c_jhddsj)){
                                rmb.setPlanStr(c_jhddsj.substring(5, c_jhddsj.length() - 3) + "\n到达");
                            }else{
                                rmb.setPlanStr("");
                            }
                            if (!StringUtil.isNull(c_sj_sgddsj)) {
                                String rts = c_sj_sgddsj.substring(5, c_sj_sgddsj.length() - 3) + "\n到达";
                                rmb.setResultStr(rts);
                                // For example, a plan of 10:00:00 and an arrival at 09:58:00 give
                                // -120000 ms, which is "提前到".
                                long delayMs = TimeBean.converCalendar(c_sj_sgddsj).getTime().getTime() - TimeBean.converCalendar(c_jhddsj).getTime().getTime();
                                if (StringUtil.isNull(c_jhddsj)) {
                                    rmb.setStatusStr("");
                                } else if (delayMs > 0) {
                                    rmb.setStatusStr("晚点到");
                                } else if (delayMs == 0) {
                                    rmb.setStatusStr("准点到");
                                } else {
                                    rmb.setStatusStr("提前到");
                                }
                                if(!StringUtil.isNull(c_sj_sglksj)){
                                    long ms = TimeBean.converCalendar(c_sj_sglksj).getTime().getTime() - TimeBean.converCalendar(c_sj_sgddsj).getTime().getTime();
                                    // The stop length is added only when the station was left more
                                    // than a minute after arrival, and integer division truncates
                                    // it. For example, 150000 ms adds "(停2分钟)", while exactly
                                    // 60000 ms adds nothing.
                                    if (ms > 60 * 1000) {
                                        rmb.setResultStr(rts + "(停" + ms/(60 * 1000) + "分钟)");
                                    }
                                }
                            } else {
                                // Without an actual arrival the station shows no result and no
                                // status, even if it has a leave time.
                                rmb.setStatusStr("");
                                rmb.setResultStr("");
                            }
                        }
                        rmbLst.add(rmb);
                    }
                    iRouteMonitor.setRouteDataResult(rmbLst);
                }else{
                    // The placeholder goes through setNoDataAdapter, and setRouteDataResult is not
                    // called.
                    List<String> list = new ArrayList<String>();
                    list.add("没有邮路监控数据");
                    iRouteMonitor.setNoDataAdapter(list);
                }
            }else{
                // This case uses a long toast, unlike the short toasts in the other presenters.
                iRouteMonitor.showLongToast("没有邮路监控数据");
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String strMsg) {
        iRouteMonitor.hidePageLoading();
        iRouteMonitor.finishXlstRefresh();
        iRouteMonitor.showLongToast(strMsg);
    }
}
