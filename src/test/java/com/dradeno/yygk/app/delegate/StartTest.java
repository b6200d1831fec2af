package com.dradeno.yygk.app.delegate;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dradeno.yygk.app.delegate.views.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 1, the splash part: the launcher opens login without a stored session, the main window with one. */
public class StartTest extends AppTest {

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
}
