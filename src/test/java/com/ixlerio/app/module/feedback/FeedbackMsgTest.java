package com.ixlerio.app.module.feedback;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.PrefsUtils;

/** A feedback thread's screen against stubs/server/StubServer.java. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackMsgTest {
    @BeforeClass
    public static void startServer() throws Exception {
        FeedbackTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        FeedbackTest.stopServer();
    }

    @Test
    public void aClosedThreadShowsItsClosingLineOnceHowOftenItIsShown() throws Exception {
        PrefsUtils.putString("DEVICE_UUID", "device-2");
        int id = app.network.ApiClient.createAppApi().postAf(0, 0, 0, 1, "device-2", "Crash on start", "b", "m", "o", "v", "1", "00010", 0)
                .toBlocking().first().getCard().getFid();
        FeedbackInfo.Bean closed = new FeedbackInfo.Bean(id, 0, "device-2", "", "", "Crash on start", "Crash on start", 1, 0, 3, "b", "m", "o", "v");
        Robolectric.buildActivity(FeedbackMsgActivity.class, new Intent().putExtra("FeedbackInfoBean", closed)).setup();
        FeedbackMsgFragment fragment = FeedbackMsgActivity.msgFragment;
        FeedbackTest.await(() -> fragment.messages.size() == 2);

        fragment.updateView();

        assertEquals(2, fragment.messages.size());
        assertEquals(fragment.getString(R.string.msg_type_closed), ((com.ixlerio.app.entity.feedback.FeedbackMsgInfo.ListBean) fragment.messages.get(0)).getMsg());
    }
}
