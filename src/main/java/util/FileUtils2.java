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

    /** The folder the game files found by the search are copied into. */
    public static File getSaveDir() {
        return new File(getRootDir(), "games");
    }

    /** The file's text, or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Writes the text over the file, making its folder first; false when that fails. */
    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            java.nio.file.Files.write(file.toPath(), content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The file's digest by the named algorithm, in hex; null when it can't be read. */
    public static String fileHash(File file, String algorithm) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return bytesToHex(digest.digest());
        } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
