/*
 * Pairs a status code with its count. num is a boxed Integer that starts at 0, but setNum(null)
 * can make it null, and unboxing it would then throw.
 */
package com.dradeno.yygk.app.delegate.model.bean.car_param;

/**
 * 车辆/司机管理统计项：value 为审核状态代码，num 为该状态的数量
 */
public class CarManagerBean {

    private String value = "";// 状态代码
    private Integer num = 0;// 数量

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
}
