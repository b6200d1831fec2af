package com.dradeno.yygk.app.delegate.views;

/**
 * @Description 网络响应接口
 * 
 */
public interface IHttpResponse {

	/**
	 * 网络请求成功
	 * 
	 * @param result   返回结果字符串
	 */
	public void onSuccess(String result);
	
	/**
	 * 网络请求失败
	 * 
	 * @param errorMsg 错误消息
	 */
	public void onFailure(String errorMsg);
}
