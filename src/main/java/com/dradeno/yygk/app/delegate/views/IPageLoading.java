package com.dradeno.yygk.app.delegate.views;

/**
 * @Description 页面加载相关接口，应该由页面去实现，具体内容根据需要进行定义
 * 
 */
public interface IPageLoading {

	/**
	 * 显示页面正在加载的等待界面
	 */
	public void showPageLoding();

	/**
	 * 隐藏页面正在加载的等待界面
	 */
	public void hidePageLoading();

	

}
