package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.entity.game.LocalGameEntity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.objectbox.Box;
import support.BoxHolder;
import util.FileUtils2;

@RunWith(RobolectricTestRunner.class)
public class LocalGamesTabTest {
    private Box<LocalGameEntity> box;
    private org.robolectric.android.controller.ActivityController<com.ixlerio.app.module.common.MainActivity> controller;
    private FragmentActivity activity;
    private HomeLocalGameFragment fragment;
    private File gamesDir;
    private String previousBaseUrl;

    @Before
    public void setUp() throws Exception {
        box = BoxHolder.boxStore.boxFor(LocalGameEntity.class);
        box.removeAll();
        gamesDir = Files.createTempDirectory("games").toFile();
    }

    @org.junit.BeforeClass
    public static void forgetEarlierApplications() {
        forgetApplication();
    }

    @After
    public void tearDown() {
        box.removeAll();
        forgetApplication();
    }

    /**
     * Each test's Application opens the default store and installs LeakCanary again; both refuse
     * a second time in one JVM, so the last test's are let go.
     */
    private static void forgetApplication() {
        if (BoxHolder.boxStore != null) {
            BoxHolder.boxStore.close();
        }
        io.objectbox.BoxStore.clearDefaultStore();
        try {
            java.lang.reflect.Field field = Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals").getDeclaredField("installedRefWatcher");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private LocalGameEntity game(String name, int type, boolean present, int timestamp) throws Exception {
        LocalGameEntity game = new LocalGameEntity();
        game.setGameName(name);
        game.setGameType(type);
        game.setGameVersion("1.0");
        game.setTimestamp(timestamp);
        File path = new File(gamesDir, name);
        if (present) {
            path.mkdirs();
            new File(path, "index.html").createNewFile();
        }
        game.setGamePath(path.getPath());
        box.put(game);
        return game;
    }

    private void openTab(int expectedRows) {
        controller = Robolectric.buildActivity(com.ixlerio.app.module.common.MainActivity.class).setup();
        activity = controller.get();
        com.ixlerio.app.module.home.HomePageFragment home = (com.ixlerio.app.module.home.HomePageFragment) controller.get().fragments[0];
        home.mSlidingTab.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (HomeLocalGameFragment) home.tabAdapter.getItem(1);
        waitFor(() -> fragment.gameList.size() == expectedRows);
    }

    private void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app's backend at a local server that keeps each request's path and form. */
    private com.sun.net.httpserver.HttpServer recordingServer(java.util.List<String> requests) throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes());
            requests.add(ex.getRequestURI().getPath() + "?" + java.net.URLDecoder.decode(form, "UTF-8"));
            byte[] body = "{\"code\":1}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        previousBaseUrl = app.config.ServerUrls.baseUrl;
        app.config.ServerUrls.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    private RecyclerView.ViewHolder row(int position) {
        fragment.mRecyclerView.measure(0, 0);
        fragment.mRecyclerView.layout(0, 0, 1080, 1920);
        return fragment.mRecyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Picks an item of the latest list dialog and returns the dialog it opens. */
    private AlertDialog pick(int index) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The edit item of a row's menu, and the add-game screen started with the intent it sends. */
    private org.robolectric.android.controller.ActivityController<AddLocalGameActivity> edit(int position) {
        row(position).itemView.performLongClick();
        pick(0);
        return Robolectric.buildActivity(AddLocalGameActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
    }

    private static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> next(
            android.app.Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconTypeChosenInTheSettingsShapesTheIconsOnReturn() throws Exception {
        game("folder", 1, true, 1);
        openTab(1);
        assertFalse(fragment.adapter.requestOptions.getTransformations().get(android.graphics.Bitmap.class)
                instanceof com.bumptech.glide.load.resource.bitmap.RoundedCorners);
        // Drawer, settings, Interface: the screen the settings row starts.
        activity.findViewById(com.ixlerio.app.R.id.item_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.ixlerio.app.R.id.layout_ui).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        android.app.Activity settings = next(activity, com.ixlerio.app.module.setting.UISettingActivity.class).get();
        settings.findViewById(com.ixlerio.app.R.id.layout_icon_type).performClick();
        pick(1);
        controller.resume();
        assertTrue(fragment.adapter.requestOptions.getTransformations().get(android.graphics.Bitmap.class)
                instanceof com.bumptech.glide.load.resource.bitmap.RoundedCorners);
    }

    @Test
    public void tapOpensThePlayerForTheGameType() throws Exception {
        game("folder", 1, true, 1);
        openTab(1);
        row(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixlerio.app.module.game.local.GamePlayerBridgeActivity", started.getComponent().getClassName());
        assertEquals("folder", ((LocalGameEntity) started.getSerializableExtra("extra_local_game_bean")).getGameName());
    }

    @Test
    public void tapOnAnArchiveWhoseFileIsGoneOffersRemoval() throws Exception {
        game("archive", 3, false, 1);
        openTab(1);
        row(0).itemView.performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, box.count());
        assertTrue(fragment.gameList.isEmpty());
    }

    @Test
    public void longPressDeleteRemovesTheGame() throws Exception {
        game("a", 1, true, 1);
        game("b", 1, true, 2);
        openTab(2);
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer server = recordingServer(requests);
        try {
            row(0).itemView.performLongClick();
            // A folder game's menu: edit, plugins, export, delete.
            press(pick(3), DialogInterface.BUTTON_POSITIVE);
            assertEquals(1, box.count());
            assertEquals("a", box.getAll().get(0).getGameName());
            assertEquals("1", fragment.tv_counter.getText().toString());
            waitFor(() -> !requests.isEmpty());
            assertTrue(requests.get(0), requests.get(0).startsWith("/app/v2/dgl?"));
        } finally {
            server.stop(0);
            app.config.ServerUrls.baseUrl = previousBaseUrl;
        }
    }

    @Test
    public void longPressExportWritesIxlerioJson() throws Exception {
        LocalGameEntity game = game("a", 1, true, 1);
        openTab(1);
        row(0).itemView.performLongClick();
        press(pick(2), DialogInterface.BUTTON_POSITIVE);
        String json = FileUtils2.readText(game.getGamePath() + "/ixlerio.json");
        assertTrue(json.contains("\"gameName\":\"a\""));
    }

    @Test
    public void longPressEditOpensTheAddGameScreen() throws Exception {
        game("a", 2, true, 1);
        openTab(1);
        row(0).itemView.performLongClick();
        pick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixlerio.app.module.home.game.local.AddLocalGameActivity", started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("extra_local_game_bean"));
    }

    @Test
    public void editedGameHandsItsGamepadsToTheirListAndSavesWhatComesBack() throws Exception {
        LocalGameEntity game = game("a", 1, true, 1);
        game.setInputControls(new com.google.gson.Gson().toJson(java.util.Collections.singletonList(
                new com.ixlerio.app.entity.game.GameEntry(true, 10, 99, "", "Old pad", ""))));
        box.put(game);
        new app.util.InputProfileStore(RuntimeEnvironment.getApplication())
                .importProfile(new org.json.JSONObject("{\"name\":\"Arrows\",\"elements\":[]}"));
        openTab(1);
        org.robolectric.android.controller.ActivityController<AddLocalGameActivity> edit = edit(0);
        edit.get().findViewById(com.ixlerio.app.R.id.layout_gamepad).performClick();
        org.robolectric.android.controller.ActivityController<SetVirtualGamepadActivity> pads = next(edit.get(), SetVirtualGamepadActivity.class);
        assertEquals("Old pad", pads.get().entries.get(0).title);

        shadowOf(pads.get()).clickMenuItem(com.ixlerio.app.R.id.add);
        AddVirtualGamepadActivity add = next(pads.get(), AddVirtualGamepadActivity.class).get();
        add.findViewById(com.ixlerio.app.R.id.tv_virtual_gamepad).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        add.findViewById(com.ixlerio.app.R.id.btn_save).performClick();
        pads.pause().resume();
        edit.pause().resume();
        edit.get().findViewById(com.ixlerio.app.R.id.btn_save).performClick();
        String saved = box.get(game.getId()).getInputControls();
        assertTrue(saved, saved.contains("Old pad") && saved.contains("\"sort\":20"));
    }

    @Test
    public void editedGamePatchesFilesOfItsFolderAndSavesThemInItsGroups() throws Exception {
        LocalGameEntity game = game("a", 1, true, 1);
        game.setGameSavePath(game.getGamePath() + "/save");
        game.setGamePatches(new com.google.gson.Gson().toJson(java.util.Collections.singletonList(
                new com.ixlerio.app.entity.patch.PatchGroupEntity(true, 10, 1, "", "", "Speed", "", null))));
        box.put(game);
        File plugins = new File(game.getGamePath(), "js/plugins.js");
        FileUtils2.writeText(plugins.getPath(), "var $plugins = [];");
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openTab(1);
        org.robolectric.android.controller.ActivityController<AddLocalGameActivity> edit = edit(0);
        edit.get().findViewById(com.ixlerio.app.R.id.layout_patch_group).performClick();
        org.robolectric.android.controller.ActivityController<SetPatchGroupsActivity> groups = next(edit.get(), SetPatchGroupsActivity.class);
        assertEquals("Speed", groups.get().patchGroups.get(0).getTitle());

        groups.get().mRecyclerView.measure(0, 0);
        groups.get().mRecyclerView.layout(0, 0, 1000, 1000);
        groups.get().mRecyclerView.getChildAt(0).performClick();
        org.robolectric.android.controller.ActivityController<SetPatchesActivity> patches = next(groups.get(), SetPatchesActivity.class);
        shadowOf(patches.get()).clickMenuItem(com.ixlerio.app.R.id.add);
        AddPatchActivity addPatch = next(patches.get(), AddPatchActivity.class).get();
        addPatch.findViewById(com.ixlerio.app.R.id.tv_in_file).performClick();
        ((FilePickerDialog) ShadowDialog.getLatestDialog()).select(plugins);
        ((android.widget.EditText) addPatch.findViewById(com.ixlerio.app.R.id.et_title)).setText("Faster");
        ((android.widget.EditText) addPatch.findViewById(com.ixlerio.app.R.id.et_pattern)).setText("speed = 1");
        addPatch.findViewById(com.ixlerio.app.R.id.btn_save).performClick();
        patches.pause().resume();
        groups.pause().resume();
        edit.pause().resume();
        edit.get().findViewById(com.ixlerio.app.R.id.btn_save).performClick();
        String saved = box.get(game.getId()).getGamePatches();
        assertTrue(saved, saved.contains("\"title\":\"Speed\"") && saved.contains("\"inFile\":\"js/plugins.js\""));
    }

    @Test
    public void pluginManagerOffersSavingOnlyForAGameWithAPluginList() throws Exception {
        LocalGameEntity withPlugins = game("a", 1, true, 2);
        FileUtils2.writeText(withPlugins.getGamePath() + "/js/plugins.js", "var $plugins =\n[{\"name\":\"Speed\",\"status\":true}];\n");
        game("b", 1, true, 1);
        openTab(2);
        row(0).itemView.performLongClick();
        pick(1);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(android.view.View.VISIBLE, popup.getContentView().findViewById(com.ixlerio.app.R.id.btn_save).getVisibility());
        popup.dismiss();
        row(1).itemView.performLongClick();
        pick(1);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(android.view.View.INVISIBLE, popup.getContentView().findViewById(com.ixlerio.app.R.id.btn_save).getVisibility());
    }

    @Test
    public void backupThenRestoreBringsTheListBack() throws Exception {
        game("a", 1, true, 1);
        game("b", 1, true, 2);
        openTab(2);
        fragment.tv_ellipsis.performClick();
        AlertDialog done = pick(0);
        press(done, DialogInterface.BUTTON_POSITIVE);
        File[] backups = FileUtils2.getAppDir().listFiles((d, n) -> n.contains("_local_game_list_2_") && n.endsWith(".json"));
        assertEquals(1, backups.length);

        box.removeAll();
        game("c", 1, true, 3);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fragment.tv_ellipsis.performClick();
        press(pick(1), DialogInterface.BUTTON_POSITIVE);
        ((FilePickerDialog) ShadowDialog.getLatestDialog()).select(backups[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, box.count());
        assertTrue(box.getAll().get(1).isRestored());
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> fragment.gameList.size() == 3);
        assertEquals(3, fragment.totalCount);
    }

    @Test
    public void backupHoldsEveryStoredGameAndRestoringItAddsNone() throws Exception {
        for (int i = 0; i < 40; i++) {
            game("g" + i, 1, true, i);
        }
        openTab(36);
        fragment.tv_ellipsis.performClick();
        press(pick(0), DialogInterface.BUTTON_POSITIVE);
        File[] backups = FileUtils2.getAppDir().listFiles((d, n) -> n.contains("_local_game_list_40_") && n.endsWith(".json"));
        assertEquals(40, new org.json.JSONArray(FileUtils2.readText(backups[0].getPath())).length());

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fragment.tv_ellipsis.performClick();
        press(pick(1), DialogInterface.BUTTON_POSITIVE);
        ((FilePickerDialog) ShadowDialog.getLatestDialog()).select(backups[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, box.count());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("0 added, 40 already there"));
    }

    @Test
    public void removeInvalidGamesDropsThoseWithoutFiles() throws Exception {
        game("gone", 1, false, 0);
        for (int i = 1; i <= 36; i++) {
            game("g" + i, 1, true, i);
        }
        openTab(36);
        fragment.tv_ellipsis.performClick();
        press(pick(2), DialogInterface.BUTTON_POSITIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(36, box.count());
        assertTrue(box.getAll().stream().noneMatch(g -> g.getGameName().equals("gone")));
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(36, fragment.totalCount);
    }

    @Test
    public void filterNarrowsTheListAndTheCounter() throws Exception {
        game("Alpha", 1, true, 1);
        game("Beta", 1, true, 2);
        game("Alphabet", 1, true, 3);
        openTab(3);
        fragment.et_filter.setText("alpha");
        waitFor(() -> fragment.gameList.size() == 2);
        assertEquals(2, fragment.gameList.size());
        assertEquals("2 / 3", fragment.tv_counter.getText().toString());
        fragment.tv_clear_filter.performClick();
        waitFor(() -> fragment.gameList.size() == 3);
        assertEquals("3", fragment.tv_counter.getText().toString());
    }

    @Test
    public void aGameAddedElsewhereComesInOnResume() throws Exception {
        game("old", 1, true, 1);
        openTab(1);
        java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
        com.sun.net.httpserver.HttpServer server = recordingServer(requests);
        try {
            app.state.AppState.localGame = game("new", 1, true, 2);
            controller.pause().resume();
            assertEquals("new", fragment.gameList.get(0).getGameName());
            assertEquals("2", fragment.tv_counter.getText().toString());
            assertEquals(null, app.state.AppState.localGame);
            waitFor(() -> !requests.isEmpty());
            assertTrue(requests.get(0), requests.get(0).startsWith("/app/v2/agl?"));
            assertTrue(requests.get(0), requests.get(0).contains("gn=new"));
        } finally {
            server.stop(0);
            app.config.ServerUrls.baseUrl = previousBaseUrl;
        }
    }

    @Test
    public void displaySettingsRebuildTheGridWithoutCompoundingThePage() throws Exception {
        game("a", 1, true, 1);
        openTab(1);
        assertEquals(36, fragment.pageSize);
        app.state.AppState.isInitialized = true;
        app.state.AppState.scrollPosition = 2;
        app.state.AppState.displayIndex = 1;
        controller.pause().resume();
        assertEquals(1, fragment.displayMode);
        assertEquals(-1, app.state.AppState.displayIndex);
        assertEquals(1, fragment.spanCount);
        assertEquals(12, fragment.pageSize);
        assertEquals(com.ixlerio.app.R.layout.item_home_game_local_cover, fragment.adapter.layoutResId);
        app.state.AppState.isInitialized = true;
        app.state.AppState.scrollPosition = 1;
        controller.pause().resume();
        assertEquals(24, fragment.pageSize);
        assertEquals(1, fragment.mRecyclerView.getItemDecorationCount());
    }

    @Test
    public void restoreSavesFetchesEachListedFile() throws Exception {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        java.util.Map<String, String> files = new java.util.HashMap<>();
        files.put("/g/save", "file1.rmmzsave\nconfig.rmmzsave\n");
        // A save holds bytes that are not text.
        files.put("/g/save/file1.rmmzsave", "slot\u00ff one");
        files.put("/g/save/config.rmmzsave", "settings");
        java.util.concurrent.atomic.AtomicInteger listings = new java.util.concurrent.atomic.AtomicInteger();
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The first listing fails.
            boolean found = files.containsKey(path) && !(path.equals("/g/save") && listings.getAndIncrement() == 0);
            byte[] body = found ? files.get(path).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1) : new byte[0];
            ex.sendResponseHeaders(found ? 200 : 500, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            LocalGameEntity game = game("web", 2, false, 1);
            game.setGamePath("http://127.0.0.1:" + server.getAddress().getPort() + "/g");
            box.put(game);
            File old = new File(util.DefaultProfileStore.getStorageDir(RuntimeEnvironment.getApplication()), "web/save/file9.rmmzsave");
            FileUtils2.writeText(old.getPath(), "old slot");
            openTab(1);
            row(0).itemView.performLongClick();
            // A web game's menu: edit, restore saves, delete.
            press(pick(1), DialogInterface.BUTTON_POSITIVE);
            // A failed listing leaves the old saves in place.
            waitFor(() -> listings.get() > 0);
            assertTrue(old.exists());
            row(0).itemView.performLongClick();
            press(pick(1), DialogInterface.BUTTON_POSITIVE);
            File slot = new File(util.DefaultProfileStore.getStorageDir(activity), "web/save/file1.rmmzsave");
            waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
            assertTrue(java.util.Arrays.equals("slot\u00ff one".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), Files.readAllBytes(slot.toPath())));
            assertTrue(!old.exists());
            assertEquals(activity.getString(com.ixlerio.app.R.string.download_save_success_all),
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 40; i++) {
            game("g" + i, 1, true, i);
        }
        openTab(36);
        assertEquals("g39", fragment.gameList.get(0).getGameName());
        fragment.nested_scroll_view.scrollTo(0, 100000);
        waitFor(() -> fragment.gameList.size() == 40);
        assertEquals(40, fragment.gameList.size());
        assertEquals("g0", fragment.gameList.get(39).getGameName());
    }

    @Test
    public void restoreGoesOnToThePickerOnceStorageIsGranted() throws Exception {
        openTab(0);
        fragment.tv_ellipsis.performClick();
        // With no games the menu holds only the restore entry.
        press(pick(0), DialogInterface.BUTTON_POSITIVE);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof FilePickerDialog));
        // The user grants the request the tab made with code 7.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        fragment.onRequestPermissionsResult(7, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof FilePickerDialog);
    }
}
