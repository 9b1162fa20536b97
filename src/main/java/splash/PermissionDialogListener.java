package splash;

import android.content.DialogInterface;

import com.ixlerio.app.module.common.SplashActivity;

/**
 * The buttons of the rationale dialog: code 0 asks for the permissions again, 1 gives up.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final PermissionHelper2.RationaleDialogHelper helper;
    public final int code;

    public PermissionDialogListener(SplashActivity activity, PermissionHelper2.RationaleDialogHelper helper, int code) {
        this.activity = activity;
        this.helper = helper;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (code == SplashActivity.DEFAULT_CODE) {
            helper.proceed();
        } else {
            helper.cancel();
        }
    }
}
