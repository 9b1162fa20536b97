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

    /** The app's own folder, where backups are written. */
    public static File getAppDir() {
        return getRootDir();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    /** An archive game (types 3 and 4) is valid while its file is there. */
    public static boolean isValidGamePath(String path) {
        return exists(path);
    }

    /** The text of a file, or null when it can't be read. */
    public static String readText(String path) {
        try {
            return org.apache.commons.io.FileUtils.readFileToString(new File(path), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String readFile(String path) {
        return readText(path);
    }

    public static boolean writeText(String path, String text) {
        return writeFile(new File(path), text);
    }

    public static boolean writeFile(File file, String text) {
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(file, text, java.nio.charset.StandardCharsets.UTF_8);
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void deleteDir(String path) {
        org.apache.commons.io.FileUtils.deleteQuietly(new File(path));
    }
}
