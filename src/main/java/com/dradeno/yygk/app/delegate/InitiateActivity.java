package com.dradeno.yygk.app.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.utils.Utils;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;

/**
 * Splash screen: waits about one second, then opens the main screen if a token is stored,
 * otherwise the login screen.
 */
public class InitiateActivity extends Activity {
    /**
     * Set to true in onStop and onDestroy and back to false in onStart; the hand-over checks it
     * before opening either screen.
     */
    private boolean isDestroy = false;
    /** Set when the wait ended while the screen was stopped; onStart then waits again. */
    private boolean isHandOverMissed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initiate);
        init();
    }

    /**
     * 延时进行界面显示
     */
    private void init() {
        // The sleep runs off the main thread so the UI stays responsive; an interrupt only ends
        // the wait early. The hand-over runs on the main thread, where isDestroy is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserMsgSharedPreference userMsgSharedPreference = new UserMsgSharedPreference(InitiateActivity.this);
                        UserBean userInfo = userMsgSharedPreference.getUb();
                        if (isDestroy) {
                            isHandOverMissed = true;
                        } else if (userInfo != null && !userInfo.getToken().isEmpty()) {
                            // Any non-empty stored token is taken as logged in.
                            openMain();
                        } else {
                            openLogin();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 打开主窗口
     */
    private void openMain() {
        Utils.startActivity(this, MainActivity.class, true, true);
    }

    /**
     * 打开登录窗口
     */
    private void openLogin() {
        Utils.startActivity(this, LoginActivity.class, true, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isDestroy = false;
        if (isHandOverMissed) {
            isHandOverMissed = false;
            init();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isDestroy = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }
}
