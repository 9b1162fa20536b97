package player;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * The control panel's gamepad button: shows or hides the virtual gamepad overlay.
 */
public final class GamepadClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public GamepadClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePlayerWebViewActivity.toggleInputControls(activity);
    }
}
