package com.ixlerio.app.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.state.AppState;
import support.StubServerProcess;
import utils.PrefsUtils;

/** Feedback against stubs/server/StubServer.java: write a new thread, list it, open it, send a picture. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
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

    @Test
    public void aNewThreadIsSentListedAndOpened() throws Exception {
        PrefsUtils.putString("DEVICE_UUID", "device-1");
        ActivityController<FeedbackActivity> list = Robolectric.buildActivity(FeedbackActivity.class).setup();
        list.get().findViewById(R.id.fab_add).performClick();
        Intent newThread = shadowOf(list.get()).getNextStartedActivity();

        FeedbackMsgActivity thread = Robolectric.buildActivity(FeedbackMsgActivity.class, newThread).setup().get();
        ((EditText) thread.findViewById(R.id.et_msg)).setText("The game stops at the title screen");
        thread.findViewById(R.id.btn_send).performClick();
        await(() -> AppState.feedbackInfo != null);
        assertTrue(FeedbackMsgActivity.currentFeedback.getId() > 0);

        // Back on the list, which is then pulled to refresh from the server.
        list.pause().resume();
        FeedbackFragment threads = (FeedbackFragment) list.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(1, threads.feedbackItems.size());
        new FeedbackListCallback(threads, 1).onRefresh();
        await(() -> threads.feedbackItems.size() == 1);
        RecyclerView recycler = list.get().findViewById(R.id.recycle);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 480, 800);
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals("The game stops at the title screen", ((FeedbackInfo.Bean) open.getParcelableExtra("FeedbackInfoBean")).getMsg());

        FeedbackMsgActivity opened = Robolectric.buildActivity(FeedbackMsgActivity.class, open).setup().get();
        await(() -> FeedbackMsgActivity.msgFragment.messages.size() == 1);

        // A picture picked in the open thread is sent as one picture message, with no text.
        File picture = File.createTempFile("shot", ".png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(picture.getPath());
        opened.findViewById(R.id.btn_plus).performClick();
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(picked)));
        await(() -> FeedbackMsgActivity.currentFeedback.getMsgType() == 1);
        Robolectric.buildActivity(FeedbackMsgActivity.class, open).setup();
        await(() -> FeedbackMsgActivity.msgFragment.messages.size() >= 2);
        assertEquals(2, FeedbackMsgActivity.msgFragment.messages.size());
        assertEquals(1, ((FeedbackMsgInfo.ListBean) FeedbackMsgActivity.msgFragment.messages.get(0)).getMsgType());
    }
}
