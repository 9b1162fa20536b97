package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.module.common.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ServerUrls;
import util.FileUtils2;

/** The settings page's rows, clicked from the app's start (drawer, settings). */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {
    private MainActivity openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.item_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String open(MainActivity activity, int row) {
        activity.findViewById(row).performClick();
        // The rows' clicks are debounced until the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity activity = openSettings();
        assertEquals(GestureActivity.class.getName(), open(activity, R.id.layout_gesture));
        assertEquals(UISettingActivity.class.getName(), open(activity, R.id.layout_ui));
        assertEquals(InputControlSettingActivity.class.getName(), open(activity, R.id.layout_input_control));
        assertEquals(GrantQQActivity.class.getName(), open(activity, R.id.layout_grant_qq_app));
        assertEquals(PasswordNotebookSettingActivity.class.getName(), open(activity, R.id.layout_password_notebook));
    }

    /** A server whose update check answers with the body, and the app pointed at it. */
    private static HttpServer updateServer(String answer) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/v2/update", ex -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        ServerUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    @Test
    public void updateRowSaysTheAppIsUpToDate() throws Exception {
        HttpServer server = updateServer("{\"s\":2}");
        try {
            openSettings().findViewById(R.id.layout_update).performClick();
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("IxleRio is up to date", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void updateRowReportsACheckThatFailed() throws Exception {
        HttpServer server = updateServer("<html>busy</html>");
        MainActivity activity = openSettings();
        // An answer that is no JSON, then no server at all.
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            activity.findViewById(R.id.layout_update).performClick();
            for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(activity.getString(R.string.update_result_fail) + ", code: 0", ShadowToast.getTextOfLatestToast());
            server.stop(0);
        }
    }

    @Test
    public void pickedRootPathBecomesTheAppsFolder() {
        File chosen = new File(Environment.getExternalStorageDirectory(), "Games");
        chosen.mkdirs();
        openSettings().findViewById(R.id.layout_root_path).performClick();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        picker.open(chosen);
        picker.select(picker.current);

        assertEquals(chosen, FileUtils2.getRootDir());
    }
}
