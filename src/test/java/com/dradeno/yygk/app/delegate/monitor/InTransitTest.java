/*
 * Tests the in-transit list and the task map it opens. inTransitList drives the filter screen
 * (start time, status, filter button) and returns the result list once its two rows load; taskMap
 * taps C1001's row and waits until the map shows the car's address. The tests then check the
 * list's rows and the map's task fields and markers. They also cover the track replay under the
 * main looper's clock, the track query's time checks, paging while a pull is held, and the empty
 * and expired-session cases. tasks builds the list's intent directly, with the extras the filter
 * passes.
 */
package com.dradeno.yygk.app.delegate.monitor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMonitorFilterActivity;
import com.dradeno.yygk.app.delegate.views.monitor.NewCarMtMapActivity;
import com.dradeno.yygk.app.delegate.views.monitor.NewMyCarMonitorActivity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25 and 26: the in-transit tasks, and one task's car and track on the map. */
public class InTransitTest extends MonitorBase {

    /** 管车 → 在途监控 → filter (from 2000, status 在途) → the unit's two running tasks. */
    private ListView inTransitList() {
        NewCarMonitorFilterActivity filter = openTile(R.id.rd_menu_message, R.id.lay_running_mt, NewCarMonitorFilterActivity.class);
        type(filter, R.id.tv_filter_start_time, "2000-01-01 00:00");
        click(filter.findViewById(R.id.tv_task_status));
        // The status is chosen by index from the latest alert dialog, so changing the dialog's
        // item order changes the status picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("在途", text(filter, R.id.tv_task_status));
        click(filter.findViewById(R.id.btn_filter));
        ListView list = startNext(NewMyCarMonitorActivity.class).findViewById(R.id.lst_new_car_monitor);
        // The two rows are the unit's running tasks, which the next test reads in order.
        waitRows(list, 2);
        return list;
    }

    /** Opens the map of C1001's running task from its row, and waits for the task and the car's marker. */
    private NewCarMtMapActivity taskMap() {
        ListView list = inTransitList();
        // Row 1 is C1001's task, since the list shows 京A10002 first and 京A10001 second.
        clickRow(list, 1);
        NewCarMtMapActivity map = startNext(NewCarMtMapActivity.class);
        View root = map.getWindow().getDecorView();
        waitText(root, R.id.tv_car_position, address(C1001_NOW));
        return map;
    }

    @Test
    public void theFilterListsTheRunningTasksOfTheUnit() {
        List<View> rows = rows(inTransitList());
        assertEquals("京A10002", text(rows.get(0), R.id.tv_regname));
        assertEquals("京A10001", text(rows.get(1), R.id.tv_regname));
        assertEquals("C1001", text(rows.get(1), R.id.tv_carCode));
        assertEquals("PC20261201001", text(rows.get(1), R.id.tv_pcdh));
        assertEquals("在途", text(rows.get(1), R.id.tv_status));
    }

    @Test
    public void aTaskShowsItsCarOnTheMapAndItsTrack() {
        NewCarMtMapActivity map = taskMap();
        View root = map.getWindow().getDecorView();
        assertEquals("LD20261201001", text(root, R.id.tv_ldlsh));
        assertEquals("王师傅", text(root, R.id.tv_fdirver));
        assertEquals("86KM", text(root, R.id.tv_last_km));
        assertEquals(List.of(C1001_NOW), markers(root));
        showsC1001Track(map);
    }

