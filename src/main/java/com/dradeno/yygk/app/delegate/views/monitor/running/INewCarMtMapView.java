/*
 * Declares a map-based car view with loading dialog, toast and context support. It has six String
 * getters, including a start and end time, an online-detail request that takes a request type, and
 * a history request. It also has setters for a NewCarMtBean result and for history given as
 * HisBean records alongside LatLng points.
 */
package com.dradeno.yygk.app.delegate.views.monitor.running;

import com.amap.api.maps2d.model.LatLng;
import com.dradeno.yygk.app.delegate.model.bean.monitor.HisBean;
import com.dradeno.yygk.app.delegate.model.bean.monitor.NewCarMtBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * 车辆定位界面接口
 */
public interface INewCarMtMapView extends ILoadingDialog,
         IShowToast,IContextSupport{

    String getCldm();

    String getCarCode();

    /**
     * requestType is passed on to the implementation unchanged.
     */
    public void  getOnlineCarDetail(int requestType);

    void setCarOnlineRet(NewCarMtBean newCarBean);

    void getCarHistoryData();

    void setCarHistoryRet(List<HisBean> originData, List<LatLng> historyMtPoints);

    String getStartTime();

    String getEndTime();

    String getPcdh();

    String getCph();
}
