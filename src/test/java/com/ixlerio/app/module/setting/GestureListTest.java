package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.os.Looper;
import android.widget.TextView;

import com.ixlerio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GestureListTest {
    private GestureActivity open() throws Exception {
        GestureActivity activity = Robolectric.buildActivity(GestureActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.mSwipeRefreshLayout.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 480, 800);
        return activity;
    }

    @Test
    public void bundledGesturesAreListedAndOneIsRemoved() throws Exception {
        GestureActivity activity = open();
        int seeded = activity.gestures.size();
        String first = ((TextView) activity.mRecyclerView.getChildAt(0).findViewById(R.id.tv_subject)).getText().toString();
        assertEquals(activity.gestureNames[Integer.parseInt(activity.gestures.get(0).nameIndex)], first);

        activity.mRecyclerView.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(seeded - 1, activity.gestures.size());
        GestureLibrary saved = GestureLibraries.fromFile(new File(activity.getExternalFilesDir(null), "gestures"));
        saved.load();
        int left = 0;
        for (String name : saved.getGestureEntries()) left += saved.getGestures(name).size();
        assertEquals(seeded - 1, left);
    }
}
