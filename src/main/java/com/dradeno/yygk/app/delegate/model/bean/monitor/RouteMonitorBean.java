/*
 * One stop of a monitored route. It holds planned time, actual time and a status label as
 * ready-to-show text, with no parsing done here.
 */
package com.dradeno.yygk.app.delegate.model.bean.monitor;

/**
 * 路线监控中的一个站点
 */
public class RouteMonitorBean {

    /**
     * The spelling piontName is kept as it stands in getPiontName and setPiontName. Any mapping by
     * property name depends on that exact spelling.
     */
    private String piontName = "";// 站点名称
    private String planStr = "";// 计划时间
    private String resultStr = "";// 实际时间
    private String statusStr = "";// 状态（晚点发、准点到等）

    public String getPiontName() {
        return piontName;
    }

    public void setPiontName(String piontName) {
        this.piontName = piontName;
    }

    public String getPlanStr() {
        return planStr;
    }

    public void setPlanStr(String planStr) {
        this.planStr = planStr;
    }

    public String getResultStr() {
        return resultStr;
    }

    public void setResultStr(String resultStr) {
        this.resultStr = resultStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
