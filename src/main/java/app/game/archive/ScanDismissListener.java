/*
 * Dialog button handler that dismisses the dialog and then switches AddLocalGameActivity out of
 * its scanning state through the static setScanningState.
 */
package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ScanDismissListener
        implements DialogInterface.OnClickListener {
    public final AddLocalGameActivity activity;

    public ScanDismissListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AddLocalGameActivity.setScanningState(activity, false);
    }
}
