package player;

import android.view.MotionEvent;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Lets a press on the control panel's main button through, so its click folds the panel.
 */
public final class MainButtonTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;

    public MainButtonTouchListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
