/*
 * Carries two String permission flags and makes them Parcelable, so they can be written to an
 * Android Parcel and rebuilt from it.
 */
package com.dradeno.yygk.app.delegate.model.bean.sendcar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 派车权限
 */

public class SendCarPermission implements Parcelable {
    private String wxpc;    // ：维修派车 ；
    private String lspc;     // ：临时派车 ；

    public SendCarPermission() {

    }

    /**
     * Reads the fields back in the same order writeToParcel writes them, wxpc then lspc; changing
     * one order without the other swaps the values.
     */
    protected SendCarPermission(Parcel in) {
        wxpc = in.readString();
        lspc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wxpc);
        dest.writeString(lspc);
    }

    @Override
    public int describeContents() {
        // Zero says the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and newArray gives typed arrays
     * of the requested size.
     */
    public static final Parcelable.Creator<SendCarPermission> CREATOR = new Parcelable.Creator<SendCarPermission>() {
        @Override
        public SendCarPermission createFromParcel(Parcel in) {
            return new SendCarPermission(in);
        }

        @Override
        public SendCarPermission[] newArray(int size) {
            return new SendCarPermission[size];
        }
    };

    public String getWxpc() {
        return wxpc;
    }

    public void setWxpc(String wxpc) {
        this.wxpc = wxpc;
    }

    public String getLspc() {
        return lspc;
    }

    public void setLspc(String lspc) {
        this.lspc = lspc;
    }
}
