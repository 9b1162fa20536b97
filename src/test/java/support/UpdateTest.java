package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixlerio.app.application.service.DownloadHttpService;
import com.ixlerio.app.module.common.DialogUpdateActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.config.ServerUrls;

/** The update check and the crash report, against stubs/server/StubServer.java. */
@RunWith(RobolectricTestRunner.class)
// The stand-in server keeps the releases of earlier tests: each test publishes a higher version.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateTest {
    private static final byte[] APK = "stand-in apk bytes".getBytes(StandardCharsets.UTF_8);
    private static StubServerProcess server;
    private static HttpServer files;
    private static String url;
    private static String apkUrl;

    @BeforeClass
    public static void startServers() throws Exception {
        server = new StubServerProcess();
        url = server.url;
        // The release's file is served from here, as a download host would.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, APK.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(APK);
            }
        });
        files.start();
        apkUrl = "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk";
    }

    @AfterClass
    public static void stopServers() {
        server.process.destroy();
        files.stop(0);
    }

    @Before
    public void pointAtStub() {
        ServerUrls.baseUrl = url;
    }


    private static void publish(String co, long size, String hash) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url + "stub/release").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("co=" + co + "&n=2.0&u=" + apkUrl + "&l=" + size + "&m=Fixes&h=" + hash).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    private static String sha256() throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(APK)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** Runs the check as the settings row does, and waits for its answer on the main looper. */
    private static Intent check(Application app) throws Exception {
        UpdateChecker checker = new UpdateChecker(app);
        checker.isChecking = true;
        new UpdateRequestTask(checker).run();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null || ShadowToast.getLatestToast() != null) return next;
        }
        return null;
    }

    private static Intent download(Application app, Intent started) throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(DialogUpdateActivity.class, started).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadHttpService.class, service).create().startCommand(0, 1);
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void newerReleaseIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        publish("3", APK.length, sha256());

        Intent dialog = check(app);
        assertEquals(DialogUpdateActivity.class.getName(), dialog.getComponent().getClassName());
        Intent install = download(app, dialog);

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.ixlerio.app.provider", install.getData().getAuthority());
    }

    @Test
    public void mismatchedFileSizeIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        publish("2", APK.length + 1, sha256());

        Intent error = download(app, check(app));

        assertTrue(error.getBooleanExtra("isErrorDialog", false));
        assertTrue(error.getStringExtra("error_msg").contains((APK.length + 1) + " bytes"));
    }

    @Test
    public void checkOfTheSameVersionSaysTheAppIsUpToDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        publish("1", APK.length, sha256());

        assertEquals(null, check(app));
        assertEquals("IxleRio is up to date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crashLogIsSentThenDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The native writer is absent here; the log it would have written is laid down in advance.
        File dir = new File(app.getExternalCacheDir(), "crashlog");
        dir.mkdirs();
        long now = System.currentTimeMillis() / 1000;
        File log = null;
        for (long s = now; s < now + 3; s++) {
            log = new File(dir, "" + s);
            org.apache.commons.io.FileUtils.writeStringToFile(log, "trace", StandardCharsets.UTF_8);
        }
        new CrashReporter((com.ixlerio.app.application.IxleRioApplication) app).reportCrash(new IllegalStateException("boom"));
        for (int i = 0; i < 400 && new File(dir, "" + now).exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new File(dir, "" + now).exists());
    }
}
