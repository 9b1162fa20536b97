package splash;

import android.content.DialogInterface;
import android.os.Build;

import com.ixlerio.app.module.common.SplashActivity;

/**
 * "Allow" on the QQ folder notice: opens the system folder picker at that folder.
 */
public final class StorageDialogListener implements DialogInterface.OnClickListener {
    public final int code;
    public final SplashActivity activity;
    public final String path;

    public StorageDialogListener(int code, SplashActivity activity, String path) {
        this.code = code;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.requestTreeAccess();
        }
    }
}
