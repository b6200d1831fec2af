/*
 * Names the response key that holds a request status, and the status values compared against it:
 * 0, 1, -2 and 6.
 */
package com.dradeno.yygk.app.delegate.constans;

/**
 * 返回值 参数类型
 *
 */
public class StatusCode {
    public static final String STATUS_STR = "status";//返回值,请求的数据状态
    public static final int STATUS_PARAMETER_ERROR = 0;//参数错误
    public static final int STATUS_OK = 1;//请求的数据正常
    public static final int STATUS_NOT_LOG_IN = -2;//用户未登录
    public static final int STATUS_NEW_VERSION = 6;//软件更新
}
