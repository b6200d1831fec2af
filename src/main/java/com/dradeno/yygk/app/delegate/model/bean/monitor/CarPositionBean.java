/*
 * Latest position of one vehicle, held as strings that default to "". lat and lon must be parsed
 * to numbers before use, and Double.parseDouble throws on the empty default.
 */
package com.dradeno.yygk.app.delegate.model.bean.monitor;

/**
 * 车辆当前位置
 */
public class CarPositionBean {

    private String lat = "";// 纬度
    private String lon = "";// 经度
    private String speed = "";// 速度
    private String direction = "";// 方向
    /**
     * A text timestamp, unlike HisBean's millisecond long, so the two beans cannot share time
     * handling without conversion.
     */
    private String gpsTime = "";// 定位时间

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }
}
