/*
 * Holds one vehicle dispatch record as strings, mapped from JSON by fastjson through the key in
 * each @JSONField, and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor move 30 of the 36 fields in one fixed order. carMark, carGpsStatus, unitCode,
 * unitName, carCubage and tempCarMark are not written, so a parcelled copy holds their initial
 * values instead. Fields with an = "" initialiser default to the empty string and the rest start
 * as null. The accessors do no checks or conversion.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 车辆派遣-派遣信息实体类
 *
 */
public class SendcarInfoBean implements Parcelable {

    @JSONField(name = "c_pcdh")
    private String sendSerialNumber   = "";                //派车单号
    @JSONField(name = "c_ccjc")
    private String roadPostName   = "";
    @JSONField(name = "c_ldlsh")
    private String roadSerialNumber  = "";                //路单流水号
    @JSONField(name = "c_fczmc")
    private String startingPlace   ="";                   //发车站
    @JSONField(name = "c_cldm")
    private String vehicleCode  = "";                     //车辆代号
    @JSONField(name = "c_cph")
    private String licensePlateNumber   = "";             //车牌号
    /**
     * carMark has no initialiser, so it stays null unless the JSON has this key. It is also never
     * written to a Parcel, so an unparcelled copy always has it null.
     */
    @JSONField(name = "c_yllx")
    private String  carMark;                              //油罐车标识
    /**
     * This field reads the c_gpszt key, while carNGpsStatus reads n_gpszt separately. Only
     * carNGpsStatus is parcelled and printed by toString, so a copy passed through a Parcel has
     * this one null.
     */
    @JSONField(name = "c_gpszt")
    private String carGpsStatus;                          //GPS状态
    @JSONField(name = "n_clzt")
    private String carState    = "";                      //车辆状态
    @JSONField(name = "c_zjdm")
    private String mainDrivingCode    = "";               //主驾代码
    @JSONField(name = "c_zjxm")
    private String mainDrivingName  = "";                 //主驾姓名
    @JSONField(name = "c_fjdm")
    private String passengerCode   = "";                  //副驾代码
    @JSONField(name = "c_fjxm")
    private String passengerName   = "";                  //副驾姓名
    @JSONField(name = "c_pcdwmc")
    private String sendUnitName   = "";                    //派车单位
    @JSONField(name = "c_pcdw")
    private String sendUnitCode   = "";                    //派车单位代码
    /**
     * The confirmation flag is kept as the raw string from the JSON. Nothing here turns it into a
     * boolean, so callers compare the string value themselves.
     */
    @JSONField(name = "n_sfqr")
    private String  isConfirm   = "";                        //确认
    @JSONField(name = "c_qrrxm")
    private String confirmName   = "";                      //确认人
    @JSONField(name = "c_fcylmc")
    private String  returnPostRoadName   = "";
    @JSONField(name = "c_yljb")
    private String roadPostLevel   = "";                   //邮路级别
    @JSONField(name = "c_pbxz")
    private String jobNature   = "";                       //派班性质
    /**
     * Planned times stay as the JSON strings with no parsing, so their format is whatever the JSON
     * carries; a missing key leaves "".
     */
    @JSONField(name = "d_jhkcsj")
    private String departureTime   = "";                   //计划出车时间
    @JSONField(name = "d_jhddsj")
    private String arrivalTime   ="";                      //计划到达时间
    /**
     * OilingBean also uses the key c_yldm, where it fills oilingCode; here the same key fills
     * roadPostCode.
     */
    @JSONField(name = "c_yldm")
    private String roadPostCode   = "";                    //路单代码
    @JSONField(name = "n_gpszt")
    private String  carNGpsStatus;                         //GPS状态
    @JSONField(name = "c_fczdm")
    private String startingCode   = "";                   //发车站代码
    /**
     * Unlike most fields here, tonne starts as null, so callers must handle null when the JSON
     * omits n_yqpcdw. It is parcelled.
     */
    @JSONField(name = "n_yqpcdw")
    private String tonne;								//吨位
    /**
     * unitCode and unitName default to "" and are not parcelled, so a copy rebuilt from a Parcel
     * has both as "" whatever the original held.
     */
    @JSONField(name = "c_sydwdm")
    private String unitCode   = "";
    @JSONField(name = "c_sydwmc")
    private String unitName   = "";
    /**
     * carCubage starts as null and is not parcelled, so an unparcelled copy always has it null.
     */
    @JSONField(name = "c_rj")
    private String carCubage;				          //车的体积
    /**
     * This field is also left out of the Parcel, so an unparcelled copy has "" here.
     */
    @JSONField(name = "c_lsycbz")
    private String tempCarMark   = "";				 //油罐车标识,判断是否为临时油罐车
    /**
     * isUpdate and the five fields after it have no initialiser, so each is null when its JSON key
     * is missing. All six are parcelled.
     */
    @JSONField(name = "n_sfyxxg")
    private String isUpdate;                            //是否允许更改当前车辆
    @JSONField(name = "c_sgcldm")
    private String sgcldm;                             //四改车辆代码
    @JSONField(name = "c_sgcph")
    private String sgclph;                             //四改车辆车牌号
    @JSONField(name = "n_sjpcdw")
    private String sjpcdw;                             //四改车辆 所属派车单位
    /**
     * The n_pclx value and the c_pclx text are two separate fields. Nothing here keeps them in
     * step, so setting one does not change the other.
     */
    @JSONField(name = "n_pclx")
    private String nPclx;                                 // 派车类型  对应数据字典
    @JSONField(name = "c_pclx")
    private String cPclx;                               //派车类型 文字描述
    /**
     * Builds an empty bean in the form fastjson can create before filling fields; the initialisers
     * give the "" and null defaults above.
     */
    public SendcarInfoBean() {
        super();
    }


