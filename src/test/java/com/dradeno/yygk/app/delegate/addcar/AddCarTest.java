/*
 * Exercises AddCarActivity: filling a car from a scanned vehicle licence, the model lookup that
 * fills the car's name and weight, dictionary-backed pickers, date pickers and licence photos.
 * Submissions are checked against the stub server's cars table. When the photo upload fails, the
 * car is kept as an AddCarRetransmit record in the local database, and it is re-sent from
 * RetransmitActivity. Helpers build on one another: ready waits for the dictionary choices, scan
 * runs the card scan, and filledForm adds the model, the inspection date and the back photo.
 * Photos are told apart by their pixel size, written "WxH". Tests that seed the local store delete
 * their records at the end.
 */
package com.dradeno.yygk.app.delegate.addcar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.pack.AddCarRetransmit;
import com.dradeno.yygk.app.delegate.model.database.DatabaseHelper;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.presenter.addcar.AddCarPresenter;
import com.dradeno.yygk.app.delegate.views.addcar.AddCarActivity;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.retransmit.RetransmitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: add a car (card scan, model lookup 2042, licence photos, 2008, two 3001) and re-send its failed photos. */
public class AddCarTest extends FormTestBase {

    /** The form once it has filled its choices from the dictionary. */
    private AddCarActivity ready(AddCarActivity car) {
        // A non-empty use-category field is taken as the sign that the dictionary choices have
        // been filled in.
        waitUntil(() -> text(car, R.id.tv_carUseCategories_item_detailInfo).length() > 0);
        return car;
    }

    /** Scans the licence (its front page photographed at 320x200) and lets the model lookup answer. */
    private void scan(AddCarActivity car, String plate, String model) {
        click(car.findViewById(R.id.tv_scan_baseInfo));
        // The scan yields "label:value" lines from a 320x200 front photo; the plate must land in
        // the plate field.
        scanCard(car, 320, 200, "号牌号码:" + plate, "车辆类型:厢式货车", "所有人:示范物流一公司", "住址:北京市朝阳区示范路1号",
                "品牌型号:" + model, "车辆识别代号:LFWADRJF0K1000001", "发动机号码:CA6DM2000001",
                "注册日期:2019-03-01", "发证日期:2019-03-05", "使用性质:货运");
        assertEquals(plate, text(car, R.id.et_carLicense_baseInfo));
    }

    /** A car scanned, its inspection month picked and its back page photographed (300x180). */
    private AddCarActivity filledForm(String plate, String model) {
        AddCarActivity car = ready(start(AddCarActivity.class));
        scan(car, plate, model);
        // Waits for the model lookup to fill the car name before the date and the back photo are
        // added.
        waitUntil(() -> text(car, R.id.tv_carName_item_baseInfo).length() > 0);
        pickToday(car.findViewById(R.id.tv_asDate_item_detailInfo));
        photograph(car, R.id.iv_follower_addCar, 300, 180);
        return car;
    }

    @Test
    public void addsACarFromTheWorkCenter() {
        // Opens the form from the work centre's tile instead of starting it directly.
        AddCarActivity car = ready(openTile(R.id.rd_menu_report, R.id.lay_add_car, AddCarActivity.class));
        scan(car, "京C30001", "CA5250XXYP66K2L7T3E5");
        waitUntil(() -> "解放J6P".equals(text(car, R.id.tv_carName_item_baseInfo)));
        // The lookup also fills the check weight that belongs to the model.
        assertEquals("14500", text(car, R.id.et_checkWeight_baseFollowerInfo));
        click(car.findViewById(R.id.tv_licensePlateColor_item_baseInfo));
        // Picks item 1 and compares it with entry 1 of the n_cpys dictionary, so the test does not
        // depend on the dictionary's contents.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String colour = Dictionary.obtainDictionary(app, new String[]{"n_cpys"}).get(1).getName();
        assertEquals(colour, text(car, R.id.tv_licensePlateColor_item_baseInfo));
        pickToday(car.findViewById(R.id.tv_asDate_item_detailInfo));
        photograph(car, R.id.iv_follower_addCar, 300, 180);
        // The viewer holds both photos in order: the scanned front first, then the back.
        assertEquals(Arrays.asList("320x200", "300x180"), viewerPictures(car.findViewById(R.id.iv_homepic_addCar)));

        click(car.findViewById(R.id.btn_submit_addCar));
        waitUntil(() -> "车辆信息提交成功".equals(lastToast()));
        JSONObject row = server.store().find("cars", "c_cph", "京C30001");
        assertEquals("U001", row.getString("c_sydwdm"));
        assertEquals("解放J6P", row.getString("c_ggwclmc"));
        assertEquals(colour, row.getString("c_cpys"));
        // The stored front and back pictures are matched by size to the photos that were taken.
        assertEquals("320x200", pictureSize(row.getString("c_xszzylj")));
        assertEquals("300x180", pictureSize(row.getString("c_xszfylj")));
    }

