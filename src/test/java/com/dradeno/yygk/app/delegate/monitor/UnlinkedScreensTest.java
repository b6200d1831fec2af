/*
 * Tests for screens reached by starting them directly: the running monitor with its car and route
 * tabs, the run monitor of one task, the oiling routes and their details, and the follow-car list.
 * Each test logs in, sets up store rows where needed, and starts the screen with the intent extras
 * its code reads. Lists are awaited with waitRows or waitUntil. The paging tests clone rows to
 * push a list past one page. They then check that a load-more row opens nothing, and that a pull
 * made while the next page is held returns the first page once, in order.
 */
package com.dradeno.yygk.app.delegate.monitor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.follow.FollowCarActivity;
import com.dradeno.yygk.app.delegate.views.monitor.RunMonitorActivity;
import com.dradeno.yygk.app.delegate.views.monitor.car.CarMonitorFragment;
import com.dradeno.yygk.app.delegate.views.monitor.route.RouteMonitorFragment;
import com.dradeno.yygk.app.delegate.views.monitor.running.CarsOfMyRouteActivity;
import com.dradeno.yygk.app.delegate.views.monitor.running.MyCarFragment;
import com.dradeno.yygk.app.delegate.views.monitor.running.MyRouteFragment;
import com.dradeno.yygk.app.delegate.views.monitor.running.WbRunningActivity;
import com.dradeno.yygk.app.delegate.views.myoiling.MyOilingActivity;
import com.dradeno.yygk.app.delegate.views.myoiling.details.MyOilingDetailsActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens no menu opens, started with the extras their code reads. */
public class UnlinkedScreensTest extends MonitorBase {

    @Test
    public void runningMonitorGoesFromRoutesToTheCarsOfARoute() {
        loginAs("zhangsan", "123456");
        WbRunningActivity running = start(WbRunningActivity.class);
        ListView cars = fragment(running, MyCarFragment.class).getView().findViewById(R.id.lst_my_car);
        // The my-car tab is the one shown at start, and its list holds the three running cars.
        waitRows(cars, 3);
        assertEquals("京A10003", text(rows(cars).get(0), R.id.tv_regName));

        // Switching to the route tab loads the route fragment's own list of four routes.
        click(running.findViewById(R.id.rd_myRoute));
        ListView routes = fragment(running, MyRouteFragment.class).getView().findViewById(R.id.lst_my_route);
        waitRows(routes, 4);
        // The first route's count reads 1 个车, and the screen it opens lists exactly that one car.
        assertEquals("1 个车", text(rows(routes).get(0), R.id.tv_car_cnt));
        clickRow(routes, 0);

        CarsOfMyRouteActivity ofRoute = startNext(CarsOfMyRouteActivity.class);
        ListView routeCars = fragment(ofRoute, MyCarFragment.class).getView().findViewById(R.id.lst_my_car);
        waitRows(routeCars, 1);
        clickRow(routeCars, 0);
        // Only the intent the car row starts is checked; it carries the same carId and taskNo that
        // the next test passes by hand.
        Intent monitor = nextStarted();
        assertEquals(RunMonitorActivity.class.getName(), monitor.getComponent().getClassName());
        assertEquals("C1001", monitor.getStringExtra("carId"));
        assertEquals("PC20261201001", monitor.getStringExtra("taskNo"));
    }

    @Test
    public void runMonitorShowsTheCarWithItsTrackAndTheStopsOfItsTask() {
        loginAs("zhangsan", "123456");
        Intent intent = new Intent(app, RunMonitorActivity.class);
        intent.putExtra("carId", "C1001");
        intent.putExtra("taskNo", "PC20261201001");
        RunMonitorActivity monitor = start(RunMonitorActivity.class, intent);
        View car = fragment(monitor, CarMonitorFragment.class).getView();
        // Waits until a single marker stands at the car's present position.
        waitUntil(() -> markers(car).equals(List.of(C1001_NOW)));

        type(monitor, R.id.tv_sTime, "2026-12-02 10:00:00");
        type(monitor, R.id.tv_eTime, "2026-12-01 10:00:00");
        click(car.findViewById(R.id.btn_queryHis));
        // An end time before the start time is refused with a toast.
        assertEquals("结束时间必须大于开始时间", lastToast());
        type(monitor, R.id.tv_sTime, "2000-01-01 00:00:00");
        type(monitor, R.id.tv_eTime, "2099-12-31 23:59:59");
        click(car.findViewById(R.id.btn_queryHis));
        // The track has been drawn once the markers include the first point and are no longer just
        // the present position.
        waitUntil(() -> markers(car).contains(C1001_FIRST) && !markers(car).equals(List.of(C1001_NOW)));

        ListView stops = fragment(monitor, RouteMonitorFragment.class).getView().findViewById(R.id.lst_route_monitor);
        // The route fragment lists the task's three stops.
        waitRows(stops, 3);
        List<View> rows = rows(stops);
        assertEquals("北京站", text(rows.get(0), R.id.tv_point_name));
        assertEquals("晚点发", text(rows.get(0), R.id.tv_status));
        assertEquals("晚点到", text(rows.get(1), R.id.tv_status));
        // The second stop's result ends with how long the car stood there, 6 minutes here, while
        // the last stop's result is empty.
        assertTrue(text(rows.get(1), R.id.tv_result).endsWith("(停6分钟)"));
        assertEquals("", text(rows.get(2), R.id.tv_result));
    }