    /**
     * Reads 30 strings in exactly the order writeToParcel writes them, which is not the
     * declaration order; for example, isConfirm and confirmName come after arrivalTime. A change
     * on only one side shifts every later value into the wrong field. The six fields not read keep
     * their initial values, and a null written by the sender replaces a "" default.
     */
    protected SendcarInfoBean(Parcel in) {
        sendSerialNumber = in.readString();
        roadPostName = in.readString();
        roadSerialNumber = in.readString();
        startingPlace = in.readString();
        vehicleCode = in.readString();
        licensePlateNumber = in.readString();
        carState = in.readString();
        mainDrivingCode = in.readString();
        mainDrivingName = in.readString();
        passengerCode = in.readString();
        passengerName = in.readString();
        sendUnitName = in.readString();
        sendUnitCode = in.readString();
        returnPostRoadName = in.readString();
        roadPostLevel = in.readString();
        jobNature = in.readString();
        departureTime = in.readString();
        arrivalTime = in.readString();
        isConfirm = in.readString();
        confirmName = in.readString();
        roadPostCode = in.readString();
        carNGpsStatus = in.readString();
        startingCode = in.readString();
        tonne = in.readString();
        isUpdate = in.readString();
        sgcldm = in.readString();
        sgclph = in.readString();
        sjpcdw = in.readString();
        nPclx = in.readString();
        cPclx = in.readString();
    }

    /**
     * Android uses this to rebuild single beans and arrays when unparcelling, for example from
     * Intent extras or a Bundle.
     */
    public static final Creator<SendcarInfoBean> CREATOR = new Creator<SendcarInfoBean>() {
        @Override
        public SendcarInfoBean createFromParcel(Parcel in) {
            return new SendcarInfoBean(in);
        }

        @Override
        public SendcarInfoBean[] newArray(int size) {
            return new SendcarInfoBean[size];
        }
    };

    public String getCarState() {
        return carState;
    }


    public void setCarState(String carState) {
        this.carState = carState;
    }


    /**
     * Returns the n_gpszt value, or null when the JSON lacked that key, since this field has no
     * initialiser.
     */
    public String getCarNGpsStatus() {
        return carNGpsStatus;
    }


    public void setCarNGpsStatus(String carNGpsStatus) {
        this.carNGpsStatus = carNGpsStatus;
    }


    public String getUnitCode() {
        return unitCode;
    }


    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getCarMark() {
        return carMark;
    }

    public void setCarMark(String carMark) {
        this.carMark = carMark;
    }

    public String getCarGpsStatus() {
        return carGpsStatus;
    }

    public void setCarGpsStatus(String carGpsStatus) {
        this.carGpsStatus = carGpsStatus;
    }

    public String getTempCarMark() {
        return tempCarMark;
    }


    public void setTempCarMark(String tempCarMark) {
        this.tempCarMark = tempCarMark;
    }


    public String getCarCubage() {
        return carCubage;
    }


    public void setCarCubage(String carCubage) {
        this.carCubage = carCubage;
    }


    public String getUnitName() {
        return unitName;
    }


    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getnPclx() {
        return nPclx;
    }

    public void setnPclx(String nPclx) {
        this.nPclx = nPclx;
    }

    public String getcPclx() {
        return cPclx;
    }

    public void setcPclx(String cPclx) {
        this.cPclx = cPclx;
    }

    /**
     * Returns null if the JSON had no c_sgcldm key, because the field has no initialiser.
     */
    public String getSgcldm() {
        return sgcldm;
    }

    public void setSgcldm(String sgcldm) {
        this.sgcldm = sgcldm;
    }

    public String getSgclph() {
        return sgclph;
    }

    public void setSgclph(String sgclph) {
        this.sgclph = sgclph;
    }

    public String getSjpcdw() {
        return sjpcdw;
    }

