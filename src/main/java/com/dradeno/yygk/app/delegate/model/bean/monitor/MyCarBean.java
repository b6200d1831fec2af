/*
 * Groups seven string values, each with one getter and one setter, and holds them only from a set
 * until a later get. The class has only the default constructor and no equals or hashCode, so two
 * instances with identical values still compare unequal.
 */
package com.dradeno.yygk.app.delegate.model.bean.monitor;

public class MyCarBean {
    private String carId;
    private String regName;
    private String routeStr;
    private String mainDriver;
    private String copilotDriver;
    private String pcdh;
    /**
     * pcdh is also a field name in NewCarMtBean and ScanOrderBean, but nothing here links them. A
     * caller that wants a value in both must copy it across.
     */
    private String orderNo;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getRouteStr() {
        return routeStr;
    }

    public void setRouteStr(String routeStr) {
        this.routeStr = routeStr;
    }

    public String getMainDriver() {
        return mainDriver;
    }

    public void setMainDriver(String mainDriver) {
        this.mainDriver = mainDriver;
    }

    public String getCopilotDriver() {
        return copilotDriver;
    }

    public void setCopilotDriver(String copilotDriver) {
        this.copilotDriver = copilotDriver;
    }

    public String getPcdh() {
        return pcdh;
    }

    public void setPcdh(String pcdh) {
        this.pcdh = pcdh;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
