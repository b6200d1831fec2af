/*
 * Contract for a paged vehicle-monitoring list view. It supplies the page index and size plus
 * filter values (plate, route name, time range, task status, route level), receives each page of
 * results and the total record count, and ends pull-to-refresh.
 */
package com.dradeno.yygk.app.delegate.views.monitor;

import com.dradeno.yygk.app.delegate.model.bean.monitor.NewCarMtBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

public interface INewCarMtView extends ILoadingDialog, IContextSupport, IShowToast {
    /**
     * 刷新数据
     */
    void getNewCarMtData();

    int getPageIndex();

    int getPageSize();

    void finishXlstRefresh();

    void setRecordCount(int recordCount);

    /**
     * 设置查询结果
     */
    void setNewCarMtRet(int pageNo, List<NewCarMtBean> data);

    /**
     * 获取车牌
     * @return
     */
    String getRegName();
    /**
     * 获取路线名称
     * @return
     */
    String getRouteName();
    /**
     * 获取开始时间
     * @return
     */
    String getStartTime();
    /**
     * 获取结束时间
     * @return
     */
    String getEndTime();
    /**
     * 获取任务状态
     * @return
     */
    String getTaskStatus();
    /**
     * 获取路线等级
     * @return
     */
    String getRouteLevel();
}
