/*
 * One point of a history track. Coordinates are doubles and the time is a long, so they default to
 * 0 rather than "", and a point at 0,0 or time 0 looks the same as missing data. Speed and
 * direction stay as text.
 */
package com.dradeno.yygk.app.delegate.model.bean.monitor;

/**
 * 车辆历史轨迹点
 */
public class HisBean {

    private double lat;// 纬度
    private double lon;// 经度
    /**
     * Milliseconds since the epoch, so the value can go straight into new Date(gpsTime).
     */
    private long gpsTime;// 定位时间（毫秒）
    private String speed = "";// 速度
    private String direction = "";// 方向（角度）

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(long gpsTime) {
        this.gpsTime = gpsTime;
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
}
