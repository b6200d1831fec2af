/*
 * View contract for a car-management summary screen: it supplies a Context, shows a loading dialog
 * and toasts, and receives car counts for each review or usage state as strings, plus the overall
 * total as an int.
 */
package com.dradeno.yygk.app.delegate.views.mycar;

import android.content.Context;

import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.ILoadingDialog;
import com.dradeno.yygk.app.delegate.views.IShowToast;

public interface IMyCarManagerView extends IContextSupport, ILoadingDialog, IShowToast {
    /**
     * 获取发车低于的数据
     */
    void getSendCarStsData();

    /**
     * 待审核车辆数量
     *
     * @param checkWaitCarCount
     */
    void setCheckWaitCarCount(String checkWaitCarCount);

    /**
     * 审核通过数量
     *
     * @param checkPassCarCount
     */
    void setCheckPassCarCount(String checkPassCarCount);

    /**
     * 待修改数量
     *
     * @param checkUnPassCarCount
     */
    void setCheckUnPassCarCount(String checkUnPassCarCount);

    /**
     * 待审核车辆数量
     *
     * @param unCheckCarCount
     */
    void setUnCheckCarCount(String unCheckCarCount);

    /**
     * 启用车辆数量
     *
     * @param auditPassCarCount
     */
    void setAuditPassCarCount(String auditPassCarCount);

    /**
     * 停用车辆数量
     *
     * @param auditUnpassCarCount
     */
    void setAuditUnpassCarCount(String auditUnpassCarCount);

    /**
     * 删除车辆数量
     *
     * @param stopCarCount
     */
    void setStopCarCount(String stopCarCount);

    /**
     * 车辆总数
     *
     * @param totalCarCount
     */
    void setTotalCarCount(int totalCarCount);

    @Override
    Context getViewContext();
}