    public void setSjpcdw(String sjpcdw) {
        this.sjpcdw = sjpcdw;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Returns the tonnage string unparsed, or null when the JSON had no n_yqpcdw key.
     */
    public String getTonne() {
        return tonne;
    }

    public void setTonne(String tonne) {
        this.tonne = tonne;
    }

    public String getSendSerialNumber() {
        return sendSerialNumber;
    }

    public void setSendSerialNumber(String sendSerialNumber) {
        this.sendSerialNumber = sendSerialNumber;
    }

    public String getRoadPostName() {
        return roadPostName;
    }

    public void setRoadPostName(String roadPostName) {
        this.roadPostName = roadPostName;
    }

    public String getRoadSerialNumber() {
        return roadSerialNumber;
    }

    public void setRoadSerialNumber(String roadSerialNumber) {
        this.roadSerialNumber = roadSerialNumber;
    }

    public String getStartingPlace() {
        return startingPlace;
    }

    public void setStartingPlace(String startingPlace) {
        this.startingPlace = startingPlace;
    }

    public String getVehicleCode() {
        return vehicleCode;
    }

    public void setVehicleCode(String vehicleCode) {
        this.vehicleCode = vehicleCode;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getMainDrivingCode() {
        return mainDrivingCode;
    }

    public void setMainDrivingCode(String mainDrivingCode) {
        this.mainDrivingCode = mainDrivingCode;
    }

    public String getMainDrivingName() {
        return mainDrivingName;
    }

    public void setMainDrivingName(String mainDrivingName) {
        this.mainDrivingName = mainDrivingName;
    }

    public String getPassengerCode() {
        return passengerCode;
    }

    public void setPassengerCode(String passengerCode) {
        this.passengerCode = passengerCode;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSendUnitName() {
        return sendUnitName;
    }

    public void setSendUnitName(String sendUnitName) {
        this.sendUnitName = sendUnitName;
    }

    public String getSendUnitCode() {
        return sendUnitCode;
    }

    public void setSendUnitCode(String sendUnitCode) {
        this.sendUnitCode = sendUnitCode;
    }

    public String getReturnPostRoadName() {
        return returnPostRoadName;
    }

    public void setReturnPostRoadName(String returnPostRoadName) {
        this.returnPostRoadName = returnPostRoadName;
    }

    public String getRoadPostLevel() {
        return roadPostLevel;
    }

    public void setRoadPostLevel(String roadPostLevel) {
        this.roadPostLevel = roadPostLevel;
    }

    public String getJobNature() {
        return jobNature;
    }

    public void setJobNature(String jobNature) {
        this.jobNature = jobNature;
    }

    /**
     * Returns the planned departure time exactly as received; no date parsing happens in this
     * class.
     */
    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getConfirmName() {
        return confirmName;
    }

    public void setConfirmName(String confirmName) {
        this.confirmName = confirmName;
    }

    public String getRoadPostCode() {
        return roadPostCode;
    }

    public void setRoadPostCode(String roadPostCode) {
        this.roadPostCode = roadPostCode;
    }

    public String getStartingCode() {
        return startingCode;
    }

    public void setStartingCode(String startingCode) {
        this.startingCode = startingCode;
    }


    /**
     * Prints 22 of the 36 fields for logging, so the output is not a full dump. carState, tonne
     * and the fields from isUpdate through cPclx do not appear, nor do the six unparcelled fields.
     */
    @Override
    public String toString() {
        return "SendcarInfoBean [sendSerialNumber=" + sendSerialNumber + ", roadPostName=" + roadPostName
                + ", roadSerialNumber=" + roadSerialNumber + ", startingPlace=" + startingPlace + ", vehicleCode="
                + vehicleCode + ", licensePlateNumber=" + licensePlateNumber + ", mainDrivingCode=" + mainDrivingCode
                + ", mainDrivingName=" + mainDrivingName + ", passengerCode=" + passengerCode + ", passengerName="
                + passengerName + ", sendUnitName=" + sendUnitName + ", sendUnitCode=" + sendUnitCode
                + ", returnPostRoadName=" + returnPostRoadName + ", roadPostLevel=" + roadPostLevel + ", jobNature=" + jobNature
                + ", departureTime=" + departureTime + ", arrivalTime=" + arrivalTime + ", isConfirm=" + isConfirm
                + ", confirmName=" + confirmName + ", carNGpsStatus=" + carNGpsStatus + ", roadPostCode=" + roadPostCode
                + ", startingCode=" + startingCode + "]";
    }
    /**
     * Returns 0 since only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Writes the 30 parcelled fields in the same order the Parcel constructor reads them, so any
     * field added here must be read at the same position there. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendSerialNumber);
        dest.writeString(roadPostName);
        dest.writeString(roadSerialNumber);
        dest.writeString(startingPlace);
        dest.writeString(vehicleCode);
        dest.writeString(licensePlateNumber);
        dest.writeString(carState);
        dest.writeString(mainDrivingCode);
        dest.writeString(mainDrivingName);
        dest.writeString(passengerCode);
        dest.writeString(passengerName);
        dest.writeString(sendUnitName);
        dest.writeString(sendUnitCode);
        dest.writeString(returnPostRoadName);
        dest.writeString(roadPostLevel);
        dest.writeString(jobNature);
        dest.writeString(departureTime);
        dest.writeString(arrivalTime);
        dest.writeString(isConfirm);
        dest.writeString(confirmName);
        dest.writeString(roadPostCode);
        dest.writeString(carNGpsStatus);
        dest.writeString(startingCode);
        dest.writeString(tonne);
        dest.writeString(isUpdate);
        dest.writeString(sgcldm);
        dest.writeString(sgclph);
        dest.writeString(sjpcdw);
        dest.writeString(nPclx);
        dest.writeString(cPclx);
    }


}
