/*
 * Starts InitiateActivity from the manifest's launcher intent and checks which screen it hands
 * over to, depending on whether loginAs stored a session first. Each case reads the hand-over from
 * the application's queue of started activities.
 */
package com.dradeno.yygk.app.delegate;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dradeno.yygk.app.delegate.views.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 1, the splash part: the launcher opens login without a stored session, the main window with one. */
public class StartTest extends AppTest {

    /**
     * Fails unless the manifest's launcher is the splash, then blocks in waitForStart until an
     * intent is queued and returns it.
     */
    private Intent splashHandsOver() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(InitiateActivity.class.getName(), launch.getComponent().getClassName());
        start(InitiateActivity.class, launch);
        return waitForStart();
    }

    @Test
    public void withoutSessionTheSplashOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashHandsOver().getComponent().getClassName());
    }

    @Test
    public void withSessionTheSplashOpensTheMainWindowWithItsThreePages() {
        loginAs("zhangsan", "123456");
        Intent next = splashHandsOver();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        ViewPager pager = main.findViewById(R.id.vp_main_panel);
        assertNotNull(pager.getAdapter());
        assertEquals(3, pager.getAdapter().getCount());
    }

    /** Left during the wait, the splash opens nothing; back from home it waits again and hands over. */
    @Test
    public void theSplashHandsOverOnlyWhileItIsShown() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<InitiateActivity> splash = Robolectric.buildActivity(InitiateActivity.class, launch);
        splash.create().start().resume().pause().stop(); // home pressed within the second
        // Four settle calls idle the looper for about 2 s (4 times 20 times 25 ms) before checking
        // that nothing was started.
        for (int i = 0; i < 4; i++) settle();
        assertNull(nextStarted());
        // Back in the foreground with still no session stored, the splash must now open login.
        splash.restart().resume();
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());

        // A session now exists, so a finished hand-over would open the main window; the splash
        // destroyed before its wait ends must start nothing at all.
        loginAs("zhangsan", "123456");
        Robolectric.buildActivity(InitiateActivity.class, launch).create().start().resume().pause().stop().destroy(); // backed out
        for (int i = 0; i < 4; i++) settle();
        assertNull(nextStarted());
    }
}
