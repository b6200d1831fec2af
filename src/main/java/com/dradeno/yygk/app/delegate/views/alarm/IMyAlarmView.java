/*
 * Declares the contract between an alarm list view and its presenter: triggers for loading, paging
 * and refresh, a page-result callback, loading dialog and toast hooks, and getters for paging and
 * filter values.
 */
package com.dradeno.yygk.app.delegate.views.alarm;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.AlarmBean;

import java.util.List;

public interface IMyAlarmView {
    void refreshData();

    void handleAlarm(AlarmBean alarmBean);

    void updateData(int pageNo, List<AlarmBean> alarmBeans);

    // 显示提示信息
    void showToast(String message);

    // 显示加载框
    void showLoding();

    // 隐藏加载框
    void hideLoading();

    void finishXlstRefresh();

    Context getViewContext();

    void setRecordCount(int recordCount);

    int getPageIndex();

    int getPageSize();

    String getStartDate();

    String getEndDate();

    String getCph();

    String getType();

    String getYl();
}
