package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.state.AppState;
import io.objectbox.Box;
import support.BoxHolder;

/** Adding a game from a folder, editing one, and the option screens' hand-offs. */
@RunWith(RobolectricTestRunner.class)
public class AddLocalGameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @org.junit.Before
    public void grantStorage() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Box<LocalGameEntity> box;

    @Before
    public void setUp() {
        box = BoxHolder.boxStore.boxFor(LocalGameEntity.class);
        box.removeAll();
        AppState.localGame = null;
        AppState.selectedPosition = 0;
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(AddLocalGameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the folder reader's thread to post its results, then runs them. */
    private static void awaitFolderRead(AddLocalGameActivity activity) throws Exception {
        for (int i = 0; i < 100 && activity.loading; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.loading);
    }

    @Test
    public void addFromFolder_detectsEngineTitleVersion_andSavesIntoTheBox() throws Exception {
        File game = tmp.newFolder("game");
        write(new File(game, "index.html"), "<html><head><title>Harold's Quest</title></head></html>");
        write(new File(game, "js/rmmz_core.js"), "Utils.RPGMAKER_VERSION = \"1.8.0\";");
        write(new File(game, "package.json"), "{\"name\":\"hq\",\"version\":\"2.1\"}");

        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        activity.findViewById(R.id.layout_path).performClick();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        picker.select(game);
        awaitFolderRead(activity);

        assertEquals("RPG Maker MZ 1.8.0", text(activity, R.id.tv_engine));
        assertEquals("Harold's Quest", text(activity, R.id.et_name));
        assertEquals("2.1", text(activity, R.id.et_version));

        activity.findViewById(R.id.btn_save).performClick();
        List<LocalGameEntity> games = box.getAll();
        assertEquals(1, games.size());
        LocalGameEntity saved = games.get(0);
        assertEquals("Harold's Quest", saved.gameName);
        assertEquals(2, saved.gameEngine);
        assertEquals("1.8.0", saved.gameEngineVersionName);
        assertEquals(game.getPath(), saved.gamePath);
        assertEquals(1, saved.gameType);
        assertEquals(saved.id, AppState.localGame.id);
        assertFalse(AppState.isMuted);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mvFolder_isDetectedByRpgCore() throws Exception {
        File game = tmp.newFolder("mv");
        write(new File(game, "js/rpg_core.js"), "Utils.RPGMAKER_VERSION = '1.6.2';");
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        activity.setGameFolder(game.getPath());
        awaitFolderRead(activity);
        assertEquals("RPG Maker MV 1.6.2", text(activity, R.id.tv_engine));
    }

    @Test
    public void addByAddress_readsTitleAndProbesTheEngineScript() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            boolean script = path.equals("/game/js/rmmz_core.js");
            String text = script ? "Utils.RPGMAKER_VERSION = \"1.7.0\";" : path.equals("/game/save") ? "file1.rpgsave"
                    : path.equals("/game/save/file1.rpgsave") ? "save one" : "<title>Web Quest</title>";
            if (path.startsWith("/game/save")) script = true;
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", script ? "application/javascript" : "text/html");
            exchange.sendResponseHeaders(script || exchange.getRequestURI().getPath().equals("/game/") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
            activity.findViewById(R.id.layout_url).performClick();
            android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game";
            ((TextView) shadowOf(dialog).getView()).setText(url);
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 100 && !text(activity, R.id.tv_engine).contains("1.7.0"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("RPG Maker MZ 1.7.0", text(activity, R.id.tv_engine));
            assertEquals("Web Quest", text(activity, R.id.et_name));
            assertEquals(2, activity.gameType);
            assertEquals(url, activity.gamePath);

            // Its saves come from <address>/save, one file name a line.
            activity.savePath = tmp.getRoot().getPath() + "/web/save";
            activity.findViewById(R.id.tv_save).performClick();
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            File save = new File(activity.savePath, "file1.rpgsave");
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("All saves were downloaded.", ShadowToast.getTextOfLatestToast());
            assertEquals("save one", new String(Files.readAllBytes(save.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void folderPicker_waitsForStorageAccess() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        activity.findViewById(R.id.layout_path).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FilePickerDialog);

        activity.onRequestPermissionsResult(0, request.requestedPermissions, new int[] {0, 0});
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilePickerDialog);
    }

    @Test
    public void saveWithoutFolder_isRefused() {
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("Select the game folder first.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, box.count());
        assertFalse(activity.isFinishing());
    }

    private Intent editIntent(LocalGameEntity game) {
        Intent intent = new Intent();
        intent.putExtra("extra_local_game_bean", game);
        return intent;
    }

    private LocalGameEntity storedGame() {
        LocalGameEntity game = new LocalGameEntity();
        game.gameType = 1;
        game.gameName = "Old name";
        game.gamePath = tmp.getRoot().getPath();
        game.gameSavePath = tmp.getRoot().getPath() + "/save";
        game.gameEngine = 1;
        game.gameEngineVersionName = "1.6.2";
        game.gameOrientation = 1;
        box.put(game);
        return game;
    }

    @Test
    public void editGame_loadsItsFields_andSavingReplacesIt() {
        LocalGameEntity game = storedGame();
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class, editIntent(game)).setup().get();
        assertEquals("Old name", text(activity, R.id.et_name));
        assertEquals("RPG Maker MV 1.6.2", text(activity, R.id.tv_engine));
        assertEquals("Landscape", text(activity, R.id.tv_orientation));

        ((TextView) activity.findViewById(R.id.et_name)).setText("New name");
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(1, box.count());
        LocalGameEntity saved = box.get(game.id);
        assertEquals("New name", saved.gameName);
        assertEquals(1, saved.gameOrientation);
        assertTrue(AppState.isMuted);
        assertEquals(game.id, AppState.localGame.id);
    }

    @Test
    public void disableScreen_handsItsSwitchesBack_andTheGameSavesThem() {
        LocalGameEntity game = storedGame();
        ActivityController<AddLocalGameActivity> controller =
                Robolectric.buildActivity(AddLocalGameActivity.class, editIntent(game)).setup();
        AddLocalGameActivity activity = controller.get();
        activity.findViewById(R.id.layout_disable).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetDisableActivity.class.getName(), started.getComponent().getClassName());

        SetDisableActivity disable = Robolectric.buildActivity(SetDisableActivity.class, started).setup().get();
        disable.findViewById(R.id.sw_disable_cheat).performClick();
        assertEquals(16, AppState.selectedPosition);

        controller.pause().resume();
        assertEquals("1 disabled", text(activity, R.id.tv_disable));
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(box.get(game.id).disableCheat);
        assertFalse(box.get(game.id).disableSave);
    }

    @Test
    public void fontScreen_getsTheGamePaths_andItsResultIsShown() {
        LocalGameEntity game = storedGame();
        ActivityController<AddLocalGameActivity> controller =
                Robolectric.buildActivity(AddLocalGameActivity.class, editIntent(game)).setup();
        AddLocalGameActivity activity = controller.get();
        activity.findViewById(R.id.layout_font).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetFontsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(game.gameSavePath, started.getStringExtra("extra_local_game_save_path"));
        assertNotNull(Robolectric.buildActivity(SetFontsActivity.class, started).setup().get());

        AppState.selectedPosition = 12;
        AppState.savedPath = "fonts/Main.ttf";
        AppState.savedName = null;
        controller.pause().resume();
        assertEquals("Main", text(activity, R.id.tv_font));
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("fonts/Main.ttf", box.get(game.id).gameFontMain);
    }

    @Test
    public void dependencyScreen_handsTheAppVersionBack() {
        LocalGameEntity game = storedGame();
        ActivityController<AddLocalGameActivity> controller =
                Robolectric.buildActivity(AddLocalGameActivity.class, editIntent(game)).setup();
        AddLocalGameActivity activity = controller.get();
        activity.findViewById(R.id.layout_depend).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        SetDependenciesActivity depend = Robolectric.buildActivity(SetDependenciesActivity.class, started).setup().get();
        depend.findViewById(R.id.layout_depend_app).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.EditText input = (android.widget.EditText) ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        input.setText("1.5");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().resume();
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("1.5", box.get(game.id).gameDependApp);
    }

    @Test
    public void dependencyBelowThisApp_showsANotice() throws Exception {
        File game = tmp.newFolder("dep");
        write(new File(game, "ixlerio.json"), "{\"gameName\":\"Dep\",\"gameDependApp\":\"99.0\"}");
        AddLocalGameActivity activity = Robolectric.buildActivity(AddLocalGameActivity.class).setup().get();
        activity.setGameFolder(game.getPath());
        awaitFolderRead(activity);
        assertEquals("Dep", text(activity, R.id.et_name));
        assertTrue(text(activity, R.id.tv_depend).contains("99.0"));
        assertNotNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
    }
}
