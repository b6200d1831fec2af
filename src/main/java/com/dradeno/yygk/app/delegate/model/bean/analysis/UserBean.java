/*
 * Session profile of the logged-in user: nine independent string fields that default to "" and
 * carry no behavior. A partly filled reply leaves the remaining fields empty rather than null.
 * Because every field has its own setter and getter, each value can be stored and restored one by
 * one.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

/**
 * 登录用户信息（登录接口返回，逐项保存在 UserMsgSharedPreference 中）
 */
public class UserBean {

    /**
     * Starts as "", so an empty token is the only way to tell a never-filled bean from a logged-in
     * one.
     */
    private String token = "";// 令牌，请求头 authorization
    private String userCode = "";// 用户编码
    private String userAccount = "";// 登录账号
    private String userName = "";// 用户名称
    private String unitCode = "";// 单位编码
    private String unitName = "";// 单位名称
    /**
     * Held as text exactly as received; no time format is enforced here.
     */
    private String systemTime = "";// 系统时间
    private String userPassword = "";// 登录密码（本地保存）
    private String userPhone = "";// 手机号码

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
