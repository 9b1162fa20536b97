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

    /** The hex digest of a file's content, or "" when it can't be read. */
    public static String digestFile(File file, String algorithm) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance(algorithm);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
