package app.game.player;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class DialogSelectListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public DialogSelectListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only records the choice. Nothing is applied until DialogConfirmListener runs.
        activity.cacheSize = activity.profileIds[which];
        activity.selectedProfileId = which;
    }
}
