/*
 * String helpers for blank checks, fixed-width grouping, truncation, regex validation and day or
 * hour differences parsed from formatted date text. Every method is static and keeps no state.
 */
package com.dradeno.yygk.app.delegate.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description 字符串工具类
 * 
 */
public class StringUtils {

	/**
	 * 判断字符串是否为空
	 * 
	 * 规则：①null,""为空；②只包含任意个空格为空；③除空格外只有\n\r\t视为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isBlank(String str) {
		// null，""
		if (str == null || "".equals(str)) {
			return true;
		}
		// 空白字符串
		char[] chs = str.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			char ch = chs[i];
			if ((ch != ' ') && (ch != '\t') && (ch != '\r') && (ch != '\n')) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 给字符串加分割
	 * @param str
	 * @param num
	 * @param split
	 * @return
	 */
	public static String formartStrNum(String str, int num, String split) {
		String newstr = "";
		int size = 0;
		// size is the chunk count rounded up: "123456789" with num 4 gives 3. num must be nonzero,
		// or the modulo throws ArithmeticException.
		if (str.length() % num == 0) {
			size = str.length() / num;
		} else {
			size = (str.length() / num) + 1;
		}
		for (int i = 0; i < size; i++) {
			int endIndex = (i + 1) * num;
			// The last chunk runs to the end of the string, so it may be shorter, and the example
			// yields "1234 5678 9". An empty str yields "".
			if (i + 1 == size) {
				endIndex = str.length();
			}
			if (i == 0) {
				newstr += str.substring(i, endIndex);
			} else {
				newstr += split + str.substring(i * num, endIndex);
			}
		}

		return newstr;
	}
	
	/**
	 * 格式化文本框的内容
	 * @param str  需要展示的内容
	 * @param length  显示的最大长度，-1不限制
	 * @return
	 */
	public static String formatContent(String str,int length){
		String fStr = "";
		// null, "" and the literal text "null" all give "". Otherwise, length -1 keeps the full
		// text and longer text is cut, so "abcdef" with 3 gives "abc...".
		if(!isNull(str)){
			if(length == -1){
				fStr = str;
			}else{
				if(str.length()>length){
					fStr =str.substring(0,length) + "...";
				}else{
					fStr =str;
				}
			}
		}
		return fStr;
	}
	
	/**
	 * 判断是否为空
	 * @param arg
	 * @return
	 */
	public static Boolean isNull(String arg){
		// The literal string "null" counts as null here, unlike in isBlank.
		if("".equals(arg) || "null".equals(arg) || arg == null){
			return true;
		}else{
			return false;
		}
	}
	
    /**
     * 判读是否为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){ 
       // The * quantifier lets an empty string count as numeric.
       Pattern pattern = Pattern.compile("[0-9]*"); 
       return pattern.matcher(str).matches(); 
     }
    
	/**
	 * 判断车牌号是否合法
	 * 
	 * @param carnumber 车牌号
	 * @return
	 */
	public static boolean isCarnumberNO(String carnumber) {
		String carnumRegex = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂]{1,2}";
		if (TextUtils.isEmpty(carnumber))
			return false;
		else
			return carnumber.matches(carnumRegex);
	}

    /**
     * 判断是否是手机号
     * @param mobiles
     * @return
     */
    public static boolean isMobileNO(String mobiles){
       String regExp = "\\d{11}";
       Pattern p = Pattern.compile(regExp);
       Matcher m = p.matcher(mobiles);
        return m.matches();
    }
	
	/**
	 * 计算两个时间间隔
	 * @param sTime
	 * @param eTime
	 * @return
	 */
	public static int getBetweenTimeNumber(String sTime,String eTime){
		long timeNumber = 0;
		long time = 60*60*1000;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date d1 = df.parse(sTime);
			Date d2 = df.parse(eTime);
			// Gives whole hours, truncated toward zero: 08:00:00 to 10:59:59 on the same day gives
			// 2. A parse failure is logged and leaves 0.
			timeNumber =(d2.getTime()-d1.getTime())/(time);
		} catch (Exception e) {
			Log.i("msg",e.getMessage());
		}
		return (int) timeNumber;
	}
	/**
	 * 计算两个日期相差的天数，返回相对描述
	 * @param sTime
	 * @param eTime
	 * @return
	 */
	public static String getTime(String sTime,String eTime){
		long DayNumber =0;
		long Day = (60*60*1000)*24;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {

			Date d1 = df.parse(sTime);
			Date d2 = df.parse(eTime);
            // A parse failure leaves 0 here, which is then shown as 今天 (today).
            DayNumber =(d2.getTime()-d1.getTime())/(Day);
		} catch (Exception e) {}
		int dn=(int)DayNumber;
		String ret="";
		// Offsets from -3 to 3 map to fixed words, from three days ago to three days ahead. Beyond
		// that, -5 becomes "5天前" (5 days ago) once the minus sign is stripped, and 5 becomes "5天后"
		// (in 5 days).
		if(dn==-3){
			ret="大前天";
		}else if(dn==-2){
			ret="前天";
		}else if (dn==-1){
			ret="昨天";
		}else if(dn==0){
			ret="今天";
		}else if(dn==1){
			ret="明天";
		}else if(dn==2){
			ret="后天";
		}else if(dn==3){
			ret="大后天";
		}else if(dn<-3){
			String tem=(dn+"天前").replace("-","");
			if(tem.contains("-")){
				ret=tem.replace("-","");
			}else{
				ret=tem;
			}



		}else{
			ret=dn+"天后";
		}

		return ret;
	}

	public static boolean isCard(String card) {
		// Only all-digit strings of length 15 or 18 match.
		return Pattern.matches("(^\\d{18}$)|(^\\d{15}$)", card);
	}
}
