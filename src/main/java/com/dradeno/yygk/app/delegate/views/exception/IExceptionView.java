/*
 * Defines the exception list screen for its presenter: it gives context, page index and size, and
 * receives page results, the record count, messages and loading or refresh state changes.
 */
package com.dradeno.yygk.app.delegate.views.exception;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.ExceptionBean;

import java.util.List;

public interface IExceptionView {

    Context getViewContext();

    void showToast(String msg);

    void refreshData();

    void updateData(int pageIndex, int count, List<ExceptionBean> mBeanList);
    void showLoding();

    void hideLoading();

    void finishXlstRefresh();


    void setRecordCount(int recordCount);

    int getPageIndex();

    int getPageSize();
}
