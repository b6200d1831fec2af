/*
 * Exercises the alarm screen's two pages, unhandled first and handled second in its ViewPager,
 * against the test server's alarm rows and dictionary. Rows are read as flattened text through
 * rowTexts and found by plate with row(). filter() opens AlarmFilterActivity from a page, fills
 * the seeded span FROM to TO, an optional plate and type, then hands the result back to
 * MyAlarmActivity before the page can list the narrowed rows. Handling an alarm goes through
 * CheckAlarmDialog and is then checked in the store and on both pages. Further tests cover
 * EventBus registration, an empty type dictionary, an alarm handled meanwhile, and a filter racing
 * a page load.
 */
package com.dradeno.yygk.app.delegate.workcenter;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.alarm.AlarmFilterActivity;
import com.dradeno.yygk.app.delegate.views.alarm.CheckAlarmDialog;
import com.dradeno.yygk.app.delegate.views.alarm.CheckAlarmFragment;
import com.dradeno.yygk.app.delegate.views.alarm.MyAlarmActivity;
import com.dradeno.yygk.app.delegate.views.alarm.UnCheckAlarmFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 20–22: unhandled alarms and their filter (2055), handling one (2056), handled alarms (2055). */
public class AlarmTest extends WorkBase {

    private static ListView list(Fragment page) {
        // Each page inflates its own lst_alarm, so the list is looked up in that page's view.
        return page.getView().findViewById(R.id.lst_alarm);
    }

    /** Sets a page's filter in AlarmFilterActivity: the whole seeded time span, a plate and an alarm type when given. */
    private void filter(MyAlarmActivity alarms, Fragment page, String plate, String alarmType) {
        // The filter is opened only after the page has shown its first rows, so the rows checked
        // later are not those of a load still under way.
        waitUntil(() -> !rowTexts(list(page)).isEmpty());
        click(page.getView().findViewById(R.id.tv_query_param));
        // startedForResult starts the filter screen that the page asked for and returns it.
        AlarmFilterActivity filter = startedForResult(alarms, AlarmFilterActivity.class);
        type(filter, R.id.tv_filter_start_time, FROM);
        type(filter, R.id.tv_filter_end_time, TO);
        // An empty plate is typed as given and leaves the plate open.
        type(filter, R.id.tv_license, plate);
        if (alarmType != null) {
            // The type dialog may not open until the types are loaded, so the field is clicked
            // again on each poll until a dialog shows.
            waitUntil(() -> {
                click(filter.findViewById(R.id.tv_filter_type));
                AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
                return types != null && types.isShowing();
            });
            pickItem(alarmType);
        } else {
            // Without a type, settle lets pending work finish before the filter is confirmed.
            settle();
        }
        click(filter.findViewById(R.id.btn_filter));
        // Confirming must finish the filter; handBack then delivers its result to the alarm
        // screen.
        assertTrue(filter.isFinishing());
        handBack(alarms, filter);
    }

    @Test
    public void job20_listsTheUnhandledAlarmsOfTheUnit() {
        MyAlarmActivity alarms = openTile(R.id.rd_menu_report, R.id.ll_center_alarm, MyAlarmActivity.class);
        RadioButton unhandledRadio = alarms.findViewById(R.id.rd_alarm_check);
        assertEquals("未处理报警", unhandledRadio.getText().toString());
        assertTrue(unhandledRadio.isChecked());
        assertEquals(0, ((ViewPager) alarms.findViewById(R.id.vp_alarm)).getCurrentItem());
        UnCheckAlarmFragment unhandled = fragment(alarms, UnCheckAlarmFragment.class);
        filter(alarms, unhandled, "", null);
        // Each row shows one "报警类型：" label, so counting the labels counts the rows: two unhandled
        // alarms.
        waitUntil(() -> count(rowTexts(list(unhandled)), "报警类型：") == 2);
        String rows = rowTexts(list(unhandled));
        assertTrue(rows, rows.contains("京A10001 位置 处理 邮路名称： 北京-天津 报警类型： 超速报警"));
        assertTrue(rows, rows.contains("京A10002") && rows.contains("连续驾驶超过4小时"));
        // A10003 belongs on the handled page, and A10005 must not be listed on either.
        assertTrue(rows, !rows.contains("京A10003") && !rows.contains("京A10005"));
    }

