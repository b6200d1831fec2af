package com.dradeno.yygk.app.delegate.carmanager;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.addcar.FormTestBase;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.views.mydevice.MyDeviceActivity;
import com.dradeno.yygk.app.delegate.views.mydevice.adddevice.AddDeviceActivity;
import com.dradeno.yygk.app.delegate.views.mydevice.bound.BoundDeviceFragment;
import com.dradeno.yygk.app.delegate.views.mydevice.details.MyDeviceDetailsActivity;
import com.dradeno.yygk.app.delegate.views.mydevice.unbound.UnBoundDeviceFragment;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 37–40: bound and unbound devices with the number search, adding one, binding one to a car, releasing one. */
public class MyDeviceTest extends FormTestBase {
    private MyDeviceActivity devices;

    /** 我的设备, with both pages loaded. */
    private void openDevices() {
        devices = openTile(R.id.rd_menu_message, R.id.ll_myDevice_fragmentCar, MyDeviceActivity.class);
        waitUntil(() -> rows(bound()).size() == 2 && rows(unbound()).size() == 2);
    }

    private ListView bound() {
        return page(BoundDeviceFragment.class).findViewById(R.id.lst_device);
    }

    private ListView unbound() {
        return page(UnBoundDeviceFragment.class).findViewById(R.id.lst_device);
    }

    private View page(Class<? extends Fragment> type) {
        return fragment(devices, type).getView();
    }

