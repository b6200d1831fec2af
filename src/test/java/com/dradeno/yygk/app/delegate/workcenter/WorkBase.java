package com.dradeno.yygk.app.delegate.workcenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dradeno.yygk.app.delegate.AppTest;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps the work-center tests share: lists, item dialogs and the loading dialog. */
abstract class WorkBase extends AppTest {
    /** A filter range that holds every seeded time, whatever the hour the tests run at. */
    static final String FROM = "2000-01-01 00:00:00";
    static final String TO = "2099-12-31 23:59:59";

    static int count(String rows, String text) {
        return rows.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    /** The laid-out row of the list that shows the text. */
    static View row(ListView list, String text) {
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + ": " + rowTexts(list));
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
}
