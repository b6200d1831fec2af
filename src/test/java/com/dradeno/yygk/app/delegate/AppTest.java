package com.dradeno.yygk.app.delegate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.model.dictionary.Dictionary;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: a fresh stand-in server (the app pointed at it by yygk.server) and EventBus per test, and the steps the areas share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(0);
        System.setProperty("yygk.server", server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fresh default EventBus per test: the app's screens register on it and never leave it. */
    @Before
    public void freshEventBus() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * xUtils keeps the first test's application, and so its cache and lock folders, for the whole run, and its
     * pictures in memory: each test starts on its own, as a picture address of an earlier server may come again.
     */
    @Before
    public void freshXUtils() throws ReflectiveOperationException {
        Field application = x.Ext.class.getDeclaredField("app");
        application.setAccessible(true);
        application.set(null, RuntimeEnvironment.getApplication());
        x.image().clearMemCache();
    }

    /** Logs the account in on the server (2001) and keeps the session as the login screen does. */
    protected UserBean loginAs(String account, String password) {
        JSONObject data = new JSONObject();
        data.put("c_yhzh", account);
        data.put("c_yhmm", password);
        JSONObject reply = post(2001, data, "");
        UserBean user = JSON.parseObject(reply.getString("data"), UserBean.class);
        user.setUserPassword(password);
        new UserMsgSharedPreference(app).setUb(user);
        return user;
    }

    /** The session the app keeps, as its screens read it. */
    protected UserBean storedUser() {
        return new UserMsgSharedPreference(app).getUb();
    }

    /** Ends the kept session on the server (2002, as a log-out elsewhere): the app's next request gets status -2. */
    protected void endSession() {
        post(2002, new JSONObject(), storedUser().getToken());
    }

    /** Posts one request to the server as the app does, and returns the reply. */
    protected JSONObject post(int type, JSONObject data, String token) {
        try {
            JSONObject param = new JSONObject();
            param.put("type", type);
            param.put("data", data);
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/app_wbgly/request").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("authorization", token);
            try (OutputStream out = http.getOutputStream()) {
                out.write(("paramData=" + URLEncoder.encode(param.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = http.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Adds ten copies of the stored row whose key holds value, numbered 10 to 19; the pairs name a
     * field and the format of its value in each copy, %d standing for the number.
     */
    protected void addNumberedCopies(String table, String key, String value, String... fieldFormats) {
        JSONObject seed = server.store().find(table, key, value);
        for (int i = 10; i < 20; i++) {
            JSONObject copy = (JSONObject) seed.clone();
            for (int f = 0; f < fieldFormats.length; f += 2) {
                copy.put(fieldFormats[f], String.format(Locale.ROOT, fieldFormats[f + 1], i));
            }
            server.store().add(table, copy);
        }
    }

    /** Creates, starts and resumes the activity with the intent its caller passes. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** Runs the main looper until the condition holds: replies arrive on background threads. */
    protected void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 15 s");
    }

    /** Lets pending replies arrive for a while, for checks that something did not happen. */
    protected void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits until the app starts an activity and returns its intent. */
    protected Intent waitForStart() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Starts the screen the app started last, which must be of this type. */
    protected <T extends Activity> T startNext(Class<T> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    /** Starts the screen the caller started for a result, which must be of this type. */
    protected <T extends Activity> T startedForResult(Activity caller, Class<T> screen) {
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        return start(screen, request);
    }

    /** Hands what the started screen returned back to the caller. */
    protected static void handBack(Activity caller, Activity started) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Logs zhangsan (U001) in and opens the main window; waits until it has stored the dictionary it asks for. */
    protected MainActivity mainWindow() {
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> !app.getSharedPreferences(Dictionary.FILE_NAME, 0).getAll().isEmpty());
        return main;
    }

    /** Turns the main window to a page by its radio button (unless it is there) and clicks a tile of that page. */
    protected void clickTile(MainActivity main, int radio, int tile) {
        RadioButton page = main.findViewById(radio);
        if (!page.isChecked()) click(page);
        click(main.findViewById(tile));
    }

    /** Opens the main window, clicks a tile of one of its pages and starts the screen it opens, which must be of this type. */
    protected <T extends Activity> T openTile(int radio, int tile, Class<T> screen) {
        clickTile(mainWindow(), radio, tile);
        return startNext(screen);
    }

    /** The activity's fragment of this type. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected String lastToast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static long lastClick;

    /** Clicks a view and runs what the click posts. */
    protected void click(View view) {
        press(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view, leaving what the click posts to run later. Like a user, it leaves 300 ms between clicks:
     * xUtils' @Event drops a click that comes sooner after the one before, as a double tap.
     */
    protected static void press(View view) {
        long wait = lastClick + 310 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Whether a shown TextView of the tree has this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** The rows a list's adapter gives (its header and footer rows left out; none before it has an adapter). */
    protected static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** Scrolls a list to its last row, which asks for its next page: the loading footer shows. */
    protected static void askForTheNextPage(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getFooterViewsCount());
    }

    /** Pulls a list down from its top, as a user refreshes it. */
    protected static void pull(ListView list) {
        long at = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(at, at + 100, MotionEvent.ACTION_UP, 10, 200, 0));
    }

    /** The texts the rows of a list show, one line per row. */
    protected static String rowTexts(ListView list) {
        StringBuilder all = new StringBuilder();
        for (View row : rows(list)) all.append(texts(row)).append('\n');
        return all.toString();
    }

    /** The texts of the visible TextViews of a view's tree, each followed by a space. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The text of a view of each row. */
    protected static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(text(row, id));
        return texts;
    }

    protected static void assertRows(ListView list, int id, String... texts) {
        assertEquals(Arrays.asList(texts), column(list, id));
    }

    /** Taps row i of a list. */
    protected static void clickRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that shows this text, as the user does. */
    protected static void tapRow(ListView list, String text) {
        shadowOf(list).clickFirstItemContainingText(text);
    }

    /** The message of the latest alert dialog. */
    protected static String dialogMessage() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Answers the latest alert dialog with one of its buttons (DialogInterface.BUTTON_POSITIVE, ...). */
    protected void answer(int button) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    /** The message of the latest confirm dialog; answers it with its submit button. */
    protected String confirm() {
        String message = dialogMessage();
        answer(DialogInterface.BUTTON_POSITIVE);
        return message;
    }

    /** Clicks a view of the latest dialog. */
    protected void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        click(dialog.findViewById(id));
    }
}
