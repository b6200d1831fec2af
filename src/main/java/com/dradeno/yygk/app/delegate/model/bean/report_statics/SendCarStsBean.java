/*
 * One row of send-car statistics: a code, a display name and a count, all as text. sendCarsCnts
 * must be parsed before summing, and Integer.parseInt throws on the "" default.
 */
package com.dradeno.yygk.app.delegate.model.bean.report_statics;

/**
 * 发车统计项
 */
public class SendCarStsBean {

    private String routeCode = "";// 代码
    private String routeName = "";// 名称（带"发车"字样）
    private String sendCarsCnts = "";// 发车次数

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getSendCarsCnts() {
        return sendCarsCnts;
    }

    public void setSendCarsCnts(String sendCarsCnts) {
        this.sendCarsCnts = sendCarsCnts;
    }
}
