/*
 * Paged car-list contract that MyCarFragment implements. The view supplies a route code, page
 * index and page size, and it receives a page of MyCarBean rows, the total record count and the
 * end of a refresh.
 */
package com.dradeno.yygk.app.delegate.views.monitor.running;

import com.dradeno.yygk.app.delegate.model.bean.monitor.MyCarBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.IPageLoading;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * 车辆路线执行进度信息显示界面接口
 */
public interface IMyCarView extends IPageLoading, IShowToast,IContextSupport {

    void getMyCarsData();

    int getPageIndex();

    int getPageSize();

    void setMyCarsRet(int currentPage, List<MyCarBean> mcbLst);

    void setRecordCount(int recordCount);

    void finishXlstRefresh();

    String getRouteCode();

}
