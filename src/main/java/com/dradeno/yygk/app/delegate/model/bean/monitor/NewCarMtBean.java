/*
 * Stores twenty-seven string values for one record, each behind a getter and setter pair with
 * nothing between them. Nothing is computed, cached or validated, so an instance is a plain
 * mutable holder that a caller fills and reads back later. Several field names, such as pcdh,
 * ldlsh, regName, sjfbsj and sjsbsj, also appear in the other beans, but no shared type or
 * conversion method ties them together.
 */
package com.dradeno.yygk.app.delegate.model.bean.monitor;

/**
 * 新版车辆监控实体类
 */
public class NewCarMtBean {

    private String gdztmc;
    private String xsqksm;
    private String rwztmc;
    /**
     * acc and sd are strings rather than booleans or numbers, so null, empty text and any other
     * value are all accepted. Telling those cases apart is up to the reader.
     */
    private String acc;
    private String sd;
    private String jhfbsj;
    private String jhsbsj;
    private String ldlsh;
    /**
     * taskStatus and rwztmc are separate fields with no link in this class, so setting one leaves
     * the other unchanged.
     */
    private String taskStatus;
    private String regName;
    private String routeName;
    private String gpsStatus;
    private String carCode;
    private String pcdh;
    /**
     * Fields come in pairs, such as firstDriver with firstPhone, but each is set on its own, so
     * one of a pair can be null while the other holds a value.
     */
    private String firstDriver;
    private String firstPhone;
    private String sencondDriver;
    private String sencondPhone;
    private String onlineDesc;
    private String sjfbsj;
    private String sjsbsj;
    private String yjddsj;
    private String sylc;
    private String cldqwz;
    /**
     * jd and wd have separate setters, so an update is not atomic. Code that reads between the two
     * calls sees one new value and one old one.
     */
    private String jd;
    private String wd;
    private String wzsj;

    /**
     * The wzsj accessors come before the others, out of field order; method order has no effect on
     * behaviour.
     */
    public String getWzsj() {
        return wzsj;
    }

    public void setWzsj(String wzsj) {
        this.wzsj = wzsj;
    }

    public String getGdztmc() {
        return gdztmc;
    }

    public void setGdztmc(String gdztmc) {
        this.gdztmc = gdztmc;
    }

    public String getXsqksm() {
        return xsqksm;
    }

    public void setXsqksm(String xsqksm) {
        this.xsqksm = xsqksm;
    }

    public String getRwztmc() {
        return rwztmc;
    }

    public void setRwztmc(String rwztmc) {
        this.rwztmc = rwztmc;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getJhfbsj() {
        return jhfbsj;
    }

    public void setJhfbsj(String jhfbsj) {
        this.jhfbsj = jhfbsj;
    }

    public String getJhsbsj() {
        return jhsbsj;
    }

    public void setJhsbsj(String jhsbsj) {
        this.jhsbsj = jhsbsj;
    }

    public String getLdlsh() {
        return ldlsh;
    }

    public void setLdlsh(String ldlsh) {
        this.ldlsh = ldlsh;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(String gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getPcdh() {
        return pcdh;
    }

    public void setPcdh(String pcdh) {
        this.pcdh = pcdh;
    }

    public String getFirstDriver() {
        return firstDriver;
    }

    public void setFirstDriver(String firstDriver) {
        this.firstDriver = firstDriver;
    }

    public String getFirstPhone() {
        return firstPhone;
    }

    public void setFirstPhone(String firstPhone) {
        this.firstPhone = firstPhone;
    }

    /**
     * Bean introspection takes the property name sencondDriver from this getter and setter pair,
     * so code that maps values by property name must use that exact spelling. The same holds for
     * sencondPhone.
     */
    public String getSencondDriver() {
        return sencondDriver;
    }

    public void setSencondDriver(String sencondDriver) {
        this.sencondDriver = sencondDriver;
    }

    public String getSencondPhone() {
        return sencondPhone;
    }

    public void setSencondPhone(String sencondPhone) {
        this.sencondPhone = sencondPhone;
    }

    public String getOnlineDesc() {
        return onlineDesc;
    }

    public void setOnlineDesc(String onlineDesc) {
        this.onlineDesc = onlineDesc;
    }

    public String getSjfbsj() {
        return sjfbsj;
    }

    public void setSjfbsj(String sjfbsj) {
        this.sjfbsj = sjfbsj;
    }

    public String getSjsbsj() {
        return sjsbsj;
    }

    public void setSjsbsj(String sjsbsj) {
        this.sjsbsj = sjsbsj;
    }

    public String getYjddsj() {
        return yjddsj;
    }

    public void setYjddsj(String yjddsj) {
        this.yjddsj = yjddsj;
    }

    public String getSylc() {
        return sylc;
    }

    public void setSylc(String sylc) {
        this.sylc = sylc;
    }

    public String getCldqwz() {
        return cldqwz;
    }

    public void setCldqwz(String cldqwz) {
        this.cldqwz = cldqwz;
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

    /**
     * No synchronization guards any field, so an instance shared across threads needs outside
     * coordination for writes to be seen consistently.
     */
    public void setWd(String wd) {
        this.wd = wd;
    }
}
