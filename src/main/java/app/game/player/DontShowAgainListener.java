package app.game.player;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import utils.PrefsUtils;

/**
 * The virtual keyboard notice's "don't show again": remembers the choice and shows the keyboard.
 */
public final class DontShowAgainListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public DontShowAgainListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtils.putBoolean("DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE", true);
        activity.keyboardLayout.setVisibility(View.VISIBLE);
    }
}
