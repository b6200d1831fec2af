/*
 * Callbacks that the company-registration screen offers its presenter: deliver the fetched
 * CorpBean, start a request, show or cancel a loading dialog, and supply a Context.
 */
package com.dradeno.yygk.app.delegate.views.corp;

import android.content.Context;

import com.dradeno.yygk.app.delegate.model.bean.analysis.CorpBean;

/**
 * ICorpView
 * 
 */
public interface ICorpView {

	/**
	 * 返回报告结果
	 * 
	 */
	void result(CorpBean corpBean);

	/**
	 * 提交请求
	 */
	void submit();

	/**
	 * 显示请等待加载窗口
	 */
	void showProgressDialog(String message);

	/**
	 * 取消加载
	 * 
	 */
	void cancelProgressDialog();
	
	Context getViewContext();
}
