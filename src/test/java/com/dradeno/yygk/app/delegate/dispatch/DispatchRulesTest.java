/*
 * Robolectric tests that walk the dispatch plan, its order-number search page, the order details
 * screen and its car and driver pickers. They check what each screen refuses, asks to confirm or
 * stores. Most tests set up a case by editing rows in server.store() directly and then open the
 * plan. They drive the screens with clicks, typed text and dialog answers, then read back toasts,
 * dialog messages and the order's stored fields. Several tests depend on order: a store change
 * made after a screen opens, but before an action is confirmed, is what the server then judges.
 */
package com.dradeno.yygk.app.delegate.dispatch;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.assigncar.AssignCarFragment;
import com.dradeno.yygk.app.delegate.views.sendcar.details.SendcarDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The checks, confirmations and refusals the dispatch jobs rest on. */
public class DispatchRulesTest extends DispatchBase {

    /**
     * Taps the details screen's submit button; each test reads the outcome afterwards from a
     * toast, a dialog or the store.
     */
    private void submit(SendcarDetailsActivity details) {
        click(details.findViewById(R.id.btn_submit_sendcarDetails));
    }

    @Test
    public void anEmptyOrderNumberIsRefusedOnTheSearchPage() {
        AssignCarFragment page = searchPage(openPlan(), "PC20261201004");
        ListView list = list(page);
        // A number made only of spaces counts as empty, and the page refuses it with a toast.
        searchNumber(page, "  ");
        assertEquals("派车单号不能为空", lastToast());
        settle();
        // After settling, the list still holds the rows it had, so the refused search neither
        // replaced nor cleared them.
        assertTrue(rowTexts(list).contains("PC20261201001") && rowTexts(list).contains("PC20261201004"));
    }

    @Test
    public void submitAsksForCarThenTrailerThenMainDriver() {
        // Changes C1002's n_clcx in the store before the screen opens; the visibility checks below
        // show this car brings the trailer row back, while 京A10001 hides it.
        server.store().find("cars", "c_cldm", "C1002").put("n_clcx", "10");
        SendcarDetailsActivity details = openOrder(openPlan(), "PC20261201003");
        View trailerRow = details.findViewById(R.id.ll_five_sendcarDetails_sg);
        // With nothing picked, submit fails on the car first; each later submit reports only the
        // next gap, in the order car, trailer, main driver.
        submit(details);
        assertEquals("车牌号不能为空", lastToast());
        // a box truck hides the trailer row, a tractor shows it again
        handBack(details, pick(details, R.id.tv_licensePlateNumber_item_sendcarDetails, "京A10001"));
        assertEquals(View.GONE, trailerRow.getVisibility());
        handBack(details, pick(details, R.id.tv_licensePlateNumber_item_sendcarDetails, "京A10002"));
        assertEquals(View.VISIBLE, trailerRow.getVisibility());
        submit(details);
        assertEquals("挂车车牌号不能为空", lastToast());
        handBack(details, pick(details, R.id.tv_licensePlateNumber_sg_item_sendcarDetails, "京B20001"));
        submit(details);
        assertEquals("主驾驶员不能为空", lastToast());
        // Once the refusals settle, the order must still be unconfirmed (n_sfqr "0") and the
        // screen still open, so no refused submit reached the store.
        settle();
        assertEquals("0", order("PC20261201003").getString("n_sfqr"));
        assertFalse(details.isFinishing());
    }

