package com.dradeno.yygk.app.delegate.views.area;

import com.dradeno.yygk.app.delegate.model.bean.area.AreaBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.IPageLoading;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

/**
 * 站点列表视图需实现的操作
 */
public interface IAreaLstView extends IShowToast, IContextSupport,
		IPageLoading {


	/**
	 * 完成下拉刷新
	 */
	void finishXlstRefresh();

	/**
	 * 获取当前站点名称
	 */
	String getAreaStr();

	/**
	 * 获取当前页码
	 */
	public int getPageIndex();

	/**
	 * 获取每页显示记录数
	 */
	public int getPageSize();

	/**
	 * 初始化列表数据
	 */
	public void initLstData(boolean pullUp);

	/**
	 * 设置列表数据
	 *
	 * @param pullUp 是否加载更多
	 */
	public void setLstResult(boolean pullUp, List<AreaBean> lst);

	/**
	 * 无数据提示语
	 */
	public void setNodataResult(List<String> lst);

	/**
	 * 总记录数
	 */
	public void setTotalCount(int totalCount);

}
