package util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.interfaces.OnInjectActivityPreviewListener;

import picker.CustomPreviewFragment;

/**
 * The screen's orientation as an ActivityInfo.SCREEN_ORIENTATION_* value, from the display's
 * rotation. An instance gives the picture picker its preview page.
 */
public final class StoragePermission implements OnInjectActivityPreviewListener {
    @Override
    public PictureSelectorPreviewFragment onInjectPreviewFragment() {
        return new CustomPreviewFragment();
    }

    @SuppressWarnings("deprecation")
    public static int getScreenOrientation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }
}
