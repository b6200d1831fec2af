/*
 * Fields read from the front of a vehicle licence and sent as request data. It holds thirteen
 * strings that default to "" and three primitive boolean flags that default to false. No field is
 * validated or parsed. The boolean accessors use an is/set pair whose derived property names
 * differ in case from the field names.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

/**
 * 出车接口请求数据：行驶证正面信息JavaBean对象
 */
public class DLicenseInfo {

    private String carLicense = "";// 车牌号
    private String licensePlateColor = "";// 车牌颜色
    private String carType = "";// 车辆类型
    private String carOwner = "";// 所有人
    private String address = "";// 住址
    private String carProperty = "";// 使用性质
    private String brandModel = "";// 品牌型号
    /**
     * Separate from brandModel: one is the display text and this one is a code, so both must be
     * set for a complete request.
     */
    private String brandModelCode = "";// 车辆品牌代码
    private String carName = "";// 车辆名称
    private String vehicleINumber = "";// 车辆识别代号
    private String engineNumber = "";// 发动机号码
    /**
     * Registration and issue dates are held as text, and this class enforces no format.
     */
    private String registDate = "";// 注册日期
    private String issueDate = "";// 发证日期
    /**
     * Primitive booleans cannot tell an unset flag from an explicit false; both read as false.
     */
    private boolean tBNetwork;// 是否网约车
    private boolean tBBusiness;// 是否参加运输活动
    private boolean tBDeliver;// 是否参加押运活动

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getLicensePlateColor() {
        return licensePlateColor;
    }

    public void setLicensePlateColor(String licensePlateColor) {
        this.licensePlateColor = licensePlateColor;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarProperty() {
        return carProperty;
    }

    public void setCarProperty(String carProperty) {
        this.carProperty = carProperty;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getBrandModelCode() {
        return brandModelCode;
    }

    public void setBrandModelCode(String brandModelCode) {
        this.brandModelCode = brandModelCode;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getVehicleINumber() {
        return vehicleINumber;
    }

    public void setVehicleINumber(String vehicleINumber) {
        this.vehicleINumber = vehicleINumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    /**
     * Under JavaBeans rules, isTBNetwork gives the property TBNetwork while the field is
     * tBNetwork. A serializer working from accessors and one working from fields would therefore
     * emit different keys.
     */
    public boolean isTBNetwork() {
        return tBNetwork;
    }

    public void setTBNetwork(boolean tBNetwork) {
        this.tBNetwork = tBNetwork;
    }

    /**
     * Same naming as isTBNetwork: the accessor-derived name is TBBusiness and the field name is
     * tBBusiness.
     */
    public boolean isTBBusiness() {
        return tBBusiness;
    }

    public void setTBBusiness(boolean tBBusiness) {
        this.tBBusiness = tBBusiness;
    }

    /**
     * Accessor-derived name TBDeliver, field name tBDeliver.
     */
    public boolean isTBDeliver() {
        return tBDeliver;
    }

    public void setTBDeliver(boolean tBDeliver) {
        this.tBDeliver = tBDeliver;
    }
}
