/*
 * Click listener whose only action is passing the activity to its static dismissPopup helper.
 */
package app.game.player;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ToggleMenuClickListener implements View.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public ToggleMenuClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GamePlayerWebViewActivity.dismissPopup(activity);
    }
}
