package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;

import app.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    @Test
    public void newGestureIsDrawnUnderAFreeNameAndSaved() throws Exception {
        // The gesture list seeds the app's gestures file from the bundled one ("0" and "1").
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gestures");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.gestures)) {
            FileUtils.copyInputStreamToFile(in, file);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureEditActivity.class).putExtra("extra_local_game_bean", (GestureEntity) null);
        GestureEditActivity activity = Robolectric.buildActivity(GestureEditActivity.class, intent).setup().get();

        activity.layout_gesture_name.performClick();
        ListView names = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        assertEquals(2, names.getAdapter().getCount());
        names.performItemClick(null, 0, 0);
        long t = SystemClock.uptimeMillis();
        activity.gestureOverlayView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 20; i++) {
            activity.gestureOverlayView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10 + i * 20, 10 + i * 20, 0));
        }
        activity.gestureOverlayView.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 410, 410, 0));
        shadowOf(Looper.getMainLooper()).idle();
        activity.btn_submit.performClick();

        assertTrue(activity.isFinishing());
        assertEquals("2", AppState.gesture.nameIndex);
        GestureLibrary library = GestureLibraries.fromFile(file);
        assertTrue(library.load());
        assertTrue(library.getGestureEntries().contains("2"));
    }
}
