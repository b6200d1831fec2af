/*
 * Builds the request addresses for the backend. getRootUrl picks one of three fixed roots from the
 * ENVIRONMENT constant and passes it through server, which allows a runtime host override. Each
 * endpoint getter then appends its path suffix from APIS to that root.
 */
package com.dradeno.yygk.app.delegate.constans;

public class HttpUrlHelper {
    public static final int PUBLIC = 1;
    public static final int PRIVATE = 2;
    public static final int DEBUG = 3;
    /**
     * Chooses the root in getRootUrl: 1 selects PUBLIC, and any value other than 1, 2 or 3 also
     * falls back to the public root through the default branch.
     */
    public static final int ENVIRONMENT = 1;//线上
    public  static  final  String ROOT_URL_PUBLIC="http://203.0.113.10:7006"+"/app_wbgly/request";
    public  static  final  String ROOT_URL_PRIVATE="http://203.0.113.20"+"/app_wbgly/request";
    public static  final  String ROOT_URL_DEBUG ="http://10.10.6.120:812/app_wbgly/request";
    /**
     * Unlike the value from getRootUrl, this constant is not routed through server, so the
     * yygk.server setting leaves it unchanged.
     */
    public static final String ROOT_URL_PUBLIC_IMG ="http://203.0.113.10:7006/app_wbgly/wbdownPic";

    public static String getRootUrl(){
        String ROOT_URL = null;
        switch (ENVIRONMENT){
            case PUBLIC: ROOT_URL = ROOT_URL_PUBLIC;break;
            case PRIVATE: ROOT_URL= ROOT_URL_PRIVATE;break;
            case DEBUG: ROOT_URL = ROOT_URL_DEBUG;break;
            default:ROOT_URL = ROOT_URL_PUBLIC;break;
        }
        return server(ROOT_URL);
    }

    /** The address with its scheme, host and port replaced by the yygk.server setting, when that is set. */
    public static String server(String url) {
        String server = System.getProperty("yygk.server");
        // The property is read on every call and used as a regex replacement string, so a '$' or
        // '\' in it is treated specially. Only the leading scheme and host with port are swapped,
        // and the path after them is kept.
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static String getRootUrlFromServer(){
        return null;
    }
    /**
     * login 请求接口 APIS.LOGIN_API
     * @return 请求接口
     */
    public static String getLoginUrl() {
        return getRootUrl() + APIS.LOGIN_API;
    }

    /**
     * 获取车辆定位列表 APIS.FOLLOWCAR_API
     *
     * @return 获取车辆列表请求接口
     */
    public static String getFollowCarUrl() {
        return getRootUrl() + APIS.FOLLOWCAR_API;
    }



    public static String getAddCarUrl() {

        return getRootUrl() + APIS.ADDCAR_API;
    }

    private interface APIS {
        //登录请求
        String LOGIN_API = "/Login";
         //跟踪车辆
        String FOLLOWCAR_API = "/";
        //车辆对照+设备+驾驶员
        String ADDCAR_API = "";
    }

}
