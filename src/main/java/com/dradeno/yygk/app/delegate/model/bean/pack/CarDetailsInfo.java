/*
 * Carries the extended vehicle-detail values sent with a vehicle dispatch request, as a plain bean
 * with getters, setters and a toString. All twelve fields are Strings that default to empty.
 * Numeric values such as mileage, tonnage or length are kept as text, and nothing here parses
 * them, checks units or validates ranges.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

/**
 * 
 * 出车接口请求数据：------扩展对应的那一张车辆信息表的字段信息----车辆详情信息JavaBean对象
 */
public class CarDetailsInfo {
	/**
	 * An empty string means not supplied. Setters accept any value including null, and the getters
	 * return it unchanged.
	 */
	private String asDate = "";// 年检/保险日期
	private String load = "";// 载重
	private String tonnage = "";// 载重吨位
	private String cubage = "";//车辆排量
	private String curCarMileage = "";// 车辆当前里程(km)
	private String carLength = "";// 车辆长度
	private String tempCarMark = "";// 临牌编号
	private String carUseCategories = "";// 车辆用途分类
	private String carUseSubdivision = "";// 车辆用途细分类
	private String fuelIndicators = "";// 燃油指标
	private String carColor = "";//车辆颜色
	/**
	 * Stored as text like the other fields, so any arithmetic on this maintenance interval must
	 * parse it first and handle the empty default.
	 */
	private String hundredKUpkeep ="";//百公里保养里程
	public String getAsDate() {
		return asDate;
	}
	public void setAsDate(String asDate) {
		this.asDate = asDate;
	}
	public String getLoad() {
		return load;
	}
	public void setLoad(String load) {
		this.load = load;
	}
	public String getTonnage() {
		return tonnage;
	}
	public void setTonnage(String tonnage) {
		this.tonnage = tonnage;
	}
	public String getCubage() {
		return cubage;
	}
	public void setCubage(String cubage) {
		this.cubage = cubage;
	}
	public String getCurCarMileage() {
		return curCarMileage;
	}
	public void setCurCarMileage(String curCarMileage) {
		this.curCarMileage = curCarMileage;
	}
	public String getCarLength() {
		return carLength;
	}
	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}
	public String getTempCarMark() {
		return tempCarMark;
	}
	public void setTempCarMark(String tempCarMark) {
		this.tempCarMark = tempCarMark;
	}
	public String getCarUseCategories() {
		return carUseCategories;
	}
	public void setCarUseCategories(String carUseCategories) {
		this.carUseCategories = carUseCategories;
	}
	public String getCarUseSubdivision() {
		return carUseSubdivision;
	}
	public void setCarUseSubdivision(String carUseSubdivision) {
		this.carUseSubdivision = carUseSubdivision;
	}
	public String getFuelIndicators() {
		return fuelIndicators;
	}
	public void setFuelIndicators(String fuelIndicators) {
		this.fuelIndicators = fuelIndicators;
	}
	public String getCarColor() {
		return carColor;
	}
	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}
	public String getHundredKUpkeep() {
		return hundredKUpkeep;
	}
	public void setHundredKUpkeep(String hundredKUpkeep) {
		this.hundredKUpkeep = hundredKUpkeep;
	}
	@Override
	public String toString() {
		// Prints all twelve fields in declaration order, so an unset field shows nothing after its
		// equals sign; a new instance starts as "CarDetailsInfo [asDate=, load=, ...".
		return "CarDetailsInfo [asDate=" + asDate + ", load=" + load
				+ ", tonnage=" + tonnage + ", cubage=" + cubage
				+ ", curCarMileage=" + curCarMileage + ", carLength="
				+ carLength + ", tempCarMark=" + tempCarMark
				+ ", carUseCategories=" + carUseCategories
				+ ", carUseSubdivision=" + carUseSubdivision
				+ ", fuelIndicators=" + fuelIndicators + ", carColor="
				+ carColor + ", hundredKUpkeep=" + hundredKUpkeep + "]";
	}
	
	
}
