package callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.module.user.UserSettingActivity;

import helpers.ClipboardUtils;
import util.ToastUtils;

/**
 * On click, copies the fixed string "0" to the clipboard, then closes the dialog and shows a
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
        // Throws if loginBean is null, before anything is copied.
        userSettingActivity.loginBean.getClass();
        ClipboardUtils.copy(applicationContext, "0");
        dialogInterface.dismiss();
        ToastUtils.show(R.string.copied);
    }
}
