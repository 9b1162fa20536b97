package app.game.archive;

import android.content.DialogInterface;

/** Dialog button that does nothing. */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
  /**
   * The framework still closes the dialog after a button click.
   */
  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