    @Test
    public void job21_handlingAnAlarmMovesItToTheHandledPage() {
        MyAlarmActivity alarms = openTile(R.id.rd_menu_report, R.id.ll_center_alarm, MyAlarmActivity.class);
        UnCheckAlarmFragment unhandled = fragment(alarms, UnCheckAlarmFragment.class);
        CheckAlarmFragment handled = fragment(alarms, CheckAlarmFragment.class);
        filter(alarms, unhandled, "", null);
        // Each page has a filter of its own, so both are set before rows are compared.
        filter(alarms, handled, "", null);
        waitUntil(() -> rowTexts(list(unhandled)).contains("京A10002") && rowTexts(list(handled)).contains("京A10003"));

        // rl_cl is the row's handle control; it opens CheckAlarmDialog for that alarm.
        click(row(list(unhandled), "京A10002").findViewById(R.id.rl_cl));
        CheckAlarmDialog dialog = startedForResult(alarms, CheckAlarmDialog.class);
        // The violation choice starts at "未违规" and is switched to "违规" before submitting.
        assertEquals("未违规", text(dialog, R.id.tv_wg));
        click(dialog.findViewById(R.id.tv_wg));
        pickItem("违规");
        assertEquals("违规", text(dialog, R.id.tv_wg));
        type(dialog, R.id.tv_jg, "已电话提醒驾驶员停车休息");
        click(dialog.findViewById(R.id.btn_query));
        // Handing the dialog's result back makes the alarm screen send the handling request.
        handBack(alarms, dialog);

        waitUntil(() -> lastToast().equals("处理成功"));
        JSONObject alarm = server.store().find("alarms", "n_bjid", "70002");
        // Alarm 70002 is the A10002 row; the store records it as handled, as a violation, and with
        // the result text.
        assertEquals("1", alarm.getString("n_clbz"));
        assertEquals("1", alarm.getString("n_sfwgbj"));
        assertEquals("已电话提醒驾驶员停车休息", alarm.getString("c_cljg"));
        // Both pages reload, so the alarm leaves the unhandled list and appears in the handled
        // one.
        waitUntil(() -> !rowTexts(list(unhandled)).contains("京A10002") && rowTexts(list(handled)).contains("京A10002"));
        // The handler shown is the logged-in user.
        assertTrue(rowTexts(list(handled)), rowTexts(list(handled)).contains("处理人： 张三"));
    }

    @Test
    public void job22_theOtherRadioListsTheHandledAlarms() {
        MyAlarmActivity alarms = openTile(R.id.rd_menu_report, R.id.ll_center_alarm, MyAlarmActivity.class);
        // The radio with this id carries the handled label and selects page 1.
        RadioButton handledRadio = alarms.findViewById(R.id.rd_alarm_uncheck);
        assertEquals("已处理报警", handledRadio.getText().toString());
        click(handledRadio);
        assertEquals(1, ((ViewPager) alarms.findViewById(R.id.vp_alarm)).getCurrentItem());
        CheckAlarmFragment handled = fragment(alarms, CheckAlarmFragment.class);
        filter(alarms, handled, "", null);
        waitUntil(() -> count(rowTexts(list(handled)), "报警类型：") == 2);
        String rows = rowTexts(list(handled));
        assertTrue(rows, rows.contains("京A10001") && rows.contains("偏离路线报警") && rows.contains("京A10003"));
        // Both handled rows name 张三 as handler.
        assertEquals(2, count(rows, "处理人： 张三"));
        // Handled rows hide the handle control.
        assertEquals(View.GONE, row(list(handled), "京A10003").findViewById(R.id.rl_cl).getVisibility());
    }

    @Test
    public void leavingTheAlarmsTakesTheirPagesOffTheBus() {
        clickTile(mainWindow(), R.id.rd_menu_report, R.id.ll_center_alarm);
        // A controller is built from the started intent so the test can drive the screen's
        // lifecycle through to destroy.
        ActivityController<MyAlarmActivity> screen = Robolectric.buildActivity(MyAlarmActivity.class, nextStarted()).setup();
        UnCheckAlarmFragment unhandled = fragment(screen.get(), UnCheckAlarmFragment.class);
        CheckAlarmFragment handled = fragment(screen.get(), CheckAlarmFragment.class);
        assertTrue(EventBus.getDefault().isRegistered(unhandled) && EventBus.getDefault().isRegistered(handled));
        click(screen.get().findViewById(R.id.btn_back));
        assertTrue(screen.get().isFinishing());
        // Finishing does not by itself run the lifecycle here; pause, stop and destroy are driven
        // by the controller.
        screen.pause().stop().destroy();
        // After destroy neither page may stay registered on the default bus.
        assertFalse(EventBus.getDefault().isRegistered(unhandled));
        assertFalse(EventBus.getDefault().isRegistered(handled));
    }

