// Stand-in for TimeBean of the maker's com.e6gps.common library (not served): time text helpers.
package com.e6gps.common.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeBean {
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime3() {
        return new SimpleDateFormat(PATTERNS[0], Locale.CHINA).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" (or without seconds, or a date alone) to a Calendar; now when unreadable. */
    public static Calendar converCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        for (String pattern : PATTERNS) {
            try {
                calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()));
                return calendar;
            } catch (ParseException e) {
                // try the next, shorter pattern
            }
        }
        return calendar;
    }
}
