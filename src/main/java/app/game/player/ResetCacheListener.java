package app.game.player;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * Dialog button listener that plays the activity's cancel sound through its static helper and
 * dismisses the dialog; nothing else happens on the click.
 */
public final class ResetCacheListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public ResetCacheListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GamePlayerWebViewActivity.playCancelSound(activity);
        dialog.dismiss();
    }
}
