/*
 * Delivers the push service's broadcasts to the app in-process and reads back what JPushReceiver
 * posts through the shadowed NotificationManager. Each push first checks that the intent resolves
 * to JPushReceiver, then broadcasts it and idles the main looper so the receiver has run before
 * the notices are collected. The notices build up within a test, so every returned list holds all
 * notices posted so far. Helpers read a notice's text, asserting the fixed title, and the class of
 * the screen its content intent opens.
 */
package com.dradeno.yygk.app.delegate.person;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.views.alarm.MyAlarmActivity;
import com.dradeno.yygk.app.delegate.views.jpush.JPushReceiver;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: the push service's broadcasts reach JPushReceiver, which posts a notice that opens a screen. */
public class PushTest extends AppTest {

    /** Sends the broadcast as the push service does and returns the notices posted so far. */
    private List<Notification> push(String action, String extra, String text) {
        return push(new Intent(action).putExtra(extra, text));
    }

    private List<Notification> push(Intent intent) {
        // The category set to the package name is part of what the manifest filter is matched
        // against when the receivers are queried.
        intent.addCategory(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // get(0) also fails the test when no receiver matches the intent at all.
        assertEquals(JPushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver and any work it posts, so its notice exists
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification notice) {
        // Every notice is expected to carry the fixed title "新消息"; only the text varies.
        assertEquals("新消息", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static String opens(Notification notice) {
        // The content intent is a PendingIntent; its shadow gives back the intent it wraps, whose
        // component names the screen.
        return shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void aDispatchMessageOpensTheDispatchPlan() {
        loginAs("zhangsan", "123456");
        // A received message of type 21 is expected to lead to the dispatch plan.
        List<Notification> notices = push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE,
                "{\"type\":\"21\",\"data\":{\"c_sjms\":\"派车单PC20261201002待派车\"}}");
        assertEquals(1, notices.size());
        assertEquals("派车单PC20261201002待派车", text(notices.get(0)));
        Intent open = shadowOf(notices.get(0).contentIntent).getSavedIntent();
        assertEquals(SendcarActivity.class.getName(), open.getComponent().getClassName());
        // Starting SendcarActivity with that very intent must show the plan with the dispatch
        // number.
        SendcarActivity screen = start(SendcarActivity.class, open);
        waitUntil(() -> shows(screen, "PC20261201"));
    }

    @Test
    public void anOpenedAlarmNotificationOpensTheAlarms() {
        // No login is needed: an opened notification still posts a notice leading to the alarms.
        List<Notification> notices = push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"23\",\"data\":{\"c_sjms\":\"京A10001超速报警\"}}");
        assertEquals("京A10001超速报警", text(notices.get(0)));
        assertEquals(MyAlarmActivity.class.getName(), opens(notices.get(0)));
    }

    /** A received notification leads to the alarms even for type 21; type 22 keeps its text, other types a
     *  fixed prompt, and a text that is not JSON is shown raw. Each notice is kept beside the others. */
    @Test
    public void noticesStackWithTheTextTheirTypeGivesOrTheRawText() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"21\",\"data\":{\"c_sjms\":\"新派车单\"}}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"type\":\"22\",\"data\":{\"c_sjms\":\"回单已扫描\"}}");
        // Type 30 has no text of its own, so it should get the fixed prompt to open the message
        // center.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE,
                "{\"type\":\"30\",\"data\":{\"c_sjms\":\"系统维护\"}}");
        // Text that is not JSON should be shown as it is.
        List<Notification> notices = push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE,
                "车辆京A10002已到达天津站");
        List<String> texts = new ArrayList<>();
        for (Notification n : notices) {
            texts.add(text(n));
            assertEquals(MyAlarmActivity.class.getName(), opens(n));
        }
        // Four notices mean none replaced another, even across the different actions.
        assertEquals(4, texts.size());
        assertTrue(texts.containsAll(Arrays.asList("新派车单", "回单已扫描", "您收到一条消息，请进入消息中心查看", "车辆京A10002已到达天津站")));
    }

    @Test
    public void otherBroadcastsAndEmptyTextsPostNothing() {
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_EXTRA, "reg-1");
        push(JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.EXTRA_EXTRA, "{}");
        push(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        // The list is cumulative, so size 0 shows that the three earlier broadcasts and the empty
        // text all posted nothing.
        assertEquals(0, push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "").size());
    }
}
