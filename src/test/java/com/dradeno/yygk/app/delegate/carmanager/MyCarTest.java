package com.dradeno.yygk.app.delegate.carmanager;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.addcar.FormTestBase;
import com.dradeno.yygk.app.delegate.views.addcar.AddCarActivity;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.mycar.MyCarActivity;
import com.dradeno.yygk.app.delegate.views.mycar.MyCarFilterActivity;
import com.dradeno.yygk.app.delegate.views.mycar.MyCarManagerActivity;
import com.dradeno.yygk.app.delegate.views.mycar.details.MyCarDetailsActivity;
import com.dradeno.yygk.app.delegate.views.widget.SwipeRefreshLayout;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27–31: my cars by review status, one status's list and filter, details, edit, delete. */
public class MyCarTest extends FormTestBase {

    /** 我的车辆 with its counts. */
    private MyCarManagerActivity openCounts() {
        MyCarManagerActivity counts = openTile(R.id.rd_menu_message, R.id.ll_myCar_fragmentCar, MyCarManagerActivity.class);
        waitUntil(() -> text(counts, R.id.tv_my_total_car).equals("7辆"));
        return counts;
    }

    /** The row of one review status: that status's list. */
    private MyCarActivity openStatus(int rowId) {
        click(openCounts().findViewById(rowId));
        return startNext(MyCarActivity.class);
    }

    /** 筛选: one field of the filter screen filled, its result back to the list. */
    private void filter(MyCarActivity list, int fieldId, String value) {
        click(list.findViewById(R.id.tv_filter));
        MyCarFilterActivity filter = startedForResult(list, MyCarFilterActivity.class);
        type(filter, fieldId, value);
        click(filter.findViewById(R.id.btn_filter));
        assertTrue(filter.isFinishing());
        handBack(list, filter);
    }

    private static ListView cars(MyCarActivity list) {
        return list.findViewById(R.id.lst_msg_search);
    }

    /** Job 27: the counts by review status, and again after a pull on them. */
    @Test
    public void countsByReviewStatusAndPullToRefresh() throws Exception {
        // an operations-approved car that stands still is counted where its list shows it: 停止运输
        server.store().find("cars", "c_cldm", "C1002").put("n_clzt", "6");
        MyCarManagerActivity counts = openCounts();
        assertEquals("1辆", text(counts, R.id.tv_my_UnCheckCar_car));
        assertEquals("1辆", text(counts, R.id.tv_my_AuditPassCar_car));
        assertEquals("0辆", text(counts, R.id.tv_my_AuditUnpass_car));
        assertEquals("2辆", text(counts, R.id.tv_my_Stop_car));

        server.store().remove("cars", server.store().find("cars", "c_cldm", "C1008"));
        SwipeRefreshLayout swipe = counts.findViewById(R.id.sr_my_car_manager);
        pull(swipe);
        waitUntil(() -> text(counts, R.id.tv_my_total_car).equals("6辆"));
        assertEquals("0辆", text(counts, R.id.tv_my_UnCheckCar_car));
        assertFalse(swipe.isRefreshing());
    }

    /** A finger's pull; the widget calls its listener on a drawn frame, which Robolectric does not draw, so the test does. */
    private void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(layout.isRefreshing());
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Job 28: the cars of one status (运营审核通过), then only the plate the filter screen names. */
    @Test
    public void listsTheCarsOfOneStatusAndFiltersThemByPlate() {
        MyCarActivity list = openStatus(R.id.layout_my_AuditPassCar);
        assertEquals(app.getString(R.string.my_AuditPassCar_car), text(list, R.id.tv_title));
        waitUntil(() -> rows(cars(list)).size() == 2);
        assertRows(cars(list), R.id.tv_licenseNumber_item_car, "京A10001", "京A10002");
        View row = rows(cars(list)).get(0);
        assertEquals("11.99米", text(row, R.id.tv_long_item_car));
        assertEquals("14.5吨", text(row, R.id.tv_item_weight_car));
        assertEquals(View.GONE, row.findViewById(R.id.delete_button).getVisibility());

        filter(list, R.id.tv_license, "a10002");
        assertEquals("车牌号：a10002", text(list, R.id.et_search_search));
        waitUntil(() -> rows(cars(list)).size() == 1);
        assertRows(cars(list), R.id.tv_licenseNumber_item_car, "京A10002");

        // 查询 searches what the box shows: the filter's plate behind its label, then a plate typed there
        click(list.findViewById(R.id.btn_query));
        waitUntil(() -> rows(cars(list)).size() == 1);
        assertRows(cars(list), R.id.tv_licenseNumber_item_car, "京A10002");
        type(list, R.id.et_search_search, "A10001");
        click(list.findViewById(R.id.btn_query));
        waitUntil(() -> column(cars(list), R.id.tv_licenseNumber_item_car).equals(Arrays.asList("京A10001")));
    }

