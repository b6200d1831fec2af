/*
 * Lists one default event kind and four that each mark an update to a particular list.
 */
package com.dradeno.yygk.app.delegate.model.bean;

public enum EventType {
    //定义默认Event类型
    APP_DEFAULT,
    /**
     * 修改设备
     */
    UPDATE_DEVICE_LST ,
    /**
     * 修改未派车辆
     */
    UPDATE_SENDCAR_LST,
    /**
     * 修改已派车辆
     */
    UPDATE_CAR_LST,
    /**
     * 修改报警
     */
    UPDATE_AlARM_LST
}
