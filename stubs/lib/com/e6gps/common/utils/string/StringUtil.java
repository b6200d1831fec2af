// Stand-in for StringUtil of the maker's com.e6gps.common library (not served).
package com.e6gps.common.utils.string;

public class StringUtil {

    /** True for null, "" and the text "null" (as the app's own StringUtils.isNull). */
    public static boolean isNull(String s) {
        return s == null || "".equals(s) || "null".equals(s);
    }
}