    /** A search while the next page still loads shows only the searched car. */
    @Test
    public void aSearchWhileTheNextPageLoadsShowsOnlyItsRows() {
        MyCarManagerActivity counts = openCounts();
        addNumberedCopies("cars", "c_cldm", "C1001", "c_cldm", "C10%d", "c_cph", "京A100%d");
        click(counts.findViewById(R.id.layout_my_AuditPassCar));
        MyCarActivity list = startNext(MyCarActivity.class);
        waitUntil(() -> rows(cars(list)).size() == 8);
        synchronized (server.store()) { // the server holds the next page while the user searches
            askForTheNextPage(cars(list));
            type(list, R.id.et_search_search, "A10002");
            click(list.findViewById(R.id.btn_query));
        }
        waitUntil(() -> column(cars(list), R.id.tv_licenseNumber_item_car).contains("京A10002"));
        settle();
        assertRows(cars(list), R.id.tv_licenseNumber_item_car, "京A10002");
    }

    /** Job 29: a stopped car (停止运输) opens its details, read-only. */
    @Test
    public void showsAStoppedCarsDetails() {
        MyCarActivity list = openStatus(R.id.layout_my_Stop_car);
        waitUntil(() -> rows(cars(list)).size() == 1);
        click(rows(cars(list)).get(0).findViewById(R.id.ll_car_item));
        MyCarDetailsActivity details = startNext(MyCarDetailsActivity.class);
        assertEquals("京A10003", text(details, R.id.tv_licenseNumber_item_myCarDetails));
        assertEquals("停运", text(details, R.id.tv_carState_item_myCarDetails));
        assertEquals("14.5吨", text(details, R.id.tv_load_item_myCarDetails));
        assertEquals("11.99米", text(details, R.id.tv_car_ckg_item_myCarDetails));
        assertEquals("0.0吨", text(details, R.id.tv_tow_weight_myCarDetails));
        assertEquals(R.drawable.plate_yellow,
                shadowOf(details.findViewById(R.id.tv_plate_color_item_myCarDetails).getBackground()).getCreatedFromResId());
    }

    /** Job 30: a rejected car opens in the add-car form, is looked up again, gets new photos and goes back to review. */
    @Test
    public void editsARejectedCarWithNewLicencePhotos() {
        MyCarActivity list = openStatus(R.id.layout_my_CheckUnPassCar);
        waitUntil(() -> rows(cars(list)).size() == 1);
        View row = rows(cars(list)).get(0);
        assertEquals("行驶证照片不清晰，请重新上传", text(row, R.id.tv_fail_reason));
        click(row.findViewById(R.id.ll_car_item));
        Intent edit = next(AddCarActivity.class);
        assertEquals("C1006", edit.getStringExtra("carcode"));
        AddCarActivity car = start(AddCarActivity.class, edit);
        waitUntil(() -> text(car, R.id.et_carLicense_baseInfo).equals("京A10006"));
        assertEquals("重新扫描行驶证", text(car, R.id.tv_scan_baseInfo));
        assertEquals("黄牌", text(car, R.id.tv_licensePlateColor_item_baseInfo));
        assertEquals("14500", text(car, R.id.et_checkWeight_baseFollowerInfo));
        assertEquals("2022-03-27", text(car, R.id.tv_registDate_item_baseInfo));
        assertEquals("2022-04-27", text(car, R.id.tv_issueDate_item_baseInfo));

        car.findViewById(R.id.et_brandModel_baseInfo).requestFocus();
        car.findViewById(R.id.et_carLicense_baseInfo).requestFocus();
        waitUntil(() -> text(car, R.id.et_checkWeight_baseFollowerInfo).equals("15000"));
        click(car.findViewById(R.id.tv_scan_baseInfo));
        scanCard(car, 320, 200);
        photograph(car, R.id.iv_follower_addCar, 300, 180);
        click(car.findViewById(R.id.btn_submit_addCar));
        JSONObject stored = server.store().find("cars", "c_cph", "京A10006");
        waitUntil(() -> "2".equals(stored.getString("n_shzt")));
        waitUntil(() -> !stored.getString("c_xszfylj").isEmpty());
        waitUntil(() -> "车辆信息提交成功".equals(lastToast()));
        assertEquals("C1006", stored.getString("c_cldm"));
        assertEquals("15000", stored.getString("n_edzzl"));
        assertEquals("2022-03-27", stored.getString("d_zcrq"));
        assertEquals("2022-04-27", stored.getString("d_fzrq"));
        assertTrue(server.store().picture(stored.getString("c_xszzylj")).length > 0);
        assertTrue(server.store().picture(stored.getString("c_xszfylj")).length > 0);
        assertEquals(8, server.store().rows("cars").size());
        MyCarManagerActivity counts = start(MyCarManagerActivity.class);
        waitUntil(() -> text(counts, R.id.tv_my_CheckWaitCar_car).equals("2辆"));
        assertEquals("0辆", text(counts, R.id.tv_my_CheckUnPassCar_car));
    }

