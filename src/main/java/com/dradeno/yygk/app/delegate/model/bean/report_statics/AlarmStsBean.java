/*
 * One alarm record in a statistics list: four display strings that default to "", with no parsing.
 * alarmTime is therefore shown and ordered as text.
 */
package com.dradeno.yygk.app.delegate.model.bean.report_statics;

/**
 * 报警统计项
 */
public class AlarmStsBean {

    private String regName = "";// 车牌号
    private String alarmTypeName = "";// 报警类型
    private String alarmTime = "";// 报警时间
    private String alarmDesc = "";// 报警描述

    public String getRegName() {
        return regName;
    }

    public void setRegName(String regName) {
        this.regName = regName;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmDesc() {
        return alarmDesc;
    }

    public void setAlarmDesc(String alarmDesc) {
        this.alarmDesc = alarmDesc;
    }
}
