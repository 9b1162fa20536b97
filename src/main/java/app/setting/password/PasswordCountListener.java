/*
 * Dialog button handler that refreshes the notebook toolbar title with the current number of
 * passwords, ignoring which button was pressed.
 */
package app.setting.password;

import android.content.DialogInterface;

import com.ixlerio.app.module.setting.PasswordNotebookActivity;

public final class PasswordCountListener implements android.content.DialogInterface.OnClickListener {
    public final PasswordNotebookActivity activity;

    public PasswordCountListener(PasswordNotebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PasswordNotebookActivity activity = this.activity;

        activity.updateToolbarTitle(activity.passwords.size());
    }
}
