/*
 * Holds the four text values of a login request as a bean with getters and setters, each starting
 * as an empty string.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

/**
 * 
 * 登录请求数据：登录请求信息JavaBean对象
 */
public class Login {
	private String c_yhzh = "";// 用户账号
	/**
	 * Login has no toString override, so printing a Login shows only the class name and hash, not
	 * this value.
	 */
	private String c_yhmm = "";// 用户密码
	private String c_zdbbh = "";// 终端版本号
	private String c_zdsj = "";

	public String getC_yhzh() {
		return c_yhzh;
	}

	public void setC_yhzh(String c_yhzh) {
		this.c_yhzh = c_yhzh;
	}

	public String getC_yhmm() {
		return c_yhmm;
	}

	public void setC_yhmm(String c_yhmm) {
		this.c_yhmm = c_yhmm;
	}

	public String getC_zdbbh() {
		return c_zdbbh;
	}

	public void setC_zdbbh(String c_zdbbh) {
		this.c_zdbbh = c_zdbbh;
	}

	public String getC_zdsj() {
		return c_zdsj;
	}

	public void setC_zdsj(String c_zdsj) {
		this.c_zdsj = c_zdsj;
	}

}
