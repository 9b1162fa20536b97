/*
 * Handles the menu for one entry of SetPasswordNotebookActivity. Choice 0 copies the entry's text
 * to the clipboard and shows it in a toast. Choice 1 opens a confirmation dialog whose positive
 * button passes the stored index to RemoveSetPasswordListener and whose negative button uses
 * DismissSetCancelListener. Any other choice does nothing.
 */
package app.setting.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;

import helpers.ClipboardUtils;
import util.ToastUtils;

public final class SetPasswordItemMenuListener implements android.content.DialogInterface.OnClickListener {
    public final SetPasswordNotebookActivity activity;
    public final String text;
    public final int index;

    public SetPasswordItemMenuListener(SetPasswordNotebookActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SetPasswordNotebookActivity activity = this.activity;

        if (which == 0) {
            String text = this.text;
            // The clipboard copy and the dialog theme use the activity's activity field as their
            // context, while the toast string is resolved through getString on the activity
            // itself.
            ClipboardUtils.copyText(activity.activity, text);
            ToastUtils.show(activity.getString(R.string.what_should_be_here, text));
        } else if (which == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activity, android.R.style.Theme_DeviceDefault_DayNight));
            builder.setTitle(R.string.notice);
            builder.setMessage(R.string.remove_node_news_msg);
            // The index is passed along unchanged, so the removal targets the position for which
            // the menu was built.
            builder.setPositiveButton(com.ixlerio.im.R.string.released_on, new RemoveSetPasswordListener(activity, this.index));
            builder.setNegativeButton(R.string.cancel, new DismissSetCancelListener());
            builder.show();
        }
    }
}
