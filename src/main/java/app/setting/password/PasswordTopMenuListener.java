/*
 * Handles the notebook's top menu. Choice 0 shows the clipboard text in a confirmation dialog and
 * imports it on OK. Choice 1 imports from a file once storage permissions are held, and choice 2
 * exports through savePasswords(true). For a file import, granted permissions open the file picker
 * at once. If a rationale is due, an allow or deny dialog drives a NotebookPermissionRequest;
 * otherwise the system request is made directly with code 11.
 */
package app.setting.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.PasswordNotebookActivity;

import helpers.ClipboardUtils;
import util.ToastUtils;
import dialog.DialogButtonClick;

import permissions.dispatcher.PermissionUtils;

// which 0=导入剪板, 1=导入文件, 2=导出
public final class PasswordTopMenuListener implements android.content.DialogInterface.OnClickListener {
    public final PasswordNotebookActivity activity;

    public PasswordTopMenuListener(PasswordNotebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PasswordNotebookActivity activity = this.activity;

        if (which == 0) {
            String clip = ClipboardUtils.getText(activity.context);
            // An empty or null clipboard only shows a toast, and no dialog opens.
            if (TextUtils.isEmpty(clip)) {
                ToastUtils.show(R.string.clipboard_empty);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, android.R.style.Theme_DeviceDefault_DayNight));
                // OK hands the clipboard text to ClipboardImportListener, which splits and imports
                // it; cancel has no listener and only closes the dialog.
                builder.setTitle(R.string.clipboard_content).setMessage(clip).setPositiveButton(com.ixlerio.im.R.string.ok, new ClipboardImportListener(activity, clip)).setNegativeButton(R.string.cancel, null).show();
            }
        } else if (which != 1) {
            // Within this branch only 2 acts, so indexes past 2 are ignored.
            if (which == 2) {
                activity.savePasswords(true);
            }
        } else {
            String[] perms = NotebookPermissions.storagePermissions;
            if (PermissionUtils.hasSelfPermissions(activity, perms)) {
                activity.pickPasswordFile();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, perms)) {
                NotebookPermissions.NotebookPermissionRequest request = new NotebookPermissions.NotebookPermissionRequest(activity);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog));
                builder.setMessage(R.string.permission_storage_rationale_13);
                // Both buttons route to the same request object through DialogButtonClick, set
                // apart by the values 20 and 21.
                builder.setPositiveButton(R.string.allow, new DialogButtonClick(request, 20));
                builder.setNegativeButton(R.string.deny, new DialogButtonClick(request, 21));
                builder.show();
            } else {
                // The same code 11 as NotebookPermissionRequest.proceed, so both request paths
                // return one result code to the activity.
                ActivityCompat.requestPermissions(activity, perms, 11);
            }
        }
    }
}
