/*
 * Drives the dispatch-order screens through DispatchBase's helpers: the plan screen holds a
 * work-station list and a search page over the same orders, a filter screen returns its choices as
 * a result intent, and a details screen fills its fields from picker screens. Results from the
 * filter and details screens are delivered to the plan by hand through receiveResult. Tests change
 * the server store before or during the flow and then compare the lists and the stored orders.
 */
package com.dradeno.yygk.app.delegate.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.widget.wheelview.WheelView;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.assigncar.AssignCarFilterActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.assigncar.AssignCarFragment;
import com.dradeno.yygk.app.delegate.views.sendcar.details.SendcarDetailsActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.workstation.WorkStationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 to 9: browse, filter, delete and assign dispatch orders, from the work-center tile. */
public class DispatchJobsTest extends DispatchBase {

    @Test
    public void job6BrowsesTheUnitsDispatchPlan() {
        // Order 004's planned departure is set to two days from now at 12:30:00, so its countdown
        // can be computed here.
        Calendar departure = Calendar.getInstance();
        departure.add(Calendar.DAY_OF_MONTH, 2);
        departure.set(Calendar.HOUR_OF_DAY, 12);
        departure.set(Calendar.MINUTE, 30);
        departure.set(Calendar.SECOND, 0);
        // %tF writes the date as year-month-day, followed by the fixed time.
        order("PC20261201004").put("d_jhkcsj", String.format("%tF 12:30", departure));
        SendcarActivity plan = openPlan();
        ListView list = list(fragment(plan, WorkStationFragment.class));
        waitUntil(() -> rowTexts(list).contains("PC20261201001"));
        String rows = rowTexts(list);
        // the four orders of U001, newest first; U002's order is not shown
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertTrue(rows.indexOf("PC20261201004") < rows.indexOf("PC20261201001"));
        assertFalse(rows.contains("PC20261201005"));
        assertTrue(row(list, "PC20261201001").contains("已派车"));
        // an open order counts down to its planned departure (in two days at 12:30) and offers 删除
        View open = list.getAdapter().getView(1, null, list);
        assertEquals("未派车", text(open, R.id.tv_not_assigned_sendcar));
        String[] left = text(open, R.id.tv_remainingTime_num_sendcar).split("天 |:");
        // The countdown reads "D天 HH:MM:SS" and is split on "天 " or ":" into four numbers; "1天
        // 23:59:30" gives ((1*24+23)*60+59)*60+30 = 172770 seconds.
        long seconds = ((Long.parseLong(left[0]) * 24 + Long.parseLong(left[1])) * 60 + Long.parseLong(left[2])) * 60
                + Long.parseLong(left[3]);
        // A 120-second margin absorbs the time between setting the departure and drawing the row.
        assertEquals((departure.getTimeInMillis() - System.currentTimeMillis()) / 1000, seconds, 120);
        assertEquals(View.VISIBLE, open.findViewById(R.id.tv_to_delete_car).getVisibility());
        // the row's view is handed back for the next row when the list scrolls
        assertEquals("2", text(list.getAdapter().getView(2, open, list), R.id.tv_item_sendcar));
    }

