/*
 * Checks the main window's start-up and exit behaviour against the stub server's store. After a
 * login, starting MainActivity must copy every dictionary type the server serves into local
 * preferences, offer the server's version in a dialog, and log a successful push alias. Raising
 * the server's minimum version makes that offer non-cancelable. The back key must be pressed twice
 * to finish both the main and the login screens. Each test logs in before starting an activity,
 * because the activities read the stored user.
 */
package com.dradeno.yygk.app.delegate.account;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.DictionaryBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 past the splash (version check, dictionary, push alias), the forced update, and job 5 (exit). */
public class MainWindowTest extends AppTest {

    /**
     * A single ACTION_DOWN back event, reused by both screens and handed straight to onKeyDown
     * rather than dispatched through the window.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    @Test
    public void startUpStoresTheDictionaryOffersTheNewVersionAndSetsThePushAlias() {
        loginAs("zhangsan", "123456");
        start(MainActivity.class);
        // Both conditions are awaited together, so the dictionary comparison and the dialog check
        // below run only after the start-up requests have produced both results.
        waitUntil(() -> !app.getSharedPreferences(Dictionary.FILE_NAME, 0).getAll().isEmpty()
                && ShadowDialog.getLatestDialog() != null);
        // For each dictionary type, the server's rows of that type are turned into "name=value"
        // strings in store order and compared with what the local dictionary returns. Because
        // lists are compared, order and duplicates matter as well as content.
        for (String type : Dictionary.NAMES) {
            List<String> served = new ArrayList<>();
            for (JSONObject row : server.store().rows("dictionary")) {
                if (type.equals(row.getString("type"))) served.add(row.getString("name") + "=" + row.getString("value"));
            }
            List<String> kept = new ArrayList<>();
            for (DictionaryBean item : Dictionary.obtainDictionary(app, new String[]{type})) {
                kept.add(item.getName() + "=" + item.getValue());
            }
            // Without this guard a type the server does not serve would pass, since two empty
            // lists are equal; the type name is the assertion message.
            assertFalse(type, served.isEmpty());
            assertEquals(type, served, kept);
        }
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(shows(update.getWindow().getDecorView(), "优化派车流程"));
        // Matches the log line of tag "msg" exactly, including its spelling, so any change to that
        // message text breaks the check.
        assertTrue(ShadowLog.getLogsForTag("msg").stream().anyMatch(l -> l.msg.equals("Set alias is succesful.Y001")));
    }

    @Test
    public void aVersionBelowTheMinimumGetsAnUpdateThatCannotBeWaivedByBack() {
        // Sets minVersion on the first appVersion row before the activity starts, so the start-up
        // version check already sees the raised minimum.
        server.store().rows("appVersion").get(0).put("minVersion", "4.5");
        loginAs("lisi", "654321");
        start(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // A forced update cannot be cancelled, so back cannot dismiss it, even though the dialog
        // still carries the cancel button's text checked below.
        assertFalse(shadowOf(update).isCancelable());
        assertEquals("新版本 4.5", ((TextView) update.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("稍后再说", ((TextView) update.findViewById(R.id.btn_cancle)).getText().toString());
        assertEquals("当前版本过低，请更新到最新版本", lastToast());
    }

    @Test
    public void pressingBackTwiceLeavesTheMainWindowAndTheLoginScreen() {
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        // The first press is consumed (true) and only shows the hint toast; the window finishes on
        // the second press.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertEquals("再按一次返回键退出", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(main.isFinishing());
        // Leaving by back does not log out: the stored token stays non-empty.
        assertFalse(storedUser().getToken().isEmpty());

        // The login screen follows the same two-press rule.
        LoginActivity login = start(LoginActivity.class);
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        assertTrue(login.isFinishing());
    }
}
