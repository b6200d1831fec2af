package com.dradeno.yygk.app.delegate.workcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.workcenter.WorkCenterFragment;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the work-center tests share: a tile of the main window's first page, lists, pickers and results. */
abstract class WorkBase extends AppTest {
    /** A filter range that holds every seeded time, whatever the hour the tests run at. */
    static final String FROM = "2000-01-01 00:00:00";
    static final String TO = "2099-12-31 23:59:59";

    /** A fresh default EventBus per test: the alarm pages register on it and never leave it. */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs zhangsan (U001) in, opens the main window, lets the dictionary arrive and taps a work-center tile. */
    <T extends Activity> T openTile(int tile, Class<T> screen) {
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> app.getSharedPreferences("dictionary", 0).contains("n_bjlx"));
        WorkCenterFragment page = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkCenterFragment) page = (WorkCenterFragment) f;
        }
        click(page.getView().findViewById(tile));
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** xUtils drops an @Event click that comes within 300 ms of the one before, so taps are spaced as a user's are. */
    @Override
    protected void click(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        super.click(view);
    }

    /** The texts of every row of the list (the pull-to-refresh header left out), one line per row. */
    static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            all.append(texts(adapter.getView(i, null, new FrameLayout(list.getContext())))).append('\n');
        }
        return all.toString();
    }

    static int count(String rows, String text) {
        return rows.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The laid-out row of the list that shows the text. */
    static View row(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + rows(list));
    }

    /** Taps the row showing the text, as the list's item click. */
    static void tapRow(ListView list, String text) {
        shadowOf(list).clickFirstItemContainingText(text);
    }

    /** The screen the activity started for a result, started with that intent. */
    <T extends Activity> T startedForResult(Activity caller, Class<T> screen) {
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return start(screen, request);
    }

    /** Hands what the started screen returned back to the caller. */
    static void handBack(Activity caller, Activity started) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Picks an item of the latest list dialog. */
    static void pickItem(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItem(i)))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Waits until the screen's loading dialog has gone. */
    void waitLoaded() {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