    @Test
    public void job7FiltersOrdersByNumberStateAndDispatchTime() {
        SendcarActivity plan = openPlan();
        AssignCarFragment page = searchPage(plan, "PC20261201001");
        ListView list = list(page);

        // by number, from the box on the page
        searchNumber(page, "PC20261201002");
        // The search page reloads asynchronously, so the test waits for the old first order to
        // disappear.
        waitUntil(() -> !rowTexts(list).contains("PC20261201001"));
        assertTrue(rowTexts(list).contains("PC20261201002"));

        // by state and dispatch time, through the filter screen
        click(page.getView().findViewById(R.id.more));
        ShadowActivity.IntentForResult request = shadowOf(plan).getNextStartedActivityForResult();
        AssignCarFilterActivity filter = start(AssignCarFilterActivity.class, request.intent);
        click(filter.findViewById(R.id.layout_filter_type));
        AlertDialog states = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已派车", shadowOf(states).getItems()[0].toString());
        // Item 0 is dispatched; item 1 picks not dispatched.
        shadowOf(states).clickOnItem(1);
        assertEquals("未派车", text(filter, R.id.tv_filter_send_or_not));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(filter.findViewById(R.id.layout_filter_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wv_day)).setCurrentItem(yesterday.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) picker.findViewById(R.id.wv_month)).setCurrentItem(yesterday.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.wv_year)).setCurrentItem(yesterday.get(Calendar.YEAR) - 1950);
        ((WheelView) picker.findViewById(R.id.wv_hour)).setCurrentItem(6);
        ((WheelView) picker.findViewById(R.id.wv_minute)).setCurrentItem(30);
        click(picker.findViewById(R.id.btn_datetime_sure));
        // Hour item 6 and minute item 30 give the 06:30:00 time shown.
        String start = String.format("%tF 06:30:00", yesterday);
        assertEquals(start, text(filter, R.id.tv_filter_start_time));
        assertFalse(picker.isShowing());
        click(filter.findViewById(R.id.btn_filter));

        Intent result = shadowOf(filter).getResultIntent();
        // Not dispatched is sent as "0", and the number is empty because the filter replaces the
        // earlier number search.
        assertEquals("0", result.getStringExtra("sendCarState"));
        assertEquals("", result.getStringExtra("sendCarNo"));
        // The filter's result goes to the plan by hand, as if the filter screen had returned.
        shadowOf(plan).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitUntil(() -> rowTexts(list).contains("PC20261201003"));
        String rows = rowTexts(list);
        assertTrue(rows.contains("PC20261201004"));
        assertFalse(rows.contains("PC20261201001") || rows.contains("PC20261201002"));
        // The number box is cleared to match the number-free filter.
        assertEquals("", text(page.getView(), R.id.tv_send_car_no));
    }

    /** A number searched while the next page is still loading: the page shows that order alone. */
    @Test
    public void aSearchWhileTheNextPageLoadsShowsOnlyItsOrder() {
        // Numbered copies of order 001 give the list more rows than it shows at first, so there is
        // a next page to ask for.
        addNumberedCopies("orders", "c_pcdh", "PC20261201001", "c_pcdh", "PC202612019%d");
        SendcarActivity plan = openPlan();
        click(plan.findViewById(R.id.rd_notsendcar));
        AssignCarFragment page = fragment(plan, AssignCarFragment.class);
        ListView list = list(page);
        waitUntil(() -> rows(list).size() == 8);
        synchronized (server.store()) { // the server holds the next page while the user searches
            // Holding the store's lock keeps the next-page reply from being sent until the search
            // has also been sent.
            askForTheNextPage(list);
            searchNumber(page, "PC20261201002");
        }
        waitUntil(() -> rowTexts(list).contains("PC20261201002"));
        settle();
        // Only the searched order may remain; a late next page appended to it would make more
        // rows.
        assertEquals(rowTexts(list), 1, rows(list).size());
    }

    @Test
    public void job8DeletesAnOpenOrderFromBothPages() {
        SendcarActivity plan = openPlan();
        click(plan.findViewById(R.id.rd_notsendcar));
        ListView list = list(fragment(plan, WorkStationFragment.class));
        ListView search = list(fragment(plan, AssignCarFragment.class));
        waitUntil(() -> rowTexts(list).contains("PC20261201004") && rowTexts(search).contains("PC20261201004"));
        // row 1 under the header: the newest order, PC20261201004
        View row = search.getAdapter().getView(1, null, search);
        click(row.findViewById(R.id.tv_to_delete_car));
        // confirm returns the dialog's message, which names the order's route, and accepts the
        // deletion.
        assertEquals("天津-廊坊支线，确定删除该派车单吗？", confirm());

        // Both fragments drop the order, and the store no longer holds it.
        waitUntil(() -> !rowTexts(list).contains("PC20261201004") && !rowTexts(search).contains("PC20261201004"));
        assertEquals("删除成功", lastToast());
        assertNull(order("PC20261201004"));
        assertTrue(rowTexts(search).contains("PC20261201003"));
    }

    @Test
    public void job9AssignsCarTrailerAndBothDriversToAnOpenOrder() {
        // The car is changed before the plan opens, so the pickers and details screen read the new
        // type.
        server.store().find("cars", "c_cldm", "C1002").put("n_clcx", "10");
        SendcarActivity plan = openPlan();
        SendcarDetailsActivity details = openOrder(plan, "PC20261201003");
        assertTrue(shows(details, "北京-保定干线"));
        // a tractor-trailer order: the trailer row is offered
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_five_sendcarDetails_sg).getVisibility());

        // handBack returns the picker's chosen row to the details screen as its result.
        handBack(details, pick(details, R.id.tv_licensePlateNumber_item_sendcarDetails, "京A10002"));
        // C1002 is made a tractor (n_clcx 10): the trailer row stays for it
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_five_sendcarDetails_sg).getVisibility());
        handBack(details, pick(details, R.id.tv_licensePlateNumber_sg_item_sendcarDetails, "京B20001"));
        handBack(details, pick(details, R.id.tv_mainDrivingName_item_sendcarDetails, "王师傅"));
        handBack(details, pick(details, R.id.tv_passengerName_item_sendcarDetails, "赵师傅"));
        assertEquals("京A10002", text(details, R.id.tv_licensePlateNumber_item_sendcarDetails));
        assertEquals("京B20001", text(details, R.id.tv_licensePlateNumber_sg_item_sendcarDetails));

        click(details.findViewById(R.id.btn_submit_sendcarDetails));
        waitUntil(details::isFinishing);
        assertEquals("派车成功", lastToast());
        JSONObject order = order("PC20261201003");
        assertEquals("1", order.getString("n_sfqr"));
        // The plates and drivers picked by display text are stored by code: the car C1002, the
        // trailer C1007, the main driver J3001 and the co-driver J3002.
        assertEquals("C1002", order.getString("c_cldm"));
        assertEquals("C1007", order.getString("c_sgcldm"));
        assertEquals("J3001", order.getString("c_zjdm"));
        assertEquals("J3002", order.getString("c_fjdm"));

        // the plan page reloads on the result and shows the order as dispatched
        ListView list = list(fragment(plan, WorkStationFragment.class));
        // The details screen's result code goes to the plan by hand, with no data, which makes the
        // plan page reload.
        shadowOf(plan).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), null);
        waitUntil(() -> row(list, "PC20261201003").contains("已派车"));
    }
}