    @Test
    public void theLoadMoreRowsOfTheRunningCarsAndRoutesOpenNothing() {
        // more running tasks and routes than a page holds, so each list ends in its load-more row
        JSONObject task = server.store().find("tasks", "c_pcdh", "PC20261201001");
        JSONObject route = server.store().find("routes", "c_yldm", "YL001");
        for (int i = 0; i < 8; i++) {
            JSONObject moreTask = (JSONObject) task.clone();
            moreTask.put("c_pcdh", "PC2026120109" + i);
            server.store().add("tasks", moreTask);
            JSONObject moreRoute = (JSONObject) route.clone();
            moreRoute.put("c_yldm", "YL09" + i);
            server.store().add("routes", moreRoute);
        }
        loginAs("zhangsan", "123456");
        WbRunningActivity running = start(WbRunningActivity.class);
        ListView cars = fragment(running, MyCarFragment.class).getView().findViewById(R.id.lst_my_car);
        // Waits for the load-more footer to appear before tapping the last row.
        waitUntil(() -> cars.getFooterViewsCount() == 1);
        clickLast(cars);
        // No next activity was started, so the footer opens nothing.
        assertNull(nextStarted());

        click(running.findViewById(R.id.rd_myRoute));
        ListView routes = fragment(running, MyRouteFragment.class).getView().findViewById(R.id.lst_my_route);
        waitUntil(() -> routes.getFooterViewsCount() == 1);
        clickLast(routes);
        assertNull(nextStarted());
    }

    /** Taps the last row of a list (its load-more row while it shows one). */
    private static void clickLast(ListView list) {
        // Once a footer is added, the list's adapter counts it too, so the last index is the
        // footer's.
        int last = list.getAdapter().getCount() - 1;
        // performItemClick receives the index as both the position and the id.
        list.performItemClick(list.getAdapter().getView(last, null, list), last, last);
    }

    @Test
    public void aTaskWithoutPlannedDepartureShowsItsStops() {
        // The task's planned departure is blanked before login, so the stops load without it.
        server.store().find("tasks", "c_pcdh", "PC20261201001").put("d_jhfbsj", "");
        loginAs("zhangsan", "123456");
        Intent intent = new Intent(app, RunMonitorActivity.class);
        intent.putExtra("carId", "C1001");
        intent.putExtra("taskNo", "PC20261201001");
        RunMonitorActivity monitor = start(RunMonitorActivity.class, intent);
        ListView stops = fragment(monitor, RouteMonitorFragment.class).getView().findViewById(R.id.lst_route_monitor);
        waitRows(stops, 3);
        View first = rows(stops).get(0);
        assertEquals("北京站", text(first, R.id.tv_point_name));
        // Without a planned time, the first stop shows no plan and no status, yet its result still
        // names the departure.
        assertEquals("", text(first, R.id.tv_plan));
        assertTrue(text(first, R.id.tv_result).endsWith("发车"));
        assertEquals("", text(first, R.id.tv_status));
    }

    @Test
    public void myOilingListsTheRoutesAndOpensOnesDetails() {
        loginAs("zhangsan", "123456");
        MyOilingActivity oiling = start(MyOilingActivity.class);
        ListView list = oiling.findViewById(R.id.lst_msg_search);
        // Four oiling routes are listed, and the first one opens the 北京-天津 details.
        waitRows(list, 4);
        clickRow(list, 0);
        MyOilingDetailsActivity details = startNext(MyOilingDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        assertEquals("北京-天津", text(root, R.id.tv_oilingName_item_myOilingDetails));
        assertEquals("北京-天津干线运输合同", text(root, R.id.tv_contractName_item_myOilingDetails));
        assertEquals("1", text(root, R.id.tv_pVehicleNum_item_myOilingDetails));
    }

    /** A pull while the next page of routes still loads: the list shows the first page alone, in its order. */
    @Test
    public void myOilingPulledWhileTheNextPageLoadsShowsTheFirstPage() {
        // Numbered copies of route YL001 give the list a second page; its first page holds 8 rows.
        addNumberedCopies("routes", "c_yldm", "YL001", "c_yldm", "YL0%d", "c_ylmc", "北京-天津%d");
        loginAs("zhangsan", "123456");
        MyOilingActivity oiling = start(MyOilingActivity.class);
        ListView list = oiling.findViewById(R.id.lst_msg_search);
        waitRows(list, 8);
        // The first page's names are kept for comparison after the pull.
        List<String> firstPage = column(list, R.id.tv_oilingName_item_oiling);
        synchronized (server.store()) { // the server holds the next page while the user pulls
            askForTheNextPage(list);
            // back at the first row: the drag brings the list's top in, then pulls past it
            list.setSelection(0);
            shadowOf(Looper.getMainLooper()).idle();
            // All events share the same down time, and each step comes 50 ms after the one before.
            long at = SystemClock.uptimeMillis();
            // Down at y 5, moves to 100 and 110, up at 300: a downward drag from the list's top
            // that the list takes as a pull.
            list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_MOVE, 10, 110, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(at, at + 150, MotionEvent.ACTION_UP, 10, 300, 0));
            // Still inside the block, the pull has emptied the list while its reload waits.
            assertEquals(0, rows(list).size());
        }
        // Waits until the load-more footer is gone and at least a page of rows is back.
        waitUntil(() -> list.getFooterViewsCount() == 0 && rows(list).size() >= 8);
        settle();
        // The rows must match the first page, in order, with nothing from the held next page mixed
        // in.
        assertEquals(firstPage, column(list, R.id.tv_oilingName_item_oiling));
    }

    @Test
    public void followCarRefreshesToItsPresentersEmptyList() {
        loginAs("zhangsan", "123456");
        FollowCarActivity follow = start(FollowCarActivity.class);
        ListView list = follow.findViewById(R.id.lst_msg_data);
        // A pull on the follow-car list reloads it, and the reload yields no rows.
        pull(list);
        settle();
        // The toast reports that all data has loaded, and the list stays empty.
        assertEquals("数据已全部加载", lastToast());
        assertEquals(0, rows(list).size());
    }
}
