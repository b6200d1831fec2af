/*
 * Holds one record as plain String fields, each with a getter and setter and no other logic.
 * Nothing is validated, converted or computed, so every rule about the values is kept by the code
 * that fills the bean and the code that reads it.
 */
package com.dradeno.yygk.app.delegate.model.bean.predict;

public class PredictBean {
    /**
     * Every field starts as null and stays null until its setter runs; getters return the stored
     * value unchanged, so readers must handle null and empty strings.
     */
    private String dw;
    private String yldm;
    private String bcdh;
    private String ylmc;
    private String zdmc;
    private String zddm;
    private String jsysjh;
    private String cph;     // ：车牌号 ；
    /**
     * The Code and Name pairs from here down (pyj, cl, sfj, zdj, zj, fj) are independent fields:
     * setting one half does not fill or clear the other, so a caller that changes one must set
     * both.
     */
    private String pyjCode;
    private String pyjName;
    private String clName;
    private String clCode;
    private String sfjCode;
    private String sfjName;
    private String zdjCode;
    private String zdjName;
    private String zjCode;
    private String zjName;
    private String fjCode;
    private String fjName;
    /**
     * distant is kept as a String, not a number, so any unit, rounding or parsing is left to the
     * reader, and a non-numeric value is accepted as is.
     */
    private String distant;
    private String yjddsj;      // ：预估到达时间

    public String getDw() {
        return dw;
    }

    /**
     * Setters store the argument as given, null included, and overwrite any earlier value; no
     * setter touches another field.
     */
    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getYldm() {
        return yldm;
    }

    public void setYldm(String yldm) {
        this.yldm = yldm;
    }

    public String getBcdh() {
        return bcdh;
    }

    public void setBcdh(String bcdh) {
        this.bcdh = bcdh;
    }

    public String getYlmc() {
        return ylmc;
    }

    public void setYlmc(String ylmc) {
        this.ylmc = ylmc;
    }

    public String getZdmc() {
        return zdmc;
    }

    public void setZdmc(String zdmc) {
        this.zdmc = zdmc;
    }

    public String getZddm() {
        return zddm;
    }

    public void setZddm(String zddm) {
        this.zddm = zddm;
    }

    public String getJsysjh() {
        return jsysjh;
    }

    public void setJsysjh(String jsysjh) {
        this.jsysjh = jsysjh;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getPyjCode() {
        return pyjCode;
    }

    public void setPyjCode(String pyjCode) {
        this.pyjCode = pyjCode;
    }

    public String getPyjName() {
        return pyjName;
    }

    public void setPyjName(String pyjName) {
        this.pyjName = pyjName;
    }

    public String getClName() {
        return clName;
    }

    public void setClName(String clName) {
        this.clName = clName;
    }

    public String getClCode() {
        return clCode;
    }

    public void setClCode(String clCode) {
        this.clCode = clCode;
    }

    public String getSfjCode() {
        return sfjCode;
    }

    public void setSfjCode(String sfjCode) {
        this.sfjCode = sfjCode;
    }

    public String getSfjName() {
        return sfjName;
    }

    public void setSfjName(String sfjName) {
        this.sfjName = sfjName;
    }

    public String getZdjCode() {
        return zdjCode;
    }

    public void setZdjCode(String zdjCode) {
        this.zdjCode = zdjCode;
    }

    public String getZdjName() {
        return zdjName;
    }

    public void setZdjName(String zdjName) {
        this.zdjName = zdjName;
    }

    public String getZjCode() {
        return zjCode;
    }

    public void setZjCode(String zjCode) {
        this.zjCode = zjCode;
    }

    public String getZjName() {
        return zjName;
    }

    public void setZjName(String zjName) {
        this.zjName = zjName;
    }

    public String getFjCode() {
        return fjCode;
    }

    public void setFjCode(String fjCode) {
        this.fjCode = fjCode;
    }

    public String getFjName() {
        return fjName;
    }

    public void setFjName(String fjName) {
        this.fjName = fjName;
    }

    public String getDistant() {
        return distant;
    }

    public void setDistant(String distant) {
        this.distant = distant;
    }

    public String getYjddsj() {
        return yjddsj;
    }

    public void setYjddsj(String yjddsj) {
        this.yjddsj = yjddsj;
    }
}
