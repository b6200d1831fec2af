package com.dradeno.yygk.app.delegate.dispatch;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.assigncar.AssignCarFragment;
import com.dradeno.yygk.app.delegate.views.sendcar.details.SendcarDetailsActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.workstation.WorkStationFragment;

import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Steps the dispatch tests share: the plan screen from the work-center tile, its lists and the pickers. */
abstract class DispatchBase extends AppTest {

    /** Logs zhangsan (U001) in, opens the main window and taps 确认出车 on the work-center page. */
    SendcarActivity openPlan() {
        return openTile(R.id.rd_menu_report, R.id.lay_confirm_sendcar, SendcarActivity.class);
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.lst_msg_sendcar);
    }

    /** Turns the plan to its search page and waits until its list shows the order. */
    AssignCarFragment searchPage(SendcarActivity plan, String pcdh) {
        click(plan.findViewById(R.id.rd_notsendcar));
        AssignCarFragment page = fragment(plan, AssignCarFragment.class);
        waitUntil(() -> rowTexts(list(page)).contains(pcdh));
        return page;
    }

    /** Searches an order number from the box of the search page. */
    void searchNumber(AssignCarFragment page, String pcdh) {
        ((TextView) page.getView().findViewById(R.id.tv_send_car_no)).setText(pcdh);
        click(page.getView().findViewById(R.id.btn_query_no));
    }

    /** The line of rowTexts(list) that shows this text, or "". */
    static String row(ListView list, String text) {
        for (String line : rowTexts(list).split("\n")) {
            if (line.contains(text)) return line;
        }
        return "";
    }

    /** Taps an order on the plan page and opens the details screen with the intent the page built. */
    SendcarDetailsActivity openOrder(SendcarActivity plan, String pcdh) {
        ListView list = list(fragment(plan, WorkStationFragment.class));
        waitUntil(() -> rowTexts(list).contains(pcdh));
        tapRow(list, pcdh);
        ShadowActivity.IntentForResult started = shadowOf(plan).getNextStartedActivityForResult();
        return start(SendcarDetailsActivity.class, started.intent);
    }

    /** Taps a picker field of the details screen, picks the row showing text in SearchActivity and hands it back. */
    SearchActivity pick(SendcarDetailsActivity details, int field, String text) {
        SearchActivity search = openPicker(details, field);
        ListView list = search.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rowTexts(list).contains(text));
        tapRow(list, text);
        return search;
    }

    SearchActivity openPicker(SendcarDetailsActivity details, int field) {
        click(details.findViewById(field));
        return startedForResult(details, SearchActivity.class);
    }

    JSONObject order(String pcdh) {
        return server.store().find("orders", "c_pcdh", pcdh);
    }
}
