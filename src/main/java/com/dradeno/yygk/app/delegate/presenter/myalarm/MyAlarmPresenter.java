/*
 * Loads the paged, filtered alarm list and marks single alarms as handled. Both requests use the
 * same HTTP client, and all replies are routed into one endDispose. obtainData sets type to 1 and
 * records the requested page, and handleAlarm sets type to 2. onSuccess and onFailure then rely on
 * that field to decide whether a reply refreshes the list or only raises a list-update event and a
 * toast. List replies pass through latestList, while handling replies reach this presenter
 * directly.
 */
package com.dradeno.yygk.app.delegate.presenter.myalarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.AlarmBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.EventUtils;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.alarm.IMyAlarmView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAlarmPresenter implements IHttpResponse {

    /**
     * This is the page captured when the list request is sent and passed back with its reply, so
     * the view gets the page that was asked for.
     */
    private int pageNo = 0;
    /**
     * Shared by both requests, this field holds the kind of the most recently started one, and
     * endDispose reads it when any reply arrives.
     */
    private int type = 1;//1:为获取数据，2:为处理警告，处理警告完需要刷新数据
    /**
     * A reply to a list request that a newer one has replaced (a next page still loading when the
     * list is pulled or filtered) is dropped, so it is never matched to the newer request's page.
     */
    private final LatestResponse latestList = new LatestResponse();
    IMyAlarmView iMyAlarmView;

    public MyAlarmPresenter(IMyAlarmView iMyAlarmView) {
        this.iMyAlarmView = iMyAlarmView;
    }

    public void obtainData(String check) {

        try {
            type = 1;
            pageNo = iMyAlarmView.getPageIndex();
            JSONObject objParamData = PubBaseParams.getCommonParams(iMyAlarmView.getViewContext());
            objParamData.put("type", PortType.TYPE_MY_ALARM_LIST);
            JSONObject objData = PubBaseParams.getCommonParams(iMyAlarmView.getViewContext());
            objData.put("n_ym", iMyAlarmView.getPageIndex());
            objData.put("startdate", iMyAlarmView.getStartDate());
            objData.put("enddate", iMyAlarmView.getEndDate());
            objData.put("cph", iMyAlarmView.getCph());
            objData.put("ylmc", iMyAlarmView.getYl());
            objData.put("bjlx", iMyAlarmView.getType());
            objData.put("clbz", check);

            // Unlike the message list request, data is nested here as a JSON object, not as a
            // string.
            objParamData.put("data", objData);
            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iMyAlarmView.getViewContext()), latestList.next(this), iMyAlarmView.getViewContext());
        } catch (JSONException e) {
            e.printStackTrace();
            // On a build error the indicators are still cleared and, for a list request, the view
            // gets page -1 with a null list.
            endDispose(-1, null, iMyAlarmView.getViewContext().getString(R.string.error_parameter));
            iMyAlarmView.showToast(iMyAlarmView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            endDispose(-1, null, iMyAlarmView.getViewContext().getString(R.string.error_app));
            iMyAlarmView.showToast(iMyAlarmView.getViewContext().getString(R.string.error_app));
        }

    }

    public void handleAlarm(String id, String sfwgbj, String jg, int portType) {
        try {
            type = 2;
            JSONObject objParamData = PubBaseParams.getCommonParams(iMyAlarmView.getViewContext());
            // The endpoint type comes from the caller, so this method can post to whichever
            // handling port is passed in.
            objParamData.put("type", portType);
            JSONObject objData = PubBaseParams.getCommonParams(iMyAlarmView.getViewContext());

            objData.put("n_bjid", id);

            //已处理
            objData.put("n_clbz", 1);
            objData.put("n_sfwgbj", sfwgbj);
            objData.put("c_cljg", jg);
            objParamData.put("data", objData);

            Map<String, Object> params = new HashMap<>();
            params.put("paramData", objParamData.toString());
            // This request is posted with this presenter directly rather than through latestList,
            // so a later list request has no effect on whether this reply arrives.
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(), params,
                    PubBaseParams.getHeader(iMyAlarmView.getViewContext()), this, iMyAlarmView.getViewContext());

        } catch (JSONException e) {
            e.printStackTrace();
            endDispose(-1, null, iMyAlarmView.getViewContext().getString(R.string.error_parameter));
            iMyAlarmView.showToast(iMyAlarmView.getViewContext().getString(R.string.error_parameter));
        } catch (Exception e) {
            e.printStackTrace();
            endDispose(-1, null, iMyAlarmView.getViewContext().getString(R.string.error_app));
            iMyAlarmView.showToast(iMyAlarmView.getViewContext().getString(R.string.error_app));
        }
    }


    @Override
    public void onSuccess(String strMsg) {
        // fastjson needs the TypeReference subclass to keep the nested generic types, so
        // data.beans is built as AlarmBean objects rather than generic maps.
        BaseBean<ListBaseBean<AlarmBean>> baseBean = JSON.parseObject(strMsg,
                new TypeReference<BaseBean<ListBaseBean<AlarmBean>>>() {
                });
        // A handling reply goes through the same list parsing, and endDispose then shows the
        // server message instead of using the beans.
        endDispose(pageNo, baseBean.getData().getBeans(), baseBean.getMsg());
    }

    @Override
    public void onFailure(String strMsg) {
        endDispose(-1, null, strMsg);
        // Replies containing the no-device-found text skip this extra toast, and endDispose has
        // already cleared the indicators.
        if (!strMsg.contains("没有查询到设备信息")) {
            iMyAlarmView.showToast(strMsg);
        }
    }

    private void endDispose(int pageNo, List<AlarmBean> alarmBean, String strMsg) {
        iMyAlarmView.hideLoading();
        iMyAlarmView.finishXlstRefresh();
        // Example: after handleAlarm, type is 2, so a reply fires EventUtils.updateAlarmLst and
        // toasts strMsg instead of passing pageNo and the beans to the view.
        if (type == 1) {
            iMyAlarmView.updateData(pageNo, alarmBean);
        } else {
            EventUtils.updateAlarmLst();
            iMyAlarmView.showToast(strMsg);
        }

    }

}
