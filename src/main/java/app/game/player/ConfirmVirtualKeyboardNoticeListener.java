package app.game.player;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * The virtual keyboard notice's OK: shows the keyboard this time.
 */
public final class ConfirmVirtualKeyboardNoticeListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public ConfirmVirtualKeyboardNoticeListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.keyboardLayout.setVisibility(View.VISIBLE);
    }
}
