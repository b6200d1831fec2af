/*
 * Drives LoginActivity through its typed fields and confirm button, then checks the result in the
 * stored preferences and in the server's token store. The stale-token cases log in directly
 * against the server, end that session with endSession, and only then open a screen, whose request
 * is answered with -2. Each of them expects a login intent, the screen finishing and an empty
 * stored token.
 */
package com.dradeno.yygk.app.delegate.account;

import android.content.Intent;

import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.sendcar.SendcarActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2 (log in), its refusals, and job 48 (a reply saying -2 sends the user back to login). */
public class LoginTest extends AppTest {

    /**
     * The click only sends the request; replies arrive later, so callers wait for the toast or the
     * started intent.
     */
    private LoginActivity typeLogin(String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        // nothing stored yet: both fields are empty and 登录 starts off
        assertFalse(login.findViewById(R.id.btn_click_comfirm).isEnabled());
        type(login, R.id.et_userName, account);
        type(login, R.id.et_password, password);
        click(login.findViewById(R.id.btn_click_comfirm));
        return login;
    }

    @Test
    public void loggingInKeepsTheSessionAndOpensTheMainWindow() {
        LoginActivity login = typeLogin("zhangsan", "123456");
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(login.isFinishing());
        UserBean user = storedUser();
        assertEquals("张三", user.getUserName());
        // the password is kept only as a salted hash, which the change-password form checks against
        assertFalse(app.getSharedPreferences("E6_XPOST_DELEGATE_USPF", 0).getAll().toString().contains("123456"));
        assertTrue(new UserMsgSharedPreference(app).isUserPassword("123456"));
        assertFalse(new UserMsgSharedPreference(app).isUserPassword("654321"));
        // The token the app stored must be one the server issued to zhangsan.
        assertEquals("zhangsan", server.store().tokenUser(user.getToken()).getString("account"));
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnEmptyOneTurnsTheButtonOff() {
        LoginActivity login = typeLogin("lisi", "123456");
        // The refusal shows as a toast once the reply arrives, so waitUntil polls until its text
        // matches.
        waitUntil(() -> lastToast().equals("用户名或密码错误"));
        assertNull(nextStarted());
        // An empty token shows the refused attempt stored no session.
        assertEquals("", storedUser().getToken());
        // Clearing only the password, with the account still filled, turns the button off again.
        type(login, R.id.et_password, "");
        assertFalse(login.findViewById(R.id.btn_click_comfirm).isEnabled());
    }

    @Test
    public void aStaleTokenSendsTheMainWindowBackToLoginWithTheTokenCleared() {
        loginAs("zhangsan", "123456");
        endSession();
        MainActivity main = start(MainActivity.class);
        Intent next = waitForStart();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", lastToast());
        assertTrue(main.isFinishing());
        assertEquals("", storedUser().getToken());
        // Started from the very intent the main window sent, the login screen must prefill the
        // account and leave the password empty.
        LoginActivity login = start(LoginActivity.class, next);
        assertEquals("zhangsan", text(login, R.id.et_userName));
        assertEquals("", text(login, R.id.et_password));
    }

    @Test
    public void aStaleTokenOnAListPageAlsoLeadsToLogin() {
        // A second account and a list screen instead of the main window, so the -2 handling is
        // checked outside the main window too.
        loginAs("lisi", "654321");
        endSession();
        SendcarActivity sendcar = start(SendcarActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(sendcar.isFinishing());
        assertEquals("", storedUser().getToken());
    }
}
