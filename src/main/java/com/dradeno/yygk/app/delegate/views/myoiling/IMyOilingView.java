/*
 * Contract between the oiling-record list screen and its presenter: the presenter reads the
 * context and paging values through it and pushes back pages of OilingBean, the total count,
 * loading and refresh state, and messages.
 */
package com.dradeno.yygk.app.delegate.views.myoiling;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.OilingBean;

import java.util.List;

public interface IMyOilingView {

    /**
     * 获取上下文
     * @return
     */
    Context getViewContext();

    /**
     *  刷新数据
     */
    void refreshData();

    /**
     * 获取页码
     * @return
     */
    int getPageIndex();

    /**
     * 获取每页个数
     * @return
     */
    int getPageSize();

    void updateData(int page, List<OilingBean> oilingBeans);

    void showLoding();

    void hideLoading();

    void setRecordCount(int recordCount);

    void finishXlstRefresh();

    void showToast(String msg);
}
