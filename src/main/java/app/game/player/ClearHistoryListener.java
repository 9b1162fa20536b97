/*
 * Empties the activity's console entry list on click, tells the adapter to redraw and scrolls back
 * to the first position.
 */
package app.game.player;

import android.view.View;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class ClearHistoryListener implements View.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public ClearHistoryListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.consoleEntities.clear();
        // The adapter is notified after the clear so the view drops rows whose entries are gone.
        activity.gameHelper.notifyDataSetChanged();
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
