package app.game.archive;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the plugin manager popup on a touch outside it.
 */
public final class PopupOutsideTouchListener implements View.OnTouchListener {
    public final PopupWindow[] windows;

    public PopupOutsideTouchListener(PopupWindow[] windows) {
        this.windows = windows;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE && windows[0] != null) {
            windows[0].dismiss();
            windows[0] = null;
            return true;
        }
        return false;
    }
}
