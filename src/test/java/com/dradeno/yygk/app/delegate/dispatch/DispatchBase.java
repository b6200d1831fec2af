package com.dradeno.yygk.app.delegate.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.search.SearchActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.details.SendcarDetailsActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.workstation.WorkStationFragment;
import com.dradeno.yygk.app.delegate.views.workcenter.WorkCenterFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the dispatch tests share: the plan screen from the work-center tile, its lists and the pickers. */
abstract class DispatchBase extends AppTest {

    /** A fresh default EventBus per test: the app's list pages register on it and never leave it. */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs zhangsan (U001) in, opens the main window and taps 确认出车 on the work-center page. */
    SendcarActivity openPlan() {
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        click(fragment(main, WorkCenterFragment.class).getView().findViewById(R.id.lay_confirm_sendcar));
        Intent next = nextStarted();
        assertEquals(SendcarActivity.class.getName(), next.getComponent().getClassName());
        return start(SendcarActivity.class, next);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.lst_msg_sendcar);
    }

    /** The texts of every row the list's adapter gives, one line per row (the header row is empty). */
    static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, new FrameLayout(list.getContext()));
            all.append(texts(row)).append('\n');
        }
        return all.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The line of rows(list) that shows this text, or "". */
    static String row(ListView list, String text) {
        for (String line : rows(list).split("\n")) {
            if (line.contains(text)) return line;
        }
        return "";
    }

    /** Taps the list row that shows this text, as the user does. */
    static void tapRow(ListView list, String text) {
        shadowOf(list).clickFirstItemContainingText(text);
    }

    /** Taps an order on the plan page and opens the details screen with the intent the page built. */
    SendcarDetailsActivity openOrder(SendcarActivity plan, String pcdh) {
        ListView list = list(fragment(plan, WorkStationFragment.class));
        waitUntil(() -> rows(list).contains(pcdh));
        tapRow(list, pcdh);
        ShadowActivity.IntentForResult started = shadowOf(plan).getNextStartedActivityForResult();
        return start(SendcarDetailsActivity.class, started.intent);
    }

    /** Taps a picker field of the details screen, picks the row showing text in SearchActivity and hands it back. */
    SearchActivity pick(SendcarDetailsActivity details, int field, String text) {
        SearchActivity search = openPicker(details, field);
        ListView list = search.findViewById(R.id.lst_msg_search);
        waitUntil(() -> rows(list).contains(text));
        tapRow(list, text);
        return search;
    }

    SearchActivity openPicker(SendcarDetailsActivity details, int field) {
        click(details.findViewById(field));
        Intent request = shadowOf(details).peekNextStartedActivityForResult().intent;
        return start(SearchActivity.class, request);
    }

    /** Delivers what the picker returned to the details screen. */
    static void handBack(SendcarDetailsActivity details, Activity search) {
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        shadowOf(details).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    JSONObject order(String pcdh) {
        return server.store().find("orders", "c_pcdh", pcdh);
    }
}
