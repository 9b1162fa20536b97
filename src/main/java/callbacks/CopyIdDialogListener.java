/*
 * Dialog button handler for the user settings screen that puts the stored login uid on the
 * clipboard as text.
 */
package callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.module.user.UserSettingActivity;

import helpers.ClipboardUtils;
import util.ToastUtils;
import utils.PrefsUtils;

/**
 * On click, copies the signed-in user's uid to the clipboard, then closes the dialog and shows a
 * toast.
 */
public final class CopyIdDialogListener implements DialogInterface.OnClickListener {
    public final UserSettingActivity activity;

    public CopyIdDialogListener(UserSettingActivity userSettingActivity) {
        this.activity = userSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        UserSettingActivity userSettingActivity = this.activity;
        Context applicationContext = userSettingActivity.getApplicationContext();
        // The uid is read as an int with default 0, so with no stored uid the clipboard gets "0";
        // concatenating with "" turns 12345 into "12345".
        ClipboardUtils.copyText(applicationContext, "" + PrefsUtils.getInt("login_uid", 0));
        dialogInterface.dismiss();
        ToastUtils.show(R.string.copied);
    }
}