    @Test
    public void replayWalksTheTrackPausesAndReLocates() {
        NewCarMtMapActivity map = taskMap();
        View root = map.getWindow().getDecorView();
        click(map.findViewById(R.id.btn_play));
        // Play before any track query has nothing to replay and says so with a toast.
        assertEquals("无轨迹数据", lastToast());
        click(map.findViewById(R.id.btn_queryHis));
        waitText(root, R.id.tv_eAddress, address(C1001_NOW));

        click(map.findViewById(R.id.btn_play));
        // Play moves the car's marker straight to the second track point and brings up the pause
        // button.
        assertTrue(markers(root).contains(C1001_SECOND));
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_pause).getVisibility());
        // A 500 ms tick moves the marker one point on: the second point's marker is gone and the
        // third is shown.
        advance(500);
        assertTrue(markers(root).contains(C1001_THIRD));
        assertFalse(markers(root).contains(C1001_SECOND));

        click(map.findViewById(R.id.btn_pause));
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_play).getVisibility());
        // While paused, 5 s of clock time move nothing.
        advance(5000);
        assertTrue(markers(root).contains(C1001_THIRD));

        // a new query replays its track from the first point, not from where the last one paused
        type(map, R.id.tv_eAddress, "");
        click(map.findViewById(R.id.btn_queryHis));
        waitText(root, R.id.tv_eAddress, address(C1001_NOW));
        click(map.findViewById(R.id.btn_play));
        assertTrue(markers(root).contains(C1001_SECOND));
        // Starting from the second point, 5 s is enough to reach the last point, the car's present
        // position.
        advance(5000);
        assertTrue(markers(root).contains(C1001_NOW));
        // A second play after the end still leaves the marker at the last point once the clock
        // runs on, with the play button shown again.
        click(map.findViewById(R.id.btn_play));
        advance(5000);
        assertTrue(markers(root).contains(C1001_NOW));
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_play).getVisibility());

        // The address is cleared so the wait below passes only after the location button fetches
        // the position again.
        type(map, R.id.tv_car_position, "");
        click(map.findViewById(R.id.btn_location));
        waitText(root, R.id.tv_car_position, address(C1001_NOW));
        // Relocating leaves a single marker at the present position, so the track's markers are
        // gone.
        assertEquals(List.of(C1001_NOW), markers(root));
    }

    @Test
    public void theTrackQueryChecksItsTimes() {
        NewCarMtMapActivity map = taskMap();
        View root = map.getWindow().getDecorView();
        // With the end time empty, the query is refused with a toast and the markers stay as they
        // were.
        type(map, R.id.tv_eTime, "");
        click(map.findViewById(R.id.btn_queryHis));
        settle();
        assertEquals("null", lastToast());
        assertEquals(List.of(C1001_NOW), markers(root));

        type(map, R.id.tv_sTime, "2026-12-02 10:00:00");
        type(map, R.id.tv_eTime, "2026-12-01 10:00:00");
        click(map.findViewById(R.id.btn_queryHis));
        // An end time before the start time is refused on the screen at once, with no wait for a
        // reply.
        assertEquals("结束时间必须大于开始时间", lastToast());

        // A valid range in 2000 holds no track points, so the answer is a no-track toast and the
        // map keeps the present marker.
        type(map, R.id.tv_sTime, "2000-01-01 00:00:00");
        type(map, R.id.tv_eTime, "2000-01-02 00:00:00");
        click(map.findViewById(R.id.btn_queryHis));
        waitUntil(() -> lastToast().equals("没有车辆轨迹"));
        assertEquals(List.of(C1001_NOW), markers(root));
    }

    /** A pull still loading when the list is scrolled to its end: the end gets page 2, not page 1 again. */
    @Test
    public void aPullStillLoadingWhenTheListEndsDoesNotRepeatItsFirstPage() {
        loginAs("zhangsan", "123456");
        JSONObject seed = server.store().find("tasks", "c_pcdh", "PC20261201001");
        List<String> shown = new ArrayList<>(List.of("PC20261130002", "PC20261201002", "PC20261201001", "PC20261130001"));
        // Adds 16 copies of the seed task, i from 10 to 25; with the 4 seeded running tasks the
        // list has 20 rows over two pages of 10.
        for (int i = 10; i < 26; i++) {
            JSONObject task = (JSONObject) seed.clone();
            task.put("c_pcdh", "PC200101010" + i);
            task.put("c_cph", "京B100" + i);
            // Planned departure falls as i rises (i=10 gives 00:50, i=25 gives 00:35), and the
            // copies are expected after the four seeded tasks in i order.
            task.put("d_jhfbsj", "2001-01-01 00:" + (60 - i) + ":00");
            server.store().add("tasks", task);
            shown.add("PC200101010" + i);
        }
        Intent intent = tasks("");
        ListView list = start(NewMyCarMonitorActivity.class, intent).findViewById(R.id.lst_new_car_monitor);
        waitRows(list, 10);
        synchronized (server.store()) { // the server holds the pull while the user scrolls to the end
            pull(list);
            // Runs the pull's pending main-thread work so its footer is in place before the
            // scroll.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.getFooterViewsCount());
            // Scrolling to the last position, the footer, asks for the next page while the pull is
            // still pending.
            list.setSelection(list.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Twenty rows means both pages arrived; settle then lets any late answer land before the
        // order check.
        waitUntil(() -> rows(list).size() >= 20);
        settle();
        // The whole column must equal shown: the first page once, then page 2, with no repeats.
        assertEquals(shown, column(list, R.id.tv_pcdh));
    }

    /** The in-transit list as the filter screen opens it, for one plate (or all) and any time. */
    private Intent tasks(String plate) {
        Intent intent = new Intent(app, NewMyCarMonitorActivity.class);
        // An empty plate asks for every plate, and the times span 2000 to 2099 so no seeded task
        // is cut off by date.
        intent.putExtra("regname", plate);
        intent.putExtra("routename", "");
        intent.putExtra("taskStatus", "");
        intent.putExtra("stime", "2000-01-01 00:00");
        intent.putExtra("etime", "2099-12-31 23:59");
        return intent;
    }

    @Test
    public void noMatchingTaskToastsAndAnExpiredSessionGoesToLogin() {
        loginAs("zhangsan", "123456");
        Intent intent = tasks("京Z");
        NewMyCarMonitorActivity empty = start(NewMyCarMonitorActivity.class, intent);
        // A plate prefix that no task has brings the no-data toast and the empty view.
        waitUntil(() -> lastToast().equals("没有在途车辆数据"));
        assertTrue(shows(empty, "没有可用数据"));

        Intent mapIntent = new Intent(app, NewCarMtMapActivity.class);
        mapIntent.putExtra("carCode", "C1001");
        mapIntent.putExtra("pcdh", "PC20261201001");
        // request 1 opens the map for a task, given by carCode and pcdh, unlike the plate-based
        // request 2.
        mapIntent.putExtra("request", 1);
        // The session ends before the map starts, so its first request meets the expiry and login
        // opens.
        endSession();
        start(NewCarMtMapActivity.class, mapIntent);
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
    }
}
