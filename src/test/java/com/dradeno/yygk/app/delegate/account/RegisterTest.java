/*
 * Drives the register and reset-password flows of RegisterActivity, which are opened through two
 * different links on the login screen. Both flows request an SMS code, read that code back from
 * the stub server's smsCodes table, then submit the code together with the password typed twice.
 * openFromLogin, askCode and confirm are always called in that order. askCodeRefused is the
 * failing counterpart of askCode. The tests also cover local validation, the server's refusals and
 * the code countdown.
 */
package com.dradeno.yygk.app.delegate.account;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.register.RegisterActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 (register) and 4 (reset a forgotten password), both by SMS code, and their checks. */
public class RegisterTest extends AppTest {

    /** Opens the register screen from the login screen's link, as the user does. */
    private RegisterActivity openFromLogin(int link) {
        // The register screen is started with the very intent the login link fired, so whatever
        // that intent carries reaches the screen just as it would for the user.
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(link));
        return start(RegisterActivity.class, waitForStart());
    }

    /** Asks for an SMS code and returns the code the server sent to the phone. */
    private String askCode(RegisterActivity screen, String account, String phone) {
        type(screen, R.id.et_userAccount, account);
        type(screen, R.id.et_phoneNum, phone);
        click(screen.findViewById(R.id.btn_verifycode));
        // The success toast is awaited before the store is read, because the code row exists only
        // once the request has been answered.
        waitUntil(() -> lastToast().equals("短信发送成功，请注意查收"));
        // Looks the code up by phone number, so each test uses a phone that no other code was sent
        // to.
        return server.store().find("smsCodes", "phone", phone).getString("code");
    }

    private void confirm(RegisterActivity screen, String code, String password, String again) {
        type(screen, R.id.et_verifycode, code);
        type(screen, R.id.et_setPsw, password);
        type(screen, R.id.et_pswAgain, again);
        click(screen.findViewById(R.id.btn_comfirm));
    }

    @Test
    public void registeringAddsTheAccountAndReturnsToLogin() {
        RegisterActivity register = openFromLogin(R.id.tv_register);
        // The code returned by askCode is passed straight into confirm; both password fields
        // match.
        confirm(register, askCode(register, "wangwu", "13800000003"), "888888", "888888");
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("注册成功，请登录", lastToast());
        JSONObject user = server.store().find("users", "account", "wangwu");
        assertEquals("888888", user.getString("password"));
        assertEquals("13800000003", user.getString("phone"));
    }

    @Test
    public void aForgottenPasswordIsResetByTheCodeSentToThePhone() {
        RegisterActivity reset = openFromLogin(R.id.tv_forgetPassword);
        confirm(reset, askCode(reset, "lisi", "13800000002"), "112233", "112233");
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("密码设置成功，请重新登录", lastToast());
        // The reset overwrites the existing account's stored password in place.
        assertEquals("112233", server.store().find("users", "account", "lisi").getString("password"));
    }

    @Test
    public void theFormAndTheServerRefuseBadInput() {
        RegisterActivity register = openFromLogin(R.id.tv_register);
        // Clicking with every field empty is refused locally, at once, so no wait is needed.
        click(register.findViewById(R.id.btn_verifycode));
        assertEquals("请输入账号", lastToast());
        // An already registered account is refused by the server, and no code is stored for its
        // phone.
        askCodeRefused(register, "zhangsan", "13800000009", "该账号已注册");

        String code = askCode(register, "wangwu", "13800000003");
        // A mismatched repeat is refused locally, before the server is asked.
        confirm(register, code, "888888", "888889");
        assertEquals("两次输入的密码不一致", lastToast());
        // Prefixing "0" makes the code one digit longer, so it cannot match. The server refuses
        // it, no user row is created and no activity is started.
        confirm(register, "0" + code, "888888", "888888");
        waitUntil(() -> lastToast().equals("验证码错误"));
        assertNull(server.store().find("users", "account", "wangwu"));
        assertNull(nextStarted());
    }

    @Test
    public void aCodeTypedAfterTheCountdownTurnsConfirmOn() {
        RegisterActivity register = openFromLogin(R.id.tv_register);
        String code = askCode(register, "wangwu", "13800000003");
        // Advances the main looper's clock by 61 seconds, past the countdown, so the code button
        // shows its retry text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", text(register, R.id.btn_verifycode));
        assertTrue(register.findViewById(R.id.btn_verifycode).isEnabled());
        // Confirm stays disabled until a code is typed, and typing one enables it even after the
        // countdown has run out.
        assertFalse(register.findViewById(R.id.btn_comfirm).isEnabled());
        type(register, R.id.et_verifycode, code);
        assertTrue(register.findViewById(R.id.btn_comfirm).isEnabled());
    }

    /**
     * Like askCode, but waits for the given refusal toast and then asserts that no code row exists
     * for the phone.
     */
    private void askCodeRefused(RegisterActivity screen, String account, String phone, String message) {
        type(screen, R.id.et_userAccount, account);
        type(screen, R.id.et_phoneNum, phone);
        click(screen.findViewById(R.id.btn_verifycode));
        waitUntil(() -> lastToast().equals(message));
        assertNull(server.store().find("smsCodes", "phone", phone));
    }
}
