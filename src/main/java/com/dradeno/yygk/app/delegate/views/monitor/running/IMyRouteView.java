/*
 * Paged route-list contract that MyRouteFragment implements. It supplies page index and size, and
 * it accepts a page of MyRouteBean rows tagged with their page number, the total record count and
 * the end of a refresh.
 */
package com.dradeno.yygk.app.delegate.views.monitor.running;

import com.dradeno.yygk.app.delegate.model.bean.monitor.MyRouteBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.IPageLoading;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * 路线进度信息显示界面接口
 */
public interface IMyRouteView extends IPageLoading, IShowToast,IContextSupport {

    void getMyRoutesData();

    int getPageIndex();

    int getPageSize();

    void setMyRoutesRet(int currentPage, List<MyRouteBean> mrbLst);

    void setRecordCount(int recordCount);

    void finishXlstRefresh();

}
