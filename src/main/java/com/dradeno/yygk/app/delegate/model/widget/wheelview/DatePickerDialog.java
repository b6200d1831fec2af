/*
 * Builds a wheel-based date or date-time picker inside a Dialog and reads the chosen value back.
 * show() must come first: it inflates the layout and sets up the year, month, day, hour and minute
 * wheels from the start value. Only after that do getCalendar and getDateTime have wheels to read,
 * and only then does dismiss have a dialog to close. Each wheel's current item is an offset, not a
 * value: the year is START_YEAR plus the item, the month is the item as Calendar's 0-based month,
 * and the day is the item plus 1. Changing the year or month calls updateDays, so the day wheel
 * matches that month's length.
 */
package com.dradeno.yygk.app.delegate.model.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 滚轮式日期（时间）选择框。show() 返回的界面中含确定、取消按钮
 * （R.id.btn_datetime_sure、R.id.btn_datetime_cancel），由调用者设置其点击事件。
 */
public class DatePickerDialog {

    /**
     * The year wheel covers 1950..2100 inclusive, which is 151 items, with item 0 being 1950.
     */
    private static final int START_YEAR = 1950;
    private static final int END_YEAR = 2100;

    private Context context;
    private Dialog dialog;
    /**
     * Remembered from show(), so getCalendar and getDateTime know whether to read the hour and
     * minute wheels.
     */
    private boolean hasTime;

    private WheelView yearWv;
    private WheelView monthWv;
    private WheelView dayWv;
    private WheelView hourWv;
    private WheelView minuteWv;

    public DatePickerDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示选择框
     *
     * @param calendar 初始值，为 null 时取当前时间
     * @param hasTime  是否同时选择时、分
     * @param title    标题
     * @return 选择框的界面
     */
    public View show(Calendar calendar, boolean hasTime, String title) {
        this.hasTime = hasTime;
        // The passed Calendar is only read, never changed.
        Calendar c = calendar == null ? Calendar.getInstance() : calendar;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_datetime_picker, null);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_datetime_title);
        titleTv.setText(title);

        yearWv = (WheelView) view.findViewById(R.id.wv_year);
        monthWv = (WheelView) view.findViewById(R.id.wv_month);
        dayWv = (WheelView) view.findViewById(R.id.wv_day);
        hourWv = (WheelView) view.findViewById(R.id.wv_hour);
        minuteWv = (WheelView) view.findViewById(R.id.wv_minute);

        yearWv.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR, "%d年"));
        // Example: 2024 becomes item 2024 - 1950 = 74.
        yearWv.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
        monthWv.setAdapter(new NumericWheelAdapter(1, 12, "%02d月"));
        monthWv.setCyclic(true);
        // Calendar.MONTH is 0-based, which matches the item indexes of the 1..12 wheel directly:
        // March is 2 and is shown as "03月".
        monthWv.setCurrentItem(c.get(Calendar.MONTH));
        dayWv.setCyclic(true);
        // Must run after the year and month are set and before the day is chosen, because it
        // builds the day adapter for that month.
        updateDays();
        // Days are 1-based, so day 15 becomes item 14.
        dayWv.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        hourWv.setAdapter(new NumericWheelAdapter(0, 23, "%02d时"));
        hourWv.setCyclic(true);
        // HOUR_OF_DAY runs 0..23, the same as the wheel's indexes, so 14:00 is item 14.
        hourWv.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minuteWv.setAdapter(new NumericWheelAdapter(0, 59, "%02d分"));
        minuteWv.setCyclic(true);
        minuteWv.setCurrentItem(c.get(Calendar.MINUTE));
        // The hidden hour and minute wheels still hold the start time, but getCalendar reads them
        // only when hasTime is true.
        hourWv.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        minuteWv.setVisibility(hasTime ? View.VISIBLE : View.GONE);

        // 年、月改变时，日的范围随之改变
        OnWheelChangedListener dateChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Only the year and month listen, because picking a day never changes the day range.
        yearWv.addChangingListener(dateChangedListener);
        monthWv.addChangingListener(dateChangedListener);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // A touch outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return view;
    }

    /**
     * 当前选择的日期（时间）；不选时间时为当天 00:00:00，秒总为 0
     */
    public Calendar getCalendar() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, including seconds and milliseconds, so nothing from the
        // current time leaks into the result.
        c.clear();
        // Example: items 74, 1 and 28 give 2024, February (month 1), day 29.
        c.set(START_YEAR + yearWv.getCurrentItem(), monthWv.getCurrentItem(), dayWv.getCurrentItem() + 1);
        if (hasTime) {
            c.set(Calendar.HOUR_OF_DAY, hourWv.getCurrentItem());
            c.set(Calendar.MINUTE, minuteWv.getCurrentItem());
        }
        return c;
    }

    /**
     * 当前选择的日期文字：yyyy-MM-dd，选择时间时为 yyyy-MM-dd HH:mm:ss
     */
    public String getDateTime() {
        String pattern = hasTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        // Creates a new formatter on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(getCalendar().getTime());
    }

    public void dismiss() {
        // Does nothing if show() was never called or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Sets the day wheel to the length of the chosen month, keeping the day when it still exists.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 is used so that setting the month cannot roll over, as day 31 of a 30-day month
        // would.
        c.set(START_YEAR + yearWv.getCurrentItem(), monthWv.getCurrentItem(), 1);
        // February 2024 gives 29, and February 2023 gives 28.
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWv.setAdapter(new NumericWheelAdapter(1, maxDay, "%02d日"));
        // Clamps the kept index: day 31 (item 30) becomes item 29, the 30th, when the month
        // changes to April.
        dayWv.setCurrentItem(Math.min(dayWv.getCurrentItem(), maxDay - 1));
    }

    /**
     * 数字滚轮适配器：min..max，按 format 显示
     */
    private static class NumericWheelAdapter implements WheelAdapter {
        private int minValue;
        private int maxValue;
        private String format;

        NumericWheelAdapter(int minValue, int maxValue, String format) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            // The range is inclusive at both ends: 1..12 gives 12 items.
            return maxValue - minValue + 1;
        }

        @Override
        public String getItem(int index) {
            // An index outside the range returns null rather than throwing.
            if (index < 0 || index >= getItemsCount()) {
                return null;
            }
            return String.format(format, minValue + index);
        }

        @Override
        public int getMaximumLength() {
            // Measures width on the largest value: "2100年" is 5 characters.
            return String.format(format, maxValue).length();
        }
    }
}
