/*
 * Receives the vehicle code from the data part of the add-car reply; it has no logic.
 */
package com.dradeno.yygk.app.delegate.model.bean.analysis;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 增车接口返回数据：服务器分配的车辆编码
 */
public class AddCarBean {

    /**
     * fastjson reads the JSON key "c_cldm" into carCode. Without this mapping the differing names
     * would leave the field at "".
     */
    @JSONField(name = "c_cldm")
    private String carCode = "";// 车辆编码

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }
}
