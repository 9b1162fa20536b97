/*
 * Handles the menu shown for one password entry. Choice 0 copies the entry's text to the clipboard
 * and shows it in a toast. Choice 1 opens a confirmation dialog whose remove button passes the
 * stored index to RemovePasswordListener and whose cancel button only dismisses. Any other choice
 * does nothing.
 */
package app.setting.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.PasswordNotebookActivity;

import helpers.ClipboardUtils;
import util.ToastUtils;

public final class PasswordItemMenuListener implements android.content.DialogInterface.OnClickListener {
    public final PasswordNotebookActivity activity;
    public final String text;
    public final int index;

    public PasswordItemMenuListener(PasswordNotebookActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PasswordNotebookActivity activity = this.activity;

        // which == 0: 复制到剪贴板
        if (which == 0) {
            String text = this.text;
            ClipboardUtils.copyText(activity.context, text);
            // The copied text is the format argument, so the toast shows the password itself.
            ToastUtils.show(activity.getString(R.string.x_copied, text));
        }
        // which == 1: 删除
        else if (which == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_DayNight));
            builder.setTitle(R.string.notice_title);
            builder.setMessage(R.string.remove_password_msg);
            // The index is passed along unchanged, so the removal targets the list position for
            // which the menu was built.
            builder.setPositiveButton(R.string.remove, new RemovePasswordListener(activity, this.index));
            builder.setNegativeButton(R.string.cancel, new DismissCancelListener());
            builder.show();
        }
    }
}
