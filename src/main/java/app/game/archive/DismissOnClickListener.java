/*
 * Closes its dialog on any button press, ignoring the which index given.
 */
package app.game.archive;

import android.content.DialogInterface;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
