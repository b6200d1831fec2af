/*
 * Holds three string values, each behind a getter and setter with no other logic. Every field is
 * null until its setter runs, and each setter stores exactly what it is given, null or empty text
 * included.
 */
package com.dradeno.yygk.app.delegate.model.bean.area;

public class AreaBean {

    private String zddm;
    private String zdjc;
    private String sszxj;

    public String getZddm() {
        return zddm;
    }

    public void setZddm(String zddm) {
        this.zddm = zddm;
    }

    public String getZdjc() {
        return zdjc;
    }

    public void setZdjc(String zdjc) {
        this.zdjc = zdjc;
    }

    public String getSszxj() {
        return sszxj;
    }

    public void setSszxj(String sszxj) {
        this.sszxj = sszxj;
    }
}
