/*
 * Confirmation handler that deletes the password at a stored position, then updates the list view,
 * saves with false and shows the new count in the toolbar title.
 */
package app.setting.password;

import android.content.DialogInterface;

import com.ixlerio.app.module.setting.PasswordNotebookActivity;

public final class RemovePasswordListener implements android.content.DialogInterface.OnClickListener {
    public final PasswordNotebookActivity activity;
    public final int index;

    public RemovePasswordListener(PasswordNotebookActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PasswordNotebookActivity activity = this.activity;

        // Removing first lets the adapter, the save and the title count all see the shortened
        // list. The index must be in range, or remove throws IndexOutOfBoundsException.
        activity.passwords.remove(this.index);
        activity.adapter.notifyDataSetChanged();
        activity.savePasswords(false);
        activity.updateToolbarTitle(activity.passwords.size());
    }
}
