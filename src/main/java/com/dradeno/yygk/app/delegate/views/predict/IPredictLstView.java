package com.dradeno.yygk.app.delegate.views.predict;

import com.dradeno.yygk.app.delegate.model.bean.predict.PredictBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.IPageLoading;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * Paged-list contract. The presenter reads the page index, page size and filter values from here.
 * It pushes results, the total count and no-data rows back.
 */
public interface IPredictLstView extends IShowToast, IContextSupport,
		IPageLoading {
	/**
	 * 向列表加载数据
	 * 
	 * @param addFlag
	 *            是否是加载更多
	 */
	void initLstData(final boolean addFlag);

	/**
	 * 设置列表项 并提示结果
	 * 
	 * @param addFlag
	 *            是否是加载更多
	 * @param lst
	 *            数据源
	 */
	public void setLstResult(boolean addFlag, List<PredictBean> lst);
	/**
	 * 设置无数据列表项
	 * 
	 * @param lst
	 *            数据源
	 */
	void setNodataResult(List<String> lst);

	/**
	 * 设置总数
	 * 
	 * @param count
	 */
	void setTotalCount(int count);

	/**
	 * 获取当前页码
	 * 
	 * @return
	 */
	int getPageIndex();

	/**
	 * 获取单页数据量
	 * 
	 * @return
	 */
	int getPageSize();

	/**
	 * 结束刷新或加载数据
	 */
	void finishXlstRefresh();

	/**
	 * Gets the start station.
	 */
	String getStartCode();
	/**
	 * 获取目的站
	 * 
	 * @return
	 */
	String getEndCode();
	/**
	 * 获取车牌
	 * 
	 * @return
	 */
	String getCarCode();
	/**
	 * 获取是否一单一柜
	 * 
	 * @return
	 */
	String getOneWayCode();
	/**
	 * 获取时间范围
	 * 
	 * @return
	 */
	String getHours();
	/**
	 * 获取出发二代码
	 * 
	 * @return
	 */
	String getStartTow();
	/**
	 * 获取到达二代码
	 * 
	 * @return
	 */
	String getEndTow();
}
