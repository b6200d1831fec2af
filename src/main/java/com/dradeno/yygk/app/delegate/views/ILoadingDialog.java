package com.dradeno.yygk.app.delegate.views;

/**
 * @Description 网络访问过程中的等待对话框接口,应该由页面实现
 * 
 */
public interface ILoadingDialog {

	/**
	 * 显示等待框
	 * 
	 * @param message 提示消息
	 */
	public void showProgressDialog(String message);

	/**
	 * 隐藏等待框
	 */
	public void hideProgressDialog();

	
}
