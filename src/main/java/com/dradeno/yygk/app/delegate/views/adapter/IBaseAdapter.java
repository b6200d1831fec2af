/*
 * Common add and remove calls that the list adapters here implement.
 */
package com.dradeno.yygk.app.delegate.views.adapter;

import java.util.List;

public interface IBaseAdapter<T> {
	//添加数据项
	void addItem(T item);
	void addItems(List<T> items);
	//删除数据项
	void removeItem(T item);
	void removeAllItem();
}
