package player;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

/**
 * The control panel's touch button: lays the touch-blocking layer over the game, or lifts it.
 */
public final class NodeNewsFragmentListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public NodeNewsFragmentListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View layer = activity.controlPanelBlockTouchLayout;
        layer.setVisibility(layer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
