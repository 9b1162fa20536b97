package splash;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.ixlerio.app.module.common.SplashActivity;

import utils.PrefsUtils;

/**
 * The splash screen's dialog buttons, one code each:
 * 0 closes the app after the notice, 1 tries again; 2 opens the folder picker again, 3 and 10
 * decline the QQ folder for good and go on; 4 and 6 open the all-files access setting (for this app,
 * or the general list when that fails), 5 and 7 close the app; 8 asks for the storage permission,
 * 9 closes the app.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int code;

    public DialogClickListener2(SplashActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (code) {
            case 1:
                activity.retryCount = 0;
                activity.scheduleSplashDelay();
                break;
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.requestTreeAccess();
                }
                break;
            case 3:
            case 10:
                PrefsUtils.putBoolean("DO_NOT_USE_QQ", true);
                activity.startMainActivity();
                break;
            case 4:
                try {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                }
                break;
            case 6:
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                break;
            case 8:
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 17);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
