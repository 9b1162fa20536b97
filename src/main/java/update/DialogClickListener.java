package update;

import android.content.DialogInterface;

import com.ixlerio.app.module.common.DialogUpdateActivity;

/**
 * Buttons of the update dialogs: 1 downloads the new version once storage may be written, 2 leaves
 * it for next time, and 0 closes an error notice.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final DialogUpdateActivity activity;
    public final int code;

    public DialogClickListener(DialogUpdateActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 1) {
            PermissionHelper.requestStoragePermission(activity);
        } else {
            activity.finish();
        }
    }
}
