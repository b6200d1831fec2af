/*
 * Holds twelve string values, id among them, through getter and setter pairs and nothing else.
 * Every field is null until its setter runs. Because id is a string like the rest, no numeric
 * range or uniqueness is enforced here.
 */
package com.dradeno.yygk.app.delegate.model.bean.order_scan;

public class ScanOrderBean {
    private String id;
    private String pcdh;
    private String ldlsh;
    private String ylmc;
    private String pcdw;
    private String wpcl;
    private String wcqk;
    private String wpzjsy;
    private String wpfjsy;
    /**
     * sjfbsj and sjsbsj share names with fields in NewCarMtBean, but the two classes are unrelated
     * types. Copying between them means calling each getter and setter in turn.
     */
    private String sjfbsj;
    private String sjsbsj;
    private String smsj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPcdh() {
        return pcdh;
    }

    public void setPcdh(String pcdh) {
        this.pcdh = pcdh;
    }

    public String getLdlsh() {
        return ldlsh;
    }

    public void setLdlsh(String ldlsh) {
        this.ldlsh = ldlsh;
    }

    public String getYlmc() {
        return ylmc;
    }

    public void setYlmc(String ylmc) {
        this.ylmc = ylmc;
    }

    public String getPcdw() {
        return pcdw;
    }

    public void setPcdw(String pcdw) {
        this.pcdw = pcdw;
    }

    public String getWpcl() {
        return wpcl;
    }

    public void setWpcl(String wpcl) {
        this.wpcl = wpcl;
    }

    public String getWcqk() {
        return wcqk;
    }

    public void setWcqk(String wcqk) {
        this.wcqk = wcqk;
    }

    public String getWpzjsy() {
        return wpzjsy;
    }

    public void setWpzjsy(String wpzjsy) {
        this.wpzjsy = wpzjsy;
    }

    public String getWpfjsy() {
        return wpfjsy;
    }

    public void setWpfjsy(String wpfjsy) {
        this.wpfjsy = wpfjsy;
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

    public String getSmsj() {
        return smsj;
    }

    /**
     * A setter followed by its getter returns the same String reference, so empty and
     * whitespace-only text come back as given, without trimming.
     */
    public void setSmsj(String smsj) {
        this.smsj = smsj;
    }
}
