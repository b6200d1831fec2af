/*
 * Defines what an alarm-statistics presenter can use: the paging parameters, a place to store the
 * total, delivery of a result page, an end-of-refresh signal and a no-data list.
 */
package com.dradeno.yygk.app.delegate.views.report_statistics;

import com.dradeno.yygk.app.delegate.model.bean.report_statics.AlarmStsBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

public interface IAlarmStsView extends IContextSupport, ILoadingDialog, IShowToast {
    /**
     * 获得报警信息
     */
    void getAlarmData();
    int getPageIndex();
    int getPageSize();
    void setRecordCount(int r);
    /**
     * pageNo 1 replaces the shown list; any other pageNo appends to it.
     */
    void setAlarmRet(int pageNo, List<AlarmStsBean> asbLst);
    void finishXlstRefresh();
    void setNodataResult(List<String> list);
}
