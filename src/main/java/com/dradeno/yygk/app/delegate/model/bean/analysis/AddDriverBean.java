/*
 * Receives the driver code from the data part of the add-driver reply, and nothing else.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 增加司机接口返回数据：服务器分配的驾驶员编码
 */
public class AddDriverBean {

    /**
     * Maps the JSON key "c_jsydm" onto driverCode. If the reply lacks that key, the field keeps
     * its "" default.
     */
    @JSONField(name = "c_jsydm")
    private String driverCode = "";// 驾驶员编码

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }
}
