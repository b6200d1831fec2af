/*
 * Holds eight string values behind plain getter and setter pairs, with no derived values: nothing
 * here computes one field from another. Instances compare by identity, because equals and hashCode
 * are not overridden.
 */
package com.dradeno.yygk.app.delegate.model.bean.monitor;

public class MyRouteBean {
    /**
     * routeCode and routeStr are independent fields, so setting one leaves the other unchanged.
     */
    private String routeCode;
    private String routeStr;
    private String contractStr;
    private String signName;
    private String signType;
    /**
     * avgPrise, rtPrise and carCnt are kept as text like every other field. A caller that sums or
     * compares them must parse them first and decide how to handle null, empty or non-numeric
     * text.
     */
    private String avgPrise;
    private String rtPrise;
    private String carCnt;

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteStr() {
        return routeStr;
    }

    public void setRouteStr(String routeStr) {
        this.routeStr = routeStr;
    }

    public String getContractStr() {
        return contractStr;
    }

    public void setContractStr(String contractStr) {
        this.contractStr = contractStr;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getAvgPrise() {
        return avgPrise;
    }

    public void setAvgPrise(String avgPrise) {
        this.avgPrise = avgPrise;
    }

    public String getRtPrise() {
        return rtPrise;
    }

    public void setRtPrise(String rtPrise) {
        this.rtPrise = rtPrise;
    }

    public String getCarCnt() {
        return carCnt;
    }

    public void setCarCnt(String carCnt) {
        this.carCnt = carCnt;
    }
}
