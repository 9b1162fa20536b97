/*
 * Dialog button handler that only dismisses the dialog it belongs to, whichever button index
 * arrives.
 */
package app.setting.password;

import android.content.DialogInterface;

public final class DismissOnClickListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
