package splash;

import android.content.DialogInterface;

import com.ixlerio.app.module.common.SplashActivity;

/**
 * "Next time": goes on to the main screen without the folder grant, asking again at the next start.
 */
public final class NeutralDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;

    public NeutralDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startMainActivity();
    }
}