    @Test
    public void resendsACarsFailedPhotosFromTheLocalStore() throws InterruptedException {
        session();
        AddCarActivity car = ready(start(AddCarActivity.class));
        scan(car, "京C30002", "ZZ5257XXYN5847E1");
        waitUntil(() -> "重汽豪沃".equals(text(car, R.id.tv_carName_item_baseInfo)));
        pickToday(car.findViewById(R.id.tv_asDate_item_detailInfo));
        // The back photo comes from the album chooser in the dialog instead of the camera.
        click(car.findViewById(R.id.iv_follower_addCar));
        clickInDialog(R.id.tv_album_sel);
        pickFromAlbum(car, 300, 180);
        // The car row reaches the server but the photos do not, so the user is told to re-send.
        submitWhileServerGoesDown(car.findViewById(R.id.btn_submit_addCar),
                () -> server.store().find("cars", "c_cph", "京C30002") != null, "信息已提交，图片上传失败，请点击“重传”重新上传");
        JSONObject row = server.store().find("cars", "c_cph", "京C30002");
        // The front picture path is still empty on the server at this point.
        assertEquals("", row.getString("c_xszzylj"));

        // Taps the re-send link, then the list row whose plate matches.
        resend(car.findViewById(R.id.tv_retransmit_baseInfo), item -> "京C30002".equals(((AddCarRetransmit) item).getCarLicense()));
        waitUntil(() -> "车辆信息提交成功".equals(lastToast()));
        // row is the object fetched before the re-send, so these checks expect the store to update
        // that same row in place.
        assertEquals("320x200", pictureSize(row.getString("c_xszzylj")));
        assertEquals("300x180", pictureSize(row.getString("c_xszfylj")));
        DatabaseHelper<AddCarRetransmit> store = new DatabaseHelper<>();
        // Opens the database at the same name and path the presenter uses, to check that the
        // re-sent record was removed.
        store.createDatabase(AddCarPresenter.DB_NAME, AddCarPresenter.DB_PATH);
        assertTrue(store.dataObtain(AddCarRetransmit.class).stream().noneMatch(r -> "京C30002".equals(r.getCarLicense())));
    }

    /** A car whose photos failed to upload, as the form stores it. */
    private static AddCarRetransmit failed(String code, String plate, String homepage, String follower) {
        // Builds a record like the one the form stores: an empty registration number, the given
        // photo paths and the current time in milliseconds as text.
        AddCarRetransmit record = new AddCarRetransmit();
        record.setCarCode(code);
        record.setCarLicense(plate);
        record.setRegistrationNumber("");
        record.setDrivingLicenseHomepage(homepage);
        record.setDrivingLicenceFollower(follower);
        record.setOperationTime(String.valueOf(System.currentTimeMillis()));
        return record;
    }

    /** The picture an image view of a row shows, or null. */
    private static Bitmap picture(View row, int id) {
        // Null when the view shows nothing; otherwise the drawable is expected to be a
        // BitmapDrawable.
        Drawable picture = ((ImageView) row.findViewById(id)).getDrawable();
        return picture == null ? null : ((BitmapDrawable) picture).getBitmap();
    }

