/*
 * Exercises AddDriverActivity: filling a driver from ID-card and driving-licence scans, local
 * validation, and submission checked against the stub server's drivers table. When the licence
 * photo fails to upload, the driver is kept as an AddDriverRetransmit record in a local database
 * file and re-sent later from RetransmitActivity. driverNamed finds server rows by name, because
 * drivers have no plate-like key. The list tests seed the local store, check row recycling and
 * remove their records at the end.
 */
package com.dradeno.yygk.app.delegate.addcar;


import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddDriverRetransmit;
import com.dradeno.yygk.app.delegate.model.database.DatabaseHelper;
import com.dradeno.yygk.app.delegate.presenter.adddriver.AddDriverPresenter;
import com.dradeno.yygk.app.delegate.views.adddriver.AddDriverActivity;
import com.dradeno.yygk.app.delegate.views.retransmit.RetransmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 13: add a driver (ID card and licence scans, 2009, 3001) and re-send the driver's failed photo. */
public class AddDriverTest extends FormTestBase {

    /** The form once its start-up requests have been answered. */
    private AddDriverActivity ready(AddDriverActivity driver) {
        // Unlike the car form, there is no field to wait on, so the form is ready once pending
        // requests have settled.
        settle();
        return driver;
    }

    /** Scans the driving licence, photographed at 310x190. */
    private void scanLicence(AddDriverActivity driver, String name) {
        click(driver.findViewById(R.id.tv_scan_driving_dLicenceInfo));
        // The licence photo is 310x190; the licence number is the same as the ID number on the
        // card scan.
        scanCard(driver, 310, 190, "证号:110108198002031234", "姓名:" + name, "性别:男", "住址:北京市海淀区示范路2号",
                "出生日期:1980-02-03", "初始领证日期:2005-06-01", "准驾车型:A2", "有效起始日期:2015-06-01",
                "有效期限:10年", "有效截止日期:2025-06-01");
    }

    /**
     * Returns the first drivers row with that name (c_xm), or null when there is none.
     */
    private JSONObject driverNamed(String name) {
        return server.store().rows("drivers").stream().filter(r -> name.equals(r.getString("c_xm"))).findFirst().orElse(null);
    }

    @Test
    public void addsADriverFromTheWorkCenter() {
        AddDriverActivity driver = ready(openTile(R.id.rd_menu_report, R.id.lay_add_driver, AddDriverActivity.class));
        click(driver.findViewById(R.id.tv_scan_idCard_baseIdCard));
        scanCard(driver, 330, 210, "姓名:郑师傅", "性别:男", "民族:汉", "出生:1980-02-03",
                "住址:北京市海淀区示范路2号", "公民身份号码:110108198002031234");
        // The ID number comes from the ID-card scan. The licence scan that follows must leave the
        // ID number and the nation as they were.
        assertEquals("110108198002031234", text(driver, R.id.et_idCard_item_baseIdCard));
        scanLicence(driver, "郑师傅");
        assertEquals("A2", text(driver, R.id.et_quasiDrivingType_item_dLicenceInfo));
        assertEquals("110108198002031234", text(driver, R.id.et_idCard_item_baseIdCard));
        assertEquals("汉", text(driver, R.id.et_nation_item_baseIdCard));
        click(driver.findViewById(R.id.tv_education_item_baseIdCard));
        // Education item 2 is the value checked below as stored on the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        type(driver, R.id.et_phoneNum, "13900000007");
        assertEquals(Collections.singletonList("310x190"), viewerPictures(driver.findViewById(R.id.iv_DLicence)));

        click(driver.findViewById(R.id.btn_submit_addDriver));
        waitUntil(() -> "司机信息提交成功".equals(lastToast()));
        // A successful submit also finishes the form.
        assertTrue(driver.isFinishing());
        JSONObject row = driverNamed("郑师傅");
        assertEquals("U001", row.getString("c_ssdwdm"));
        assertEquals("13900000007", row.getString("c_jsysjh"));
        assertEquals("男", row.getString("c_xb"));
        assertEquals("大专", row.getString("c_xl"));
        assertEquals("A2", row.getString("c_zjcx"));
        assertEquals("310x190", pictureSize(row.getString("c_jszlj")));
    }

    @Test
    public void resendsADriversFailedPhotoFromTheLocalStore() throws InterruptedException {
        session();
        // A controller is kept so this form can be destroyed before the re-send.
        ActivityController<AddDriverActivity> form = Robolectric.buildActivity(AddDriverActivity.class, new Intent(app, AddDriverActivity.class)).setup();
        AddDriverActivity driver = ready(form.get());
        scanLicence(driver, "冯师傅");
        type(driver, R.id.et_phoneNum, "13900000008");
        submitWhileServerGoesDown(driver.findViewById(R.id.btn_submit_addDriver), () -> driverNamed("冯师傅") != null,
                "信息已提交，图片上传失败，请点击“重传”重新上传");
        // The driver row exists, but its licence picture path is empty.
        assertEquals("", driverNamed("冯师傅").getString("c_jszlj"));
        // The record is kept in the app's private files (of the first app this process made), not on shared storage.
        File saved = new File(AddDriverPresenter.DB_PATH, AddDriverPresenter.DB_NAME);
        assertTrue(saved.exists());
        // The path must contain the app's data directory name followed by /files/.
        assertTrue(saved.getPath(), saved.getPath().contains(app.getDataDir().getName() + "/files/"));

        // the user leaves the form and re-sends later from a new one
        form.pause().stop().destroy();
        // A new form instance re-sends the record that the destroyed one stored.
        AddDriverActivity later = ready(start(AddDriverActivity.class));
        resend(later.findViewById(R.id.tv_retransmit_baseIdCard), item -> "冯师傅".equals(((AddDriverRetransmit) item).getName()));
        waitUntil(() -> "司机信息提交成功".equals(lastToast()));
        assertEquals("310x190", pictureSize(driverNamed("冯师傅").getString("c_jszlj")));
    }

