package player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * The control panel's rotate button: turns the screen between landscape and portrait.
 */
public final class RotateClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public RotateClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
