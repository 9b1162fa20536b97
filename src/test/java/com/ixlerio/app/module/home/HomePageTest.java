package com.ixlerio.app.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.feedback.FeedbackActivity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.ixlerio.app.module.home.game.local.HomeWhatShouldBeFragment;
import com.ixlerio.app.module.home.node.HomeNodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.BoxHolder;
import util.FileUtils2;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private HomePageFragment openHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (HomePageFragment) activity.fragments[0];
    }

    @Test
    public void mainScreenShowsFourTabsAndSwitches() {
        HomePageFragment home = openHome();
        assertEquals(4, home.mSlidingTab.getTabCount());
        assertTrue(home.tabAdapter.getItem(0) instanceof HomeWhatShouldBeFragment);

        home.mSlidingTab.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.currentPageIndex);
        assertTrue(home.tabAdapter.getItem(1) instanceof HomeLocalGameFragment);
        assertTrue(home.mToolbar.getMenu().getItem(0).isVisible());
    }

    @Test
    public void firstTabsFeedbackButtonOpensFeedback() {
        HomePageFragment home = openHome();
        home.tabAdapter.getItem(0).getView().findViewById(com.ixlerio.app.R.id.btn_feedback).performClick();
        Intent started = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void typedKeywordIsKeptAndOfferedAgain() throws Exception {
        HomePageFragment home = openHome();
        Thread.sleep(200);
        home.mSearchView.showSearch();
        home.mSearchView.setQuery("red ball", true);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("red ball", FileUtils2.readFile(home.searchKeywordsFile.getAbsolutePath()));

        HomePageFragment again = openHome();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"red ball"}, again.searchKeywords);
    }

    @Test
    public void nodesTabShowsStoredNodes() {
        NodeMetaEntity node = new NodeMetaEntity();
        node.setName("Stub node");
        BoxHolder.boxStore.boxFor(NodeMetaEntity.class).put(node);
        HomePageFragment home = openHome();

        home.mSlidingTab.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        HomeNodeFragment nodes = (HomeNodeFragment) home.tabAdapter.getItem(2);
        assertEquals(1, nodes.adapter.getItemCount());
        assertEquals(View.GONE, nodes.getView().findViewById(com.ixlerio.app.R.id.empty_layout).getVisibility());
    }

    @Test
    public void avatarOpensSignInThenTheAccount() {
        HomePageFragment home = openHome();
        home.mCircleImageView.performClick();
        assertEquals("com.ixlerio.app.module.user.LoginActivity",
                shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());

        utils.PrefsUtils.putString("login_sid", "session");
        home.mCircleImageView.performClick();
        assertEquals("com.ixlerio.app.module.user.UserSettingActivity",
                shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepScanListsGameFilesAndOpensTheAddScreen() throws Exception {
        java.io.File download = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        java.nio.file.Files.write(new java.io.File(download, "red.aop").toPath(), new byte[]{1});
        HomePageFragment home = openHome();
        android.content.Intent started = scanAndTapFirst(home, "red");
        assertEquals("com.ixlerio.app.module.home.game.local.AddLocalGameActivity", started.getComponent().getClassName());
        assertTrue(((com.ixlerio.app.entity.game.LocalGameScanEntity) started.getSerializableExtra("extra_local_game_bean")).gamePath.endsWith("red.aop"));

        // The found file fills the add-game screen, and saving stores it as a package game.
        com.ixlerio.app.module.home.game.local.AddLocalGameActivity add = org.robolectric.Robolectric.buildActivity(
                com.ixlerio.app.module.home.game.local.AddLocalGameActivity.class, started).setup().get();
        waitFor(() -> !add.loading);
        assertEquals("red", ((android.widget.TextView) add.findViewById(com.ixlerio.app.R.id.et_name)).getText().toString());
        add.findViewById(com.ixlerio.app.R.id.btn_save).performClick();
        com.ixlerio.app.entity.game.LocalGameEntity saved = app.state.AppState.localGame;
        assertEquals(3, saved.gameType);
        assertTrue(saved.gameSavePath, saved.gameSavePath.endsWith("/Download/red/save"));
    }

    @Test
    public void scannedPackageGamePlaysFromItsPackage() throws Exception {
        java.io.File download = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        java.io.File aop = new java.io.File(download, "mz.aop");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(aop))) {
            for (String[] file : new String[][]{{"index.html", "<html><head><title>MZ</title></head><body></body></html>"},
                    {"js/rmmz_core.js", "Utils.RPGMAKER_VERSION = \"1.0.0\";"}, {"js/main.js", "PluginManager.setup($plugins);"},
                    {"img/pictures/Title.png", "PNG"}, {"img/titles1/Castle.webp", "WEBP"}}) {
                zip.putNextEntry(new java.util.zip.ZipEntry(file[0]));
                zip.write(file[1].getBytes());
            }
        }
        HomePageFragment home = openHome();
        com.ixlerio.app.module.home.game.local.AddLocalGameActivity add = Robolectric.buildActivity(
                com.ixlerio.app.module.home.game.local.AddLocalGameActivity.class, scanAndTapFirst(home, "mz")).setup().get();
        waitFor(() -> !add.loading);
        add.findViewById(com.ixlerio.app.R.id.btn_save).performClick();

        // The local games tab lists it; a tap goes through the bridge to the player.
        home.mSlidingTab.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        HomeLocalGameFragment tab = (HomeLocalGameFragment) home.tabAdapter.getItem(1);
        waitFor(() -> tab.gameList.size() == 1);
        androidx.recyclerview.widget.RecyclerView list = tab.getView().findViewById(com.ixlerio.app.R.id.recycle);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.app.Activity bridge = Robolectric.buildActivity(com.ixlerio.app.module.game.local.GamePlayerBridgeActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        com.ixlerio.app.module.game.local.GamePlayerWebViewActivity player = Robolectric.buildActivity(
                com.ixlerio.app.module.game.local.GamePlayerWebViewActivity.class, shadowOf(bridge).getNextStartedActivity()).setup().get();
        assertEquals("file://" + aop.getPath() + "/index.html", shadowOf(player.gameWebView).getLastLoadedUrl());

        android.webkit.WebViewClient client = shadowOf(player.gameWebView).getWebViewClient();
        String root = "file://" + aop.getPath() + "/";
        assertTrue(body(client.shouldInterceptRequest(player.gameWebView, root + "index.html")).contains("src=\"override.js\""));
        assertTrue(body(client.shouldInterceptRequest(player.gameWebView, root + "js/main.js")).contains("IxleRio_Plugin"));
        assertEquals("PNG", body(client.shouldInterceptRequest(player.gameWebView, root + "img/pictures/Title.png")));
        // The package holds this image only as .webp, which the player tries first.
        assertEquals("WEBP", body(client.shouldInterceptRequest(player.gameWebView, root + "img/titles1/Castle.png")));
    }

    private static String body(android.webkit.WebResourceResponse response) throws java.io.IOException {
        return new String(response.getData().readAllBytes());
    }

    /** Searches for the name, runs the deep scan and taps the first file found: the intent its row sends. */
    private static Intent scanAndTapFirst(HomePageFragment home, String name) throws InterruptedException {
        home.mSearchView.showSearch();
        home.mSearchView.setQuery(name, true);
        waitFor(() -> home.scanState == home.stateReady);
        home.scanDialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        waitFor(() -> home.scanFinished && !home.scanResults.isEmpty());
        home.scanList.measure(0, 0);
        home.scanList.layout(0, 0, 1080, 1920);
        home.scanList.findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
