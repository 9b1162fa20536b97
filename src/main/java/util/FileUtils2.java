package util;

import android.os.Environment;

import com.ixlerio.app.application.IxleRioApplication;

import java.io.File;

import app.settings.UserConfigPrefs;

/**
 * Paths and files of the app's folders.
 */
public final class FileUtils2 {
    /** The app's root folder: the root path chosen in the settings (key 8, MAIN_PATH), else its default. */
    public static File getRootDir() {
        String chosen = UserConfigPrefs.getInstance(IxleRioApplication.instance).getGlobalValue(8, "");
        return chosen.isEmpty() ? new File(Environment.getExternalStorageDirectory(), "IxleRio") : new File(chosen);
    }

    /** The last segment of a path. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The folder for pictures the app makes (e.g. compressed uploads); created when missing. */
    public static File getImageDir() {
        File dir = new File(IxleRioApplication.instance.getExternalCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /** Tells the media scanner about a new file, so galleries list it. */
    public static void scanFile(android.content.Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
