/*
 * Gives each backend operation its own int type code, covering login, uploads, searches, device
 * binding, car and driver lists, alarms and deletions. Every constant here is distinct: login is
 * 2001, picture upload is 3001, and the rest lie between 2003 and 2057 with gaps and no order by
 * feature. A new code must therefore be checked against all existing ones for clashes. The same
 * Chinese description sits on 2008 and 2009, and again on 2046 and 2053, so those descriptions
 * alone do not tell the codes apart.
 */
package com.dradeno.yygk.app.delegate.constans;

/**
 * 接口分类
 *
 */
public class PortType {
    /**
     * 登录
     */
    public static final int TYPE_LOGIN = 2001;

    /**
     * 上传信息
     */
    public static final int TYPE_UPLOAD_PICTURES = 3001;

    /**
     * 获取设备列表
     */
    public static final int TYPE_MY_DEVICE_LIST = 2049;

    /**
     * 获取首页数据
     */
    public static final int TYPE_LAYOUT_DATA = 2003;

    /**
     * 更新未派车辆
     */
    public static final int TYPE_UPLOADING_SENDCAR = 2012;
    /**
     * 修改设备绑定
     */
    public static final int TYPE_MY_DEVICE_BOUND = 2050;
    /**
     * 查询车辆监控信息
     */
    public static final int TYPE_SEARCH_CAR_MONITOR = 2017;
    /**
     * 根据车牌号搜索
     */
    public static final int TYPE_SEARCH_LICENSE_PLATE_NUMBER = 2015;
    /**
     * 根据挂车牌号搜索
     */
    public static final int TYPE_SEARCH_SG_LICENSE_PLATE_NUMBER = 2028;
    /**
     * 根据绑定车牌号搜索
     */
    public static final int TYPE_SEARCH_CAR_RUNNING = 2048;
    /**
     * 根据驾驶员姓名搜索
     */
    public static final int TYPE_SEARCH_DRIVING_NAME = 2016;
    /**
     * 顺风车
     */
    public static final int TYPE_SENDCAR = 2046;

    /**
     * 权限
     */
    public static final int  TYPE_PERMISS = 2043;
    /**
     * 指派车辆
     */
    public static final int  TYPE_ASSIGNCAR = 2047;
    /**
     *	 车辆列表信息
     */
    public static final int TYPE_CAR_LIST_IMFORMATION = 2044;
    /**
     *	 预计到达列表（未到达列表）
     */
    public static final int TYPE_PREDICT_LIST_IMFORMATION = 2041;
    /**
     * 获取驾驶员信息列表
     */
    public static final int TYPE_DRIVER_LIST_IMFORMATION = 2054;

    /**
     * 异常 事件
     */
    public static final int TYPE_EXCEPTION_LIST = 2010;
    /**
     * 提交随车信息
     */
    public static final int TYPE_ADD_CAR = 2008;
    /**
     * 提交随车信息
     */
    public static final int TYPE_ADD_Driver = 2009;

    /**
     * 我的车辆
     */
    public static final int TYPE_MY_CAR = 2020;
    /**
     * These two continue the run begun by TYPE_MY_CAR at 2020 and carry no description of their
     * own.
     */
    public static final int TYPE_MY_DRIVER = 2021;
    /**
     * The run ends at 2022, and the next code, 2023, is already taken by
     * TYPE_MY_ENTERPRISE_INFORMATION.
     */
    public static final int TYPE_MY_OILING = 2022;


    /**
     * 获取 企业信息
     */
    public static final int TYPE_MY_ENTERPRISE_INFORMATION = 2023;
    /**
     *  获取关联企业信息
     */
    public static final int TYPE_MY_ASSOCIATED_ENTERPRISE_INFORMATION = 2039;


    /**
     *  获取 告警列表
     */
    public static final int TYPE_MY_ALARM_LIST = 2055;
    /**
     * 监控车辆拨打电话
     */
    public static final int TYPE_MY_ALARM_CHECK = 2056;
    /**
     *  车辆删除
     */
    public static final int TYPE_MY_CAR_DELETE = 2057;


    /**
     * 解除绑定
     */
    public static final int TYPE_MY_DEVICE_RELEASE_BOUND = 2051;


    /**
     * 添加设备
     */
    public static final int TYPE_MY_DEVICE_ADD_DEVICE = 2052;


    /**
     * 顺风车
     */
    public static final int TYPE_MY_SENDCAR_DELETE_CAR = 2053;


}