    @Test
    public void anOfflineCarIsDispatchedOnlyWhenConfirmed() {
        SendcarDetailsActivity details = openOrder(openPlan(), "PC20261201004");
        // C1003 is the unit's stopped car with its GPS offline
        handBack(details, pick(details, R.id.tv_licensePlateNumber_item_sendcarDetails, "京A10003"));
        handBack(details, pick(details, R.id.tv_mainDrivingName_item_sendcarDetails, "钱师傅"));
        submit(details);
        // With the offline car and a main driver set, submit stops at a force-dispatch
        // confirmation instead of dispatching.
        assertEquals("车辆GPS未上线,是否强制派车?!!!", dialogMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        settle();
        // Declining leaves n_sfqr at "0", so nothing was dispatched.
        assertEquals("0", order("PC20261201004").getString("n_sfqr"));

        // The same submit, asked again and accepted, dispatches: the screen finishes and the order
        // holds the picked car's and driver's codes.
        submit(details);
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(details::isFinishing);
        assertEquals("C1003", order("PC20261201004").getString("c_cldm"));
        assertEquals("J3003", order("PC20261201004").getString("c_zjdm"));
    }

    @Test
    public void aDispatchedOrderIsReDispatchedAfterAWarningUnlessItIsReadOnly() {
        SendcarActivity plan = openPlan();
        SendcarDetailsActivity readOnly = openOrder(plan, "PC20261201002");
        // Order 002 opens read-only: the submit button is gone and the plate field cannot be
        // clicked to open its picker.
        assertEquals(View.GONE, readOnly.findViewById(R.id.btn_submit_sendcarDetails).getVisibility());
        assertFalse(readOnly.findViewById(R.id.tv_licensePlateNumber_item_sendcarDetails).isClickable());

        SendcarDetailsActivity details = openOrder(plan, "PC20261201001");
        // An order already dispatched shows the re-dispatch label on its submit button.
        assertEquals("重新派车", text(details, R.id.btn_submit_sendcarDetails));
        handBack(details, pick(details, R.id.tv_licensePlateNumber_item_sendcarDetails, "京A10002"));
        // The clear icon empties the passenger field; after re-dispatch the order stores an empty
        // c_fjdm while its main driver J3001 stays.
        click(details.findViewById(R.id.iv_clear_driver));
        assertEquals("", text(details, R.id.tv_passengerName_item_sendcarDetails));
        submit(details);
        // Before re-dispatching, submit asks through a warning dialog, and only the positive
        // answer goes on.
        assertEquals("重新派车会影响派车及时率,是否确认重新派车?!!!", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(details::isFinishing);
        JSONObject order = order("PC20261201001");
        assertEquals("C1002", order.getString("c_cldm"));
        assertEquals("J3001", order.getString("c_zjdm"));
        assertEquals("", order.getString("c_fjdm"));
    }

    @Test
    public void anotherUnitsDriverIsPickedOnlyWhenConfirmed() {
        SendcarDetailsActivity details = openOrder(openPlan(), "PC20261201004");
        // Picking a driver of another unit does not close the picker at once; it asks for
        // confirmation first.
        SearchActivity search = pick(details, R.id.tv_mainDrivingName_item_sendcarDetails, "孙师傅");
        assertEquals("所选驾驶员不属于本单位，确定选择该驾驶员吗？", dialogMessage());
        // Declining keeps the picker open, so the row must be tapped again to be asked again.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(search.isFinishing());
        tapRow(search.findViewById(R.id.lst_msg_search), "孙师傅");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(search.isFinishing());
        handBack(details, search);
        assertEquals("孙师傅", text(details, R.id.tv_mainDrivingName_item_sendcarDetails));

        // 仅查询本单位的驾驶员 leaves him out
        SearchActivity own = openPicker(details, R.id.tv_passengerName_item_sendcarDetails);
        ListView list = own.findViewById(R.id.lst_msg_search);
        // Waits for the first load before ticking the box, so the check that follows sees a reload
        // and not the first page.
        waitUntil(() -> rowTexts(list).contains("王师傅"));
        click(own.findViewById(R.id.chek_search));
        waitUntil(() -> !rowTexts(list).contains("孙师傅") && rowTexts(list).contains("王师傅"));
    }

    @Test
    public void tappingThePickersLoadingFooterPicksNothing() {
        SearchActivity search = openPicker(openOrder(openPlan(), "PC20261201004"), R.id.tv_mainDrivingName_item_sendcarDetails);
        ListView list = search.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rowTexts(list).contains("王师傅"));
        settle();
        // Called directly on the picker so the list ends in its loading footer; the footer's index
        // is then the count minus one.
        search.dividePage();
        int footer = list.getCount() - 1;
        // The footer is clicked by position like any row; the picker must stay open because
        // nothing was picked.
        list.performItemClick(list.getAdapter().getView(footer, null, list), footer, footer);
        assertFalse(search.isFinishing());
    }

    /** A driver searched in the picker while its next page is still loading: the picker lists that driver alone. */
    @Test
    public void aPickerSearchWhileTheNextPageLoadsListsOnlyItsRows() {
        // Adds numbered copies of driver J3001 so the picker has a next page to ask for; its first
        // page holds 8 rows.
        addNumberedCopies("drivers", "c_jsydm", "J3001", "c_jsydm", "J41%d", "c_jsyxm", "钱师傅%d");
        SearchActivity search = openPicker(openOrder(openPlan(), "PC20261201004"), R.id.tv_mainDrivingName_item_sendcarDetails);
        ListView list = search.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rows(list).size() == 8);
        synchronized (server.store()) { // the server holds the next page while the user searches
            askForTheNextPage(list);
            type(search, R.id.et_search_search, "孙");
            click(search.findViewById(R.id.btn_query));
        }
        waitUntil(() -> rowTexts(list).contains("孙师傅"));
        settle();
        // Exactly one row must remain once both answers arrive, so the late next page adds nothing
        // to the search result; rowTexts serves as the failure message.
        assertEquals(rowTexts(list), 1, rows(list).size());
    }

