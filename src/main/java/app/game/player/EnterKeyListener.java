package app.game.player;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes Enter key events, both down and up. Every other key passes through.
 */
public final class EnterKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View edit, int i, KeyEvent keyEvent) {
        return i == KeyEvent.KEYCODE_ENTER;
    }
}
