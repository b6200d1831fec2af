/*
 * Keeps dictionary items in shared preferences under the file name "dictionary", one entry per
 * type key listed in NAMES. saveDictionary groups DictionaryBean items by type into one
 * comma-joined string per key, and obtainDictionary splits those strings back into beans. Each
 * stored item is read as three ';'-separated parts, each taken after its first '=', so the text
 * DictionaryBean.toString writes and this parsing must agree.
 */
package com.dradeno.yygk.app.delegate.model.dictionary;

import android.content.Context;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字典库
 */

public class Dictionary {

    // 文件名称
    public static final String FILE_NAME = "dictionary";
    public static final String N_CLYTXL = "n_clytxl";
    /**
     * 车辆用途大类 Name Value
     */
    public static final String N_CLYTDL = "n_clytdl";
    /**
     * 性别 Name Value
     */
    public static final String N_XB = "n_xb";
    public static final String N_XL = "n_xl";

    public static final String N_YWLX = "n_ywlx";

    public static final String N_YZHSD = "n_yzhsd";

    public static final String N_JSYSF = "n_jsysf";

    public static final String N_NSYF = "n_nsyf";

    public static final String N_LSYCBZ = "n_lsycbz";

    /**
     * 是否确认：n_sfqr
     */
    public static final String N_SFQR = "n_sfqr";

    public static final String N_CPYS = "n_cpys";

    /**
     * 车辆品牌代码：n_clppdm
     */
    public static final String N_CLPPDM = "n_clppdm";

    public static final String N_CLCX = "n_clcx";

    /**
     * 异常事件代码：n_ycsj
     */
    public static final String EXCEPTION_TYPE = "n_ycsj";

    /**
     * GPS状态代码：n_gpszt
     */
    public static final String GPS_TYPE = "n_gpszt";

    /**
     * 任务状态代码：n_rwzt
     */
    public static final String N_RWZT = "n_rwzt";
    public final static String N_SFAZSP = "sfazsp";

    /**
     * 设备类型 : n_sblx;
     */
    public final static String N_SBLX = "n_sblx";

    /**
     * 报警类型 : n_bjlx;
     */
    public final static String N_BJLX = "n_bjlx";

    /**
     * 是否启用 : sfqy ;
     */
    public final static String N_SFQY = "sfqy";
    /**
     * 是否装车完毕 : sfzcwg ;
     */
    public final static String N_SFZC = "sfzcwg";

    public final static String N_YLJB = "n_yljb";

    /**
     * The index order here fixes where each type's items collect in saveDictionary; a type key
     * left out of this array is dropped on save.
     */
    public static final String[] NAMES = {N_CLYTXL, N_CLYTDL, N_XB, N_XL, N_YWLX, N_YZHSD,
            N_JSYSF, N_NSYF, N_LSYCBZ, N_SFQR, N_CPYS, N_CLPPDM, N_CLCX, EXCEPTION_TYPE, GPS_TYPE,
            N_YLJB, N_RWZT, N_SFAZSP, N_SBLX, N_BJLX, N_SFQY, N_SFZC};

    /**
     * 存储字典项
     */
    public static boolean saveDictionary(Context context, List<DictionaryBean> dBeans) {
        if (dBeans == null || Dictionary.NAMES == null) {
            return false;
        }

        // Seeding with "" keeps the concatenation below from starting with "null" and makes a type
        // with no items save as an empty string.
        String[] values = new String[Dictionary.NAMES.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = "";
        }
        for (int i = 0; i < dBeans.size(); i++) {
            for (int j = 0; j < Dictionary.NAMES.length; j++) {
                // Types match case-insensitively and the first matching key wins; a bean whose
                // type matches no key is not saved.
                if (dBeans.get(i).getType()
                        .equalsIgnoreCase(Dictionary.NAMES[j])) {
                    // For two beans of type n_xb this builds "A,B,", where A and B are their
                    // toString texts; split drops the trailing comma again when reading.
                    values[j] = values[j] + dBeans.get(i).toString() + ",";
                    break;
                }
            }
        }
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            data.put(Dictionary.NAMES[i], values[i]);
        }
        UserMsgSharedPreference userUtil = new UserMsgSharedPreference(context);
        userUtil.saveSPreferences(Dictionary.FILE_NAME, data);
        return true;
    }

    /**
     * @param keys 需要获取的key Type  key是存储在键值对数据中的key
     * @return Type下所有的value
     */
    public static List<DictionaryBean> obtainDictionary(Context context, String[] keys) {
        // A null key array gives null, not an empty list, so callers must check for it.
        if (keys == null) {
            return null;
        } else {
            List<DictionaryBean> dBeans = new ArrayList<>();

            UserMsgSharedPreference userUtil = new UserMsgSharedPreference(context);
            String[] values = userUtil.obtainSPreferences(Dictionary.FILE_NAME, keys);
            // values is read by the same index as keys, and beans from all keys go into one list
            // in key order.
            for (int i = 0; i < keys.length; i++) {
                String[] dbValues = values[i].split(",");
                for (int j = 0; j < dbValues.length; j++) {
                    DictionaryBean dBean = new DictionaryBean();
                    // Parts are taken by position: first as name, second as type, third as value;
                    // any parts past the third are ignored.
                    String[] dbValueItems = dbValues[j].split(";");
                    try {
                        dBean.setName(dataDispose(dbValueItems[0]));
                        dBean.setType(dataDispose(dbValueItems[1]));
                        dBean.setValue(dataDispose(dbValueItems[2]));
                    } catch (Exception e) {
                        // A blank value (no items of the type) or an item of fewer than three
                        // parts is left out.
                        e.printStackTrace();
                        continue;
                    }
                    dBeans.add(dBean);
                }
            }
            return dBeans;
        }
    }

    private static String dataDispose(String str) {
        // Returns the text after the first '=': "name=Car" gives "Car", "a=b=c" gives "b=c", and
        // with no '=' indexOf is -1, so the whole string comes back.
        return str.substring(str.indexOf("=") + 1, str.length());
    }
}
