/*
 * Drives the driver-management screens against the test server's store: a menu tile opens the
 * approval counts, a count opens the list for that state, and a row opens either the details
 * screen or the add-driver form. openStatus always goes through openCounts, so every list test
 * starts after the counts have loaded from the seeded five drivers. Tests that change the store,
 * by adding copies or submitting an edit, check both what the screens show and the stored JSON
 * afterwards.
 */
package com.dradeno.yygk.app.delegate.carmanager;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.addcar.FormTestBase;
import com.dradeno.yygk.app.delegate.views.adddriver.AddDriverActivity;
import com.dradeno.yygk.app.delegate.views.mydriver.MyDriverActivity;
import com.dradeno.yygk.app.delegate.views.mydriver.MyDriverManagerActivity;
import com.dradeno.yygk.app.delegate.views.mydriver.details.MyDriverDetailsActivity;

import org.junit.Test;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 33–36: driver counts by approval, the list and its name search, an approved driver's details, editing a rejected one. */
public class MyDriverTest extends FormTestBase {

    /**
     * Blocks until the total reads five, the seeded driver count, so later reads of the counts
     * screen see loaded numbers rather than the layout's defaults.
     */
    private MyDriverManagerActivity openCounts() {
        MyDriverManagerActivity counts = openTile(R.id.rd_menu_message, R.id.ll_myDriver_fragmentCar, MyDriverManagerActivity.class);
        waitUntil(() -> text(counts, R.id.tv_my_total_driver).equals("5人"));
        return counts;
    }

    /**
     * countId is the id of one of the count texts; tapping it starts MyDriverActivity for that
     * approval state, and startNext picks up the started screen.
     */
    private MyDriverActivity openStatus(int countId) {
        click(openCounts().findViewById(countId));
        return startNext(MyDriverActivity.class);
    }

    /**
     * The driver list reuses the lst_msg_search id, so this lookup only works on a
     * MyDriverActivity.
     */
    private static ListView drivers(MyDriverActivity list) {
        return list.findViewById(R.id.lst_msg_search);
    }

    /** Job 33: the counts by approval state. */
    @Test
    public void countsByApproval() {
        MyDriverManagerActivity counts = openCounts();
        // The three states add up to the total of five that openCounts waits for.
        assertEquals("1人", text(counts, R.id.tv_my_AuditWaitDriver_driver));
        assertEquals("3人", text(counts, R.id.tv_my_AuditPassDriver_driver));
        assertEquals("1人", text(counts, R.id.tv_my_AuditUnPassDriver_driver));
    }

