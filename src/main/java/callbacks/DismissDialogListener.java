/*
 * Dialog button handler whose only action is closing the dialog it belongs to, leaving all other
 * state untouched.
 */
package callbacks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
