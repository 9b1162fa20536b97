package app.game.player;

import android.app.Activity;

import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class OpenSaveRunnable implements Runnable {
    public final GamePlayerBridgeActivity bridgeActivity;
    public final Activity activity;

    public OpenSaveRunnable(GamePlayerBridgeActivity bridgeActivity, Activity activity) {
        this.bridgeActivity = bridgeActivity;
        this.activity = activity;
    }

    /**
     * Opens the WebView player for the bridge's game, then finishes the bridge activity.
     */
    @Override
    public void run() {
        GamePlayerWebViewActivity.start(activity, bridgeActivity.gameEntity);
        bridgeActivity.finish();
    }
}
