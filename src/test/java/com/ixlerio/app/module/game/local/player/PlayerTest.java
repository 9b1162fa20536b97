package com.ixlerio.app.module.game.local.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.view.MotionEvent;
import android.view.Window;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.state.AppState;
import support.BoxHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerTest {
    private File game;
    private LocalGameEntity entity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        game = new File(app.getFilesDir(), "games/Demo");
        write("index.html", "<html><head><title>Demo</title></head><body></body></html>".getBytes(StandardCharsets.UTF_8));
        write("package.json", "{\"name\":\"Demo\",\"ixlerio\":{\"disable_playtest\":true}}".getBytes(StandardCharsets.UTF_8));
        write("js/main.js", "PluginManager.setup($plugins);".getBytes(StandardCharsets.UTF_8));
        // An RPG Maker MV encrypted image: a 16-byte fake header and the PNG whose own first 16
        // bytes are scrambled.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] plain = png.toByteArray();
        byte[] encrypted = new byte[plain.length + 16];
        System.arraycopy("RPGMV".getBytes(StandardCharsets.US_ASCII), 0, encrypted, 0, 5);
        System.arraycopy(plain, 0, encrypted, 16, plain.length);
        for (int i = 16; i < 32; i++) encrypted[i] ^= 0x5A;
        write("img/pictures/Title.png_", encrypted);

        entity = new LocalGameEntity();
        entity.setGameType(1);
        entity.setGameName("Demo");
        entity.setGameVersion("1.0");
        entity.setGamePath(game.getPath());
        entity.setGameSavePath(game.getPath() + "/save");
        entity.setGameDownscaleLargeTexturesOn(true);
        BoxHolder.boxStore.boxFor(LocalGameEntity.class).put(entity);
        AppState.bufferSize = 4096;
    }

    private void write(String name, byte[] bytes) throws Exception {
        File file = new File(game, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    /** What the library tab's tap sends for a game the bridge player opens. */
    private Intent tapOnGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayerBridgeActivity.class);
        intent.putExtra("extra_local_game_bean", entity);
        return intent;
    }

    private GamePlayerWebViewActivity openPlayer() {
        GamePlayerBridgeActivity bridge = Robolectric.buildActivity(GamePlayerBridgeActivity.class, tapOnGame()).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(bridge).getNextStartedActivity();
        return Robolectric.buildActivity(GamePlayerWebViewActivity.class, next).setup().windowFocusChanged(true).get();
    }

    private String body(WebResourceResponse response) throws Exception {
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void bridgeShowsTheGameThenThePlayerLoadsItsIndex() {
        GamePlayerBridgeActivity bridge = Robolectric.buildActivity(GamePlayerBridgeActivity.class, tapOnGame()).setup().get();
        assertEquals("Demo 1.0", ((TextView) bridge.findViewById(R.id.tv_gamename)).getText().toString());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(bridge).getNextStartedActivity();
        assertEquals(GamePlayerWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(bridge.isFinishing());

        GamePlayerWebViewActivity player = Robolectric.buildActivity(GamePlayerWebViewActivity.class, next).setup().get();
        assertEquals("file://" + game.getPath() + "/index.html", shadowOf(player.gameWebView).getLastLoadedUrl());
        LocalGameEntity stored = BoxHolder.boxStore.boxFor(LocalGameEntity.class).get(entity.getId());
        assertTrue(stored.isRestored());
        assertTrue(stored.isDisablePlaytest());
    }

    @Test
    public void webViewClientAnswersTheGamesFiles() throws Exception {
        GamePlayerWebViewActivity player = openPlayer();
        WebViewClient client = shadowOf(player.gameWebView).getWebViewClient();
        String root = "file://" + game.getPath() + "/";

        assertTrue(body(client.shouldInterceptRequest(player.gameWebView, root + "index.html")).contains("src=\"override.js\""));
        assertTrue(body(client.shouldInterceptRequest(player.gameWebView, root + "js/main.js")).contains("IxleRio_Plugin"));

        // The game asks for textures no larger than 16 pixels: the encrypted 64x32 image is
        // decoded and halved twice.
        GamePlayerWebViewActivity.JsBridge js = (GamePlayerWebViewActivity.JsBridge) shadowOf(player.gameWebView).getJavascriptInterface("ixlerio2js");
        js.setMaxTextureSize(16);
        WebResourceResponse image = client.shouldInterceptRequest(player.gameWebView, root + "img/pictures/Title.png_");
        assertNotNull(image.getData());
        assertEquals(4, js.getDownscaledTextureScale("img/pictures/Title"));
    }

    @Test
    public void mvAndMzPagesGoOnWithoutTheHiddenScriptsAndGetPlaceholders() throws Exception {
        entity.setTolerance(true);
        for (int engine = 1; engine <= 2; engine++) {
            entity.setGameEngine(engine);
            BoxHolder.boxStore.boxFor(LocalGameEntity.class).put(entity);
            GamePlayerWebViewActivity player = openPlayer();
            WebViewClient client = shadowOf(player.gameWebView).getWebViewClient();
            String root = "file://" + game.getPath() + "/";

            // The hidden scripts decrypt to nothing here, so nothing is served for them.
            assertNull(client.shouldInterceptRequest(player.gameWebView, root + "override.js"));
            assertNull(client.shouldInterceptRequest(player.gameWebView, root + "js/plugins/IxleRio_Plugin.js"));
            byte[] placeholder = player.getAssets().open("img/faces/actor1_cyan.png").readAllBytes();
            WebResourceResponse face = client.shouldInterceptRequest(player.gameWebView, root + "img/faces/Hero.png");
            org.junit.Assert.assertArrayEquals(placeholder, face.getData().readAllBytes());
        }
    }

    @Test
    public void jsBridgeWritesAndReadsASave() throws Exception {
        GamePlayerWebViewActivity player = openPlayer();
        GamePlayerWebViewActivity.JsBridge js = (GamePlayerWebViewActivity.JsBridge) shadowOf(player.gameWebView).getJavascriptInterface("ixlerio2js");

        js.setSaveFile("file1.rpgsave", "SAVEDATA", "undefined");

        assertTrue(new File(game, "save/file1.rpgsave").isFile());
        assertTrue(js.isSaveFileExists("file1.rpgsave"));
        assertEquals("SAVEDATA", new JSONObject(js.getSaveFile("file1.rpgsave")).getString("data"));
    }

    @Test
    public void keyButtonSendsItsKey() {
        GamePlayerWebViewActivity player = openPlayer();
        List<KeyEvent> keys = new ArrayList<>();
        Window window = player.getWindow();
        Window.Callback original = window.getCallback();
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("dispatchKeyEvent")) keys.add((KeyEvent) args[0]);
                    return method.invoke(original, args);
                }));

        player.findViewById(R.id.btn_controlpanel_float_control_set_fps)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper();

        assertEquals(KeyEvent.KEYCODE_F2, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
    }

    @Test
    public void filesOutsideTheGameFolderAreNotServed() throws Exception {
        write("../secret.txt", "secret".getBytes(StandardCharsets.UTF_8));
        GamePlayerWebViewActivity player = openPlayer();
        WebViewClient client = shadowOf(player.gameWebView).getWebViewClient();

        assertNull(client.shouldInterceptRequest(player.gameWebView, "file://" + game.getPath() + "/../secret.txt"));
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        GamePlayerWebViewActivity player = openPlayer();

        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(player.isFinishing());
    }

    private android.view.View saveRow(GamePlayerWebViewActivity player, int position) {
        player.recyclerView.measure(0, 0);
        player.recyclerView.layout(0, 0, 1080, 1920);
        return player.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void saveToASlotThenLoadIt() throws Exception {
        GamePlayerWebViewActivity player = openPlayer();
        player.findViewById(R.id.btn_controlpanel_float_control_set_save).performClick();
        saveRow(player, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The page answers IxleRio.App.getSaveData(), the screenshot as a data URL.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        String screenshot = "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray());
        shadowOf(player.gameWebView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue("{\"result\":1,\"savedata\":\"SAVE1\",\"engineName\":\"mv\",\"screenshot\":\"" + screenshot + "\"}");

        String saved = new String(Files.readAllBytes(new File(game, "save/file1.aop.sav").toPath()), StandardCharsets.UTF_8);
        assertEquals("SAVE1", new JSONObject(saved).getString("savedata"));
        assertEquals(2, player.saveSlots.size());
        assertTrue(new File(game, "save/file1.webp").isFile());

        saveRow(player, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(shadowOf(player.gameWebView).getLastEvaluatedJavascript().contains("readSave(1,\"SAVE1\")"));
    }

    @Test
    public void importFromWebStorageFillsASlot() throws Exception {
        GamePlayerWebViewActivity player = openPlayer();
        player.findViewById(R.id.btn_controlpanel_float_control_set_save).performClick();
        ((android.view.ViewGroup) player.menuPopup.getContentView()).getChildAt(1).performClick();
        assertTrue(shadowOf(player.gameWebView).getLastEvaluatedJavascript().contains("importSaveFromWebStorage"));

        // The game's plugin answers on the console.
        shadowOf(player.gameWebView).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "{\"import_save_from_web_storage\":1,\"data\":[{\"key\":\"RPG File1\",\"engineName\":\"mv\",\"mapName\":\"Town\"}]}",
                "", 1, ConsoleMessage.MessageLevel.LOG));
        for (int i = 0; i < 200 && player.importingSave; i++) Thread.sleep(10);

        assertTrue(new File(game, "save/file1.aop.sav").isFile());
        assertEquals("Town", player.saveSlots.get(0).mapName);
    }

    @Test
    public void consoleRunsACommandInTheGame() {
        GamePlayerWebViewActivity player = openPlayer();
        player.findViewById(R.id.btn_controlpanel_float_control_set_terminal).performClick();
        android.view.ViewGroup console = (android.view.ViewGroup) player.menuPopup.getContentView();
        ((TextView) console.getChildAt(1)).setText("$gameParty.gold()");
        console.getChildAt(2).performClick();

        assertEquals("$gameParty.gold()", player.consoleEntities.get(0).message);
        assertTrue(shadowOf(player.gameWebView).getLastEvaluatedJavascript().contains("$gameParty.gold()"));
    }

    @Test
    public void muteButtonMutesTheGame() {
        GamePlayerWebViewActivity player = openPlayer();

        player.findViewById(R.id.btn_controlpanel_float_control_set_mute).performClick();

        assertTrue(shadowOf(player.gameWebView).getLastEvaluatedJavascript().contains("IxleRio.App.Mute.all(true)"));
    }

    @Test
    public void gamepadButtonWithoutProfilesSaysSo() {
        GamePlayerWebViewActivity player = openPlayer();

        player.findViewById(R.id.btn_controlpanel_float_control_set_gamepad).performClick();

        assertEquals(player.getString(R.string.no_input_control_profile_available), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeASaveFromTheList() throws Exception {
        write("save/file1.aop.sav", "{\"savedata\":\"SAVE1\"}".getBytes(StandardCharsets.UTF_8));
        write("save/index.json", "{\"latest\":0,\"list\":[{\"placeholder\":false,\"timestamp\":5},{\"placeholder\":true}]}".getBytes(StandardCharsets.UTF_8));
        GamePlayerWebViewActivity player = openPlayer();
        player.findViewById(R.id.btn_controlpanel_float_control_set_save).performClick();

        saveRow(player, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(new File(game, "save/file1.aop.sav").exists());
        assertEquals(1, player.saveSlots.size());
        assertEquals(1, player.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void importASaveFileIntoASlot() throws Exception {
        write("file3.rpgsave", "MVDATA".getBytes(StandardCharsets.UTF_8));
        GamePlayerWebViewActivity player = openPlayer();
        player.findViewById(R.id.btn_controlpanel_float_control_set_save).performClick();
        ((android.view.ViewGroup) player.menuPopup.getContentView()).getChildAt(0).performClick();
        assertEquals(6, shadowOf(player).getLastRequestedPermission().requestCode);
        player.onRequestPermissionsResult(6, app.game.archive.StoragePermissions.STORAGE_PERMISSIONS, new int[]{0, 0});

        ((com.developer.filepicker.view.FilePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).open(new File(game, "file3.rpgsave"));
        // The page turns the file into the player's save format.
        String save = new JSONObject().put("result", 1).put("savedata", "MV1").put("mapName", "Cave").toString();
        shadowOf(player.gameWebView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue(new JSONObject().put("import_save_from_file", 1).put("data", save).toString());

        assertEquals(save, new String(Files.readAllBytes(new File(game, "save/file1.aop.sav").toPath()), StandardCharsets.UTF_8));
        assertEquals("Cave", player.saveSlots.get(0).mapName);
        // The import's poll reports every 3 seconds.
        for (int i = 0; i < 400 && !player.resultsReported; i++) Thread.sleep(10);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(player.getString(R.string.succeeded)));
    }

    @Test
    public void importedAopSaveGoesAfterTheLastSlot() throws Exception {
        write("save/file1.aop.sav", new JSONObject().put("result", 1).put("savedata", "ONE").toString().getBytes(StandardCharsets.UTF_8));
        // The index a save leaves behind: the slots, without the free one.
        write("save/index.json", "{\"latest\":0,\"list\":[{\"placeholder\":false,\"mapName\":\"Town\"}]}".getBytes(StandardCharsets.UTF_8));
        write("other.aop.sav", new JSONObject().put("result", 1).put("savedata", "TWO").toString().getBytes(StandardCharsets.UTF_8));
        GamePlayerWebViewActivity player = openPlayer();
        player.findViewById(R.id.btn_controlpanel_float_control_set_save).performClick();
        ((android.view.ViewGroup) player.menuPopup.getContentView()).getChildAt(0).performClick();
        player.onRequestPermissionsResult(6, app.game.archive.StoragePermissions.STORAGE_PERMISSIONS, new int[]{0, 0});

        ((com.developer.filepicker.view.FilePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).open(new File(game, "other.aop.sav"));

        assertEquals("ONE", new JSONObject(new String(Files.readAllBytes(new File(game, "save/file1.aop.sav").toPath()), StandardCharsets.UTF_8)).getString("savedata"));
        assertEquals("TWO", new JSONObject(new String(Files.readAllBytes(new File(game, "save/file2.aop.sav").toPath()), StandardCharsets.UTF_8)).getString("savedata"));
    }

    @Test
    public void gamepadButtonShowsTheGamesProfile() throws Exception {
        com.ixlerio.app.module.setting.inputcontrol.InputControlProfile profile = new app.util.InputProfileStore(RuntimeEnvironment.getApplication())
                .importProfile(new JSONObject("{\"name\":\"Pad\",\"elements\":[{\"keyCode\":66,\"text\":\"OK\"}]}"));
        entity.setInputControls("[{\"enable\":true,\"profileId\":" + profile.id + ",\"title\":\"Pad\"}]");
        BoxHolder.boxStore.boxFor(LocalGameEntity.class).put(entity);
        GamePlayerWebViewActivity player = openPlayer();

        player.findViewById(R.id.btn_controlpanel_float_control_set_gamepad).performClick();

        assertEquals(android.view.View.VISIBLE, player.inputControlsView.getVisibility());
        assertEquals(profile.id, player.inputControlsView.profile.id);
        assertEquals(KeyEvent.KEYCODE_ENTER, player.inputControlsView.profile.elements.get(0).keyCode);
    }

    @Test
    public void drawnGestureTogglesTheButtonBar() throws Exception {
        utils.PrefsUtils.putBoolean("GESTURE_ON", true);
        // The gesture settings store gestures named by their action; 0 toggles the button bar.
        android.gesture.Gesture stroke = new android.gesture.Gesture();
        ArrayList<android.gesture.GesturePoint> points = new ArrayList<>();
        for (int i = 0; i < 10; i++) points.add(new android.gesture.GesturePoint(i * 20, i * i * 4, i * 10L));
        stroke.addStroke(new android.gesture.GestureStroke(points));
        android.gesture.GestureLibrary library = android.gesture.GestureLibraries.fromFile(
                RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/gestures");
        library.addGesture("0", stroke);
        library.save();
        GamePlayerWebViewActivity player = openPlayer();
        int shown = player.buttonBar.getVisibility();

        // A similar stroke drawn by touch (an exact copy scores NaN, so nothing would match).
        long down = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            player.gestureOverlay.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, 30 + i * 21, 40 + i * i * 4 + i % 3, 0));
        }
        // Recognition starts after the delay and runs on its own thread, which posts the action back.
        for (int i = 0; i < 100 && player.buttonBar.getVisibility() == shown; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertEquals(shown == android.view.View.INVISIBLE ? android.view.View.VISIBLE : android.view.View.INVISIBLE, player.buttonBar.getVisibility());
    }
}
