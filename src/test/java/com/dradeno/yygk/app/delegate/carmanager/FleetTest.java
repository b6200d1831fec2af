package com.dradeno.yygk.app.delegate.carmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.addcar.FormTestBase;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.views.tubecar.CarManagerFragment;

import org.junit.After;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the car-manager tests share: the 管车 page, list rows, confirm dialogs (photos: FormTestBase). */
abstract class FleetTest extends FormTestBase {
    private final List<Activity> started = new ArrayList<>();

    @Override
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = super.start(type, intent);
        started.add(activity);
        return activity;
    }

    /** The screens of one test stay alive; their EventBus subscriptions must not see the next test's events. */
    @After
    public void leaveEventBus() {
        for (Activity activity : started) {
            List<Object> subscribers = new ArrayList<>();
            subscribers.add(activity);
            if (activity instanceof FragmentActivity) {
                subscribers.addAll(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
            }
            for (Object subscriber : subscribers) {
                if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** Logs 张三 in, opens the main window, waits for the dictionary and turns to page 1 (管车). */
    protected View carManagerPage() {
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> !Dictionary.obtainDictionary(app, new String[]{"n_cpys"}).get(0).getName().isEmpty());
        click(main.findViewById(R.id.rd_menu_message));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CarManagerFragment) return page.getView();
        }
        throw new AssertionError("no car-manager page");
    }

    /** Logs in and lets the main window store the dictionary, for screens a test starts directly. */
    protected void loginWithDictionary() {
        carManagerPage();
        while (nextStarted() != null) ;
    }

    /** Clicks a tile of the 管车 page and starts the screen it opens. */
    protected <T extends Activity> T openTile(int tileId, Class<T> type) {
        click(carManagerPage().findViewById(tileId));
        return startNext(type);
    }

    /** Starts the screen the app opened last, which must be of this type. */
    protected <T extends Activity> T startNext(Class<T> type) {
        return start(type, next(type));
    }

    /** The rows a list shows (without its header and footer). */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The text of a view of each row. */
    protected static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(text(row, id));
        return texts;
    }

    /** Taps row i of a list. */
    protected void clickRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest confirm dialog; answers it with its submit button. */
    protected String confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void assertRows(ListView list, int id, String... texts) {
        assertEquals(java.util.Arrays.asList(texts), column(list, id));
    }
}
