/*
 * Carries one row of send-car history as eight String fields with getters and setters, and does no
 * validation or conversion.
 */
package com.dradeno.yygk.app.delegate.model.bean.report_statics;

/**
 * 派车历史详情界面 实体类
 */

public class SendCarDetailBean {
    private String pcdh;    // ：派车单号 ；
    private String ldlsh;
    private String cph;     // ：车牌号 ；
    private String ylmc;
    private String cfzdmc;     // ：出发站点名称 ；
    /**
     * The distance is kept as text, so sums or comparisons need parsing first, and a blank or
     * non-numeric value is stored as given.
     */
    private String zxgls;     // ：执行公里数 ；
    /**
     * Both times are strings in whatever format was set, so sorting by them is only textual unless
     * they are parsed.
     */
    private String pcsj;      // ：派车时间 ；
    private String dzsj;      // ：到站时间 ；

    public String getPcdh() {
        return pcdh;
    }

    /**
     * Setters accept null and overwrite the earlier value.
     */
    public void setPcdh(String pcdh) {
        this.pcdh = pcdh;
    }

    public String getLdlsh() {
        return ldlsh;
    }

    public void setLdlsh(String ldlsh) {
        this.ldlsh = ldlsh;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }

    public String getYlmc() {
        return ylmc;
    }

    public void setYlmc(String ylmc) {
        this.ylmc = ylmc;
    }

    public String getCfzdmc() {
        return cfzdmc;
    }

    public void setCfzdmc(String cfzdmc) {
        this.cfzdmc = cfzdmc;
    }

    public String getZxgls() {
        return zxgls;
    }

    public void setZxgls(String zxgls) {
        this.zxgls = zxgls;
    }

    public String getPcsj() {
        return pcsj;
    }

    public void setPcsj(String pcsj) {
        this.pcsj = pcsj;
    }

    public String getDzsj() {
        return dzsj;
    }

    public void setDzsj(String dzsj) {
        this.dzsj = dzsj;
    }
}
