/*
 * Holds one vehicle record as text fields. fastjson fills each field from the JSON key named in
 * its @JSONField, and Android's Parcelable machinery copies the bean between components.
 * writeToParcel writes 41 strings in a fixed sequence, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same sequence, so the two lists must stay aligned field for
 * field. Fields declared up to unitCode start as empty strings, while those declared after it
 * start as null, so getters on the later fields can return null when the source left them out.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 车辆信息Bean
 */
public class CarInfoBean  implements Parcelable{

	/** 车辆代码 */
	@JSONField(name = "c_cldm")
	private String carCode = "";
	/** 车牌号码 */
	@JSONField(name = "c_cph")
	private String licenseNumber = "";
	/** 车牌颜色 */
	@JSONField(name = "c_cpys")
	private String carPlateColor = "";
	/** 车辆类型 */
	@JSONField(name = "c_clcx")
	private String vehicleType = "";
	/** 所属单位 */
	@JSONField(name = "c_sydwmc")
	private String unitName = "";
	/** 发动机号 */
	@JSONField(name = "c_fdjh")
	private String engineNumber = "";
	/** 核定载重量 */
	@JSONField(name = "n_edzzl")
	private String load = "";
	/** 车辆用途细类 */
	@JSONField(name = "c_clytxl")
	private String carUseSubdivision = "";
	/** 车身颜色 */
	@JSONField(name = "c_csys")
	private String carColor = "";
	/** 当前车辆里程 */
	@JSONField(name = "n_dqgls")
	private String curCarMileage = "";
	/** 车辆状态(取自字典表t_s_dic_detail的c_mc字段) */
	@JSONField(name = "c_clzt")
	private String carState = "";

	/**
	 * Bound to key n_clzt, next to carState's c_clzt. It is stored as text, so no number parsing
	 * happens here, and its default is empty rather than null.
	 */
	@JSONField(name = "n_clzt")
	private String carStateInt = "";

	/** 业务类型 */
	@JSONField(name = "c_ywlx")
	private String businessType = "";
	/** 临时车辆标志(取自字典表t_s_dic_detail的c_mc字段) */
	@JSONField(name = "c_lsycbz")
	private String tempCarMark = "";
	/** 年检月份 */
	@JSONField(name = "c_njyf")
	private String asDate = "";
	/** 外部企业名称 */
	@JSONField(name = "c_wbqymc")
	private String soUnitName = "";
	/** 一级审核状态 */
	@JSONField(name = "c_yjshzt")
	private String auditStatusOne = "";
	/** 二级审核状态 */
	@JSONField(name = "c_ejshzt")
	private String auditStatusTwo = "";

	/** 行驶证编号 */
	@JSONField(name = "c_xszbh")
	private String registrationNumber = "";
	/** 油卡名称 */
	@JSONField(name = "c_ylmc")
	private String oilingName = "";
	/** 路单流水号 */
	@JSONField(name = "c_ldlsh")
	private String roadSerialNumber = "";
	/** 派车单号 */
	@JSONField(name = "c_pcdh")
	private String sendSerialNumber = "";
	/** 主驾车驾驶员 */
	@JSONField(name = "c_zjxm")
	private String mainDrivingName = "";
	/** 副驾车驾驶员 */
	@JSONField(name = "c_fjxm")
	private String passengerName = "";
	/** 所属单位编号(参考组织机构 t_s_unit表的c_bm字段) */
	@JSONField(name = "c_sydwdm")
	private String unitCode = "";
	
	/** 车辆作业区域 */
	@JSONField(name = "c_sydwmc")
	private String carWork ;
	/** 车辆总排量 */
	@JSONField(name = "c_rj")
	private String carCubage ;
	/** GPS状态字符(取自字典表t_s_dic_detail的c_mc字段) */
	@JSONField(name = "c_gpszt")
	private String carGpsStatus ;
	/** 车长 */
	@JSONField(name = "c_cxc")
	private String carLenght ;
	/** 油量类型(取自字典表t_s_dic_detail的c_mc字段) */
	@JSONField(name = "c_yllx")
	private String carMark ;
	/** 车辆管理员*/
	@JSONField(name = "c_syr")
	private String carOwner ;
	/** 车辆所属车队 */
	@JSONField(name = "c_ggwclmc")
	private String carSubType ;
	/** 登记吨位 */
	@JSONField(name = "n_dw")
	private String cartonnage ;
	/** 车辆类型 */
	@JSONField(name = "c_cllx")
	private String carType ;
	/** 车辆显示区域 */
	@JSONField(name = "n_zt")
	private String status ;
	/** 车位空车 */
	@JSONField(name = "n_cwkc")
	private String cwkc;
	/** 起吊载质量 */
	@JSONField(name = "n_zqyzzl")
	private String zqyzzl;
	/** 审核不同过原因 */
	@JSONField(name = "c_shbtgyy")
	private String shbtgyy;

