/*
 * Loads pages of the user's devices and releases a device, feeding both to a device list view.
 * obtainData and releaseCar share one pair of callbacks. The type field, last set by either call,
 * decides whether endDispose passes beans to the list or posts an update event and toasts the
 * message. List requests go through latestList, while release requests use this presenter
 * directly. The page index captured at request time travels with the list result to updateData.
 */
package com.dradeno.yygk.app.delegate.presenter.mydevice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.constans.HttpUrlHelper;
import com.dradeno.yygk.app.delegate.constans.PortType;
import com.dradeno.yygk.app.delegate.model.bean.analysis.BaseBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;
import com.dradeno.yygk.app.delegate.model.bean.analysis.ListBaseBean;
import com.dradeno.yygk.app.delegate.model.http.LatestResponse;
import com.dradeno.yygk.app.delegate.model.http.MyHttpClient;
import com.dradeno.yygk.app.delegate.presenter.PubBaseParams;
import com.dradeno.yygk.app.delegate.utils.EventUtils;
import com.dradeno.yygk.app.delegate.views.IHttpResponse;
import com.dradeno.yygk.app.delegate.views.mydevice.IMyDeviceView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDevicePresenter implements IHttpResponse {

    /**
     * Set when a list is requested and passed to updateData on success; failures pass -1 instead.
     */
    private int pageNo = 0;

    /**
     * Holds the kind of the latest call, 1 for a list and 2 for a release. endDispose reads it
     * when a reply arrives, not the kind of request the reply answers.
     */
    private int type = 1;

    /**
     * A reply to a list request that a newer one has replaced is dropped.
     */
    private final LatestResponse latestList = new LatestResponse();

    IMyDeviceView iMyDeviceView;

    public MyDevicePresenter(IMyDeviceView iMyDeviceView) {
        this.iMyDeviceView = iMyDeviceView;
    }

    /**
     * 我的设备设备列表
     */
    public void obtainData(String searchKey,String bound){
        try{
            type = 1;
            // The same page index is also sent as n_ym below.
            pageNo = iMyDeviceView.getPageIndex();

            JSONObject objParamData = PubBaseParams.getCommonParams(iMyDeviceView.getViewContext());
            objParamData.put("type",PortType.TYPE_MY_DEVICE_LIST);

            JSONObject objData = PubBaseParams.getCommonParams(iMyDeviceView.getViewContext());
            objData.put("n_ym", iMyDeviceView.getPageIndex());
            objData.put("c_sbxlh",searchKey);
            objData.put("n_sfybd",bound);

            objParamData.put("data",objData);

            Map<String,Object> params = new HashMap<>();
            params.put("paramData",objParamData.toString());

            // The callback is the wrapper from latestList, not this; releaseCar passes this
            // directly, so release replies skip it.
            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    params,
                    PubBaseParams.getHeader(iMyDeviceView.getViewContext()),
                    latestList.next(this),
                    iMyDeviceView.getViewContext());
        }catch (JSONException e){
            e.printStackTrace();
            // A page of -1 with null beans tells the view the load failed; the message is also
            // toasted here.
            endDispose(-1,null,iMyDeviceView.getViewContext().getString(R.string.error_parameter));
            iMyDeviceView.showToast(iMyDeviceView.getViewContext().getString(R.string.error_parameter));
        }catch (Exception e){
            e.printStackTrace();
            endDispose(-1,null,iMyDeviceView.getViewContext().getString(R.string.error_app));
            iMyDeviceView.showToast(iMyDeviceView.getViewContext().getString(R.string.error_app));
        }
    }

    /**
     * 释放设备
     * @param deviceBean
     */
    public void releaseCar(DeviceBean deviceBean,int portType){
        try{
            type = 2;

            JSONObject objParamData = PubBaseParams.getCommonParams(iMyDeviceView.getViewContext());
            // The caller supplies the operation code, so this one body of device serial and bound
            // car fields serves any operation that takes those three fields.
            objParamData.put("type",portType);

            JSONObject objData = PubBaseParams.getCommonParams(iMyDeviceView.getViewContext());
            objData.put("c_sbxlh",deviceBean.getDeviceId());
            objData.put("c_cldm",deviceBean.getBdcldm());
            objData.put("c_cph",deviceBean.getBdclcp());

            objParamData.put("data",objData);

            Map<String,Object> params = new HashMap<>();
            params.put("paramData",objParamData.toString());

            MyHttpClient.getInstance().doHttpPost(HttpUrlHelper.getRootUrl(),
                    params,
                    PubBaseParams.getHeader(iMyDeviceView.getViewContext()),
                    this,
                    iMyDeviceView.getViewContext());
        }catch (JSONException e){
            e.printStackTrace();
            endDispose(-1,null,iMyDeviceView.getViewContext().getString(R.string.error_parameter));
            iMyDeviceView.showToast(iMyDeviceView.getViewContext().getString(R.string.error_parameter));
        }catch (Exception e){
            e.printStackTrace();
            endDispose(-1,null,iMyDeviceView.getViewContext().getString(R.string.error_app));
            iMyDeviceView.showToast(iMyDeviceView.getViewContext().getString(R.string.error_app));
        }
    }

    @Override
    public void onSuccess(String strMsg) {
        // Success is taken from the HTTP callback alone. The reply status is not checked before
        // the beans are handed on. A release reply may carry no list under data.
        BaseBean<ListBaseBean<DeviceBean>> baseBean = JSON.parseObject(strMsg,
                new TypeReference<BaseBean<ListBaseBean<DeviceBean>>>(){});

        // For example, a list reply for page 2 with three beans becomes updateData(2, beans). A
        // reply whose data is null passes null beans rather than throwing.
        endDispose(pageNo,baseBean.getData() == null ? null : baseBean.getData().getBeans(),baseBean.getMsg());
    }

    @Override
    public void onFailure(String strMsg) {
        endDispose(-1,null,strMsg);
        // A list failure saying no device information was found is not toasted, so an empty search
        // ends quietly; endDispose has already run.
        if(!strMsg.contains("没有查询到设备信息"))
            iMyDeviceView.showToast(strMsg);
    }

    private void endDispose(int pageNo,List<DeviceBean> deviceBeans,String strMsg){
        // Loading and pull refresh are ended for every reply before the branch on type.
        iMyDeviceView.hideLoading();
        iMyDeviceView.finishXlstRefresh();
        if(type == 1)
            iMyDeviceView.updateData(pageNo,deviceBeans);
        else{
            // After a release, the list is not updated here; the event is posted and the server
            // message is shown instead.
            EventUtils.updateDevicLst();
            iMyDeviceView.showToast(strMsg);
        }
    }
}
