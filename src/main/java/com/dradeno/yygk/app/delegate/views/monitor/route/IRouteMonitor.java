/*
 * View contract that RouteMonitorFragment implements. It exposes a task number and a way to start
 * loading, and it accepts either RouteMonitorBean results or a no-data string list, plus a hook
 * that ends pull-to-refresh.
 */
package com.dradeno.yygk.app.delegate.views.monitor.route;

import com.dradeno.yygk.app.delegate.model.bean.monitor.RouteMonitorBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.IPageLoading;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

public interface IRouteMonitor extends IContextSupport, IShowToast,IPageLoading{

    void initRouteMoitorData();

    void setRouteDataResult(List<RouteMonitorBean> rmbLst);

    void finishXlstRefresh();

    void setNoDataAdapter(List<String> nodataList);

    String getTaskNo();
}
