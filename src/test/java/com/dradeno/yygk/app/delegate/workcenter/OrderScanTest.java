/*
 * Drives the return-order scan screen against the test server. A dispatch number arrives either
 * from the camera capture result or by typing it and pressing query. Each answer adds that order's
 * shift rows to the list, and submit sends those shifts and closes the screen. Each test opens the
 * screen from its report-menu tile, then checks toasts, list rows and, through shift, the records
 * the server holds afterwards.
 */
package com.dradeno.yygk.app.delegate.workcenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.order_scan.BackOrderScanActivity;
import com.e6gps.common.utils.views.zxing.CaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: scan return-trip orders (2018) and submit them (2038). */
public class OrderScanTest extends WorkBase {

    /**
     * Reads back the server-side record of one shift by its n_bcdh number, so a test can see what
     * a submit or a cancelled exit left in it.
     */
    private JSONObject shift(String bcdh) {
        return server.store().find("shifts", "n_bcdh", bcdh);
    }

    /**
     * Types a dispatch number, presses query, then blocks until the loading dialog is gone, so
     * toasts and rows read after this call reflect the server's answer rather than the state
     * before it.
     */
    private void query(BackOrderScanActivity scan, String pcdh) {
        type(scan, R.id.et_pcdh, pcdh);
        click(scan.findViewById(R.id.btn_query_no));
        waitLoaded();
    }

    @Test
    public void job19_scansAnOrderAndSubmitsItsShifts() {
        BackOrderScanActivity scan = openTile(R.id.rd_menu_report, R.id.lay_order_scan, BackOrderScanActivity.class);
        click(scan.findViewById(R.id.btn_scan_no));
        // Scan does not read a code itself: it starts the capture screen for a result. The test
        // answers below with the same intent and request code, putting the scanned text under
        // qrCode as a successful capture would.
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(1632, capture.requestCode);
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("qrCode", "PC20261130001"));
        ListView list = scan.findViewById(R.id.lst_hscan_orders);
        // The one scanned number brings two rows, one per shift on that order, and the scanned
        // number is copied into the number field.
        waitUntil(() -> count(rowTexts(list), "派车单号：") == 2);
        assertEquals("PC20261130001", text(scan, R.id.et_pcdh));
        assertTrue(rowTexts(list), rowTexts(list).contains("LD20261130001 邮路名称： 北京-天津 派车单位： 北京邮区中心局 委派车辆： 京A10001 完成情况： 已完成"));

        // Submit closes the screen on success. Only the scanned order's shifts 50011 and 50012 get
        // their n_sfhd and c_hdrxm written, while shift 50001 of another order keeps n_sfhd 0.
        click(scan.findViewById(R.id.btn_submit));
        waitUntil(scan::isFinishing);
        assertEquals("数据提交成功", lastToast());
        assertEquals("1", shift("50011").getString("n_sfhd"));
        assertEquals("张三", shift("50012").getString("c_hdrxm"));
        assertEquals("0", shift("50001").getString("n_sfhd"));

        // A fresh screen that queries the submitted number is refused, so a shift once returned
        // cannot be scanned and sent twice.
        query(start(BackOrderScanActivity.class), "PC20261130001");
        assertEquals("没有查询到回程单", lastToast());
    }

    @Test
    public void emptyNumberAndEmptyListAreRefused() {
        BackOrderScanActivity scan = openTile(R.id.rd_menu_report, R.id.lay_order_scan, BackOrderScanActivity.class);
        // Both checks happen on the screen before any request: an empty number field gives one
        // toast and an empty list another, and the screen stays open.
        click(scan.findViewById(R.id.btn_query_no));
        assertEquals("派车单号不能为空", lastToast());
        click(scan.findViewById(R.id.btn_submit));
        assertEquals("您还未扫描派车单", lastToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aShiftIsListedOnceAndCanBeRemoved() {
        BackOrderScanActivity scan = openTile(R.id.rd_menu_report, R.id.lay_order_scan, BackOrderScanActivity.class);
        ListView list = scan.findViewById(R.id.lst_hscan_orders);
        query(scan, "PC20261201001");
        waitUntil(() -> rowTexts(list).contains("LD20261201001"));
        // Querying a number already listed is refused with a toast and adds no row, so the label
        // count stays 1; a second order then brings the total to three rows.
        query(scan, "PC20261201001");
        waitUntil(() -> lastToast().equals("该派车单已经扫描"));
        assertEquals(1, count(rowTexts(list), "派车单号："));
        query(scan, "PC20261130001");
        waitUntil(() -> count(rowTexts(list), "派车单号：") == 3);
        // The remove button inside a row drops only that row, leaving the other order's two.
        click(row(list, "PC20261201001").findViewById(R.id.btn_remove_item));
        assertEquals(2, count(rowTexts(list), "派车单号："));
        assertFalse(rowTexts(list).contains("PC20261201001"));
    }

    @Test
    public void unknownOrSubmittedNumbersAreRefusedByTheServer() {
        BackOrderScanActivity scan = openTile(R.id.rd_menu_report, R.id.lay_order_scan, BackOrderScanActivity.class);
        // Each of the three numbers gets the same not-found toast and adds nothing, so the list
        // stays empty.
        query(scan, "PC20990101001");
        assertEquals("没有查询到回程单", lastToast());
        query(scan, "PC20261129001");
        assertEquals("没有查询到回程单", lastToast());
        query(scan, "PC20261130003");
        assertEquals("没有查询到回程单", lastToast());
        assertEquals("", rowTexts(scan.findViewById(R.id.lst_hscan_orders)));
    }

    @Test
    public void leavingWithUnsentShiftsAsksFirst() {
        BackOrderScanActivity scan = openTile(R.id.rd_menu_report, R.id.lay_order_scan, BackOrderScanActivity.class);
        query(scan, "PC20261201001");
        waitUntil(() -> rowTexts(scan.findViewById(R.id.lst_hscan_orders)).contains("LD20261201001"));
        // Back with unsent rows shows a confirmation and keeps the screen open. The positive
        // answer closes it without submitting, which shift 50001 keeping n_sfhd 0 confirms.
        scan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("您有未提交的扫描回程单，确定退出当前页面?!", dialogMessage());
        assertFalse(scan.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(scan.isFinishing());
        assertEquals("0", shift("50001").getString("n_sfhd"));
    }
}
