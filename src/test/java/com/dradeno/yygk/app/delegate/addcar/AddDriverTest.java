package com.dradeno.yygk.app.delegate.addcar;


import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddDriverRetransmit;
import com.dradeno.yygk.app.delegate.views.adddriver.AddDriverActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 13: add a driver (ID card and licence scans, 2009, 3001) and re-send the driver's failed photo. */
public class AddDriverTest extends FormTestBase {

    /** The form once its start-up requests have been answered. */
    private AddDriverActivity ready(AddDriverActivity driver) {
        settle();
        return driver;
    }

    /** Scans the driving licence, photographed at 310x190. */
    private void scanLicence(AddDriverActivity driver, String name) {
        click(driver.findViewById(R.id.tv_scan_driving_dLicenceInfo));
        scanCard(driver, 310, 190, "证号:110108198002031234", "姓名:" + name, "性别:男", "住址:北京市海淀区示范路2号",
                "出生日期:1980-02-03", "初始领证日期:2005-06-01", "准驾车型:A2", "有效起始日期:2015-06-01",
                "有效期限:10年", "有效截止日期:2025-06-01");
    }

    private JSONObject driverNamed(String name) {
        return server.store().rows("drivers").stream().filter(r -> name.equals(r.getString("c_xm"))).findFirst().orElse(null);
    }

    @Test
    public void addsADriverFromTheWorkCenter() {
        AddDriverActivity driver = ready(openTile(R.id.rd_menu_report, R.id.lay_add_driver, AddDriverActivity.class));
        click(driver.findViewById(R.id.tv_scan_idCard_baseIdCard));
        scanCard(driver, 330, 210, "姓名:郑师傅", "性别:男", "民族:汉", "出生:1980-02-03",
                "住址:北京市海淀区示范路2号", "公民身份号码:110108198002031234");
        assertEquals("110108198002031234", text(driver, R.id.et_idCard_item_baseIdCard));
        scanLicence(driver, "郑师傅");
        assertEquals("A2", text(driver, R.id.et_quasiDrivingType_item_dLicenceInfo));
        click(driver.findViewById(R.id.tv_education_item_baseIdCard));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        type(driver, R.id.et_phoneNum, "13900000007");
        assertEquals(Collections.singletonList("310x190"), viewerPictures(driver.findViewById(R.id.iv_DLicence)));

        click(driver.findViewById(R.id.btn_submit_addDriver));
        waitUntil(() -> "司机信息提交成功".equals(lastToast()));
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
        AddDriverActivity driver = ready(start(AddDriverActivity.class));
        scanLicence(driver, "冯师傅");
        type(driver, R.id.et_phoneNum, "13900000008");
        submitWhileServerGoesDown(driver.findViewById(R.id.btn_submit_addDriver), () -> driverNamed("冯师傅") != null,
                "信息已提交，图片上传失败，请点击“重传”重新上传");
        assertEquals("", driverNamed("冯师傅").getString("c_jszlj"));

        resend(driver.findViewById(R.id.tv_retransmit_baseIdCard), item -> "冯师傅".equals(((AddDriverRetransmit) item).getName()));
        waitUntil(() -> "司机信息提交成功".equals(lastToast()));
        assertEquals("310x190", pictureSize(driverNamed("冯师傅").getString("c_jszlj")));
    }

    @Test
    public void aMissingOrShortPhoneAndAMissingLicencePhotoAreRefused() {
        session();
        AddDriverActivity driver = ready(start(AddDriverActivity.class));
        type(driver, R.id.et_name_item_baseIdCard, "卫师傅");
        type(driver, R.id.et_quasiDrivingType_item_dLicenceInfo, "A2");
        type(driver, R.id.et_drivingLicence_item_dLicenceInfo, "110108198002035678");
        click(driver.findViewById(R.id.tv_sex_item_baseIdCard));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(driver.findViewById(R.id.btn_submit_addDriver));
        assertEquals("手机号码不能为空", lastToast());
        type(driver, R.id.et_phoneNum, "1390000000");
        click(driver.findViewById(R.id.btn_submit_addDriver));
        assertEquals("请输入正确的11位手机号码", lastToast());
        type(driver, R.id.et_phoneNum, "13900000009");
        click(driver.findViewById(R.id.btn_submit_addDriver));
        assertEquals("驾驶证照片不能为空", lastToast());
        settle();
        assertNull(driverNamed("卫师傅"));
    }
}
