/*
 * Closes the dialog it is attached to when any of its buttons is pressed, whatever the value of
 * which.
 */
package app.entry.listener;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
