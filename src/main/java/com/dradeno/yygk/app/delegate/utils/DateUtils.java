/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar. Each call builds its own
 * formatter, using the default locale and time zone.
 */
package com.dradeno.yygk.app.delegate.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 今天的日期，格式 yyyy-MM-dd
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 日期转为 yyyy-MM-dd HH:mm:ss
     */
    public static String getYYYY_MM_DD_HH_MM_SS(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 毫秒时间按 pattern 转为文字
     */
    public static String longOrStrDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 文字按 pattern 转为日期；格式不符时返回 null
     */
    public static Date StringToDate(String str, String pattern) {
        try {
            // Parsing is lenient by default, so an out-of-range field such as month 13 rolls into
            // the next year instead of failing.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 日期加减：field 为 Calendar 的字段（如 Calendar.DATE），amount 可为负
     */
    public static Date dateAdd(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Overflow carries into larger fields: the last day of a month plus one Calendar.DATE
        // gives the first day of the next month.
        calendar.add(field, amount);
        return calendar.getTime();
    }
}
