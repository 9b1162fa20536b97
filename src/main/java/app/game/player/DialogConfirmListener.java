package app.game.player;

import android.content.DialogInterface;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public DialogConfirmListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Applies the profile picked through DialogSelectListener, then the input config, then
        // stores the selected index.
        activity.loadProfile(activity.cacheSize);
        activity.applyProfile(activity.inputControlConfig);
        activity.selectedProfileIndex = activity.selectedProfileId;
    }
}
