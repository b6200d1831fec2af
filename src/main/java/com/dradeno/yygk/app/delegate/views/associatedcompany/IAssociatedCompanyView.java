/*
 * Contract between the associated-company list screen and its presenter: the view supplies
 * Context, page index and page size, and takes page results, a record count, toasts and
 * loading-dialog control.
 */
package com.dradeno.yygk.app.delegate.views.associatedcompany;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.CorpBean;

import java.util.List;

/**
 * IAssociatedCompanyView
 * 
 */
public interface IAssociatedCompanyView {

	void refreshData();

	void updateData(int pageNo, List<CorpBean> corpInfoBeans);
	
	void showProgressDialog();
	
	void cancelProgressDialog();
	
	Context getViewContext();

	void finishXlstRefresh();

	void setRecordCount(int recordCount);
	
	int getPageIndex();
	
	int getPageSize();
	
	void showToast(String msg);
}
