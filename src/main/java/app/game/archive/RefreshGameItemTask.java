/*
 * Runnable that first calls refreshStatus on the activity. Then, only while detailMode is set, it
 * tells the game adapter that the row at the captured position changed.
 */
package app.game.archive;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class RefreshGameItemTask implements Runnable {
  public final AddLocalGameActivity activity;
  public final int position;

  public RefreshGameItemTask(AddLocalGameActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public final void run() {
    AddLocalGameActivity host = activity;
    host.refreshStatus();
    if (host.detailMode) {
      host.gameAdapter.notifyItemChanged(position);
    }
  }
}
