/*
 * Holds one abnormal-event row as plain strings, each starting as "" rather than null, so a field
 * missing from the data reads as empty text. toString prints every field on one line for logging.
 */
package com.dradeno.yygk.app.delegate.model.bean;

/**
 * 异常事件（列表项）
 */
public class ExceptionBean {

    private String siteName = "";// 异常名称
    private String type = "";// 异常类型
    private String happenTime = "";// 发生时间
    private String location = "";// 发生地点
    /**
     * Kept as a String, so a status code is matched against text such as "1", not the int 1.
     */
    private String ycsjzt = "";// 处理状态：0 未处理，1 已处理，2 处理失败
    /**
     * Splitting on ";" yields each picture number. The "" default splits into a single empty
     * element, not zero elements.
     */
    private String url = "";// 图片编号，多个以 ; 分隔

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getYcsjzt() {
        return ycsjzt;
    }

    public void setYcsjzt(String ycsjzt) {
        this.ycsjzt = ycsjzt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ExceptionBean [siteName=" + siteName + ", type=" + type + ", happenTime=" + happenTime + ", location=" + location + ", ycsjzt=" + ycsjzt + ", url=" + url + "]";
    }
}
