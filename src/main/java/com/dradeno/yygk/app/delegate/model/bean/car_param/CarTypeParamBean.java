/*
 * Carries seventeen string values in a mutable holder, each with one getter and one setter and no
 * validation, conversion or defaults. A value passes through unchanged, so a read returns exactly
 * what the last setter stored, or null if no setter ran. Turning any field into a number is left
 * to the caller.
 */
package com.dradeno.yygk.app.delegate.model.bean.car_param;

/**
 * 车型参数类
 */
public class CarTypeParamBean {

    /**
     * Every field is declared String, so no format is checked when a value is assigned. A value
     * that a caller later converts can only fail at that conversion.
     */
    private String zzl;
    private String zbzl;
    private String zqyzzl;
    private String clmc;
    private String rylx;
    private String edzrs;
    private String clppdm;
    private String cllxmc;
    private String qcsccj;
    private String cxk;
    private String fdjbh;
    private String cwkk;
    private String cxg;
    private String cxc;
    private String cwkc;
    private String cwkg;
    /**
     * A new field needs its own getter and setter pair, because nothing else in the class reads or
     * writes the fields.
     */
    private String hdzzl;

    /**
     * Getters return the stored reference as is, and String is immutable, so a returned value
     * cannot change the bean's state.
     */
    public String getZzl() {
        return zzl;
    }

    public void setZzl(String zzl) {
        this.zzl = zzl;
    }

    public String getZbzl() {
        return zbzl;
    }

    public void setZbzl(String zbzl) {
        this.zbzl = zbzl;
    }

    public String getZqyzzl() {
        return zqyzzl;
    }

    public void setZqyzzl(String zqyzzl) {
        this.zqyzzl = zqyzzl;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public String getRylx() {
        return rylx;
    }

    public void setRylx(String rylx) {
        this.rylx = rylx;
    }

    public String getEdzrs() {
        return edzrs;
    }

    public void setEdzrs(String edzrs) {
        this.edzrs = edzrs;
    }

    public String getClppdm() {
        return clppdm;
    }

    public void setClppdm(String clppdm) {
        this.clppdm = clppdm;
    }

    public String getCllxmc() {
        return cllxmc;
    }

    public void setCllxmc(String cllxmc) {
        this.cllxmc = cllxmc;
    }

    public String getQcsccj() {
        return qcsccj;
    }

    public void setQcsccj(String qcsccj) {
        this.qcsccj = qcsccj;
    }

    public String getCxk() {
        return cxk;
    }

    public void setCxk(String cxk) {
        this.cxk = cxk;
    }

    public String getFdjbh() {
        return fdjbh;
    }

    public void setFdjbh(String fdjbh) {
        this.fdjbh = fdjbh;
    }

    public String getCwkk() {
        return cwkk;
    }

    public void setCwkk(String cwkk) {
        this.cwkk = cwkk;
    }

    public String getCxg() {
        return cxg;
    }

    public void setCxg(String cxg) {
        this.cxg = cxg;
    }

    public String getCxc() {
        return cxc;
    }

    public void setCxc(String cxc) {
        this.cxc = cxc;
    }

    public String getCwkc() {
        return cwkc;
    }

    public void setCwkc(String cwkc) {
        this.cwkc = cwkc;
    }

    public String getCwkg() {
        return cwkg;
    }

    public void setCwkg(String cwkg) {
        this.cwkg = cwkg;
    }

    public String getHdzzl() {
        return hdzzl;
    }

    /**
     * Setters overwrite without comparing against the old value, so after two calls only the
     * second value remains.
     */
    public void setHdzzl(String hdzzl) {
        this.hdzzl = hdzzl;
    }
}
