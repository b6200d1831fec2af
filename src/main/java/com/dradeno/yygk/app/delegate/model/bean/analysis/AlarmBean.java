/*
 * Holds one alarm record that fastjson reads from and writes to JSON. Every field is a String
 * whose @JSONField name equals the field name itself, and each field has a plain getter and
 * setter. Every field starts as "", so a key absent from the JSON leaves "" rather than null.
 * Values that read like numbers, such as n_wd (described as latitude) and n_sd (speed), stay text
 * and must be parsed before any arithmetic.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import com.alibaba.fastjson.annotation.JSONField;

public class AlarmBean {
    /**
     * Field names equal their JSON keys here. Changing a name attribute changes the key sent and
     * read, while renaming only the Java field breaks the match between field and accessor names.
     */
    @JSONField(name = "c_xmzt")
    private String c_xmzt="";
    @JSONField(name = "n_fx")
    private String n_fx="";
    @JSONField(name = "c_zjxm")
    private String c_zjxm="";

    @JSONField(name = "c_bjms")
    private String c_bjms="";
    @JSONField(name = "n_clbz")
    private String n_clbz="";
    @JSONField(name = "n_jd")
    private String n_jd="";
    @JSONField(name = "n_bjcxsc")
    private String n_bjcxsc="";
    @JSONField(name = "c_ylmc")
    private String c_ylmc="";
    @JSONField(name = "c_acczt")
    private String c_acczt="";

    /**
     * 监控跳转携带 参数
     **/
    @JSONField(name = "c_cldm")
    private String c_cldm = "";//编号
    @JSONField(name = "c_cph")
    private String c_cph = "";//车牌号
    @JSONField(name = "c_clrxm")
    private String c_clrxm = "";//驾驶员
    @JSONField(name = "d_clsj")
    private String d_clsj = "";//车辆时间
    /**
     * Carries the same description as d_clsj, but it is a separate JSON key with its own value.
     */
    @JSONField(name = "d_bjjcsj")
    private String d_bjjcsj = "";//车辆时间

    @JSONField(name = "c_clsydwmc")
    private String c_clsydwmc = "";//单位名称
    @JSONField(name = "n_wd")
    private String n_wd = "";//纬度
    @JSONField(name = "n_sxbz")
    private String n_sxbz = "";//方向
    /**
     * Parsing the "" default with Integer.parseInt or Double.parseDouble throws
     * NumberFormatException, so check for empty text before converting speed, direction or
     * coordinates.
     */
    @JSONField(name = "n_sd")
    private String n_sd = "";//速度

    @JSONField(name = "c_bjlx")
    private String c_bjlx="";
    @JSONField(name = "n_sfwgbj")
    private String n_sfwgbj="";
    @JSONField(name = "n_bjid")
    private String n_bjid="";
    @JSONField(name = "c_bjsj")
    private String c_bjsj="";
    @JSONField(name = "c_fjxm")
    private String c_fjxm="";
    @JSONField(name = "c_pcdwmc")
    private String c_pcdwmc="";
    @JSONField(name = "c_cljg")
    private String c_cljg="";

    public String getC_cldm() {
        return c_cldm;
    }

    /**
     * Setters take any reference without a null check, so passing null replaces the "" default and
     * later getter calls return null.
     */
    public void setC_cldm(String c_cldm) {
        this.c_cldm = c_cldm;
    }
    public String getC_cljg() {
        return c_cljg;
    }

    public void setC_cljg(String c_cljg) {
        this.c_cljg = c_cljg;
    }

    public String getC_xmzt() {
        return c_xmzt;
    }

    public void setC_xmzt(String c_xmzt) {
        this.c_xmzt = c_xmzt;
    }

    public String getN_fx() {
        return n_fx;
    }

    public void setN_fx(String n_fx) {
        this.n_fx = n_fx;
    }

    public String getC_zjxm() {
        return c_zjxm;
    }

    public void setC_zjxm(String c_zjxm) {
        this.c_zjxm = c_zjxm;
    }

    public String getC_bjms() {
        return c_bjms;
    }

    public void setC_bjms(String c_bjms) {
        this.c_bjms = c_bjms;
    }

    public String getN_clbz() {
        return n_clbz;
    }

    public void setN_clbz(String n_clbz) {
        this.n_clbz = n_clbz;
    }

    public String getN_jd() {
        return n_jd;
    }

    public void setN_jd(String n_jd) {
        this.n_jd = n_jd;
    }

    public String getN_bjcxsc() {
        return n_bjcxsc;
    }

    public void setN_bjcxsc(String n_bjcxsc) {
        this.n_bjcxsc = n_bjcxsc;
    }

    public String getC_ylmc() {
        return c_ylmc;
    }

    public void setC_ylmc(String c_ylmc) {
        this.c_ylmc = c_ylmc;
    }

    public String getC_acczt() {
        return c_acczt;
    }

    public void setC_acczt(String c_acczt) {
        this.c_acczt = c_acczt;
    }

    public String getC_cph() {
        return c_cph;
    }

    public void setC_cph(String c_cph) {
        this.c_cph = c_cph;
    }

    public String getC_clrxm() {
        return c_clrxm;
    }

    public void setC_clrxm(String c_clrxm) {
        this.c_clrxm = c_clrxm;
    }

    public String getD_clsj() {
        return d_clsj;
    }

    public void setD_clsj(String d_clsj) {
        this.d_clsj = d_clsj;
    }

    public String getD_bjjcsj() {
        return d_bjjcsj;
    }

    public void setD_bjjcsj(String d_bjjcsj) {
        this.d_bjjcsj = d_bjjcsj;
    }

    public String getC_clsydwmc() {
        return c_clsydwmc;
    }

    public void setC_clsydwmc(String c_clsydwmc) {
        this.c_clsydwmc = c_clsydwmc;
    }

    /**
     * Returns text, not a number; expect "" when the record lacked the key.
     */
    public String getN_wd() {
        return n_wd;
    }

    public void setN_wd(String n_wd) {
        this.n_wd = n_wd;
    }

    public String getN_sxbz() {
        return n_sxbz;
    }

    public void setN_sxbz(String n_sxbz) {
        this.n_sxbz = n_sxbz;
    }

    public String getN_sd() {
        return n_sd;
    }

    public void setN_sd(String n_sd) {
        this.n_sd = n_sd;
    }

    public String getC_bjlx() {
        return c_bjlx;
    }

    public void setC_bjlx(String c_bjlx) {
        this.c_bjlx = c_bjlx;
    }

    public String getN_sfwgbj() {
        return n_sfwgbj;
    }

    public void setN_sfwgbj(String n_sfwgbj) {
        this.n_sfwgbj = n_sfwgbj;
    }

    public String getN_bjid() {
        return n_bjid;
    }

    public void setN_bjid(String n_bjid) {
        this.n_bjid = n_bjid;
    }

    public String getC_bjsj() {
        return c_bjsj;
    }

    public void setC_bjsj(String c_bjsj) {
        this.c_bjsj = c_bjsj;
    }

    public String getC_fjxm() {
        return c_fjxm;
    }

    public void setC_fjxm(String c_fjxm) {
        this.c_fjxm = c_fjxm;
    }

    public String getC_pcdwmc() {
        return c_pcdwmc;
    }

    /**
     * Every private field here is paired with a getter and setter named from the field with its
     * first letter capitalized; for example, c_pcdwmc becomes getC_pcdwmc.
     */
    public void setC_pcdwmc(String c_pcdwmc) {
        this.c_pcdwmc = c_pcdwmc;
    }
}
