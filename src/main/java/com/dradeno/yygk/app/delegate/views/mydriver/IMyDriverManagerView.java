/*
 * View contract of the driver-management summary screen. On top of the toast, loading-dialog and
 * context contracts it extends, it adds a data request and setters for the total driver count,
 * taken as an int, and the waiting, passed and unpassed counts, taken as strings.
 */
package com.dradeno.yygk.app.delegate.views.mydriver;

import android.content.Context;

import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

/**
 * 我的司机管理Activity业务接口
 */
public interface IMyDriverManagerView extends IShowToast, ILoadingDialog, IContextSupport {
    @Override
    Context getViewContext();

    /**
     * 获取数据
     */
    void getSendDriverStsData();

    /**
     * 设置我的全部司机数量
     */
    void setTotalCount(int recordCount);

    /**
     * 设置待审核司机数量
     */
    void setAuditWaitDriverCount(String recordCount);

    /**
     * 设置司机已通过数量
     */
    void setAuditPassDriverCount(String recordCount);

    /**
     * 设置司机未通过数量
     */
    void setAuditUnpassDriverCount(String recordCount);

}
