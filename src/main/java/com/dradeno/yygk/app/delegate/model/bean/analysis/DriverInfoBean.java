/*
 * Holds one driver record whose String fields are bound to server JSON keys by @JSONField, and
 * carries it between Android components as a Parcelable. All fields start as empty strings except
 * jszlj and shbtgyy, which start as null. writeToParcel and the protected Parcel constructor,
 * reached through CREATOR, move every field in one shared sequence, so a round trip keeps all
 * values, nulls included. toString covers only the fields from driverCode to unitCode.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 坐席-驾驶员 类型
 */
public class DriverInfoBean implements Parcelable {
    @JSONField(name = "c_jsydm")
    private String driverCode = "";//驾驶员编号

    @JSONField(name = "c_jsyxm")
    private String driverName = "";//驾驶员名称

    @JSONField(name = "c_sfzh")
    private String idCard = "";//身份证号

    @JSONField(name = "c_xb")
    private String sex = "";//性别

    @JSONField(name = "c_xl")
    private String education = "";//学历

    @JSONField(name = "c_jtzz")
    private String homeAddress = "";//家庭住址

    @JSONField(name = "c_dwdh")
    private String workTelephone = "";//单位电话

    @JSONField(name = "c_jtdh")
    private String telephone = "";//家庭电话

    @JSONField(name = "c_zjcx")
    private String quasiDrivingType = "";//准驾车型

    /**
     * asDate holds the raw string the server sends; no conversion to a number happens in this
     * class.
     */
    @JSONField(name = "n_nsyf")
    private String asDate = "";//年审月份

    @JSONField(name = "c_sf")
    private String theirIdentity = "";//驾驶员身份

    /**
     * notBefore and effectiveDeadline are raw strings; this class neither parses them nor checks
     * that the start comes before the end.
     */
    @JSONField(name = "d_jszyxqq")
    private String notBefore = "";//有效期起

    @JSONField(name = "d_jszyxzq")
    private String effectiveDeadline = "";//有效期止

    @JSONField(name = "c_jszh")
    private String drivingLicence = "";//驾驶执照号

    @JSONField(name = "c_ssdwmc")
    private String workName = "";//所属单位名称

    @JSONField(name = "c_jsyzt")
    private String driverState = "";//驾驶员状态

    @JSONField(name = "c_jsysjh")
    private String mobile = "";//驾驶员手机号

    /**
     * unitCode, diverBirthday and firstLicense carry no inline note but are parcelled like the
     * others; toString shows unitCode and leaves out the other two.
     */
    @JSONField(name = "c_ssdwdm")
    private String unitCode = "";

    @JSONField(name = "d_csrq")
    private String diverBirthday = "";

    @JSONField(name = "d_lzrq")
    private String firstLicense = "";

    /**
     * Has no initializer, so it is null when the JSON lacks c_shbtgyy. It is parcelled last.
     */
    @JSONField(name = "c_shbtgyy")
    private String shbtgyy;

    /**
     * Like shbtgyy, jszlj has no initializer and starts as null, unlike every other field here,
     * which starts empty.
     */
    @JSONField(name = "c_jszlj")
    private String jszlj;

    /**
     * Can return null on a new bean or when the JSON lacked c_jszlj, so callers must check for
     * null before calling string methods.
     */
    public String getJszlj() {
        return jszlj;
    }

    public void setJszlj(String jszlj) {
        this.jszlj = jszlj;
    }

    /**
     * Returns null under the same conditions as getJszlj.
     */
    public String getShbtgyy() {
        return shbtgyy;
    }

    public void setShbtgyy(String shbtgyy) {
        this.shbtgyy = shbtgyy;
    }

    /**
     * firstLicense and diverBirthday are raw strings from d_lzrq and d_csrq, and no date handling
     * happens here.
     */
    public String getFirstLicense() {
        return firstLicense;
    }

    public void setFirstLicense(String firstLicense) {
        this.firstLicense = firstLicense;
    }

    public String getDiverBirthday() {
        return diverBirthday;
    }