    @Test
    public void leavingThePlanTakesBothPagesOffTheEventBus() {
        loginAs("zhangsan", "123456");
        ActivityController<SendcarActivity> plan = Robolectric.buildActivity(SendcarActivity.class).setup();
        List<Fragment> pages = plan.get().getSupportFragmentManager().getFragments();
        // The plan hosts two fragment pages, and each is registered on the default EventBus while
        // the plan is up.
        assertEquals(2, pages.size());
        for (Fragment page : pages) assertTrue(EventBus.getDefault().isRegistered(page));
        // Running the lifecycle down to destroy must unregister both pages, since a page left
        // registered would keep receiving posted events.
        plan.pause().stop().destroy();
        for (Fragment page : pages) assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void anotherUnitsCarIsRefusedUnlessItIsTemporaryCapacityAndConfirmed() {
        SendcarDetailsActivity details = openOrder(openPlan(), "PC20261201004");
        SearchActivity search = pick(details, R.id.tv_licensePlateNumber_item_sendcarDetails, "京A10005");
        // A car of another unit is refused with a toast, and the picker stays open.
        assertEquals("车辆不可选!", lastToast());
        assertFalse(search.isFinishing());
        ListView list = search.findViewById(R.id.lst_msg_search);
        click(search.findViewById(R.id.chek_search));
        // Ticking the own-unit box drops 京A10005 from the list and keeps 京A10001.
        waitUntil(() -> !rowTexts(list).contains("京A10005") && rowTexts(list).contains("京A10001"));

        // U002 offers C1005 as temporary capacity
        server.store().find("cars", "c_cldm", "C1005").put("n_lsycbz", "1");
        // After C1005 is flagged as temporary capacity, the query runs again; the car is now
        // listed and is handed back once confirmed.
        click(search.findViewById(R.id.btn_query));
        waitUntil(() -> rowTexts(list).contains("京A10005"));
        tapRow(list, "京A10005");
        assertEquals("您所选车辆为京A10005,您确认派这辆车吗?", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        handBack(details, search);
        assertEquals("京A10005", text(details, R.id.tv_licensePlateNumber_item_sendcarDetails));
    }

    @Test
    public void theServerRefusesDeletingADispatchedOrderAndAssigningAVanishedOne() {
        SendcarActivity plan = openPlan();
        ListView list = list(searchPage(plan, "PC20261201003"));
        // row 2 under the header: PC20261201003, dispatched by someone else before the confirmation
        click(list.getAdapter().getView(2, null, list).findViewById(R.id.tv_to_delete_car));
        // The order is marked dispatched after delete was tapped but before it is confirmed, so
        // the server makes the refusal and the order stays in the store.
        order("PC20261201003").put("n_sfqr", "1");
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> lastToast().equals("该派车单已派车，不能删除"));
        assertNotNull(order("PC20261201003"));

        SendcarDetailsActivity details = openOrder(plan, "PC20261201004");
        handBack(details, pick(details, R.id.tv_licensePlateNumber_item_sendcarDetails, "京A10001"));
        handBack(details, pick(details, R.id.tv_mainDrivingName_item_sendcarDetails, "王师傅"));
        server.store().remove("orders", order("PC20261201004")); // deleted meanwhile
        // Car and driver are set, so submit passes the screen's own checks; the server then
        // answers that the order no longer exists, and the screen stays open.
        submit(details);
        waitUntil(() -> lastToast().equals("派车单不存在"));
        assertFalse(details.isFinishing());
    }

    @Test
    public void anExpiredSessionOnThePlanSendsTheUserToLogin() {
        AssignCarFragment page = searchPage(openPlan(), "PC20261201004");
        // The session ends after the page opened, so the next search request is the one that meets
        // the expiry.
        endSession();
        searchNumber(page, "PC20261201003");
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", lastToast());
        // Besides opening login with a toast, the expiry sets the stored user's token to an empty
        // string.
        assertEquals("", storedUser().getToken());
    }
}
