package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ImportConfirmListener implements DialogInterface.OnClickListener {
  public final AddLocalGameActivity activity;

  public ImportConfirmListener(AddLocalGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AddLocalGameActivity host = activity;
    // The running extraction sees the flag at its next item and ends with "abort".
    host.extractCancelled = true;
    // The first confirmation only sets the flag. The import with null paths runs only on a later
    // confirmation.
    if (host.confirmed) {
      host.addGame(null, null, true);
    } else {
      host.confirmed = true;
    }
  }
}
