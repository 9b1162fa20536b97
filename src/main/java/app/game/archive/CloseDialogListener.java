/*
 * Serves as a button listener on any DialogInterface; the which index passed in is ignored.
 */
package app.game.archive;

import android.content.DialogInterface;

/** Dismisses the dialog. */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
