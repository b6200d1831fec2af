/*
 * A set of search filters held as nine strings that default to "" and can cross component
 * boundaries as a Parcelable. writeToParcel writes the fields in one fixed order, and the
 * protected Parcel constructor reads them back in that same order. CREATOR is the hook Android
 * uses to rebuild an instance from a Parcel and to make typed arrays. A field left unset travels
 * as "" and comes back as "".
 */
package com.dradeno.yygk.app.delegate.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 异常事件查询条件（ExceptionFilterActivity 生成，经 Intent 传给 ExceptionActivity）
 */
public class SearchExceptionBean implements Parcelable {

    private String dirverName = "";// 驾驶员姓名
    private String driverCode = "";// 驾驶员编码
    private String vehicleLicense = "";// 车牌号
    private String carCode = "";// 车辆编码
    private String code = "";// 站点代码
    private String type = "";// 异常类型
    private String state = "";// 处理状态
    private String happenTime = "";// 开始时间（发生时间起）
    private String processedTime = "";// 结束时间

    /**
     * Lets a caller build the filters field by field with setters; each field keeps its "" default
     * until it is set.
     */
    public SearchExceptionBean() {
    }

    public String getDirverName() {
        return dirverName;
    }

    public void setDirverName(String dirverName) {
        this.dirverName = dirverName;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getVehicleLicense() {
        return vehicleLicense;
    }

    public void setVehicleLicense(String vehicleLicense) {
        this.vehicleLicense = vehicleLicense;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getProcessedTime() {
        return processedTime;
    }

    public void setProcessedTime(String processedTime) {
        this.processedTime = processedTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The order here is the order the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names and matches values by position. Adding a field therefore
        // means a write here and a read at the same position in the constructor.
        dest.writeString(dirverName);
        dest.writeString(driverCode);
        dest.writeString(vehicleLicense);
        dest.writeString(carCode);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(state);
        dest.writeString(happenTime);
        dest.writeString(processedTime);
    }

    /**
     * Reads the nine strings in write order. A field that was null when written comes back null
     * rather than "", because readString restores exactly what writeString stored.
     */
    protected SearchExceptionBean(Parcel source) {
        this.dirverName = source.readString();
        this.driverCode = source.readString();
        this.vehicleLicense = source.readString();
        this.carCode = source.readString();
        this.code = source.readString();
        this.type = source.readString();
        this.state = source.readString();
        this.happenTime = source.readString();
        this.processedTime = source.readString();
    }

    /**
     * The Parcelable contract finds this static field by name. Without it the bean can be written
     * but not rebuilt.
     */
    public static final Creator<SearchExceptionBean> CREATOR = new Creator<SearchExceptionBean>() {
        @Override
        public SearchExceptionBean createFromParcel(Parcel source) {
            return new SearchExceptionBean(source);
        }

        @Override
        public SearchExceptionBean[] newArray(int size) {
            // Returns an array of nulls of the requested length for the platform to fill.
            return new SearchExceptionBean[size];
        }
    };
}
