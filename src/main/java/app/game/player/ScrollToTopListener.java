/*
 * Click listener that smoothly scrolls the activity's console list back to its first position.
 */
package app.game.player;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ScrollToTopListener implements View.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public ScrollToTopListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
