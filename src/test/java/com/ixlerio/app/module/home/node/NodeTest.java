package com.ixlerio.app.module.home.node;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.ApiClient;
import app.state.AppState;
import io.objectbox.Box;
import okhttp3.MultipartBody;
import support.BoxHolder;
import util.DigestUtils;
import utils.PrefsUtils;
import support.StubServerProcess;

/** The node screens against the stand-in node (stubs/server/StubServer.java). */
@RunWith(RobolectricTestRunner.class)
public class NodeTest {
    private static StubServerProcess server;
    private static String nodeUrl;
    private static final byte[] WATERMARK = {7, 8, 9};
    private Box<NodeMetaEntity> box;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServerProcess();
        nodeUrl = server.url + "node/";
        // The node's admin set a watermark: its meta holds it as an object, the picture is a file.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(nodeUrl).post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("watermark", "{\"position\":1,\"offsetX\":4,\"offsetY\":6,\"path\":\"uploads/wm.png\"}")
                .addFormDataPart("uploads/wm.png", "wm.png", okhttp3.RequestBody.create(null, WATERMARK)).build()).build()).execute().close();
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
    }

    @AfterClass
    public static void stopServer() {
        server.process.destroy();
    }

    @Before
    public void clearBox() {
        box = BoxHolder.boxStore.boxFor(NodeMetaEntity.class);
        box.removeAll();
    }

    /**
     * LeakCanary installs once a process; each test's application installs it again. Butterknife
     * takes clicks again once the main looper has run its posted re-enable.
     */
    @After
    public void forgetLeakCanary() {
        shadowOf(Looper.getMainLooper()).idle();
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
    }

    /** Runs the main looper until the condition holds (requests answer on io threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /** A node the user signed in to, as AddNodeActivity stores it. */
    static NodeMetaEntity signedInNode(String sid) {
        int uid = ApiClient.createNodeApi(nodeUrl).postSignin("v1", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "0").addFormDataPart("sid", sid).addFormDataPart("nickname", "Ann").build())
                .toBlocking().first().getId();
        NodeMetaEntity node = new NodeMetaEntity(0L, false, true, false, uid, 0, 0, 10, nodeUrl, "Stub node", "", "", "v1", sid, "Ann", "");
        return node;
    }

    static RecyclerView recycler(android.app.Activity activity) {
        return activity.findViewById(R.id.recycle);
    }

    @Test
    public void nodesTabListsStoredNodesOpensOneAndDeletesOne() throws Exception {
        box.put(new NodeMetaEntity(0L, false, true, false, 0, 0, 0, 10, nodeUrl, "Stub node", "", "", "v1", "s", "", ""));
        com.ixlerio.app.module.common.MainActivity host = Robolectric.buildActivity(com.ixlerio.app.module.common.MainActivity.class).setup().get();
        com.ixlerio.app.module.home.HomePageFragment home = (com.ixlerio.app.module.home.HomePageFragment) host.fragments[0];
        home.mSlidingTab.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = home.tabAdapter.getItem(2).getView();
        RecyclerView list = tab.findViewById(R.id.recycle);
        await(() -> list.getAdapter() != null && list.getChildCount() == 1);

        list.getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NodeListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Stub node", ((NodeMetaEntity) started.getSerializableExtra("extra_node_meta_bean")).getName());

        list.getChildAt(0).performLongClick();
        assertEquals("Edit, Delete", String.join(", ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(AddNodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        list.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(1);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, box.count());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void addNodeFetchesItsMetaSignsInAndStoresIt() throws Exception {
        PrefsUtils.putString("DEVICE_UUID", "device-1");
        AddNodeActivity activity = Robolectric.buildActivity(AddNodeActivity.class).setup().get();
        activity.et_url.setText(nodeUrl);
        // Straight to the handler the binding forwards to: butterknife drops a click that comes
        // before its last one's re-enable has run, which an earlier test may leave pending.
        activity.onClick(activity.iv_url_check);
        await(() -> activity.node != null && activity.node.getUid() > 0);
        assertEquals("Stub node", activity.tv_name.getText().toString());
        await(() -> !TextUtils.isEmpty(activity.node.getWatermarkLocalPath()));
        assertEquals(1, activity.node.getWatermarkPosition());
        assertArrayEquals(WATERMARK, Files.readAllBytes(Paths.get(activity.node.getWatermarkLocalPath())));

        activity.onClick(activity.btn_submit);
        List<NodeMetaEntity> stored = box.getAll();
        assertEquals(1, stored.size());
        assertEquals(nodeUrl, stored.get(0).getRootUrl());
        assertEquals(DigestUtils.digest("SHA-256", "device-1127.0.0.1"), stored.get(0).getSid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyUrlIsNamedAsEmpty() {
        AddNodeActivity activity = Robolectric.buildActivity(AddNodeActivity.class).setup().get();
        activity.iv_url_check.performClick();
        assertEquals(activity.getString(R.string.empty_url), ((EditText) activity.et_url).getError().toString());
    }

    static NodeNewsBean postedNews(NodeMetaEntity node, String title) {
        int id = ApiClient.createNodeApi(nodeUrl).postNews("v1", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", "" + node.getUid()).addFormDataPart("sid", node.getSid()).addFormDataPart("id", "0")
                .addFormDataPart("title", title).addFormDataPart("content", title + " body").build()).toBlocking().first().getId();
        assertTrue(id > 0);
        return ApiClient.createNodeApi(nodeUrl).getNews("v1", id).toBlocking().first();
    }

    static Intent nodeIntent(Class<?> screen, NodeMetaEntity node, NodeNewsBean news) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("extra_node_meta_bean", node).putExtra("extra_node_news_bean", news);
    }

    @Test
    public void newsListShowsTheNodesNewsAndOpensOne() throws Exception {
        NodeMetaEntity node = signedInNode("sid-list");
        postedNews(node, "Listed news");
        NodeListActivity activity = Robolectric.buildActivity(NodeListActivity.class, nodeIntent(NodeListActivity.class, node, null)).setup().get();
        RecyclerView list = recycler(activity);
        await(() -> list.getChildCount() > 1);

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NodeNewsActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getSerializableExtra("extra_node_news_bean"));
    }

    @Test
    public void newsDetailShowsTheNewsLikesAndDeletesIt() throws Exception {
        NodeMetaEntity node = signedInNode("sid-news");
        NodeNewsBean news = postedNews(node, "Read news");
        NodeNewsActivity activity = Robolectric.buildActivity(NodeNewsActivity.class, nodeIntent(NodeNewsActivity.class, node, news)).setup().get();
        NodeNewsFragment fragment = (NodeNewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        await(() -> "Read news body".equals(fragment.tv_content.getText().toString()));

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.id_action_like));
        await(() -> activity.getString(R.string.liked).equals(ShadowToast.getTextOfLatestToast()));

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.id_action_del));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);
        assertEquals(news.getId(), AppState.newsNode.getId());
    }

    @Test
    public void composerPostsNewsAndHandsItToTheRecommendedList() throws Exception {
        NodeMetaEntity node = signedInNode("sid-post");
        PrefsUtils.putBoolean("DO_NOT_SHOW_AGAIN_POST_TO_RECOMMENDED_LIST_NOTICE", true);
        AddNodeNewsActivity activity = Robolectric.buildActivity(AddNodeNewsActivity.class, nodeIntent(AddNodeNewsActivity.class, node, null)).setup().get();
        activity.et_name.setText("Posted news");
        activity.et_content.setText("Some words");
        activity.cb_post_to_recommended_node.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.btn_submit.performClick();
        await(activity::isFinishing);

        assertEquals("Posted news", AppState.newsNode.getTitle());
        assertEquals("Some words", ApiClient.createNodeApi(nodeUrl).getNews("v1", AppState.newsNode.getId()).toBlocking().first().getContent());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(2, service.getIntExtra("type", 0));
        assertEquals(AppState.newsNode.getId(), service.getLongExtra("id", 0));
    }

    @Test
    public void composerGridIsToldOfItsAddCellWhenAFullSelectionLosesAPicture() throws Exception {
        AddNodeNewsActivity activity = Robolectric.buildActivity(AddNodeNewsActivity.class, nodeIntent(AddNodeNewsActivity.class, signedInNode("sid-media"), null)).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The picker takes a tap within its double-tap window after the clock's start for a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
        ArrayList<LocalMedia> nine = new ArrayList<>();
        for (int n = 0; n < 9; n++) {
            nine.add(LocalMedia.generateLocalMedia("/sdcard/p" + n + ".png", "image/png"));
        }
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PictureSelector.putIntentResult(nine));
        shadowOf(Looper.getMainLooper()).idle();
        int[] told = {grid.getAdapter().getItemCount()};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });

        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(grid.getAdapter().getItemCount(), told[0]);
    }

    @Test
    public void newsListLoadsTheNextPageOnScrollUntilAShortOne() throws Exception {
        NodeMetaEntity node = signedInNode("sid-pages");
        for (int n = 0; n < 12; n++) {
            postedNews(node, "Paged " + n);
        }
        NodeListActivity activity = Robolectric.buildActivity(NodeListActivity.class, nodeIntent(NodeListActivity.class, node, null)).setup().get();
        NodeListFragment fragment = (NodeListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        await(() -> fragment.items.size() == 10);

        RecyclerView list = recycler(activity);
        list.scrollBy(0, 100000);
        await(() -> fragment.noMore);
        assertEquals(2, fragment.page);
        assertTrue(fragment.items.size() > 10);
    }
}