    public void setDiverBirthday(String diverBirthday) {
        this.diverBirthday = diverBirthday;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * Every setter stores its argument unchanged, null included, with no validation.
     */
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getWorkTelephone() {
        return workTelephone;
    }

    public void setWorkTelephone(String workTelephone) {
        this.workTelephone = workTelephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getQuasiDrivingType() {
        return quasiDrivingType;
    }

    public void setQuasiDrivingType(String quasiDrivingType) {
        this.quasiDrivingType = quasiDrivingType;
    }

    public String getAsDate() {
        return asDate;
    }

    public void setAsDate(String asDate) {
        this.asDate = asDate;
    }

    public String getTheirIdentity() {
        return theirIdentity;
    }

    public void setTheirIdentity(String theirIdentity) {
        this.theirIdentity = theirIdentity;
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

    public String getDrivingLicence() {
        return drivingLicence;
    }

    public void setDrivingLicence(String drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getDriverState() {
        return driverState;
    }

    public void setDriverState(String driverState) {
        this.driverState = driverState;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    /**
     * Leaves each field at its initializer; it is the only public constructor, since the Parcel
     * one is protected.
     */
    public DriverInfoBean() {

    }

    @Override
    public String toString() {
        // Values are not quoted, so an empty field such as sex prints as sex= directly followed by
        // the next label, and a null one prints as null.
        return "DriverInfoBean [driverCode=" + driverCode + ", driverName=" + driverName + ", idCard=" + idCard
                + ", sex=" + sex + ", education=" + education + ", homeAddress=" + homeAddress + ", workTelephone="
                + workTelephone + ", telephone=" + telephone + ", quasiDrivingType=" + quasiDrivingType + ", asDate="
                + asDate + ", theirIdentity=" + theirIdentity + ", notBefore=" + notBefore + ", effectiveDeadline="
                + effectiveDeadline + ", drivingLicence=" + drivingLicence + ", workName=" + workName + ", driverState="
                + driverState + ", mobile=" + mobile + ", unitCode=" + unitCode + "]";
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled content holds no file descriptors, since only strings
        // are written.
        return 0;
    }

    /**
     * Twenty-two fields are written in this order, ending with diverBirthday, firstLicense, jszlj
     * and shbtgyy. A new field must go at the same position here and in the Parcel constructor,
     * or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a null jszlj or shbtgyy keeps its slot and comes back null
        // rather than shifting the layout.
        dest.writeString(this.driverCode);
        dest.writeString(this.driverName);
        dest.writeString(this.idCard);
        dest.writeString(this.sex);
        dest.writeString(this.education);
        dest.writeString(this.homeAddress);
        dest.writeString(this.workTelephone);
        dest.writeString(this.telephone);
        dest.writeString(this.quasiDrivingType);
        dest.writeString(this.asDate);
        dest.writeString(this.theirIdentity);
        dest.writeString(this.notBefore);
        dest.writeString(this.effectiveDeadline);
        dest.writeString(this.drivingLicence);
        dest.writeString(this.workName);
        dest.writeString(this.driverState);
        dest.writeString(this.mobile);
        dest.writeString(this.unitCode);
        dest.writeString(this.diverBirthday);
        dest.writeString(this.firstLicense);
        dest.writeString(this.jszlj);
        dest.writeString(this.shbtgyy);
    }

    /**
     * Reads in exactly the write order. Field initializers run first, so anything not read here
     * keeps its initial value.
     */
    protected DriverInfoBean(Parcel in) {
        this.driverCode = in.readString();
        this.driverName = in.readString();
        this.idCard = in.readString();
        this.sex = in.readString();
        this.education = in.readString();
        this.homeAddress = in.readString();
        this.workTelephone = in.readString();
        this.telephone = in.readString();
        this.quasiDrivingType = in.readString();
        this.asDate = in.readString();
        this.theirIdentity = in.readString();
        this.notBefore = in.readString();
        this.effectiveDeadline = in.readString();
        this.drivingLicence = in.readString();
        this.workName = in.readString();
        this.driverState = in.readString();
        this.mobile = in.readString();
        this.unitCode = in.readString();
        // If diverBirthday and firstLicense were swapped on one side only, a round trip would put
        // the birthday value into firstLicense and the firstLicense value into diverBirthday.
        this.diverBirthday = in.readString();
        this.firstLicense = in.readString();
        this.jszlj = in.readString();
        this.shbtgyy = in.readString();
    }

    /**
     * Android reads this public static field to rebuild DriverInfoBean objects from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<DriverInfoBean> CREATOR = new Creator<DriverInfoBean>() {
        @Override
        public DriverInfoBean createFromParcel(Parcel source) {
            // The Parcel is read purely by position, so it must have been produced by this class's
            // writeToParcel for each field to get its own value.
            return new DriverInfoBean(source);
        }

        @Override
        public DriverInfoBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new DriverInfoBean[size];
        }
    };
}
