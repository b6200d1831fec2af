package com.dradeno.yygk.app.delegate.views.sendcar;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.SendcarInfoBean;
import com.dradeno.yygk.app.delegate.model.bean.sendcar.SendCarPermission;

import java.util.List;

/**
 * View contract implemented by AssignCarFragment and WorkStationFragment. updateData receives
 * each fetched page, and getPageIndex and getPageSize supply the paging arguments for the request.
 */
public interface ISendcarView {

	public Context getViewContext();

	public void showLoding();
	
	public void hideLoading();
	
	public void finishXlstRefresh();

	public void setRecordCount(int recordCount);

	public void refreshData();

	public void updateData(int curPage, int recordCount, List<SendcarInfoBean> beans);

	public int getPageIndex();

	public int getPageSize();
	
	public void showToast(String msg);
	
	public void permissObject(SendCarPermission sendCarPermission);
	
	public void deleteCar(SendcarInfoBean sendcarInfoBean);

}