    /** Job 31: a car not yet reviewed is deleted after the confirm, and the list reloads. */
    @Test
    public void deletesACarAndTheListReloads() {
        MyCarActivity list = openStatus(R.id.layout_my_UnCheckCar);
        waitUntil(() -> rows(cars(list)).size() == 1);
        click(rows(cars(list)).get(0).findViewById(R.id.delete_button));
        assertEquals("京B20002，确定删除该车辆吗？", confirm());
        waitUntil(() -> "删除成功".equals(lastToast()));
        assertTrue(rows(cars(list)).isEmpty());
        assertNull(server.store().find("cars", "c_cldm", "C1008"));
    }

    /** The edit form keeps its checks: without the photos it sends nothing. */
    @Test
    public void editWithoutTheLicencePhotosIsNotSent() {
        session();
        Intent edit = new Intent(app, AddCarActivity.class).putExtra("carcode", "C1006");
        AddCarActivity car = start(AddCarActivity.class, edit);
        waitUntil(() -> text(car, R.id.et_carLicense_baseInfo).equals("京A10006"));
        click(car.findViewById(R.id.btn_submit_addCar));
        assertEquals("行驶证副页照片不能为空", lastToast());
        settle();
        assertEquals("3", server.store().find("cars", "c_cldm", "C1006").getString("n_shzt"));
    }

    /** A length that is not a number: the server refuses the list, which shows its no-data row. */
    @Test
    public void refusedFilterShowsNoCars() {
        MyCarActivity list = openStatus(R.id.layout_my_CheckPass);
        waitUntil(() -> rows(cars(list)).size() == 1);
        filter(list, R.id.et_cwkc, "十米");
        waitUntil(() -> "筛选条件请输入数字".equals(lastToast()));
        assertEquals("没有车辆数据", ((android.widget.TextView) rows(cars(list)).get(0)).getText().toString());
    }

    /** A car that is gone by the time the delete arrives: the server's refusal is shown. */
    @Test
    public void deleteOfACarAlreadyGoneShowsTheRefusal() {
        MyCarActivity list = openStatus(R.id.layout_my_CheckWaitCar);
        waitUntil(() -> rows(cars(list)).size() == 1);
        server.store().remove("cars", server.store().find("cars", "c_cldm", "C1004"));
        click(rows(cars(list)).get(0).findViewById(R.id.delete_button));
        confirm();
        waitUntil(() -> "车辆不存在".equals(lastToast()));
    }

    /** An expired session (status -2): the counts screen tells so and opens login. */
    @Test
    public void expiredSessionOpensLogin() {
        session();
        endSession();
        start(MyCarManagerActivity.class);
        waitUntil(() -> "登录已失效，请重新登录".equals(lastToast()));
        next(LoginActivity.class);
    }
}
