/*
 * Declares the callbacks of a paged device-list screen: showing and hiding loading, setting the
 * record count, loading one page of devices, giving page index and size, toasts, refreshing, a
 * context, ending a list refresh and releasing one device.
 */
package com.dradeno.yygk.app.delegate.views.mydevice;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.DeviceBean;

import java.util.List;

/**
 *
 * Title：我的设备视图接口
 */
public interface IMyDeviceView {
    public void showLoding();
    public void hideLoading();
    public void setRecordCount(int num);
    public void updateData(int pageNo ,List<DeviceBean> list);
    public int getPageIndex();
    public int getPageSize();
    public void showToast(String msg);
    public void refreshData();
    public Context getViewContext();
    public void finishXlstRefresh();
    public void releaseDevice(DeviceBean data);
}
