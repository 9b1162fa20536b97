/*
 * Moves the activity to its next view mode on each click and calls applyMode after every change.
 * Detail mode returns to normal, and brief mode also returns to normal. From normal mode, a click
 * enters detail mode when confirmed, selectionActive or filterActive is set, and brief mode
 * otherwise.
 */
package app.game.archive;

import android.view.View;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ToggleModeListener implements View.OnClickListener {
  public final AddLocalGameActivity activity;

  public ToggleModeListener(AddLocalGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AddLocalGameActivity host = activity;
    if (host.detailMode) {
      host.detailMode = false;
      // Both flags are cleared here, so leaving detail mode never lands in brief mode.
      host.briefMode = false;
      host.applyMode();
    } else if (host.briefMode) {
      host.briefMode = false;
      host.applyMode();
    } else if (host.confirmed || host.selectionActive || host.filterActive) {
      host.detailMode = true;
      host.applyMode();
    } else {
      host.briefMode = true;
      host.applyMode();
    }
  }
}
