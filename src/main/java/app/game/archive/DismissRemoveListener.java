/*
 * Dismisses the owning dialog; the which index plays no part.
 */
package app.game.archive;

import android.content.DialogInterface;

public final class DismissRemoveListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
