/*
 * Click listener that smoothly scrolls the console list to the position equal to its entry count,
 * bringing the end of the list into view.
 */
package app.game.player;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ScrollToBottomListener implements View.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public ScrollToBottomListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final GamePlayerWebViewActivity activity = this.activity;
        activity.recyclerView.smoothScrollToPosition(activity.consoleEntities.size());
    }
}
