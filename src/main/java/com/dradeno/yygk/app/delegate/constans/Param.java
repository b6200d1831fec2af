/*
 * Holds shared constants for passing data between screens and for several small lookup schemes.
 * These cover intent extra keys for beans and search settings, and int codes for dispatch state,
 * search kind and OCR card kind. They also include label arrays used as keys for OCR scan results,
 * and request codes for screen results.
 */
package com.dradeno.yygk.app.delegate.constans;

/**
 * 程序静态参数类
 *
 */
public class Param {

    /**
     *  随车信息传递数据
     */
    public static final String INTENT_KEY_DEVICEBEAN = "deviceBean";
    public static final String INTENT_KEY_SENDCARINFOBEAN = "sendcarInfoBean";
    public static final String INTENT_KEY_SEARCH_EXCEPTION = "searchException";
    /**
     * 绑定数据
     */
    public static final String INTENT_KEY_MY_CAR_INFO = "my_car_info";
    public static final String INTENT_KEY_MY_DRIVER_INFO = "my_driver_info";
    public static final String INTENT_KEY_MY_OILING_INFO = "my_oiling_info";

    /**
     * 绑定数据
     */
    public static final String INTENT_KEY_RETRANSMIT_ADD_CAR = "retransmit_add_car";
    public static final String INTENT_KEY_RETRANSMIT_ADD_DRIVER = "retransmit_add_driver";

    /**
     * 搜索
     */
    public static final String INTENT_KEY_SEARCH_TYPE = "search_type";
    public static final String INTENT_KEY_SEARCH_RESULT_TYPE = "search_result_type";
    public static final String INTENT_KEY_SEARCH_RESULT_PARCELABLE = "search_result_parcelable";

    /**
     * 判断已派或未派   未派：0  ；已派：1
     */
    public static final int SENDCAR_TYPE_NOT_ASSIGNED = 0;//未派车
    public static final int SENDCAR_TYPE_ASSIGNED = 1;//已派车

    /**
     * Indexed by the SENDCAR_TYPE codes: index 0 gives the not-assigned label and index 1 the
     * assigned one, so those codes must stay 0 and 1 for the lookup to line up.
     */
    public static final String[] TYPE_SENDCAR_ASSIGNED = {"未指派", "已指派"};

    /**
     * 搜索类型   车牌号：1;主驾驶员：2;乘务员：3
     */
    public static final int SEARCH_TYPE_LICENSE_PLATE_NUMBER = 1;//车牌号
    public static final int SEARCH_TYPE_MAIN_DRIVING_NAME = 2;//主驾驶员
    public static final int SEARCH_TYPE_PASSENGER_NAME = 3;//乘务员
    /**
     * Codes 4 and 5 extend the search type scheme, whose comment above lists only 1 to 3.
     */
    public static final int SEARCH_TYPE_SG_LICENSE_PLATE_NUMBER = 4;//挂车牌号
    public static final int SEARCH_TYPE_BOUND_LICENSE_PLATE_NUMBER = 5;//绑定车牌号

    /**
     * 相机拍照标识
     */
    public static final String KEY_PHOTOGRAPH_IMAGE_PATH = "photograph_image_path";
    /**
     * 照片保存路径
     */
    public static final String FILE_NAME_PHOTOGRAPH = "native_photograph";
    /**
     * OCR阅读驾驶证类型
     */
    public static final int OCR_CARD_DRIVING_LICENSE = 1;
    /**
     * OCR阅读身份证类型
     */
    public static final int OCR_IDCARD = 2;
    /**
     * OCR阅读驾驶证业务范围类型
     */
    public static final int OCR_DRIVING_LICENCE = 3;

    /**
     * 扫描结果 key
     */
    public static final String[] SCAN_RESULT_KEY = new String[]{"号牌号码", "车辆类型", "所有人", "住址", "品牌型号", "车辆识别代号", "发动机号码", "注册日期", "发证日期","使用性质"};
    /**
     * 扫描结果 身份证 key
     */
    public static final String[] SCAN_RESULT_KEY_IDCARD = new String[]{"姓名", "性别", "民族", "出生", "住址", "公民身份号码"};
    /**
     * 扫描结果 驾驶执照 key
     */
    public static final String[] SCAN_RESULT_KEY_DRIVING_LICENCE = new String[]{"证号", "姓名", "性别", "住址", "出生日期", "初始领证日期", "准驾车型", "有效起始日期", "有效期限", "有效截止日期"};

    /**
     * 请求 相应  code 统一定义
     */

    public static final int REQUESTCODE_BOUND_CAR = 0x01;//【我的】绑定车辆
    /**
     * Although written in hex, these equal 1 and 2, the same values as REQUESTCODE_SENDCAR_DETAILS
     * and REQUESTCODE_SENDCAR below.
     */
    public static final int REQUESTCODE_BOUND_CAR_DETAILS = 0x02;//【我的】绑定车辆详情


    public static final int REQUESTCODE_SENDCAR_DETAILS = 1;
    public static final int REQUESTCODE_SENDCAR = 2;

    /**
     * Shares the value 2 with REQUESTCODE_SENDCAR and REQUESTCODE_BOUND_CAR_DETAILS, so a result
     * handler cannot tell these apart by the code alone.
     */
    public static final int REQUESTCODE_EXCEPTION_EVENT = 2;


}
