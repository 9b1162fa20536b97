package com.ixlerio.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.ixlerio.app.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import request.RequestTask;
import util.AppContextHolder;
import utils.PrefsUtils;
import support.StubServerProcess;

/** Sign-in, the account screen and its editors against stubs/server/StubServer.java. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    private static StubServerProcess server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServerProcess();
        System.setProperty("server.url", server.url);
    }

    @AfterClass
    public static void stopServer() {
        server.process.destroy();
    }

    /** Runs the main looper until the request's answer has been handled. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void signIn(String username) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_username.setText(username);
        login.et_password.setText("secret");
        login.btn_login.performClick();
        await(login::isFinishing);
    }

    static UserSettingActivity openAccount() {
        Intent intent = new Intent().putExtra("login_bean", (RequestTask.NodeAuthorPair) PrefsUtils.getLoginBean());
        return Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
    }

    @Test
    public void signInStoresTheLogin() throws Exception {
        signIn("alice");
        assertTrue(PrefsUtils.getInt("login_uid", 0) > 0);
        assertNotEquals("", PrefsUtils.getString("login_sid", ""));
        assertEquals("alice", ((RequestTask.NodeAuthorPair) PrefsUtils.getLoginBean()).nickname);
    }

    @Test
    public void theAccountScreenShowsTheUserAndSignOutForgetsIt() throws Exception {
        signIn("bob-the-builder");
        UserSettingActivity account = openAccount();
        assertEquals("b******r", ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("bob-the-builder", ((TextView) account.findViewById(R.id.tv_nickname)).getText().toString());

        account.findViewById(R.id.btn_logout).performClick();
        await(account::isFinishing);
        assertEquals("", PrefsUtils.getString("login_sid", ""));
    }

    @Test
    public void theCopyDialogsCopyTheUidAndUsername() throws Exception {
        signIn("carol");
        UserSettingActivity account = openAccount();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);

        account.findViewById(R.id.rl_uid).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("" + PrefsUtils.getInt("login_uid", 0), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        account.findViewById(R.id.rl_username).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("carol", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theEditorsSaveThroughTheServer() throws Exception {
        signIn("dave");
        UserSettingActivity account = openAccount();

        account.findViewById(R.id.rl_nickname).performClick();
        UserEditorNicknameActivity nickname = Robolectric.buildActivity(UserEditorNicknameActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        nickname.et_nickname.setText("Dave");
        nickname.btn_submit.performClick();
        await(nickname::isFinishing);
        assertEquals("Dave", ((RequestTask.NodeAuthorPair) PrefsUtils.getLoginBean()).nickname);

        account.findViewById(R.id.rl_password).performClick();
        UserEditorPasswordActivity password = Robolectric.buildActivity(UserEditorPasswordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        password.et_password0.setText("secret");
        password.et_password1.setText("better");
        password.btn_submit.performClick();
        await(password::isFinishing);

        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.rl_avatar).performClick();
        UserEditorAvatarActivity avatar = Robolectric.buildActivity(UserEditorAvatarActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        File picture = File.createTempFile("avatar", ".webp");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(picture.getPath());
        avatar.onResult(new ArrayList<>(java.util.List.of(picked)));
        avatar.btn_submit.performClick();
        await(avatar::isFinishing);
        assertTrue(((RequestTask.NodeAuthorPair) PrefsUtils.getLoginBean()).avatarUrl.endsWith(".webp"));

        // The server now takes only the new password.
        PrefsUtils.putString("login_sid", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.et_username.setText("dave");
        login.et_password.setText("better");
        login.btn_login.performClick();
        await(login::isFinishing);
        assertNotEquals("", PrefsUtils.getString("login_sid", ""));
    }

    @Test
    public void theAccountScreenSignsInAgainOnlyOnceADay() throws Exception {
        signIn("erin");
        String sid = PrefsUtils.getString("login_sid", "");
        openAccount();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sid, PrefsUtils.getString("login_sid", ""));

        PrefsUtils.putInt(AppContextHolder.currentTimeSeconds() - 86400, "login_timestamp");
        openAccount();
        await(() -> !sid.equals(PrefsUtils.getString("login_sid", "")));
        assertTrue(PrefsUtils.getInt("login_timestamp", 0) > AppContextHolder.currentTimeSeconds() - 60);
    }
}
