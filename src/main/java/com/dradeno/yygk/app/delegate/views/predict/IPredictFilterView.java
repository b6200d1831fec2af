/*
 * Extends IShowToast and IContextSupport and adds string getters for the start station code, the
 * end station code and the hour range.
 */
package com.dradeno.yygk.app.delegate.views.predict;

import com.dradeno.yygk.app.delegate.views.IContextSupport;
import com.dradeno.yygk.app.delegate.views.IShowToast;

public interface IPredictFilterView extends IShowToast,   IContextSupport {
	/**
	 * 获取出发站
	 * 
	 * @return
	 */
	public String getStartCode();

	/**
	 * 获取目的站
	 * 
	 * @return
	 */
	public String getEndCode();
	/**
	 * 获取时间范围
	 * 
	 * @return
	 */
	public String getHours();
	
	
}
