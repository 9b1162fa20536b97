package app.game.player;

import android.view.MotionEvent;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class DismissPopupTouchListener implements View.OnTouchListener {
    public final GamePlayerWebViewActivity activity;

    public DismissPopupTouchListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Closes and drops any open menu popup. Returns false so the touch still reaches the view.
        if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
        return false;
    }
}
