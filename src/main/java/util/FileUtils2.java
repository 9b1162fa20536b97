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

    /** The text after the last dot of the file name, or "" when it has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The whole file as UTF-8 text; empty when it can't be read. */
    public static String readText(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
