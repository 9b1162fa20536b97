package app.game.player;

import android.view.KeyEvent;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ToggleInputControlsClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ToggleInputControlsClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchLayout(activity.numpadLayout);

        // When input is not active, one full Delete key press (down, then up) is sent through
        // inputConnection.
        if (!activity.keyboardShown) {
            activity.inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            activity.inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }

        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        if (activity.numpadLayout.getVisibility() == View.VISIBLE) {
            activity.numpadLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.numpadLayout.setVisibility(View.VISIBLE);
        }
    }

}
