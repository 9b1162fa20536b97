package app.setting.password;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.GestureActivity;

import java.util.ArrayList;

/**
 * Lets the user try the saved gestures on GestureActivity's overlay: a stroke drawn within the
 * draw duration is matched against the gesture library and the best name is shown when its score
 * reaches the prediction threshold. The arrays are shared with the activity: [0] holds this
 * stroke's start, [1] the last one's end.
 */
public final class GestureDrawListener implements GestureOverlayView.OnGestureListener {
    public final GestureActivity activity;
    public final long[] strokeTimes;
    public final boolean[] drawFlags;
    public final long[] drawTimes;

    public GestureDrawListener(GestureActivity activity, long[] strokeTimes, boolean[] drawFlags, long[] drawTimes) {
        this.activity = activity;
        this.strokeTimes = strokeTimes;
        this.drawFlags = drawFlags;
        this.drawTimes = drawTimes;
    }

    @Override
    public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
        drawFlags[0] = true;
        strokeTimes[0] = event.getEventTime();
    }

    @Override
    public void onGesture(GestureOverlayView overlay, MotionEvent event) {
    }

    @Override
    public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
        drawFlags[0] = false;
        strokeTimes[1] = event.getEventTime();
        Gesture gesture = overlay.getGesture();
        if (gesture == null || strokeTimes[1] - strokeTimes[0] > activity.drawDuration) {
            return;
        }
        ArrayList<Prediction> predictions = activity.gestureLibrary.recognize(gesture);
        if (!predictions.isEmpty() && predictions.get(0).score >= activity.predictionThreshold) {
            Toast.makeText(activity, activity.gestureNames[Integer.parseInt(predictions.get(0).name)], Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.gesture_not_recognized, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
        drawFlags[0] = false;
    }
}