    @Test
    public void aRecycledResendRowShowsNoOtherCarsLicence() {
        session();
        DatabaseHelper<AddCarRetransmit> store = new DatabaseHelper<>();
        store.createDatabase(AddCarPresenter.DB_NAME, AddCarPresenter.DB_PATH);
        // Seeds two records: one with real front and back JPEGs, and one with an empty front path
        // and a null back path.
        store.dataSave(failed("C1001", "京A10001", jpeg(new File(app.getFilesDir(), "home_C1001.jpg"), 320, 200).getPath(),
                jpeg(new File(app.getFilesDir(), "back_C1001.jpg"), 300, 180).getPath()));
        store.dataSave(failed("C1002", "京A10002", "", null));
        AddCarActivity car = ready(start(AddCarActivity.class));
        click(car.findViewById(R.id.tv_retransmit_baseInfo));
        RetransmitActivity list = start(RetransmitActivity.class, next(RetransmitActivity.class));
        ListView rows = list.findViewById(R.id.lst_msg_search);
        // row is passed back as the convert view, so the second plate's row is built by recycling
        // the first's view.
        View row = null;
        for (String plate : new String[]{"京A10001", "京A10002"}) {
            for (int i = rows.getHeaderViewsCount(); i < rows.getCount(); i++) {
                if (plate.equals(((AddCarRetransmit) rows.getItemAtPosition(i)).getCarLicense())) row = rows.getAdapter().getView(i, row, rows);
            }
            boolean first = plate.equals("京A10001");
            assertEquals(plate, text(row, R.id.tv_licenseNumber_item_retransmit));
            // Only the first car shows pictures; the second must show none even though its view
            // was recycled from the first.
            assertEquals(first, picture(row, R.id.iv_drivingLicenseMain_retransmit) != null);
            assertEquals(first, picture(row, R.id.iv_drivingLicenseFollower_retransmit) != null);
        }
        // Removes only the seeded records (C1001, C1002) from the shared local store.
        store.dataObtain(AddCarRetransmit.class).stream().filter(r -> r.getCarCode().matches("C100[12]")).forEach(store::dataDelete);
    }

    @Test
    public void leavingTheFormKeepsTheUsersAlbumPicture() {
        session();
        // A controller is kept so the form can be taken through pause, stop and destroy below.
        ActivityController<AddCarActivity> form = Robolectric.buildActivity(AddCarActivity.class, new Intent(app, AddCarActivity.class)).setup();
        AddCarActivity car = ready(form.get());
        click(car.findViewById(R.id.iv_follower_addCar));
        clickInDialog(R.id.tv_album_sel);
        File picture = pickFromAlbum(car, 300, 180);
        form.pause().stop().destroy();
        // Destroying the form must not delete the picture the user chose from the album.
        assertTrue(picture.exists());
    }

    @Test
    public void theViewerShowsTheLicencePhotosTheServerHolds() {
        session();
        AddCarActivity car = filledForm("京C30003", "CA5250XXYP66K2L7T3E5");
        click(car.findViewById(R.id.btn_submit_addCar));
        waitUntil(() -> "车辆信息提交成功".equals(lastToast()));
        // The server-assigned car code opens the form in edit mode through the carcode extra.
        String code = server.store().find("cars", "c_cph", "京C30003").getString("c_cldm");

        Intent edit = new Intent(app, AddCarActivity.class).putExtra("carcode", code);
        // Collects the addresses of the requests sent while the block runs.
        List<URI> sent = requestsDuring(() -> {
            AddCarActivity editor = start(AddCarActivity.class, edit);
            waitUntil(() -> "京C30003".equals(text(editor, R.id.et_carLicense_baseInfo)));
            assertEquals(Arrays.asList("320x200", "300x180"), viewerPictures(editor.findViewById(R.id.iv_homepic_addCar)));
        });
        // the pictures are fetched with the token in the authorization header, never in the address
        assertTrue(sent.stream().anyMatch(uri -> uri.getPath().endsWith("/wbdownPic")));
        // String.valueOf turns a missing query into "null", so addresses without a query pass; the
        // list of addresses is the failure message.
        assertTrue(sent.toString(), sent.stream().noneMatch(uri -> String.valueOf(uri.getRawQuery()).contains("authorization")));
    }

