/*
 * View contract of a paged driver list filtered by status: it reports the page index, page size
 * and status code, and it receives loading, refresh and page-data calls.
 */
package com.dradeno.yygk.app.delegate.views.mydriver;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.DriverInfoBean;

import java.util.List;

public interface IMyDriverView {
    Context getViewContext();

    void showLoding();

    void hideLoading();

    void finishXlstRefresh();

    void refreshData();

    void setRecordCount(int recordCount);

    int getPageIndex();

    int getPageSize();
    /**
     * MyDriverActivity returns the "n_shzt" extra it was started with, which may be null.
     */
    String getShzt();

    void showToast(String msg);

    void updateData(int pageNo, List<DriverInfoBean> driverInfoBeans);
}
