/*
 * A driver record that maps to the local xUtils table xpost_add_driver and also travels between
 * components as a Parcelable. Each @Column ties a field to a column, and id is left for the
 * database to generate. writeToParcel and the Parcel constructor carry all seven fields, id
 * included, in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.dradeno.yygk.app.delegate.model.bean.pack;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 出车业务--增加司机Bean（用于重传和旧数据的保存）
 */
@Table(name = "xpost_add_driver")
public class AddDriverRetransmit implements Parcelable {

    /**
     * isId with autoGen lets the database choose the key. A new bean keeps 0 here, and the key is
     * chosen when the row is inserted.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;// 表id作为主键
    @Column(name = "driver_code")
    private String driverCode = "";// 驾驶员编码
    @Column(name = "name")
    private String name = "";// 姓名
    @Column(name = "id_card")
    private String idCard = "";// 身份证号
    @Column(name = "driving_licence")
    private String drivingLicence = "";// 驾驶证号
    @Column(name = "driving_licence_image")
    private String drivingLicenceImage = "";// 驾驶证照路径
    /**
     * Milliseconds held as text, so comparing times needs parsing first. String order differs from
     * numeric order when the values have different lengths.
     */
    @Column(name = "operation_time")
    private String operationTime = "";// 操作时间（毫秒）

    /**
     * Reflection-based table mapping builds rows through a public no-arg constructor; the Parcel
     * constructor is a separate protected path.
     */
    public AddDriverRetransmit() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getDrivingLicence() {
        return drivingLicence;
    }

    public void setDrivingLicence(String drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public String getDrivingLicenceImage() {
        return drivingLicenceImage;
    }

    public void setDrivingLicenceImage(String drivingLicenceImage) {
        this.drivingLicenceImage = drivingLicenceImage;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the order the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first as an int, so the reader must call readInt before its six readString
        // calls. Values are matched by order, not by name.
        dest.writeInt(id);
        dest.writeString(driverCode);
        dest.writeString(name);
        dest.writeString(idCard);
        dest.writeString(drivingLicence);
        dest.writeString(drivingLicenceImage);
        dest.writeString(operationTime);
    }

    /**
     * Restores id as well, so an unparcelled bean still refers to the same table row.
     */
    protected AddDriverRetransmit(Parcel source) {
        this.id = source.readInt();
        this.driverCode = source.readString();
        this.name = source.readString();
        this.idCard = source.readString();
        this.drivingLicence = source.readString();
        this.drivingLicenceImage = source.readString();
        this.operationTime = source.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the bean from a Parcel.
     */
    public static final Creator<AddDriverRetransmit> CREATOR = new Creator<AddDriverRetransmit>() {
        @Override
        public AddDriverRetransmit createFromParcel(Parcel source) {
            return new AddDriverRetransmit(source);
        }

        @Override
        public AddDriverRetransmit[] newArray(int size) {
            // Returns an array of nulls of the requested length for the platform to fill.
            return new AddDriverRetransmit[size];
        }
    };
}