	/** 车辆类型 */
	@JSONField(name = "n_clcx")
	private String cllx;

	/** 车辆是否可用 0 可用 1不可用 */
	@JSONField(name = "canuse")
	private String canuse;

	@JSONField(name = "address")
	private String address;

	@JSONField(name = "n_jd")
	private String jd;

	@JSONField(name = "n_wd")
	private String wd;

	private String location;

	/** 车辆GPS状态 0：可用 1：上线超时  2:故障车*/
	@JSONField(name = "n_gpszt")
	private String carNGpsStatus;


	public String getCarStateInt() {
		return carStateInt;
	}

	public void setCarStateInt(String carStateInt) {
		this.carStateInt = carStateInt;
	}


	/**
	 * Returns null until JSON, a parcel or the setter supplies a value, because this field has no
	 * initializer.
	 */
	public String getCarNGpsStatus() {
		return carNGpsStatus;
	}

	public void setCarNGpsStatus(String carNGpsStatus) {
		this.carNGpsStatus = carNGpsStatus;
	}


	/**
	 * The value stays raw text with no conversion, so callers compare strings, for example
	 * "0".equals(getCanuse()), rather than numbers.
	 */
	public String getCanuse() {
		return canuse;
	}

	public void setCanuse(String canuse) {
		this.canuse = canuse;
	}

	public String getCllx() {
		return cllx;
	}

