/*
 * Dialog button handler that copies the stored login username to the clipboard, dismisses the
 * dialog and shows the copied toast.
 */
package callbacks;

import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.module.user.UserSettingActivity;

import helpers.ClipboardUtils;
import utils.PrefsUtils;
import util.ToastUtils;

public final class CopyUsernameDialogListener implements DialogInterface.OnClickListener {
    public final UserSettingActivity activity;

    public CopyUsernameDialogListener(UserSettingActivity userSettingActivity) {
        this.activity = userSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // When no username is stored, the default empty string is what gets passed to copyText.
        ClipboardUtils.copyText(this.activity.getApplicationContext(), PrefsUtils.getString("login_username", ""));
        dialogInterface.dismiss();
        ToastUtils.show(R.string.copied);
    }
}
