/*
 * Recognises a drawn gesture off the UI thread and applies the result on it. The overlay's gesture
 * is matched against the activity's gesture library, and the names of predictions scoring above
 * the activity's threshold are collected. On the UI thread the overlay is cleared, and the first
 * collected name, read as an integer, picks an action: toggle the button bar, toggle input
 * controls, show a short toast, or send an F2 key press through the input connection.
 */
package app.game.player;

import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.ArrayList;

public final class GestureRecognizeTask implements Runnable {
    private final GamePlayerWebViewActivity activity;
    private final GestureOverlayView gestureView;

    public GestureRecognizeTask(GamePlayerWebViewActivity activity, GestureOverlayView overlayView) {
        this.activity = activity;
        gestureView = overlayView;
    }

    @Override
    public void run() {
        final GamePlayerWebViewActivity activity = this.activity;
        final ArrayList<Prediction> gestures = activity.gestureLibrary.recognize(gestureView.getGesture());
        final ArrayList<String> matches = new ArrayList<>();
        for (Prediction gesture : gestures) {
            // Only scores strictly above the threshold count, so a prediction equal to it is
            // skipped; matches keep the order the library returned.
            final double threshold = activity.gesturePredictionThreshold;
            if (gesture.score > threshold) matches.add(gesture.name);
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // clear(true) removes the drawn stroke using the overlay's fade animation.
                gestureView.clear(true);
                // Gesture names are action numbers
                final int action = matches.size() > 0 ? Integer.parseInt(matches.get(0)) : -1;
                final GamePlayerWebViewActivity activity = GestureRecognizeTask.this.activity;
                // With no match the action is -1 and falls to default, so only the overlay
                // clearing happens; Integer.parseInt throws NumberFormatException on a non-numeric
                // name.
                switch (action) {
                    case 0: {
                        // Flips between VISIBLE and INVISIBLE; a bar that is GONE becomes
                        // INVISIBLE.
                        activity.buttonBar.setVisibility(activity.buttonBar.getVisibility() == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);
                        break;
                    }
                    case 1: {
                        GamePlayerWebViewActivity.toggleInputControls(activity);
                        break;
                    }
                    case 2: {
                        Toast.makeText(activity.activityRef, "TODO: open Translation Tool", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case 3: {
                        // Press and release F2
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F2);
                        activity.inputConnection.sendKeyEvent(event);
                        // changeAction copies the down event with ACTION_UP, so both events carry
                        // the same key code.
                        activity.inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.changeAction(event, KeyEvent.ACTION_UP)));
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }
}