    @Test
    public void theFilterNarrowsByPlateAndAlarmType() {
        MyAlarmActivity alarms = openTile(R.id.rd_menu_report, R.id.ll_center_alarm, MyAlarmActivity.class);
        UnCheckAlarmFragment unhandled = fragment(alarms, UnCheckAlarmFragment.class);
        // The lower-case plate must still find 京A10002 with its fatigue alarm.
        filter(alarms, unhandled, "京a10002", "疲劳驾驶报警");
        waitUntil(() -> count(rowTexts(list(unhandled)), "报警类型：") == 1);
        assertTrue(rowTexts(list(unhandled)).contains("京A10002"));
        // A10001 has no fatigue alarm, so the page shows its empty-list text.
        filter(alarms, unhandled, "京A10001", "疲劳驾驶报警");
        waitUntil(() -> rowTexts(list(unhandled)).trim().equals("没有报警数据"));
    }

    @Test
    public void withoutAlarmTypesTheTypeListIsEmpty() {
        // Removing every n_bjlx entry leaves the filter without alarm types.
        for (JSONObject type : server.store().rows("dictionary")) {
            if ("n_bjlx".equals(type.getString("type"))) server.store().remove("dictionary", type);
        }
        MyAlarmActivity alarms = openTile(R.id.rd_menu_report, R.id.ll_center_alarm, MyAlarmActivity.class);
        UnCheckAlarmFragment unhandled = fragment(alarms, UnCheckAlarmFragment.class);
        waitUntil(() -> !rowTexts(list(unhandled)).isEmpty());
        click(unhandled.getView().findViewById(R.id.tv_query_param));
        AlarmFilterActivity filter = startedForResult(alarms, AlarmFilterActivity.class);
        waitUntil(() -> {
            click(filter.findViewById(R.id.tv_filter_type));
            AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
            return types != null && types.isShowing();
        });
        // The type dialog still opens, but its list has no items.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void anAlarmHandledMeanwhileIsRefused() {
        MyAlarmActivity alarms = openTile(R.id.rd_menu_report, R.id.ll_center_alarm, MyAlarmActivity.class);
        UnCheckAlarmFragment unhandled = fragment(alarms, UnCheckAlarmFragment.class);
        filter(alarms, unhandled, "", null);
        waitUntil(() -> rowTexts(list(unhandled)).contains("京A10001"));
        click(row(list(unhandled), "京A10001").findViewById(R.id.rl_cl));
        CheckAlarmDialog dialog = startedForResult(alarms, CheckAlarmDialog.class);

        // Posting 2056 for 70001 with the user's token handles the alarm before the open dialog
        // submits.
        JSONObject other = new JSONObject();
        other.put("n_bjid", "70001");
        post(2056, other, storedUser().getToken());
        click(dialog.findViewById(R.id.btn_query));
        handBack(alarms, dialog);
        // The server refuses the dialog's submission, the toast says so, and the page drops the
        // alarm.
        waitUntil(() -> lastToast().equals("该报警已处理"));
        waitUntil(() -> !rowTexts(list(unhandled)).contains("京A10001"));
        // The handling that went through carried no result text, and the refused one wrote none.
        assertEquals("", server.store().find("alarms", "n_bjid", "70001").getString("c_cljg"));
    }

    /** A filter set while the next page still loads: the list shows the filtered alarm alone. */
    @Test
    public void aFilterWhileTheNextPageLoadsShowsOnlyItsRows() {
        // Numbered copies of alarm 70001, with their own ids and plates, make the unhandled list
        // longer than one page.
        addNumberedCopies("alarms", "n_bjid", "70001", "n_bjid", "700%d", "c_cph", "京A100%d");
        MyAlarmActivity alarms = openTile(R.id.rd_menu_report, R.id.ll_center_alarm, MyAlarmActivity.class);
        UnCheckAlarmFragment unhandled = fragment(alarms, UnCheckAlarmFragment.class);
        filter(alarms, unhandled, "", null);
        waitLoaded();
        ListView list = list(unhandled);
        // The first page shows eight rows before the next page is requested.
        waitUntil(() -> column(list, R.id.tv_my_alarm_cph).size() == 8);
        // Holding the store's monitor keeps the next page from being answered until the new filter
        // has been handed back.
        synchronized (server.store()) { // the server holds the next page while the user sets a filter
            askForTheNextPage(list);
            filter(alarms, unhandled, "京A10002", null);
        }
        waitUntil(() -> column(list, R.id.tv_my_alarm_cph).contains("京A10002"));
        // settle lets the held page arrive late; assertRows then checks it did not add rows to the
        // filtered list.
        settle();
        assertRows(list, R.id.tv_my_alarm_cph, "京A10002");
    }
}
