/*
 * Defines what a dispatch-statistics presenter can use: page index and size, a date range, storage
 * for the total record count, a separate summary count, delivery of result pages and an
 * end-of-refresh signal.
 */
package com.dradeno.yygk.app.delegate.views.report_statistics;

import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarStsBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * 派车统计页面UI接口
 */
public interface ISendCarStsView extends IContextSupport, ILoadingDialog, IShowToast {
    int getPageIndex();
    int getPageSize();
    void setRecordCount(int r);
    /**
     * 获得派车信息
     */
    void getSendCarStsData();

    String getStartDate();

    String getEndDate();

    /**
     * Takes a count separate from setRecordCount, which stores the paging total.
     */
    void setSendCarStsCnt(int count);

    void setSendCarsRet(int pageNo, List<SendCarStsBean> scsRet);

    void finishXlstRefresh();
}
