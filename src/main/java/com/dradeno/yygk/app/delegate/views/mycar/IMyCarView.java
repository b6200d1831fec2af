/*
 * View contract for a paged car list: the presenter reads the page index and size, delivers pages
 * through updateData and the total through setRecordCount, and drives the loading and refresh
 * indicators. onItemClick and deleteCar are the per-row actions.
 */
package com.dradeno.yygk.app.delegate.views.mycar;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;

import java.util.List;

public interface IMyCarView {
	public Context getViewContext();

	public void updateData(int pageNo, List<CarInfoBean> lst);

	public void setRecordCount(int recordCount);
	
	public int getPageIndex();

	public int getPageSize();

	public void hideLoading();

	public void showLoding();

	public void refreshData();

	public void showToast(String msg);

	public void onItemClick(CarInfoBean carBean);

	public void deleteCar(CarInfoBean carBean);

	public void finishXlstRefresh();
}
