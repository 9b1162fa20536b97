package app.game.player;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Forwards every click to the activity's handleActionClick.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public ActionClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleButtonList();
    }

}
