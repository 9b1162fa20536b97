/*
 * Handles a close click. If button is visible, it dismisses the dialog and closes the activity
 * with false. Otherwise it disables confirmButton, shows the waiting text and sets flags[0].
 */
package app.game.archive;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ConfirmCloseListener implements View.OnClickListener {

    public final AddLocalGameActivity activity;
    public final Button button;
    public final AlertDialog dialog;
    public final Button confirmButton;
    public final boolean[] flags;

    @Override
    public final void onClick(final View view) {
        // The visibility is read at each click, so the branch follows the button's current state.
        if (button.getVisibility() == View.VISIBLE) {
            dialog.dismiss();
            activity.closeActivity(false);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.waiting);
            // flags is shared by reference, so code holding the same array sees true after this
            // click.
            flags[0] = true;
        }
    }

    public ConfirmCloseListener(final AddLocalGameActivity activity, final Button button, final AlertDialog dialog,
            final Button confirmButton, final boolean[] flags) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
        this.confirmButton = confirmButton;
        this.flags = flags;
    }

}
