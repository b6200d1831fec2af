/*
 * Holds one vehicle's registration, mass, dimension and date details, which fastjson maps to JSON.
 * Unlike AlarmBean, the Java fields have descriptive names, and each @JSONField name gives the
 * separate wire key, so the JSON follows the annotation rather than the field name. All fields are
 * Strings with plain accessors. Most start as "", but carOwner, address, carProperty,
 * vehicleINumber and brandModel have no initializer and start as null.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import com.alibaba.fastjson.annotation.JSONField;

public class CarDetailBean {

    /**
     * 编辑车辆 需要
     **/
    @JSONField(name = "c_cldm")
    private String carCode = "";//编号
    @JSONField(name = "c_cph")
    private String licenseNumber = "";//车牌号
    @JSONField(name = "n_clcx")
    private String vehicleType = "";//车辆类型
    @JSONField(name = "c_clmc")
    private String carName = "";//车辆名称
    /**
     * With no default, this stays null when the JSON lacks c_syr, unlike the fields that default
     * to "". Check for null before calling string methods on it.
     */
    @JSONField(name = "c_syr")
    private String carOwner;//车主
    @JSONField(name = "c_zz")
    private String address;//住址
    @JSONField(name = "c_syxz")
    private String carProperty;//使用性质
    @JSONField(name = "c_zcbh")
    private String vehicleINumber;//车辆识别号
    @JSONField(name = "c_fdjh")
    private String engineNumber = "";//车辆发动机号
    @JSONField(name = "d_zcrq")
    private String registDateItem = "";//车辆注册日期
    @JSONField(name = "d_fzrq")
    private String issueDateItem = "";//车辆发证日期
    /**
     * Quantities like this one are text: a value such as "5" must be parsed before use, and
     * parsing the "" default throws NumberFormatException.
     */
    @JSONField(name = "n_edzrs")
    private String ratedLoad = "";//车辆核定载人数
    @JSONField(name = "n_edzzl")
    private String load = "";//车辆核定载质量
    /**
     * Length, width and height arrive as three separate keys each for the outside and inner
     * profile. The class keeps all six as unrelated text with no cross-check between them.
     */
    @JSONField(name = "n_cwkc")
    private String outsideProfileLong = "";//车辆外廓尺寸_长
    @JSONField(name = "n_cwkk")
    private String outsideProfileWidth = "";//车辆外廓尺寸_宽
    @JSONField(name = "n_cwkg")
    private String outsideProfileHigh = "";//车辆外廓尺寸_高
    @JSONField(name = "n_cxc")
    private String hxProfileLong = "";//车辆内廓尺寸_长
    @JSONField(name = "n_cxk")
    private String hxProfileWidth = "";//车辆内廓尺寸_宽
    @JSONField(name = "n_cxg")
    private String hxProfileHigh = "";//车辆内廓尺寸_高
    @JSONField(name = "n_zzl")
    private String totalMass = "";//车辆总质量
    @JSONField(name = "n_zbzl")
    private String curbWeight = "";//车辆质量
    @JSONField(name = "n_zqyzzl")
    private String towWeight = "";//车辆准牵引总质量
    /**
     * Dates, like the registration and issue dates above, are held as text in whatever format the
     * server sends, and this class does no parsing.
     */
    @JSONField(name = "d_bfrq")
    private String overDateItem = "";//车辆报废日期
    @JSONField(name = "c_njyf")
    private String asDate = "";//车辆年检有效期
    @JSONField(name = "n_cpys")
    private String carPlateColor = "";//车牌颜色
    @JSONField(name = "n_lsycbz")
    private String tempCarMarkItem = "";//是否临时迁出车证
    /**
     * Also has no default, so it is null when the JSON lacks c_clxhmc.
     */
    @JSONField(name = "c_clxhmc")
    private String brandModel;//品牌型号
    @JSONField(name = "c_xszzylj")
    private String xszzylj = "";
    @JSONField(name = "c_xszfylj")
    private String xszfylj = "";

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarOwner() {
        return carOwner;
    }

    /**
     * Stores the given reference as is, including null.
     */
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

    /**
     * Can return null if neither the JSON nor a setter supplied c_zcbh.
     */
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

    public String getRegistDateItem() {
        return registDateItem;
    }

    public void setRegistDateItem(String registDateItem) {
        this.registDateItem = registDateItem;
    }

    public String getIssueDateItem() {
        return issueDateItem;
    }

    public void setIssueDateItem(String issueDateItem) {
        this.issueDateItem = issueDateItem;
    }

    public String getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(String ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public String getOutsideProfileLong() {
        return outsideProfileLong;
    }

    public void setOutsideProfileLong(String outsideProfileLong) {
        this.outsideProfileLong = outsideProfileLong;
    }

    public String getOutsideProfileWidth() {
        return outsideProfileWidth;
    }

    public void setOutsideProfileWidth(String outsideProfileWidth) {
        this.outsideProfileWidth = outsideProfileWidth;
    }

    public String getOutsideProfileHigh() {
        return outsideProfileHigh;
    }

    public void setOutsideProfileHigh(String outsideProfileHigh) {
        this.outsideProfileHigh = outsideProfileHigh;
    }

    public String getHxProfileLong() {
        return hxProfileLong;
    }

    public void setHxProfileLong(String hxProfileLong) {
        this.hxProfileLong = hxProfileLong;
    }

    public String getHxProfileWidth() {
        return hxProfileWidth;
    }

    public void setHxProfileWidth(String hxProfileWidth) {
        this.hxProfileWidth = hxProfileWidth;
    }

    public String getHxProfileHigh() {
        return hxProfileHigh;
    }

    public void setHxProfileHigh(String hxProfileHigh) {
        this.hxProfileHigh = hxProfileHigh;
    }

    public String getTotalMass() {
        return totalMass;
    }

    public void setTotalMass(String totalMass) {
        this.totalMass = totalMass;
    }

    public String getCurbWeight() {
        return curbWeight;
    }

    public void setCurbWeight(String curbWeight) {
        this.curbWeight = curbWeight;
    }

    public String getTowWeight() {
        return towWeight;
    }

    public void setTowWeight(String towWeight) {
        this.towWeight = towWeight;
    }

    public String getOverDateItem() {
        return overDateItem;
    }

    public void setOverDateItem(String overDateItem) {
        this.overDateItem = overDateItem;
    }

    public String getAsDate() {
        return asDate;
    }

    public void setAsDate(String asDate) {
        this.asDate = asDate;
    }

    public String getCarPlateColor() {
        return carPlateColor;
    }

    public void setCarPlateColor(String carPlateColor) {
        this.carPlateColor = carPlateColor;
    }

    public String getTempCarMarkItem() {
        return tempCarMarkItem;
    }

    public void setTempCarMarkItem(String tempCarMarkItem) {
        this.tempCarMarkItem = tempCarMarkItem;
    }

    /**
     * One of the five getters that can return null without any setter call, because its field has
     * no initializer.
     */
    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getXszzylj() {
        return xszzylj;
    }

    public void setXszzylj(String xszzylj) {
        this.xszzylj = xszzylj;
    }

    public String getXszfylj() {
        return xszfylj;
    }

    /**
     * Accessors are named after the Java fields, so other code calls getXszfylj and setXszfylj
     * while the JSON key stays c_xszfylj.
     */
    public void setXszfylj(String xszfylj) {
        this.xszfylj = xszfylj;
    }
}