	public void setCllx(String cllx) {
		this.cllx = cllx;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCwkc() {
		return cwkc;
	}

	public void setCwkc(String cwkc) {
		this.cwkc = cwkc;
	}

	public String getZqyzzl() {
		return zqyzzl;
	}

	public void setZqyzzl(String zqyzzl) {
		this.zqyzzl = zqyzzl;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getJd() {
		return jd;
	}

	public void setJd(String jd) {
		this.jd = jd;
	}

	public String getWd() {
		return wd;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Like the other fields declared after unitCode, this starts as null, so a bean built with the
	 * no-argument constructor returns null here.
	 */
	public String getCarWork() {
		return carWork;
	}

	public void setCarWork(String carWork) {
		this.carWork = carWork;
	}

	public String getCarLenght() {
		return carLenght;
	}

	public void setCarLenght(String carLenght) {
		this.carLenght = carLenght;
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

	public String getCarCubage() {
		return carCubage;
	}

	public void setCarCubage(String carCubage) {
		this.carCubage = carCubage;
	}

	public String getCarMark() {
		return carMark;
	}

	public void setCarMark(String carMark) {
		this.carMark = carMark;
	}

	public String getCarSubType() {
		return carSubType;
	}

	public void setCarSubType(String carSubType) {
		this.carSubType = carSubType;
	}

	public String getCarGpsStatus() {
		return carGpsStatus;
	}

	public void setCarGpsStatus(String carGpsStatus) {
		this.carGpsStatus = carGpsStatus;
	}

	public String getCartonnage() {
		return cartonnage;
	}

	public void setCartonnage(String cartonnage) {
		this.cartonnage = cartonnage;
	}

	/**
	 * A fresh bean returns "" here rather than null, so string methods can be called on it before
	 * it is filled. Passing null to the setter removes that guarantee.
	 */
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

	public String getCarPlateColor() {
		return carPlateColor;
	}

	public void setCarPlateColor(String carPlateColor) {
		this.carPlateColor = carPlateColor;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public String getLoad() {
		return load;
	}

	public void setLoad(String load) {
		this.load = load;
	}

	public String getCarUseSubdivision() {
		return carUseSubdivision;
	}

	public void setCarUseSubdivision(String carUseSubdivision) {
		this.carUseSubdivision = carUseSubdivision;
	}

	public String getCarColor() {
		return carColor;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public String getCurCarMileage() {
		return curCarMileage;
	}

	public void setCurCarMileage(String curCarMileage) {
		this.curCarMileage = curCarMileage;
	}

	public String getCarState() {
		return carState;
	}

	public void setCarState(String carState) {
		this.carState = carState;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getTempCarMark() {
		return tempCarMark;
	}

	public void setTempCarMark(String tempCarMark) {
		this.tempCarMark = tempCarMark;
	}

	public String getAsDate() {
		return asDate;
	}

	public void setAsDate(String asDate) {
		this.asDate = asDate;
	}

	public String getSoUnitName() {
		return soUnitName;
	}

	public void setSoUnitName(String soUnitName) {
		this.soUnitName = soUnitName;
	}

	public String getAuditStatusOne() {
		return auditStatusOne;
	}

	public void setAuditStatusOne(String auditStatusOne) {
		this.auditStatusOne = auditStatusOne;
	}

	public String getAuditStatusTwo() {
		return auditStatusTwo;
	}

	public void setAuditStatusTwo(String auditStatusTwo) {
		this.auditStatusTwo = auditStatusTwo;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getOilingName() {
		return oilingName;
	}

	public void setOilingName(String oilingName) {
		this.oilingName = oilingName;
	}

	public String getRoadSerialNumber() {
		return roadSerialNumber;
	}

	public void setRoadSerialNumber(String roadSerialNumber) {
		this.roadSerialNumber = roadSerialNumber;
	}

	public String getSendSerialNumber() {
		return sendSerialNumber;
	}

	public void setSendSerialNumber(String sendSerialNumber) {
		this.sendSerialNumber = sendSerialNumber;
	}

	public String getMainDrivingName() {
		return mainDrivingName;
	}

	public void setMainDrivingName(String mainDrivingName) {
		this.mainDrivingName = mainDrivingName;
	}

	public String getPassengerName() {
		return passengerName;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	/**
	 * Returns the key c_shbtgyy's value as received, null when it was never set.
	 */
	public String getShbtgyy() {
	    return shbtgyy;
	}

	public void setShbtgyy(String shbtgyy) {
	    this.shbtgyy = shbtgyy;
	}

	@Override
	public String toString() {
		// Builds a bracketed name=value list from a subset of the fields in a fixed order. String
		// concatenation prints a null field as the text null, so a fresh bean shows
		// carNGpsStatus=null but carCode= with nothing after it.
		return "CarInfoBean [carCode=" + carCode + ", licenseNumber="
				+ licenseNumber + ", carPlateColor=" + carPlateColor
				+ ", vehicleType=" + vehicleType + ", unitName=" + unitName
				+ ", engineNumber=" + engineNumber + ", load=" + load
				+ ", carUseSubdivision=" + carUseSubdivision + ", carColor="
				+ carColor + ", curCarMileage=" + curCarMileage
				+ ", carState=" + carState + ", businessType=" + businessType
				+ ", tempCarMark=" + tempCarMark + ", asDate=" + asDate
				+ ", soUnitName=" + soUnitName + ", auditStatusOne="
				+ auditStatusOne + ", auditStatusTwo=" + auditStatusTwo
				+ ", registrationNumber=" + registrationNumber
				+ ", oilingName=" + oilingName + ", roadSerialNumber="
				+ roadSerialNumber + ", sendSerialNumber=" + sendSerialNumber
				+ ", mainDrivingName=" + mainDrivingName + ", carNGpsStatus=" + carNGpsStatus
				+ ", passengerName=" + passengerName + ", unitCode=" + unitCode
				+ "]";
	}

	@Override
	public int describeContents() {
		// Zero tells the Parcelable framework that the parcel holds no special objects such as
		// file descriptors, which fits since only strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes one string per field, 41 in all, with no length or version header. The reader
		// must consume them positionally in exactly this order, and a value written as null comes
		// back as null.
		dest.writeString(this.carCode);
		dest.writeString(this.licenseNumber);
		dest.writeString(this.carPlateColor);
		dest.writeString(this.vehicleType);
		dest.writeString(this.unitName);
		dest.writeString(this.engineNumber);
		dest.writeString(this.load);
		dest.writeString(this.carUseSubdivision);
		dest.writeString(this.carColor);
		dest.writeString(this.curCarMileage);
		dest.writeString(this.carState);
		dest.writeString(this.businessType);
		dest.writeString(this.tempCarMark);
		dest.writeString(this.asDate);
		dest.writeString(this.soUnitName);
		dest.writeString(this.auditStatusOne);
		dest.writeString(this.auditStatusTwo);
		dest.writeString(this.registrationNumber);
		dest.writeString(this.oilingName);
		dest.writeString(this.roadSerialNumber);
		dest.writeString(this.sendSerialNumber);
		dest.writeString(this.mainDrivingName);
		dest.writeString(this.passengerName);
		dest.writeString(this.unitCode);
		// From here on, the fields that lack initializers follow in an order different from their
		// declaration order. The constructor mirrors this write order, not the declarations, so
		// new fields must be inserted at the same position in both methods.
		dest.writeString(this.status);
		dest.writeString(this.carCubage);
		dest.writeString(this.carGpsStatus);
		dest.writeString(this.carLenght);
		dest.writeString(this.carMark);
		dest.writeString(this.carOwner);
		dest.writeString(this.carSubType);
		dest.writeString(this.cartonnage);
		dest.writeString(this.carType);
		dest.writeString(this.carWork);
		dest.writeString(this.cwkc);
		dest.writeString(this.zqyzzl);
		dest.writeString(this.shbtgyy);
		dest.writeString(this.cllx);
		dest.writeString(this.canuse);
		dest.writeString(this.carNGpsStatus);
		dest.writeString(this.carStateInt);
	}

	/**
	 * Gives an instance whose fields hold their initializer values: empty strings for the earlier
	 * group and null for the later group.
	 */
	public CarInfoBean() {
	}

	/**
	 * Reads the strings back positionally, assigning the first read to carCode, the second to
	 * licenseNumber, and so on down to the 41st, carStateInt. Each read overwrites the field's
	 * initializer, so an empty carCode stays "" and a null carWork stays null. Reading fewer or
	 * more strings than writeToParcel wrote would shift every following value into the wrong
	 * field.
	 */
	protected CarInfoBean(Parcel in) {
		this.carCode = in.readString();
		this.licenseNumber = in.readString();
		this.carPlateColor = in.readString();
		this.vehicleType = in.readString();
		this.unitName = in.readString();
		this.engineNumber = in.readString();
		this.load = in.readString();
		this.carUseSubdivision = in.readString();
		this.carColor = in.readString();
		this.curCarMileage = in.readString();
		this.carState = in.readString();
		this.businessType = in.readString();
		this.tempCarMark = in.readString();
		this.asDate = in.readString();
		this.soUnitName = in.readString();
		this.auditStatusOne = in.readString();
		this.auditStatusTwo = in.readString();
		this.registrationNumber = in.readString();
		this.oilingName = in.readString();
		this.roadSerialNumber = in.readString();
		this.sendSerialNumber = in.readString();
		this.mainDrivingName = in.readString();
		this.passengerName = in.readString();
		this.unitCode = in.readString();
		this.status = in.readString();
		this.carCubage= in.readString();
		this.carGpsStatus= in.readString();
		this.carLenght= in.readString();
		this.carMark= in.readString();
		this.carOwner= in.readString();
		this.carSubType= in.readString();
		this.cartonnage= in.readString();
		this.carType= in.readString();
		this.carWork= in.readString();
		this.cwkc= in.readString();
		this.zqyzzl= in.readString();
		this.shbtgyy= in.readString();
		this.cllx= in.readString();
		this.canuse= in.readString();
		this.carNGpsStatus= in.readString();
		// This is the last value written, so it must also be the last one read. Any field appended
		// to writeToParcel after it needs a matching read placed after this line.
		this.carStateInt= in.readString();
	}

	/**
	 * Android looks up a public static field with exactly the name CREATOR to rebuild Parcelable
	 * objects, so renaming or removing it breaks unparcelling of this bean.
	 */
	public static final Parcelable.Creator<CarInfoBean> CREATOR = new Parcelable.Creator<CarInfoBean>() {
		@Override
		public CarInfoBean createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, which consumes the parcel from its current read
			// position.
			return new CarInfoBean(source);
		}

		@Override
		public CarInfoBean[] newArray(int size) {
			// Allocates a typed array of the requested size, filled with nulls, which the
			// framework uses when unparcelling arrays of this bean.
			return new CarInfoBean[size];
		}
	};
}
