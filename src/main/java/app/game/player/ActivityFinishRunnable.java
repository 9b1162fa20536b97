package app.game.player;

import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;

/**
 * Runnable form of finish() for the bridge activity, so it can be posted or delayed.
 */
public final class ActivityFinishRunnable implements Runnable {
    public final GamePlayerBridgeActivity activity;

    public ActivityFinishRunnable(GamePlayerBridgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
