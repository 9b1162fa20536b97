/*
 * Serves as a DialogInterface button listener and ignores the which index it receives.
 */
package app.game.archive;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
