/*
 * Covers the statistics reached from the report menu: dispatch counts per unit over a date range,
 * a unit's trips opened from its row, and the alarm list. The statistics helper opens the dispatch
 * screen, waits for its first load, then types a range and queries again, so each test starts from
 * an answered query. Rows are checked as joined text, and paging is triggered by scrolling to the
 * last row. The last test ends the session to show that the user is sent back to login.
 */
package com.dradeno.yygk.app.delegate.workcenter;

import android.content.Intent;
import android.widget.ListView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.report_statistics.AlarmStsActivity;
import com.dradeno.yygk.app.delegate.views.report_statistics.ReportMenuActivity;
import com.dradeno.yygk.app.delegate.views.report_statistics.SendCarDetailActivity;
import com.dradeno.yygk.app.delegate.views.report_statistics.SendCarStaticsActivity;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 16–18: dispatch statistics by unit (2036), one unit's trips (2037) and alarm statistics (2033). */
public class ReportTest extends WorkBase {

    private SendCarStaticsActivity statistics(String from, String to) {
        ReportMenuActivity menu = openTile(R.id.rd_menu_report, R.id.lay_statistics_note, ReportMenuActivity.class);
        click(menu.findViewById(R.id.lay_send_car));
        SendCarStaticsActivity statistics = startNext(SendCarStaticsActivity.class);
        waitLoaded();
        type(statistics, R.id.tv_sTime, from);
        type(statistics, R.id.tv_eTime, to);
        click(statistics.findViewById(R.id.btn_querySendCar));
        waitLoaded();
        return statistics;
    }

    @Test
    public void job16_countsTheUnitsDispatchesPerPostalCentre() {
        // Seeds further numbered units with trips on later dates, enough that the unit list needs
        // more than one page; with the wide range the total shown becomes 16.
        addNumberedCopies("trips", "c_pyjdm", "PJ03", "c_pyjdm", "PJ%d", "d_sjfbsj", "2020-06-%d 08:00:00");
        SendCarStaticsActivity statistics = statistics("2000-01-01", "2099-12-31");
        waitUntil(() -> text(statistics, R.id.tv_send_car_sts_cnt).equals("16"));
        ListView list = statistics.findViewById(R.id.lst_send_car);
        String rows = rowTexts(list);
        assertTrue(rows, rows.contains("北京邮区中心局  发车 PJ01 4  次"));
        assertTrue(rows, rows.contains("天津邮区中心局  发车 PJ02 1  次") && rows.contains("保定市邮政局  发车 PJ03 1  次"));
        // the load-more row opens no unit
        int more = list.getAdapter().getCount() - 1;
        // The list has one footer, the load-more row. Clicking it starts no screen, while
        // scrolling to the last row loads the next page holding PJ10.
        assertEquals(1, list.getFooterViewsCount());
        list.performItemClick(list.getAdapter().getView(more, null, list), more, more);
        assertNull(nextStarted());
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> rowTexts(list).contains("PJ10"));

        // a new range is asked from its first page
        type(statistics, R.id.tv_sTime, "2020-06-01");
        type(statistics, R.id.tv_eTime, "2020-06-30");
        click(statistics.findViewById(R.id.btn_querySendCar));
        // The narrower range counts 10 and shows only the ten PJ1 units, and PJ01 is gone. A new
        // query therefore replaces the rows rather than adding to them.
        waitUntil(() -> text(statistics, R.id.tv_send_car_sts_cnt).equals("10"));
        assertEquals(10, count(rowTexts(list), "发车 PJ1"));
        assertFalse(rowTexts(list).contains("PJ01"));
    }

    @Test
    public void job17_aUnitsRowListsItsTrips() {
        SendCarStaticsActivity statistics = statistics("2000-01-01", "2099-12-31");
        ListView list = statistics.findViewById(R.id.lst_send_car);
        waitUntil(() -> rowTexts(list).contains("PJ01"));
        // Tapping a unit starts its trip list with the unit code and the queried range as extras;
        // the test starts that screen itself from the same intent.
        tapRow(list, "北京邮区中心局");
        Intent next = nextStarted();
        assertEquals("PJ01", next.getStringExtra("pyjdm"));
        assertEquals("2000-01-01", next.getStringExtra("startDate"));
        SendCarDetailActivity detail = start(SendCarDetailActivity.class, next);
        ListView trips = detail.findViewById(R.id.lst_send_car_detail);
        waitUntil(() -> !rowTexts(trips).isEmpty());
        String rows = rowTexts(trips);
        // The unit has four trips in the range, and of the last two numbers checked only the first
        // appears.
        assertEquals(4, count(rows, "派车单号："));
        assertTrue(rows, rows.contains("PC20261201002 路单流水号： LD20261201002 车牌号： 京A10002 邮路名称： 北京-廊坊 出发站： 北京站 行驶公里数： 60"));
        assertTrue(rows, rows.contains("PC20261129001") && !rows.contains("PC20261129002"));
    }

    @Test
    public void job18_listsTheUnitsAlarms() {
        ReportMenuActivity menu = openTile(R.id.rd_menu_report, R.id.lay_statistics_note, ReportMenuActivity.class);
        click(menu.findViewById(R.id.lay_alarm));
        AlarmStsActivity alarms = startNext(AlarmStsActivity.class);
        ListView list = alarms.findViewById(R.id.lst_alarm);
        waitUntil(() -> !rowTexts(list).isEmpty());
        String rows = rowTexts(list);
        // Four alarms are listed with their type and text, and the car 京A10005 has none among
        // them.
        assertEquals(4, count(rows, "报警类型："));
        assertTrue(rows, rows.contains("京A10002 报警类型： 疲劳驾驶报警") && rows.contains("连续驾驶超过4小时"));
        assertTrue(rows, !rows.contains("京A10005"));
    }

    @Test
    public void aRangeWithoutTripsSaysSo() {
        // A range without trips gives a toast on the statistics screen. The trip list opened
        // directly for that range gives its own, different toast.
        statistics("2000-01-01", "2000-01-31");
        assertEquals("没获取到发车统计数据", lastToast());
        Intent intent = new Intent(app, SendCarDetailActivity.class)
                .putExtra("pyjdm", "PJ01").putExtra("startDate", "2000-01-01").putExtra("endDate", "2000-01-31");
        start(SendCarDetailActivity.class, intent);
        waitUntil(() -> lastToast().equals("没有发车统计数据"));
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogin() {
        ReportMenuActivity menu = openTile(R.id.rd_menu_report, R.id.lay_statistics_note, ReportMenuActivity.class);
        // Ending the session before the alarm request makes the list show its placeholder and
        // makes the next started screen the login.
        endSession();
        click(menu.findViewById(R.id.lay_alarm));
        AlarmStsActivity alarms = startNext(AlarmStsActivity.class);
        waitUntil(() -> rowTexts(alarms.findViewById(R.id.lst_alarm)).contains("没有获取到报警数据"));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
