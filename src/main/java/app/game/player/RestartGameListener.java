package app.game.player;

import android.content.DialogInterface;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import support.BoxHolder;

/**
 * Applies the fixes the suggestion scan found to the game's stored options, then restarts the
 * player: missing Node.js globals turn NW.js emulation on, cross-origin script errors keep external
 * assets out.
 */
public final class RestartGameListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;
    private final boolean nodeMissing;
    private final boolean scriptError;

    public RestartGameListener(GamePlayerWebViewActivity activity, boolean nodeMissing, boolean scriptError) {
        this.activity = activity;
        this.nodeMissing = nodeMissing;
        this.scriptError = scriptError;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocalGameEntity entity = activity.gameEntity;
        if (nodeMissing) {
            entity.setGameNWjsOn(true);
        }
        if (scriptError) {
            entity.setDisableExternalAssets(true);
        }
        BoxHolder.boxStore.boxFor(LocalGameEntity.class).put(entity);
        activity.recreate();
    }
}