    /** Job 34: the approved drivers, then a name typed in the box and searched from its icon. */
    @Test
    public void listsApprovedDriversAndSearchesAName() {
        MyDriverActivity list = openStatus(R.id.tv_my_AuditPassDriver_driver);
        // Rows arrive asynchronously, so the count is awaited before the order of names and
        // licence classes is checked.
        waitUntil(() -> rows(drivers(list)).size() == 3);
        assertRows(drivers(list), R.id.tv_driverName_driver, "王师傅", "赵师傅", "钱师傅");
        assertRows(drivers(list), R.id.tv_driving_type, "A2", "A2", "B2");

        EditText box = list.findViewById(R.id.et_search_search);
        box.setText("赵");
        long t = SystemClock.uptimeMillis();
        // The search fires from a touch release two pixels inside the box's right edge, halfway
        // down, where the search icon sits, not from a button; for a 300-pixel-wide box the touch
        // lands at x = 298.
        box.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, box.getWidth() - 2, box.getHeight() / 2f, 0));
        // Narrowing from three rows to one is the sign that the icon touch ran the search.
        waitUntil(() -> rows(drivers(list)).size() == 1);
        assertRows(drivers(list), R.id.tv_driverName_driver, "赵师傅");
        assertRows(drivers(list), R.id.tv_sex_item_driver, "男");
    }

    /** The next page, when the list's end is reached, is that of the search shown, whatever the box holds since. */
    @Test
    public void nextPageKeepsTheSearchShownWhileTheBoxIsEdited() {
        // The counts screen loads before the store grows, so the total of five that openCounts
        // waits for still holds.
        MyDriverManagerActivity counts = openCounts();
        JSONObject seed = server.store().find("drivers", "c_jsydm", "J3001");
        // Each copy clones the J3001 seed and changes only its code (J4101 to J4125) and name, so
        // all 25 keep the seed's approval state and show up in the approved list.
        for (int i = 1; i <= 25; i++) {
            JSONObject driver = (JSONObject) seed.clone();
            driver.put("c_jsydm", "J4" + (100 + i));
            driver.put("c_jsyxm", "孙师傅" + i);
            server.store().add("drivers", driver);
        }
        click(counts.findViewById(R.id.tv_my_AuditPassDriver_driver));
        MyDriverActivity list = startNext(MyDriverActivity.class);
        type(list, R.id.et_search_search, "孙"); // typed while the first page loads, not searched
        // The first page holds at least 20 rows; selecting the last row reaches the list's end and
        // asks for the next page.
        waitUntil(() -> rows(drivers(list)).size() >= 20);
        drivers(list).setSelection(drivers(list).getCount() - 1);
        waitUntil(() -> rows(drivers(list)).size() > 20);
        settle();
        List<String> names = column(drivers(list), R.id.tv_driverName_driver);
        // Three seeded drivers plus 25 copies make 28, which holds only if the next page used the
        // unfiltered search on screen rather than the text typed since; the last name is the 25th
        // copy.
        assertEquals(28, names.size());
        assertEquals(Arrays.asList("王师傅", "赵师傅", "钱师傅", "孙师傅1"), names.subList(0, 4));
        assertEquals("孙师傅25", names.get(27));
    }

    /** Job 35: an approved driver's details; the phone button places the call. */
    @Test
    public void showsAnApprovedDriverAndCallsThem() {
        MyDriverActivity list = openStatus(R.id.tv_my_AuditPassDriver_driver);
        waitUntil(() -> rows(drivers(list)).size() == 3);
        // Row 1 is the second approved driver in list order.
        clickRow(drivers(list), 1);
        MyDriverDetailsActivity details = startNext(MyDriverDetailsActivity.class);
        assertEquals("赵师傅", text(details, R.id.tv_name_item_myDriverDetails));
        assertEquals("13900000002", text(details, R.id.tv_telephone_item_myDriverDetails));
        assertEquals("2030-06-01", text(details, R.id.tv_effectiveDeadline_item_myDriverDetails));
        assertEquals("示范物流一公司", text(details, R.id.tv_driver_info_register_company));
        click(details.findViewById(R.id.img_call));
        // The call button starts an ACTION_CALL intent whose tel: URI carries the same number the
        // details screen shows.
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    /** Job 36: a rejected driver opens in the add-driver form, gets a new licence scan and waits for approval again. */
    @Test
    public void editsARejectedDriverWithANewLicence() {
        MyDriverActivity list = openStatus(R.id.tv_my_AuditUnPassDriver_driver);
        waitUntil(() -> rows(drivers(list)).size() == 1);
        // The rejected list shows the server's reason on the row.
        assertRows(drivers(list), R.id.tv_fail_reason, "驾驶证已过期，请重新上传");
        clickRow(drivers(list), 0);
        AddDriverActivity form = startNext(AddDriverActivity.class);
        assertEquals("吴师傅", text(form, R.id.et_name_item_baseIdCard));
        assertEquals("13900000006", text(form, R.id.et_phoneNum));

        click(form.findViewById(R.id.tv_scan_driving_dLicenceInfo));
        // The scanned card is a 320 by 200 image with these text lines; the form takes its expiry
        // field from the last line.
        scanCard(form, 320, 200, "证号:110105197607011236", "姓名:吴师傅", "性别:男", "住址:北京市朝阳区示范小区6号楼",
                "出生日期:1976-05-16", "初始领证日期:2006-06-01", "准驾车型:A2", "有效起始日期:2026-06-01",
                "有效期限:6年", "有效截止日期:2032-06-01");
        assertEquals("2032-06-01", text(form, R.id.tv_effectiveDeadline_item_dLicenceInfo));
        click(form.findViewById(R.id.btn_submit_addDriver));
        // stored is the store's live object, so the waits below see the fields change as the
        // submit is handled.
        JSONObject stored = server.store().find("drivers", "c_jsydm", "J3006");
        // The state goes back to "0", which the counts screen later counts as waiting, and a
        // licence picture path is filled in.
        waitUntil(() -> "0".equals(stored.getString("n_shzt")));
        waitUntil(() -> !stored.getString("c_jszlj").isEmpty());
        waitUntil(() -> "司机信息提交成功".equals(lastToast()));
        assertTrue(form.isFinishing());
        assertEquals("2032-06-01", stored.getString("d_jszyxzq"));
        assertTrue(server.store().picture(stored.getString("c_jszlj")).length > 0);
        // Still six rows: the edit updates the rejected driver's record instead of adding one.
        assertEquals(6, server.store().rows("drivers").size());
        MyDriverManagerActivity counts = start(MyDriverManagerActivity.class);
        waitUntil(() -> text(counts, R.id.tv_my_AuditWaitDriver_driver).equals("2人"));
        // The driver moves from rejected to waiting, so waiting becomes two and rejected zero.
        assertEquals("0人", text(counts, R.id.tv_my_AuditUnPassDriver_driver));

        // opened again, the form shows the new licence photo, fetched with the token in a header, not in the address
        click(counts.findViewById(R.id.tv_my_AuditWaitDriver_driver));
        MyDriverActivity waiting = startNext(MyDriverActivity.class);
        waitUntil(() -> rows(drivers(waiting)).size() == 2);
        // requestsDuring records the URIs requested while the form reopens; the picture fetch must
        // hit wbdownPic and no query string may name authorization (a missing query shows as
        // "null").
        List<URI> sent = requestsDuring(() -> {
            tapRow(drivers(waiting), "吴师傅");
            AddDriverActivity again = startNext(AddDriverActivity.class);
            assertEquals(Collections.singletonList("320x200"), viewerPictures(again.findViewById(R.id.iv_DLicence)));
        });
        assertTrue(sent.stream().anyMatch(uri -> uri.getPath().endsWith("/wbdownPic")));
        assertTrue(sent.toString(), sent.stream().noneMatch(uri -> String.valueOf(uri.getRawQuery()).contains("authorization")));
    }

    /** The edit form keeps its checks: a driver without a licence photo is not sent. */
    @Test
    public void editWithoutALicencePhotoIsNotSent() {
        // The waiting list holds one seeded driver, whose record has no licence photo.
        MyDriverActivity list = openStatus(R.id.tv_my_AuditWaitDriver_driver);
        waitUntil(() -> rows(drivers(list)).size() == 1);
        clickRow(drivers(list), 0);
        AddDriverActivity form = startNext(AddDriverActivity.class);
        assertEquals("周师傅", text(form, R.id.et_name_item_baseIdCard));
        type(form, R.id.et_name_item_baseIdCard, "周大师傅");
        click(form.findViewById(R.id.btn_submit_addDriver));
        assertEquals("驾驶证照片不能为空", lastToast());
        settle();
        // After settling, the stored name is unchanged, showing the form's check stopped the
        // submit before any request.
        assertEquals("周师傅", server.store().find("drivers", "c_jsydm", "J3005").getString("c_jsyxm"));
    }
}
