package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.ServerUrls;
import helpers.ClipboardUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private AppIntroduceActivity openAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_about_app).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AppIntroduceActivity.class.getName(), about.getComponent().getClassName());
        return Robolectric.buildActivity(AppIntroduceActivity.class, about).setup().get();
    }

    @Test
    public void aboutFromTheSettingsOpensFeedback() {
        AppIntroduceActivity activity = openAbout();
        activity.findViewById(R.id.tv_feedback).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePagesOfTheServer() {
        AppIntroduceActivity activity = openAbout();
        assertTrue(activity.mVersion.getText().toString().startsWith("Version 1.0 (1)"));

        activity.findViewById(R.id.tv_privacy_policy).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServerUrls.baseUrl + "privacy-policy.html", page.getDataString());

        shadowOf(Looper.getMainLooper()).idle();
        activity.tv_url.performLongClick();
        assertEquals(ServerUrls.baseUrl, ClipboardUtils.getText(activity));
    }
}
