/*
 * Holds one device record as private String fields, each bound to a server JSON key by @JSONField
 * and initialised to an empty string, so a field that nothing sets stays "" rather than null. The
 * object also crosses Android component boundaries as a Parcelable. writeToParcel writes sixteen
 * of the fields in a fixed sequence, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that sequence. Every other field, including type, bz, spxlh,
 * n_sfazsp and the td and wg groups, does not travel through the Parcel and keeps its initializer
 * on the receiving side. The getters and setters only read and assign.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class DeviceBean implements Parcelable {
    @JSONField(name = "c_sbxlh")
    private String deviceId = "";//设备编号

    @JSONField(name = "c_gpszt")
    private String gpszt = "";//GPS状态

    @JSONField(name = "c_sblx")
    private String sblx = "";//设备类型

    @JSONField(name = "c_simkh")
    private String sim = "";//sim卡号

    @JSONField(name = "c_bdcldm")
    private String bdcldm = "";//绑定车辆车辆代码

    @JSONField(name = "c_bdclcp")
    private String bdclcp = "";//绑定车辆车牌

    /**
     * bdsj and d_sbrwsj hold the raw strings the server sends; nothing in this class parses or
     * checks them as dates.
     */
    @JSONField(name = "d_bdsj")
    private String bdsj = "";//绑定时间

    /**
     * n_sblx fills type and c_sblx fills sblx; they are separate fields with separate accessors,
     * and only sblx is written to the Parcel.
     */
    @JSONField(name = "n_sblx")
    private String type = "";//设备类型

    @JSONField(name = "c_sblxrxm")
    private String sblxrxm = "";//设备联系人姓名

    @JSONField(name = "c_sblxrdh")
    private String sblxrdh = "";//联系人电话

    @JSONField(name = "d_sbrwsj")
    private String d_sbrwsj = "";//上报时间

    @JSONField(name = "c_sbbd_login_id")
    private String login_id = "";//登录id

    @JSONField(name = "c_sbbd_login_xm")
    private String login_xm = "";//登录姓名

    @JSONField(name = "c_bz")
    private String bz = "";//备注

    /**
     * The n_sp_ keys fill n_sfazsp and n_sfazdj, while the c_sp_ keys further down fill sfazsp and
     * sfazdj; neither pair copies into the other, and only the c_ pair is parcelled.
     */
    @JSONField(name = "n_sp_sfazsp")
    private String n_sfazsp = "";//是否安装视频监控设备
    @JSONField(name = "n_sp_sfazdj")
    private String n_sfazdj = "";//是否安装主动驾驶用安全预警

    @JSONField(name = "c_sp_sfazsp")
    private String sfazsp = "";//是否安装视频监控设备
    @JSONField(name = "c_sp_sfazdj")
    private String sfazdj = "";//是否安装主动驾驶用安全预警
    /**
     * Read from and written to JSON only, so a bean rebuilt from a Parcel has an empty spxlh.
     */
    @JSONField(name = "c_sp_spxlh")
    private String spxlh = "";//视频监控设备 sn号

    /**
     * Eight numbered slots, each a flag key n_tdNsfqy paired with a name key c_tdNmc; the class
     * neither links a flag to its name nor checks the values, and none of these sixteen fields is
     * parcelled.
     */
    @JSONField(name = "n_td1sfqy")
    private String td1sfqy = "";
    @JSONField(name = "n_td2sfqy")
    private String td2sfqy = "";
    @JSONField(name = "n_td3sfqy")
    private String td3sfqy = "";
    @JSONField(name = "n_td4sfqy")
    private String td4sfqy = "";
    @JSONField(name = "n_td5sfqy")
    private String td5sfqy = "";
    @JSONField(name = "n_td6sfqy")
    private String td6sfqy = "";
    @JSONField(name = "n_td7sfqy")
    private String td7sfqy = "";
    @JSONField(name = "n_td8sfqy")
    private String td8sfqy = "";
    @JSONField(name = "c_td1mc")
    private String td1mc = "";
    @JSONField(name = "c_td2mc")
    private String td2mc = "";
    @JSONField(name = "c_td3mc")
    private String td3mc = "";
    @JSONField(name = "c_td4mc")
    private String td4mc = "";
    @JSONField(name = "c_td5mc")
    private String td5mc = "";
    @JSONField(name = "c_td6mc")
    private String td6mc = "";
    @JSONField(name = "c_td7mc")
    private String td7mc = "";
    @JSONField(name = "c_td8mc")
    private String td8mc = "";

    /**
     * sfzcwg is JSON-only, whereas sbdjpt_id just below is one of the parcelled fields and is
     * written fifteenth.
     */
    @JSONField(name = "n_sfzcwg")
    private String sfzcwg = "";//是否支持外购本地上传
    @JSONField(name = "n_sbdjpt_id")
    private String sbdjpt_id = "";//设备登记平台id

    /**
     * Four numbered slots, each with a flag, a wgNlx value and a wgNmc value held as plain
     * strings; like the td slots, they are absent from the Parcel layout.
     */
    @JSONField(name = "n_wg1sfqy")
    private String wg1sfqy = "";//外购1是否启用
    @JSONField(name = "n_wg2sfqy")
    private String wg2sfqy = "";//外购2是否启用
    @JSONField(name = "n_wg3sfqy")
    private String wg3sfqy = "";//外购3是否启用
    @JSONField(name = "n_wg4sfqy")
    private String wg4sfqy = "";//外购4是否启用

    @JSONField(name = "c_wg1lx")
    private String wg1lx = "";
    @JSONField(name = "c_wg2lx")
    private String wg2lx = "";
    @JSONField(name = "c_wg3lx")
    private String wg3lx = "";
    @JSONField(name = "c_wg4lx")
    private String wg4lx = "";

    @JSONField(name = "c_wg1mc")
    private String wg1mc = "";
    @JSONField(name = "c_wg2mc")
    private String wg2mc = "";
    @JSONField(name = "c_wg3mc")
    private String wg3mc = "";
    @JSONField(name = "c_wg4mc")
    private String wg4mc = "";
    /**
     * The last string written by writeToParcel and the last one read by the Parcel constructor.
     */
    @JSONField(name = "c_sbdjpt_mc")
    private String sbdjpt_mc = "";

    /**
     * Leaves every field at its empty-string initializer; it is the only public constructor, since
     * the Parcel one is protected and reached through CREATOR.
     */
    public DeviceBean() {

    }

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors, which fits because only
        // strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the layout, because the Parcel constructor reads the same strings
        // back by position. For example, dropping gpszt here while still reading it there would
        // put sblx's value into gpszt and sim's into sblx, shifting every later field.
        dest.writeString(this.deviceId);
        // writeString accepts null, so a field set to null through its setter comes back null
        // rather than empty.
        dest.writeString(this.gpszt);
        dest.writeString(this.sblx);
        dest.writeString(this.sim);
        dest.writeString(this.bdcldm);
        dest.writeString(this.bdclcp);
        dest.writeString(this.bdsj);
        // sfazsp and sfazdj go out between bdsj and sblxrxm, not in declaration order, and the
        // reader takes them from the same slots.
        dest.writeString(this.sfazsp);
        dest.writeString(this.sfazdj);
        dest.writeString(this.sblxrxm);
        dest.writeString(this.sblxrdh);
        dest.writeString(this.d_sbrwsj);
        dest.writeString(this.login_id);
        dest.writeString(this.login_xm);
        // sbdjpt_id precedes sbdjpt_mc, the reverse of their declaration order, and the
        // constructor reads them in this order too.
        dest.writeString(this.sbdjpt_id);
        dest.writeString(this.sbdjpt_mc);
    }

    /**
     * Field initializers run before this body, so every field not read here, such as type, bz,
     * spxlh, sfzcwg and the td and wg groups, is an empty string afterwards.
     */
    protected DeviceBean(Parcel in) {
        this.deviceId = in.readString();
        this.gpszt = in.readString();
        this.sblx = in.readString();
        this.sim = in.readString();
        this.bdcldm = in.readString();
        this.bdclcp = in.readString();
        this.bdsj = in.readString();
        // Slots eight and nine must stay paired with the sfazsp and sfazdj writes.
        this.sfazsp = in.readString();
        this.sfazdj = in.readString();
        this.sblxrxm = in.readString();
        this.sblxrdh = in.readString();
        this.d_sbrwsj = in.readString();
        this.login_id = in.readString();
        this.login_xm = in.readString();
        this.sbdjpt_id = in.readString();
        this.sbdjpt_mc = in.readString();
    }

    /**
     * The n_sfazsp and n_sfazdj accessors return JSON-only values, so both give an empty string on
     * a bean rebuilt from a Parcel.
     */
    public String getN_sfazsp() {
        return n_sfazsp;
    }

    public void setN_sfazsp(String n_sfazsp) {
        this.n_sfazsp = n_sfazsp;
    }

    public String getN_sfazdj() {
        return n_sfazdj;
    }

    public void setN_sfazdj(String n_sfazdj) {
        this.n_sfazdj = n_sfazdj;
    }

    /**
     * Android reads this public static field to rebuild parcelled DeviceBean objects;
     * createFromParcel hands the Parcel to the protected constructor, which must consume exactly
     * what writeToParcel produced.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel source) {
            return new DeviceBean(source);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            // Allocates an array of the requested length whose slots are all null.
            return new DeviceBean[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stores the argument as given, null included; no setter in this class validates, trims or
     * converts.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getGpszt() {
        return gpszt;
    }

    public void setGpszt(String gpszt) {
        this.gpszt = gpszt;
    }

    public String getSblx() {
        return sblx;
    }

    public void setSblx(String sblx) {
        this.sblx = sblx;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getBdcldm() {
        return bdcldm;
    }

    public void setBdcldm(String bdcldm) {
        this.bdcldm = bdcldm;
    }

    public String getBdclcp() {
        return bdclcp;
    }

    public void setBdclcp(String bdclcp) {
        this.bdclcp = bdclcp;
    }

    public String getBdsj() {
        return bdsj;
    }

    public void setBdsj(String bdsj) {
        this.bdsj = bdsj;
    }

    /**
     * Returns the n_sblx value, which is independent of getSblx and empty after a Parcel round
     * trip.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSblxrxm() {
        return sblxrxm;
    }

    public void setSblxrxm(String sblxrxm) {
        this.sblxrxm = sblxrxm;
    }

    public String getSblxrdh() {
        return sblxrdh;
    }

    public void setSblxrdh(String sblxrdh) {
        this.sblxrdh = sblxrdh;
    }

    public String getD_sbrwsj() {
        return d_sbrwsj;
    }

    public void setD_sbrwsj(String d_sbrwsj) {
        this.d_sbrwsj = d_sbrwsj;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getLogin_xm() {
        return login_xm;
    }

    public void setLogin_xm(String login_xm) {
        this.login_xm = login_xm;
    }

    /**
     * bz is not parcelled, so this returns an empty string on a bean created through CREATOR.
     */
    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSfazsp() {
        return sfazsp;
    }

    public void setSfazsp(String sfazsp) {
        this.sfazsp = sfazsp;
    }

    public String getSfazdj() {
        return sfazdj;
    }

    public void setSfazdj(String sfazdj) {
        this.sfazdj = sfazdj;
    }

    public String getSpxlh() {
        return spxlh;
    }

    public void setSpxlh(String spxlh) {
        this.spxlh = spxlh;
    }

    /**
     * The td getters return the raw flag and name strings, and any interpretation of the flag
     * strings is left to callers.
     */
    public String getTd1sfqy() {
        return td1sfqy;
    }

    public void setTd1sfqy(String td1sfqy) {
        this.td1sfqy = td1sfqy;
    }

    public String getTd2sfqy() {
        return td2sfqy;
    }

    public void setTd2sfqy(String td2sfqy) {
        this.td2sfqy = td2sfqy;
    }

    public String getTd3sfqy() {
        return td3sfqy;
    }

    public void setTd3sfqy(String td3sfqy) {
        this.td3sfqy = td3sfqy;
    }

    public String getTd4sfqy() {
        return td4sfqy;
    }

    public void setTd4sfqy(String td4sfqy) {
        this.td4sfqy = td4sfqy;
    }

    public String getTd5sfqy() {
        return td5sfqy;
    }

    public void setTd5sfqy(String td5sfqy) {
        this.td5sfqy = td5sfqy;
    }

    public String getTd6sfqy() {
        return td6sfqy;
    }

    public void setTd6sfqy(String td6sfqy) {
        this.td6sfqy = td6sfqy;
    }

    public String getTd7sfqy() {
        return td7sfqy;
    }

    public void setTd7sfqy(String td7sfqy) {
        this.td7sfqy = td7sfqy;
    }

    public String getTd8sfqy() {
        return td8sfqy;
    }

    public void setTd8sfqy(String td8sfqy) {
        this.td8sfqy = td8sfqy;
    }

    public String getTd1mc() {
        return td1mc;
    }

    public void setTd1mc(String td1mc) {
        this.td1mc = td1mc;
    }

    public String getTd2mc() {
        return td2mc;
    }

    public void setTd2mc(String td2mc) {
        this.td2mc = td2mc;
    }

    public String getTd3mc() {
        return td3mc;
    }

    public void setTd3mc(String td3mc) {
        this.td3mc = td3mc;
    }

    public String getTd4mc() {
        return td4mc;
    }

    public void setTd4mc(String td4mc) {
        this.td4mc = td4mc;
    }

    public String getTd5mc() {
        return td5mc;
    }

    public void setTd5mc(String td5mc) {
        this.td5mc = td5mc;
    }

    public String getTd6mc() {
        return td6mc;
    }

    public void setTd6mc(String td6mc) {
        this.td6mc = td6mc;
    }

    public String getTd7mc() {
        return td7mc;
    }

    public void setTd7mc(String td7mc) {
        this.td7mc = td7mc;
    }

    public String getTd8mc() {
        return td8mc;
    }

    public void setTd8mc(String td8mc) {
        this.td8mc = td8mc;
    }

    public String getSfzcwg() {
        return sfzcwg;
    }

    public void setSfzcwg(String sfzcwg) {
        this.sfzcwg = sfzcwg;
    }

    /**
     * The wg getters likewise return raw strings and report empty values on a bean rebuilt from a
     * Parcel.
     */
    public String getWg1sfqy() {
        return wg1sfqy;
    }

    public void setWg1sfqy(String wg1sfqy) {
        this.wg1sfqy = wg1sfqy;
    }

    public String getWg2sfqy() {
        return wg2sfqy;
    }

    public void setWg2sfqy(String wg2sfqy) {
        this.wg2sfqy = wg2sfqy;
    }

    public String getWg3sfqy() {
        return wg3sfqy;
    }

    public void setWg3sfqy(String wg3sfqy) {
        this.wg3sfqy = wg3sfqy;
    }

    public String getWg4sfqy() {
        return wg4sfqy;
    }

    public void setWg4sfqy(String wg4sfqy) {
        this.wg4sfqy = wg4sfqy;
    }

    public String getWg1lx() {
        return wg1lx;
    }

    public void setWg1lx(String wg1lx) {
        this.wg1lx = wg1lx;
    }

    public String getWg2lx() {
        return wg2lx;
    }

    public void setWg2lx(String wg2lx) {
        this.wg2lx = wg2lx;
    }

    public String getWg3lx() {
        return wg3lx;
    }

    public void setWg3lx(String wg3lx) {
        this.wg3lx = wg3lx;
    }

    public String getWg4lx() {
        return wg4lx;
    }

    public void setWg4lx(String wg4lx) {
        this.wg4lx = wg4lx;
    }

    public String getWg1mc() {
        return wg1mc;
    }

    public void setWg1mc(String wg1mc) {
        this.wg1mc = wg1mc;
    }

    public String getWg2mc() {
        return wg2mc;
    }

    public void setWg2mc(String wg2mc) {
        this.wg2mc = wg2mc;
    }

    public String getWg3mc() {
        return wg3mc;
    }

    public void setWg3mc(String wg3mc) {
        this.wg3mc = wg3mc;
    }

    public String getWg4mc() {
        return wg4mc;
    }

    public void setWg4mc(String wg4mc) {
        this.wg4mc = wg4mc;
    }

    public String getSbdjpt_mc() {
        return sbdjpt_mc;
    }

    public void setSbdjpt_mc(String sbdjpt_mc) {
        this.sbdjpt_mc = sbdjpt_mc;
    }

    /**
     * sbdjpt_id and sbdjpt_mc are the only values among the sfzcwg, wg and sbdjpt accessors that
     * survive a Parcel round trip.
     */
    public String getSbdjpt_id() {
        return sbdjpt_id;
    }

    public void setSbdjpt_id(String sbdjpt_id) {
        this.sbdjpt_id = sbdjpt_id;
    }

    @Override
    public String toString() {
        // Prints every field except n_sfazsp and n_sfazdj, each between single quotes so that an
        // empty value shows as ''. A null field prints as null, and sbdjpt_id appears under the
        // label sbdjpt.
        return "DeviceBean{" +
                "deviceId='" + deviceId + '\'' +
                ", gpszt='" + gpszt + '\'' +
                ", sblx='" + sblx + '\'' +
                ", sim='" + sim + '\'' +
                ", bdcldm='" + bdcldm + '\'' +
                ", bdclcp='" + bdclcp + '\'' +
                ", bdsj='" + bdsj + '\'' +
                ", type='" + type + '\'' +
                ", sblxrxm='" + sblxrxm + '\'' +
                ", sblxrdh='" + sblxrdh + '\'' +
                ", d_sbrwsj='" + d_sbrwsj + '\'' +
                ", login_id='" + login_id + '\'' +
                ", login_xm='" + login_xm + '\'' +
                ", bz='" + bz + '\'' +
                ", sfazsp='" + sfazsp + '\'' +
                ", sfazdj='" + sfazdj + '\'' +
                ", spxlh='" + spxlh + '\'' +
                ", td1sfqy='" + td1sfqy + '\'' +
                ", td2sfqy='" + td2sfqy + '\'' +
                ", td3sfqy='" + td3sfqy + '\'' +
                ", td4sfqy='" + td4sfqy + '\'' +
                ", td5sfqy='" + td5sfqy + '\'' +
                ", td6sfqy='" + td6sfqy + '\'' +
                ", td7sfqy='" + td7sfqy + '\'' +
                ", td8sfqy='" + td8sfqy + '\'' +
                ", td1mc='" + td1mc + '\'' +
                ", td2mc='" + td2mc + '\'' +
                ", td3mc='" + td3mc + '\'' +
                ", td4mc='" + td4mc + '\'' +
                ", td5mc='" + td5mc + '\'' +
                ", td6mc='" + td6mc + '\'' +
                ", td7mc='" + td7mc + '\'' +
                ", td8mc='" + td8mc + '\'' +
                ", sfzcwg='" + sfzcwg + '\'' +
                ", sbdjpt='" + sbdjpt_id + '\'' +
                ", wg1sfqy='" + wg1sfqy + '\'' +
                ", wg2sfqy='" + wg2sfqy + '\'' +
                ", wg3sfqy='" + wg3sfqy + '\'' +
                ", wg4sfqy='" + wg4sfqy + '\'' +
                ", wg1lx='" + wg1lx + '\'' +
                ", wg2lx='" + wg2lx + '\'' +
                ", wg3lx='" + wg3lx + '\'' +
                ", wg4lx='" + wg4lx + '\'' +
                ", wg1mc='" + wg1mc + '\'' +
                ", wg2mc='" + wg2mc + '\'' +
                ", wg3mc='" + wg3mc + '\'' +
                ", wg4mc='" + wg4mc + '\'' +
                ", sbdjpt_mc='" + sbdjpt_mc + '\'' +
                '}';
    }
}
