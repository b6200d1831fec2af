/*
 * Declares what a car position and history screen must offer. It inherits page-loading,
 * loading-dialog, context and toast abilities, and adds getters for a car code and a start and end
 * time, two data triggers and two result setters.
 */
package com.dradeno.yygk.app.delegate.views.monitor.car;

import com.amap.api.maps2d.model.LatLng;
import com.dradeno.yygk.app.delegate.model.bean.monitor.CarPositionBean;
import com.dradeno.yygk.app.delegate.model.bean.monitor.HisBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IPageLoading;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * 车辆定位界面接口
 */
public interface ICarMonitorView extends IPageLoading,
        ILoadingDialog, IContextSupport, IShowToast{

	 public String getCarCode();

    public void  getCarPositionData();

    void setCarPositionRet(CarPositionBean carPositionBean);

    void getCarHistoryData();

    void setCarHistoryRet(List<HisBean> originData, List<LatLng> historyMtPoints);

    String getStartTime();

    String getEndTime();
}
