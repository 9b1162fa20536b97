package app.game.player;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns false so every touch goes on to the view's own handling.
 */
public final class NoopTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