    /** Taps a device row of a page: its details, started as the page asks. */
    private MyDeviceDetailsActivity details(ListView list, int i) {
        clickRow(list, i);
        ShadowActivity.IntentForResult request = shadowOf(devices).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode & 0xffff);
        return start(MyDeviceDetailsActivity.class, request.intent);
    }

    /** Picks item i of a choice field, once the form has read the dictionary. */
    private void pick(AddDeviceActivity add, int fieldId, int i) {
        int dialogs = ShadowDialog.getShownDialogs().size();
        waitUntil(() -> {
            click(add.findViewById(fieldId));
            return ShadowDialog.getShownDialogs().size() > dialogs;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
    }

    /** Job 37: bound and unbound pages, then a number searched on the unbound page. */
    @Test
    public void listsBoundAndUnboundDevicesAndSearchesANumber() {
        openDevices();
        assertRows(bound(), R.id.tv_my_device_id, "SB0001", "SB0002");
        assertRows(bound(), R.id.tv_my_device_bound_car, "京A10001", "京A10002");
        assertEquals(View.VISIBLE, rows(bound()).get(0).findViewById(R.id.tv_my_device_release_car).getVisibility());
        assertRows(unbound(), R.id.tv_my_device_type, "北斗定位终端", "GPS定位终端");

        click(devices.findViewById(R.id.rd_device_unbound));
        assertEquals(1, ((ViewPager) devices.findViewById(R.id.vp_device)).getCurrentItem());
        ((TextView) page(UnBoundDeviceFragment.class).findViewById(R.id.tv_device_no)).setText("0004");
        click(page(UnBoundDeviceFragment.class).findViewById(R.id.btn_query_no));
        waitUntil(() -> rows(unbound()).size() == 1 && text(rows(unbound()).get(0), R.id.tv_my_device_id).equals("SB0004"));
    }

    /** Job 38: a video device added from 添加 (its video section shown) is on the unbound page and in the store. */
    @Test
    public void addsAVideoDevice() {
        openDevices();
        click(devices.findViewById(R.id.tv_add));
        AddDeviceActivity add = startNext(AddDeviceActivity.class);
        type(add, R.id.et_add_device_id, "SB0005");
        type(add, R.id.et_add_device_sim, "14800000005");
        type(add, R.id.et_add_device_name, "刘一");
        type(add, R.id.et_add_device_phone, "13700000001");
        pick(add, R.id.et_add_device_type, 2);
        assertEquals("视频终端", text(add, R.id.et_add_device_type));
        assertEquals(View.VISIBLE, add.findViewById(R.id.rl_add_device_video).getVisibility());
        type(add, R.id.et_add_device_video_id, "SP0005");
        type(add, R.id.add_device_chanel1, "前方");
        pick(add, R.id.add_device_chanel1_use, 1);
        click(add.findViewById(R.id.btn_submit));
        waitUntil(() -> "设备添加成功".equals(lastToast()));
        assertTrue(add.isFinishing());

        waitUntil(() -> rows(unbound()).size() == 3);
        assertRows(unbound(), R.id.tv_my_device_id, "SB0003", "SB0004", "SB0005");
        JSONObject stored = server.store().find("devices", "c_sbxlh", "SB0005");
        assertEquals("5", stored.getString("n_sblx"));
        assertEquals("SP0005", stored.getString("c_sp_spxlh"));
        assertEquals("前方", stored.getString("c_td1mc"));
        assertEquals("1", stored.getString("n_td1sfqy"));
        assertEquals("", stored.getString("c_bdcldm"));
    }

    /** Job 39: an unbound device's details, a car picked in the search screen, the bind confirmed. */
    @Test
    public void bindsADeviceToACar() {
        openDevices();
        MyDeviceDetailsActivity details = details(unbound(), 0);
        assertEquals("SB0003", text(details, R.id.tv_device_no));
        assertEquals(View.GONE, details.findViewById(R.id.tv_my_device_release_car).getVisibility());

        click(details.findViewById(R.id.tv_my_device_bound_car_no));
        SearchActivity search = startedForResult(details, SearchActivity.class);
        assertEquals(5, search.getIntent().getIntExtra("search_type", 0));
        ListView cars = search.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rows(cars).size() == 3);
        assertRows(cars, R.id.tv_licenseNumber_item_car, "京A10001", "京A10002", "京A10003");
        clickRow(cars, 2);
        assertTrue(search.isFinishing());
        handBack(details, search);
        assertEquals("京A10003", text(details, R.id.tv_my_device_bound_car_no));

        click(details.findViewById(R.id.btn_my_device_bound_submit));
        assertEquals("京A10003确认绑定?", confirm());
        waitUntil(() -> "绑定成功".equals(lastToast()));
        assertTrue(details.isFinishing());
        assertEquals("C1003", server.store().find("devices", "c_sbxlh", "SB0003").getString("c_bdcldm"));
        waitUntil(() -> rows(bound()).size() == 3 && rows(unbound()).size() == 1);
        assertRows(bound(), R.id.tv_my_device_bound_car, "京A10001", "京A10002", "京A10003");
    }

    /** Job 40 from the list: 释放 on a bound row, confirmed; both pages reload. */
    @Test
    public void releasesADeviceFromTheList() {
        openDevices();
        click(rows(bound()).get(0).findViewById(R.id.tv_my_device_release_car));
        assertEquals("京A10001，确定解除该设备的绑定吗？", confirm());
        waitUntil(() -> "解除绑定成功".equals(lastToast()));
        assertEquals("", server.store().find("devices", "c_sbxlh", "SB0001").getString("c_bdcldm"));
        waitUntil(() -> rows(bound()).size() == 1 && rows(unbound()).size() == 3);
        assertRows(bound(), R.id.tv_my_device_id, "SB0002");
    }

    /** Job 40 from the details: 解除绑定, confirmed; the plate clears and the link goes. */
    @Test
    public void releasesADeviceFromItsDetails() {
        openDevices();
        MyDeviceDetailsActivity details = details(bound(), 1);
        assertEquals("京A10002", text(details, R.id.tv_my_device_bound_car_no));
        click(details.findViewById(R.id.tv_my_device_release_car));
        assertEquals("京A10002确认解除绑定?", confirm());
        waitUntil(() -> "解除绑定成功".equals(lastToast()));
        assertEquals("", text(details, R.id.tv_my_device_bound_car_no));
        assertEquals(View.GONE, details.findViewById(R.id.tv_my_device_release_car).getVisibility());
        assertEquals("", server.store().find("devices", "c_sbxlh", "SB0002").getString("c_bdcldm"));
        waitUntil(() -> rows(bound()).size() == 1);
    }

    /** The number search needs a number; one that matches nothing shows the no-data row. */
    @Test
    public void searchNeedsANumberAndShowsNoData() {
        openDevices();
        View page = page(BoundDeviceFragment.class);
        click(page.findViewById(R.id.btn_query_no));
        assertEquals("请输入设备号", lastToast());
        ((TextView) page.findViewById(R.id.tv_device_no)).setText("SB9");
        click(page.findViewById(R.id.btn_query_no));
        waitUntil(() -> rows(bound()).size() == 1 && rows(bound()).get(0).findViewById(R.id.tv_my_device_id) == null);
        assertEquals("没有设备数据", ((TextView) rows(bound()).get(0)).getText().toString());
        // the no-data row opens nothing
        clickRow(bound(), 0);
        assertNull(nextStarted());
    }

    /** A new search while the next page is still loading: the list shows the new search's rows alone. */
    @Test
    public void aSearchWhileTheNextPageLoadsShowsOnlyItsRows() {
        addNumberedCopies("devices", "c_sbxlh", "SB0001", "c_sbxlh", "SB00%d");
        devices = openTile(R.id.rd_menu_message, R.id.ll_myDevice_fragmentCar, MyDeviceActivity.class);
        waitUntil(() -> rows(bound()).size() == 8);
        synchronized (server.store()) { // the server holds the next page while the user searches
            askForTheNextPage(bound());
            View page = page(BoundDeviceFragment.class);
            ((TextView) page.findViewById(R.id.tv_device_no)).setText("SB0002");
            click(page.findViewById(R.id.btn_query_no));
        }
        waitUntil(() -> column(bound(), R.id.tv_my_device_id).contains("SB0002"));
        settle();
        assertRows(bound(), R.id.tv_my_device_id, "SB0002");
    }

    /** Pages whose views are made again (detached and attached, as a pager does) register anew and still reload after a release. */
    @Test
    public void pagesMadeAgainStillReloadAfterARelease() {
        openDevices();
        FragmentManager fragments = devices.getSupportFragmentManager();
        for (Class<? extends Fragment> type : Arrays.asList(BoundDeviceFragment.class, UnBoundDeviceFragment.class)) {
            Fragment page = fragment(devices, type);
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
        }
        waitUntil(() -> rows(bound()).size() == 2 && rows(unbound()).size() == 2);
        click(rows(bound()).get(0).findViewById(R.id.tv_my_device_release_car));
        confirm();
        waitUntil(() -> "解除绑定成功".equals(lastToast()));
        waitUntil(() -> rows(bound()).size() == 1 && rows(unbound()).size() == 3);
    }

    /** 提交 before the form has read the dictionary on its thread: the type is asked for and nothing is sent. */
    @Test
    public void submitBeforeTheDictionaryIsReadAsksForTheType() throws Exception {
        openDevices();
        SharedPreferences dictionary = app.getSharedPreferences(Dictionary.FILE_NAME, 0);
        Field lock = dictionary.getClass().getDeclaredField("mLock");
        lock.setAccessible(true);
        // the form's reading thread waits on the dictionary file until the submit is done
        synchronized (lock.get(dictionary)) {
            click(devices.findViewById(R.id.tv_add));
            AddDeviceActivity add = startNext(AddDeviceActivity.class);
            type(add, R.id.et_add_device_id, "SB0005");
            type(add, R.id.et_add_device_sim, "14800000005");
            click(add.findViewById(R.id.btn_submit));
        }
        assertEquals("设备类型不能为空", lastToast());
        settle();
        assertEquals(4, server.store().rows("devices").size());
    }

    /** The forms' checks: an empty device number, a number the server has, a bind without a car. */
    @Test
    public void formsNeedTheirFieldsAndTheServerRefusesADuplicate() {
        openDevices();
        click(devices.findViewById(R.id.tv_add));
        AddDeviceActivity add = startNext(AddDeviceActivity.class);
        type(add, R.id.et_add_device_sim, "14800000005");
        click(add.findViewById(R.id.btn_submit));
        assertEquals("设备号不能为空", lastToast());
        type(add, R.id.et_add_device_id, "SB0001");
        pick(add, R.id.et_add_device_type, 0);
        click(add.findViewById(R.id.btn_submit));
        waitUntil(() -> "设备编号SB0001已存在".equals(lastToast()));
        assertEquals(4, server.store().rows("devices").size());

        MyDeviceDetailsActivity details = details(unbound(), 1);
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(details.findViewById(R.id.btn_my_device_bound_submit));
        assertEquals("绑定车牌号不能为空", lastToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
