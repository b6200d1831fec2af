package com.dradeno.yygk.app.delegate.views;

/**
 * @Description Toast展示接口(子类实现Activiy,Fragement)
 * 
 */
public interface IShowToast {

	/**
	 * 显示Toast
	 * 
	 * @param msg
	 */
	public void showShortToast(String msg);

	/**
	 * Long-duration counterpart of showShortToast.
	 */
	public void showLongToast(String msg);

}
