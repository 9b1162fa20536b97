/*
 * Dialog button listener that only dismisses its dialog, whichever button was clicked.
 */
package app.game.player;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
