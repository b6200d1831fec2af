/*
 * View contract for a paged message list: the presenter reads the page index and size from it,
 * then pushes back results, a no-data message list, the total count and the end of a pull refresh.
 */
package com.dradeno.yygk.app.delegate.views.msg;

import com.dradeno.yygk.app.delegate.model.bean.msg.MsgBean;
import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.IPageLoading;
import com.dradeno.yygk.app.delegate.views.IShowToast;

import java.util.List;

public interface IMsgLstView extends IShowToast, IContextSupport, IPageLoading {

	public void initLstData(boolean isMore);
	/**
	 * In MsgLstActitivy, isMore false replaces the shown list and true appends to it.
	 */
	public void setLstResult(boolean isMore, List<MsgBean> showList);
	public void setNodataResult(List<String> showList);
	public void setTotalCount(int count);
	public int getPageIndex();
	public int getPageSize();
	public void finishXlstRefresh();

}