    @Test
    public void aMissingOrShortPhoneAndAMissingLicencePhotoAreRefused() {
        session();
        AddDriverActivity driver = ready(start(AddDriverActivity.class));
        // Every field except the phone and the photo is filled by hand; sex item 0 is picked from
        // its list.
        type(driver, R.id.et_name_item_baseIdCard, "卫师傅");
        type(driver, R.id.et_quasiDrivingType_item_dLicenceInfo, "A2");
        type(driver, R.id.et_drivingLicence_item_dLicenceInfo, "110108198002035678");
        click(driver.findViewById(R.id.tv_sex_item_baseIdCard));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(driver.findViewById(R.id.btn_submit_addDriver));
        // The phone is checked in order: empty, then 10 digits, then a valid 11-digit number,
        // which moves the refusal on to the missing licence photo.
        assertEquals("手机号码不能为空", lastToast());
        type(driver, R.id.et_phoneNum, "1390000000");
        click(driver.findViewById(R.id.btn_submit_addDriver));
        assertEquals("请输入正确的11位手机号码", lastToast());
        type(driver, R.id.et_phoneNum, "13900000009");
        click(driver.findViewById(R.id.btn_submit_addDriver));
        assertEquals("驾驶证照片不能为空", lastToast());
        settle();
        // No refused attempt reached the server.
        assertNull(driverNamed("卫师傅"));
    }

    /** A driver whose photo failed to upload, as the form stores it, sent at 15:30 on 6 May 2024. */
    private static AddDriverRetransmit failed(String code, String name, String photo) throws ParseException {
        AddDriverRetransmit record = new AddDriverRetransmit();
        record.setDriverCode(code);
        record.setName(name);
        record.setIdCard("");
        record.setDrivingLicence("");
        record.setDrivingLicenceImage(photo);
        // The time is parsed in the default time zone. The list must show it as "2024-05-06
        // 15:30:00", seconds included.
        record.setOperationTime(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-06 15:30").getTime()));
        return record;
    }

    /** The licence picture a retransmit row shows, or null. */
    private static Bitmap licence(View row) {
        // Null when the row shows no licence picture.
        Drawable picture = ((ImageView) row.findViewById(R.id.iv_drivingLicenseMain_retransmitAddDriver)).getDrawable();
        return picture == null ? null : ((BitmapDrawable) picture).getBitmap();
    }

    /**
     * Skips header rows; fails the test if the name is not listed.
     */
    private static int position(ListView rows, String name) {
        for (int i = rows.getHeaderViewsCount(); i < rows.getCount(); i++) {
            if (name.equals(((AddDriverRetransmit) rows.getItemAtPosition(i)).getName())) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theResendListShowsEachDriversOwnRowAndDropsTheOneSent() throws ParseException {
        session();
        DatabaseHelper<AddDriverRetransmit> store = new DatabaseHelper<>();
        store.createDatabase(AddDriverPresenter.DB_NAME, AddDriverPresenter.DB_PATH);
        store.dataSave(failed("J3001", "王师傅", jpeg(new File(app.getFilesDir(), "licence_J3001.jpg"), 310, 190).getPath()));
        store.dataSave(failed("J3002", "赵师傅", ""));
        AddDriverActivity driver = ready(start(AddDriverActivity.class));
        click(driver.findViewById(R.id.tv_retransmit_baseIdCard));
        RetransmitActivity list = start(RetransmitActivity.class, next(RetransmitActivity.class));
        ListView rows = list.findViewById(R.id.lst_msg_search);
        int wang = position(rows, "王师傅");
        int zhao = position(rows, "赵师傅");

        // Builds 王师傅's row from scratch, then recycles that same view for 赵师傅, whose name must
        // replace the old one and whose missing photo must clear the picture.
        View row = rows.getAdapter().getView(wang, null, rows);
        assertNotNull(licence(row));
        assertEquals("2024-05-06 15:30:00", text(row, R.id.tv_operationTime_item_retransmitAddDriver));
        rows.getAdapter().getView(zhao, row, rows);
        assertEquals("赵师傅", text(row, R.id.tv_driverName_item_retransmitAddDriver));
        assertNull(licence(row));

        synchronized (server.store()) { // the server is still busy with 王师傅's photo while the user taps 赵师傅's row
            // Taps 王师傅's row and confirms it, cancels the dialog that follows, then taps 赵师傅's row
            // and declines it, all before the block ends.
            rows.performItemClick(null, wang, wang);
            answer(DialogInterface.BUTTON_POSITIVE);
            ShadowDialog.getLatestDialog().cancel();
            rows.performItemClick(null, zhao, zhao);
            answer(DialogInterface.BUTTON_NEGATIVE);
        }
        // Only 王师傅 is re-sent. 赵师傅 stays both in the list and in the local store.
        waitUntil(() -> "司机信息提交成功".equals(lastToast()));
        assertEquals("310x190", pictureSize(driverNamed("王师傅").getString("c_jszlj")));
        assertTrue(rowTexts(rows).contains("赵师傅"));
        assertFalse(rowTexts(rows).contains("王师傅"));
        List<AddDriverRetransmit> left = store.dataObtain(AddDriverRetransmit.class).stream()
                .filter(r -> "王师傅".equals(r.getName()) || "赵师傅".equals(r.getName())).collect(Collectors.toList());
        assertEquals(Collections.singletonList("赵师傅"), left.stream().map(AddDriverRetransmit::getName).collect(Collectors.toList()));
        // Deletes the remaining seeded record so it does not reach other tests.
        left.forEach(store::dataDelete);
    }
}
