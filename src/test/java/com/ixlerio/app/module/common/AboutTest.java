package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixlerio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ServerUrls;
import helpers.ClipboardUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutShowsTheVersionAndOpensThePagesOfTheServer() {
        AppIntroduceActivity activity = Robolectric.buildActivity(AppIntroduceActivity.class).setup().get();
        assertTrue(activity.mVersion.getText().toString().startsWith("Version 1.0 (1)"));

        activity.findViewById(R.id.tv_privacy_policy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerUrls.baseUrl + "privacy-policy.html", page.getDataString());

        shadowOf(Looper.getMainLooper()).idle();
        activity.tv_url.performLongClick();
        assertEquals(ServerUrls.baseUrl, ClipboardUtils.getText(activity));
    }
}
