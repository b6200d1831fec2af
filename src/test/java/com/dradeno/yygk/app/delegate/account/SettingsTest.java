/*
 * Covers the settings jobs of the 我的 page: changing the password, logging out, and the manual
 * version check with download. openSettings goes through mainWindowOfferDeclined, so every
 * settings test first sees and declines the start-up update offer. Server-side effects are read
 * from the stub server's store: the users table for passwords, and tokenUser for whether a session
 * is still live. Local effects are read through storedUser.
 */
package com.dradeno.yygk.app.delegate.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dradeno.yygk.app.delegate.AppTest;
import com.dradeno.yygk.app.delegate.MainActivity;
import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.model.bean.analysis.UserBean;
import com.dradeno.yygk.app.delegate.views.login.LoginActivity;
import com.dradeno.yygk.app.delegate.views.person.ModifyPwdActivity;
import com.dradeno.yygk.app.delegate.views.person.SetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the 我的 page: 41 change password, 42 log out, 43 version check and update. */
public class SettingsTest extends AppTest {

    /** The main window once its start-up update offer is shown and declined. */
    private MainActivity mainWindowOfferDeclined() {
        // Waits for the start-up update dialog and presses its cancel button, so the tests
        // continue with that dialog closed.
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        clickInDialog(R.id.btn_cancle);
        return main;
    }

    private SetActivity openSettings() {
        // Opens the 我的 tab, then its settings tile, and starts SetActivity with the intent that
        // tile fired.
        clickTile(mainWindowOfferDeclined(), R.id.rd_menu_person, R.id.tv_set);
        return start(SetActivity.class, waitForStart());
    }

    @Test
    public void changingThePasswordStoresItAndAsksForANewLogin() {
        // The returned user's token is kept so the test can check afterwards that the server no
        // longer maps it to anyone.
        UserBean user = loginAs("lisi", "654321");
        click(openSettings().findViewById(R.id.lay_pwd));
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, waitForStart());
        changePassword(modify, "654321", "246810", "246810");
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("密码设置成功，请重新登录", lastToast());
        assertEquals("246810", server.store().find("users", "account", "lisi").getString("password"));
        // After a password change the old token is dead on the server, and the locally stored
        // token is cleared to an empty string.
        assertNull(server.store().tokenUser(user.getToken()));
        assertEquals("", storedUser().getToken());
    }

    @Test
    public void thePasswordFormRefusesEmptyWrongAndMismatchedPasswords() {
        loginAs("lisi", "654321");
        ModifyPwdActivity modify = start(ModifyPwdActivity.class);
        // With all fields empty the save button starts out disabled.
        assertFalse(modify.findViewById(R.id.bt_save_pwd).isEnabled());
        // The refusals come in order: wrong old password, mismatched repeat, new password equal to
        // the old one, and a new password that is too short (4 characters, under the 6–15 range).
        changePassword(modify, "000000", "246810", "246810");
        assertEquals("旧密码输入有误，请重新输入", lastToast());
        changePassword(modify, "654321", "246810", "246811");
        assertEquals("两次输入新密码不一致，请重新输入", lastToast());
        changePassword(modify, "654321", "654321", "654321");
        assertEquals("新密码与旧密码不能相同，请重新输入", lastToast());
        changePassword(modify, "654321", "2468", "2468");
        assertEquals("密码长度必须在6-15位之间，请重新输入", lastToast());
        // Lets any pending requests finish before the stored password is checked, so a request
        // sent despite a refusal would show up here.
        settle();
        assertEquals("654321", server.store().find("users", "account", "lisi").getString("password"));
    }

    private void changePassword(ModifyPwdActivity modify, String old, String password, String again) {
        type(modify, R.id.et_old_pwd, old);
        type(modify, R.id.et_new_pwd, password);
        type(modify, R.id.et_re_new_pwd, again);
        click(modify.findViewById(R.id.bt_save_pwd));
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServer() {
        UserBean user = loginAs("zhangsan", "123456");
        SetActivity set = openSettings();
        click(set.findViewById(R.id.tv_exit));
        // Confirms the logout dialog with its positive button.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertNull(server.store().tokenUser(user.getToken()));
        assertEquals("", storedUser().getToken());
        // The account name is kept for the next login while the token is cleared.
        assertEquals("zhangsan", storedUser().getUserAccount());
    }

    @Test
    public void theVersionCheckDownloadsTheNewVersionFromTheServer() throws IOException {
        loginAs("zhangsan", "123456");
        MainActivity main = mainWindowOfferDeclined();
        // Keeps the start-up offer so that the wait below can recognise a newly shown dialog.
        Dialog startUpOffer = ShadowDialog.getLatestDialog();
        clickTile(main, R.id.rd_menu_person, R.id.tv_upgrade_person);
        waitUntil(() -> ShadowDialog.getLatestDialog() != startUpOffer);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(shows(update.getWindow().getDecorView(), "修复若干问题"));
        click(update.findViewById(R.id.btn_submit));
        Intent install = waitForStart();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must match the apk resource of the stub server byte for byte; the
        // install intent's data path points at the local copy.
        assertArrayEquals(StubServer.class.getResourceAsStream("files/yygk-4.5.apk").readAllBytes(),
                Files.readAllBytes(Paths.get(install.getData().getPath())));
        // Starting the install also closes the update dialog.
        assertFalse(update.isShowing());
    }

    @Test
    public void theVersionCheckSaysWhenTheAppIsCurrent() {
        // The server's version is set to 4.4 before login, so neither the start-up check nor the
        // manual check offers an update.
        server.store().rows("appVersion").get(0).put("version", "4.4");
        loginAs("zhangsan", "123456");
        MainActivity main = start(MainActivity.class);
        // settle is used instead of waiting for a dialog, because no dialog is expected at
        // start-up.
        settle();
        clickTile(main, R.id.rd_menu_person, R.id.tv_upgrade_person);
        waitUntil(() -> lastToast().equals("当前已是最新版本"));
        // No dialog was shown at any point, the start-up one included.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The version shown and checked is the installed build's: a build of the latest version is current. */
    @Test
    public void theInstalledBuildOfTheLatestVersionIsCurrent() {
        // Sets the installed versionName to 4.5, the version the server offers, before any
        // activity reads it; the login screen must show that value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.5";
        assertEquals("4.5", text(start(LoginActivity.class), R.id.tv_versionName));
        loginAs("zhangsan", "123456");
        clickTile(start(MainActivity.class), R.id.rd_menu_person, R.id.tv_upgrade_person);
        waitUntil(() -> lastToast().equals("当前已是最新版本"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