    @Test
    public void aWrongPlateAMissingPhotoAnUnknownModelAndATakenPlateAreRefused() {
        session();
        AddCarActivity car = ready(start(AddCarActivity.class));
        // A seven-character plate is refused locally.
        type(car, R.id.et_carLicense_baseInfo, "京C3000");
        click(car.findViewById(R.id.btn_submit_addCar));
        assertEquals("请输入正确的车牌号", lastToast());

        // An unknown model leaves the car name empty. Typing a known model and then moving focus
        // away runs the lookup again.
        scan(car, "京A10001", "XYZ123");
        waitUntil(() -> "没有匹配的车型参数".equals(lastToast()));
        assertEquals("", text(car, R.id.tv_carName_item_baseInfo));
        TextView model = car.findViewById(R.id.et_brandModel_baseInfo);
        model.requestFocus();
        model.setText("CA5250XXYP66K2L7T3E5");
        car.findViewById(R.id.et_carLicense_baseInfo).requestFocus();
        waitUntil(() -> "解放J6P".equals(text(car, R.id.tv_carName_item_baseInfo)));

        pickToday(car.findViewById(R.id.tv_asDate_item_detailInfo));
        click(car.findViewById(R.id.btn_submit_addCar));
        // The submission is refused while the back photo is missing.
        assertEquals("行驶证副页照片不能为空", lastToast());

        photograph(car, R.id.iv_follower_addCar, 300, 180);
        click(car.findViewById(R.id.btn_submit_addCar));
        // The plate already exists on the server, so the submission is refused and the server
        // still holds exactly one row for it.
        waitUntil(() -> "车牌号京A10001已存在".equals(lastToast()));
        assertEquals(1, server.store().rows("cars").stream().filter(r -> "京A10001".equals(r.getString("c_cph"))).count());
    }

    @Test
    public void theNumberedEventIdsOpenTheirPickers() {
        session();
        AddCarActivity car = ready(start(AddCarActivity.class));
        // Each of the four date fields must open a dialog with a confirm button; each dialog is
        // dismissed before the next click.
        for (int id : new int[]{R.id.tv_overDate_item_baseInfo, R.id.tv_asDate_item_detailInfo,
                R.id.tv_registDate_item_baseInfo, R.id.tv_issueDate_item_baseInfo}) {
            click(car.findViewById(id));
            Dialog dates = ShadowDialog.getLatestDialog();
            assertNotNull(dates.findViewById(R.id.btn_datetime_sure));
            dates.dismiss();
        }
        // lists and types are parallel arrays. Each list's first item must equal the first name of
        // its dictionary type, and the type is the failure message.
        int[] lists = {R.id.tv_licensePlateColor_item_baseInfo, R.id.tv_tempCarMark_item_detailInfo,
                R.id.tv_carUseCategories_item_detailInfo, R.id.tv_carUseSubdivision_item_detailInfo};
        String[] types = {"n_cpys", "n_lsycbz", "n_clytdl", "n_clytxl"};
        for (int i = 0; i < lists.length; i++) {
            click(car.findViewById(lists[i]));
            AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(types[i], Dictionary.obtainDictionary(app, new String[]{types[i]}).get(0).getName(),
                    items.getListView().getAdapter().getItem(0));
            items.dismiss();
        }
        // Clicking the car name and the vehicle type opens no dialog: the latest dialog stays the
        // same.
        Dialog last = ShadowDialog.getLatestDialog();
        click(car.findViewById(R.id.tv_carName_item_baseInfo));
        click(car.findViewById(R.id.tv_vehicleType_item_baseFollowerInfo));
        assertEquals(last, ShadowDialog.getLatestDialog());
        // The photo tile opens the chooser that offers the camera.
        click(car.findViewById(R.id.iv_follower_addCar));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_graph));
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogin() {
        session();
        AddCarActivity car = filledForm("京C30004", "CA5250XXYP66K2L7T3E5");
        // The session is ended on the server after the form is filled. The submit is refused as
        // expired, login is started, and no car row is added.
        endSession();
        click(car.findViewById(R.id.btn_submit_addCar));
        waitUntil(() -> "登录已失效，请重新登录".equals(lastToast()));
        next(LoginActivity.class);
        assertNull(server.store().find("cars", "c_cph", "京C30004"));
    }
}
