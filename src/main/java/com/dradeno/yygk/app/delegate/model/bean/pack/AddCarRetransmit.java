/*
 * Holds one vehicle-add record that xUtils maps to a database row and that can also travel between
 * Android components as a Parcelable. The annotated fields define the table columns. Every string
 * column starts as an empty string, while id is filled by the database when the row is inserted.
 * writeToParcel and the Parcel constructor form a pair: the constructor reads the seven values in
 * exactly the order they were written, and CREATOR is the entry point Android uses to call that
 * constructor.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 出车业务--增车Bean（用于重传和旧数据的保存）
 */
@Table(name = "xpost_add_car")
public class AddCarRetransmit implements Parcelable{

	@Column(name = "id", isId = true, autoGen = true)
	private int id;// 表id作为主键
	@Column(name = "car_code")
	private String carCode = "";// 车辆编码
	@Column(name = "registration_number")
	private String registrationNumber = "";// 登记号
	@Column(name = "car_license")
	private String carLicense = "";// 车牌号
	@Column(name = "driving_license_homepage")
	private String drivingLicenseHomepage = "";// 行驶证正面照路径
	@Column(name = "driving_licence_follower")
	private String drivingLicenceFollower = "";// 行驶证反面照路径
	@Column(name = "operation_time")
	private String operationTime = "";// 操作时间
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCarCode() {
		return carCode;
	}

	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getCarLicense() {
		return carLicense;
	}

	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}

	public String getDrivingLicenseHomepage() {
		return drivingLicenseHomepage;
	}

	public void setDrivingLicenseHomepage(String drivingLicenseHomepage) {
		this.drivingLicenseHomepage = drivingLicenseHomepage;
	}

	public String getDrivingLicenceFollower() {
		return drivingLicenceFollower;
	}

	public void setDrivingLicenceFollower(String drivingLicenceFollower) {
		this.drivingLicenceFollower = drivingLicenceFollower;
	}
	

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	/**
	 * Needed because declaring the Parcel constructor below removes the no-argument constructor
	 * Java would otherwise supply.
	 */
	public AddCarRetransmit() {
	}


	@Override
	public String toString() {
		return "AddCarRetransmit [id=" + id + ", carCode=" + carCode
				+ ", registrationNumber=" + registrationNumber
				+ ", carLicense=" + carLicense + ", drivingLicenseHomepage="
				+ drivingLicenseHomepage + ", drivingLicenceFollower="
				+ drivingLicenceFollower + ", operationTime=" + operationTime
				+ "]";
	}





	/* Parcel应用的是一个Flatterning机制，将本对象序列化和反序列化，实现Parcelable的子类都有这样一个功能，作用是信息的交换，所以要重写Writer和Creator，系统为我们提供了一个
	*  Parcelable接口，这个接口里只有定义好的CREATOR属性，和一些方法。和一句方法名为describeContents，无需改动，直接用就好了
	*/
		@Override
		public int describeContents() {
			// Returning 0 declares that no file descriptors are written into the Parcel.
			return 0;
		}
		/*下面这个函数即可以讲对象的历史状态信息给存下来了，讲所有值在约定好的统一坐标位置写到Parcel中
		 * parcel对象即为Java序列化操作执行结构存放结构
		 * */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order is the Parcel format: id first, then the six strings in declaration
			// order. The Parcel constructor must read them back in this same sequence, or values
			// land in the wrong fields.
			dest.writeInt(id);
			dest.writeString(carCode);
			dest.writeString(registrationNumber);
			dest.writeString(carLicense);
			dest.writeString(drivingLicenseHomepage);
			dest.writeString(drivingLicenceFollower);
			dest.writeString(operationTime);
			
		}
		
		/*CREATOR要要在parcel中读取按照事先约定好的统一坐标取出这些值，怼到对应的java对象的属性中后，把对象本身吐出来*/
		public static final Creator<AddCarRetransmit> CREATOR = new Creator<AddCarRetransmit>() {
			@Override
			public AddCarRetransmit createFromParcel(Parcel source) {
				return new AddCarRetransmit(source);
			}
		
			@Override
			public AddCarRetransmit[] newArray(int size) {
				// Only allocates the array; its slots stay null until filled.
				return new AddCarRetransmit[size];
			}
		};
		
		
		/**
		 * 带参数的构造函数，通过parcel的状态信息再赋值给对应属性即可生成POJO对象
		 * @param source
		 * 这个source就是那个parcel对象
		 */
		protected AddCarRetransmit(Parcel source){
			// Reads mirror writeToParcel step by step; for example, a field written after
			// operationTime needs a matching read after operationTime here. A field set to null is
			// written as null and read back as null, not as the empty-string default.
			this.id = source.readInt();
			this.carCode = source.readString();
			this.registrationNumber = source.readString();
			this.carLicense = source.readString();
			this.drivingLicenseHomepage = source.readString();
			this.drivingLicenceFollower = source.readString();
			this.operationTime = source.readString();
		}
	
}
