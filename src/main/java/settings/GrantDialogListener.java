package settings;

import android.content.DialogInterface;
import android.os.Build;

import com.ixlerio.app.module.setting.GrantQQActivity;

import utils.PrefsUtils;

/**
 * Buttons of the QQ folder dialogs. 1 clears a stored refusal and asks again, 3 opens the folder
 * picker, 4 and 6 store the refusal (DO_NOT_USE_QQ), and every other kind (the notices' OK, "no")
 * leaves the screen.
 */
public final class GrantDialogListener implements DialogInterface.OnClickListener {
    public final GrantQQActivity activity;
    public final int kind;

    public GrantDialogListener(GrantQQActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (kind) {
            case 1:
                PrefsUtils.putBoolean("DO_NOT_USE_QQ", false);
                activity.askStoragePermission();
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.launchFolderPicker();
                }
                break;
            case 4:
            case 6:
                PrefsUtils.putBoolean("DO_NOT_USE_QQ", true);
                activity.showGrantedOrExit(GrantQQActivity.NO_RESULT);
                break;
            default:
                activity.showGrantedOrExit(GrantQQActivity.NO_RESULT);
                break;
        }
    }
}
