/*
 * Carries the driver details included in a vehicle dispatch request, as a plain bean of thirteen
 * String fields that each default to an empty string. Dates, mileage and the filing region are
 * kept as raw text, so any parsing, including reading filingRegion as JSON, happens outside this
 * class.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

/**
 * 
 * 出车接口传入数据中的驾驶员信息JavaBean对象
 */
public class DrivingInfo {
	private String driverCode = "";// 驾驶员编码
	private String drivingLicence = "";// 驾驶证照
	private String quasiDrivingType = "";// 驾驶准驾类型
	private String firstLicense = "";// 初次领证日期
	/**
	 * The validity start and end dates are independent strings; nothing here checks that notBefore
	 * comes before effectiveDeadline, or that either is a valid date.
	 */
	private String notBefore = "";// 有效期起始日期
	private String effectiveDeadline = "";// 有效期截止日期
	private String usefulLife = "";// 使用期限
	private String incomingTime = "";// 入职时间
	private String theirIdentity = "";// 驾驶员身份
	private String allMileage = "";// 标准行驶总里程
	/**
	 * Stored as the JSON text itself; setFilingRegion neither builds nor validates it.
	 */
	private String filingRegion = "";// 所属备案区域（json字符串格式）
	private String notes = "";// 备注
	private String phone = "";// 调度手机号码

	
	
	public String getDriverCode() {
		return driverCode;
	}




	public void setDriverCode(String driverCode) {
		this.driverCode = driverCode;
	}




	/**
	 * The phone accessors sit between driverCode and drivingLicence but act like every other pair:
	 * a plain read and assignment with no format check.
	 */
	public String getPhone() {
		return phone;
	}




	public void setPhone(String phone) {
		this.phone = phone;
	}




	public String getDrivingLicence() {
		return drivingLicence;
	}




	public void setDrivingLicence(String drivingLicence) {
		this.drivingLicence = drivingLicence;
	}




	public String getQuasiDrivingType() {
		return quasiDrivingType;
	}




	public void setQuasiDrivingType(String quasiDrivingType) {
		this.quasiDrivingType = quasiDrivingType;
	}




	public String getFirstLicense() {
		return firstLicense;
	}




	public void setFirstLicense(String firstLicense) {
		this.firstLicense = firstLicense;
	}




	public String getNotBefore() {
		return notBefore;
	}




	public void setNotBefore(String notBefore) {
		this.notBefore = notBefore;
	}




	public String getEffectiveDeadline() {
		return effectiveDeadline;
	}




	public void setEffectiveDeadline(String effectiveDeadline) {
		this.effectiveDeadline = effectiveDeadline;
	}




	public String getUsefulLife() {
		return usefulLife;
	}




	public void setUsefulLife(String usefulLife) {
		this.usefulLife = usefulLife;
	}




	public String getIncomingTime() {
		return incomingTime;
	}




	public void setIncomingTime(String incomingTime) {
		this.incomingTime = incomingTime;
	}




	public String getTheirIdentity() {
		return theirIdentity;
	}




	public void setTheirIdentity(String theirIdentity) {
		this.theirIdentity = theirIdentity;
	}




	public String getAllMileage() {
		return allMileage;
	}




	public void setAllMileage(String allMileage) {
		this.allMileage = allMileage;
	}




	public String getFilingRegion() {
		return filingRegion;
	}




	public void setFilingRegion(String filingRegion) {
		this.filingRegion = filingRegion;
	}




	public String getNotes() {
		return notes;
	}




	public void setNotes(String notes) {
		this.notes = notes;
	}




	@Override
	public String toString() {
		// Prints drivingLicence through notes only. driverCode and phone are not included, so log
		// output from this method does not show the driver code or dispatch phone number.
		return "DrivingInfo [drivingLicence=" + drivingLicence
				+ ", quasiDrivingType=" + quasiDrivingType + ", firstLicense="
				+ firstLicense + ", notBefore=" + notBefore
				+ ", effectiveDeadline=" + effectiveDeadline + ", usefulLife="
				+ usefulLife + ", incomingTime=" + incomingTime
				+ ", theirIdentity=" + theirIdentity + ", allMileage="
				+ allMileage + ", filingRegion=" + filingRegion + ", notes="
				+ notes + "]";
	}



	
}
