/*
 * Holds the values read from the back side of a vehicle driving licence for the dispatch request,
 * as a plain bean of fourteen String fields with getters, setters and a toString. Every field
 * starts as an empty string and is stored as given. Masses and the two sets of length, width and
 * height dimensions stay as text, with no parsing or unit handling.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

/**
 * 出车接口请求数据：------扩展对应的那一张车辆信息表的字段信息------行驶证反面信息JavaBean对象
 */
public class DLicenseFollowerInfo {
	/**
	 * Shares its name with the registration number in AddCarRetransmit, but nothing in these
	 * classes copies one into the other; each bean is filled separately.
	 */
	private String registrationNumber = "";// 登记号
	private String vehicleType = "";// 车辆类型
	private String vehicleLicenseNumber = "";// 车辆证号
	/**
	 * Load and mass fields accept any text; nothing checks that ratedLoad, totalMass, curbWeight
	 * and towWeight are numeric or consistent with each other.
	 */
	private String ratedLoad = "";// 核定载重
	private String totalMass = "";// 总质量
	private String curbWeight = "";// 整备质量
	private String towWeight = "";// 牵引质量
	/**
	 * Outer profile of the vehicle as three separate strings. The three cargo-box dimensions below
	 * follow the same Long, Width, High pattern and are independent of these.
	 */
	private String outsideProfileLong = "";// 外形轮廓尺寸长
	private String outsideProfileWidth = "";// 外形轮廓尺寸宽
	private String outsideProfileHigh = "";// 外形轮廓尺寸高
	/**
	 * Declared among the size fields but printed last by toString.
	 */
	private String registrationNote = "";//行驶证反面号备注

	private String hxProfileLong = "";// 货箱轮廓尺寸长
	private String hxProfileWidth = "";// 货箱轮廓尺寸宽
	private String hxProfileHigh = "";// 货箱轮廓尺寸高
	

	
	public String getRegistrationNumber() {
		return registrationNumber;
	}


	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}


	public String getVehicleType() {
		return vehicleType;
	}


	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}


	public String getVehicleLicenseNumber() {
		return vehicleLicenseNumber;
	}


	public void setVehicleLicenseNumber(String vehicleLicenseNumber) {
		this.vehicleLicenseNumber = vehicleLicenseNumber;
	}


	public String getRatedLoad() {
		return ratedLoad;
	}


	public void setRatedLoad(String ratedLoad) {
		this.ratedLoad = ratedLoad;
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


	public String getRegistrationNote() {
		return registrationNote;
	}


	public void setRegistrationNote(String registrationNote) {
		this.registrationNote = registrationNote;
	}


	@Override
	public String toString() {
		// Includes all fourteen fields. The order follows declaration except for registrationNote,
		// which is appended after the cargo-box dimensions, so logs show it at the end.
		return "DLicenseFollowerInfo [registrationNumber=" + registrationNumber
				+ ", vehicleType=" + vehicleType + ", vehicleLicenseNumber="
				+ vehicleLicenseNumber + ", ratedLoad=" + ratedLoad
				+ ", totalMass=" + totalMass + ", curbWeight=" + curbWeight
				+ ", towWeight=" + towWeight + ", outsideProfileLong="
				+ outsideProfileLong + ", outsideProfileWidth="
				+ outsideProfileWidth + ", outsideProfileHigh="
				+ outsideProfileHigh + ", hxProfileLong=" + hxProfileLong
				+ ", hxProfileWidth=" + hxProfileWidth + ", hxProfileHigh="
				+ hxProfileHigh + ", registrationNote=" + registrationNote
				+ "]";
	}


	
}
