/*
 * Defines what a presenter for a dispatch-detail list can use: page index and size, start and end
 * dates, the getPyjdm value, storage for the total count, delivery of result pages and an
 * end-of-refresh signal.
 */
package com.dradeno.yygk.app.delegate.views.report_statistics;

import com.dradeno.yygk.app.delegate.model.bean.report_statics.SendCarDetailBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * 派车详细信息接口
 */
public interface ISendCarDetailView extends ILoadingDialog, IShowToast,IContextSupport {
    int getPageIndex();
    int getPageSize();
    void setRecordCount(int r);
    /**
     * 获得派车信息
     */
    void getSendCarDetailData();

    String getStartDate();

    String getEndDate();

    /**
     * The pageNo argument lets the view tell a first page apart from an appended page.
     */
    void setSendCarDetailRet(int pageNo, List<SendCarDetailBean> scsRet);

    String getPyjdm();

    void finishXlstRefresh();
}
