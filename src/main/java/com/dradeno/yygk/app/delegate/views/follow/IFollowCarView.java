package com.dradeno.yygk.app.delegate.views.follow;

import android.app.Activity;

import com.dradeno.yygk.app.delegate.model.bean.analysis.CarInfoBean;

import java.util.List;

/**
 * Implemented by FollowCarActivity; page indexes start at 1 there, and getPageSize returns the
 * per-page count used for paging.
 */
public interface IFollowCarView {

	/**
	 * 更新关注车辆数据
	 * @param pageNo 请求页
	 * @param carInfoBeans 数据集合
	 */
	public void updateData(int pageNo,List<CarInfoBean> carInfoBeans);

	/**
	 * 展示加载信息
	 */
	public void showLoding();
	
	/**
	 * 隐藏加载信息
	 */
	public void hideLoading();
	
	/**
	 * 完成列表刷新
	 */
	public void finishXlstRefresh();
	
	/**
	 * 设置记录总数
	 * @param recordCount
	 */
	public void setRecordCount(int recordCount);
	
	/**
	 * 获取当前页索引
	 * @return
	 */
	public int getPageIndex();
	
	/**
	 * 刷新数据
	 */
	public void refreshData();
	
	/**
	 * 获取每页数量
	 * @return
	 */
	public int getPageSize();
	
	/**
	 * 获取本类的上下文对象
	 * @return
	 */
	public Activity getViewContext();
}
