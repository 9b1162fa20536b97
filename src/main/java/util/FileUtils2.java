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

    /** The last segment of a path without its extension: "/a/Arial.ttf" gives "Arial". */
    public static String getNameWithoutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The text after the last dot of the file name, or "" when it has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String getFileExtension(String path) {
        return getExtension(path);
    }

    public static String getParentPath(String path) {
        return new File(path).getParent();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean makeDirs(String path) {
        return new File(path).mkdirs();
    }

    public static boolean copyFile(String from, String to) {
        try {
            org.apache.commons.io.FileUtils.copyFile(new File(from), new File(to));
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String readFile(String path) {
        try {
            return org.apache.commons.io.FileUtils.readFileToString(new File(path), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static boolean writeFile(File file, String content) {
        try {
            org.apache.commons.io.FileUtils.writeStringToFile(file, content, java.nio.charset.StandardCharsets.UTF_8);
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Makes the parent folders of an extraction output folder. */
    public static void prepareOutput(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null) parent.mkdirs();
    }

    /** Removes a plain file standing where an extraction output folder goes. */
    public static void cleanPath(String path) {
        File file = new File(path);
        if (file.isFile()) file.delete();
    }

    public static void ensurePath(String path) {
        new File(path).mkdirs();
    }

    public static boolean removeSource(String path) {
        return new File(path).delete();
    }

    /** Where exported files go: the export folder under the app's root folder, made when missing. */
    public static File getExportDir() {
        File dir = new File(getRootDir(), "export");
        dir.mkdirs();
        return dir;
    }

    /** The folder for pictures the app makes (e.g. compressed uploads); created when missing. */
    public static File getImageDir() {
        File dir = new File(IxleRioApplication.instance.getExternalCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /** The file's digest in the named algorithm as lower-case hex, or null when it can't be read. */
    public static String fileDigest(File file, String algorithm) {
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Once a downloaded update is handed to the installer, the older downloads beside it go. */
    public static void processDownloadedApk(android.content.Context context, String path) {
        File apk = new File(path);
        File[] others = apk.getParentFile().listFiles();
        if (others == null) {
            return;
        }
        String prefix = context.getString(com.ixlerio.app.R.string.app_name) + "-";
        for (File other : others) {
            if (!other.equals(apk) && other.getName().startsWith(prefix) && other.getName().endsWith(".apk")) {
                other.delete();
            }
        }
    }

    /** The whole file as UTF-8 text; empty when it can't be read. */
    public static String readText(String path) {
        try {
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** Tells the media scanner about a new file, so galleries list it. */
    public static void scanFile(android.content.Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The app's own folder, where backups are written. */
    public static File getAppDir() {
        return getRootDir();
    }

    /** An archive game (types 3 and 4) is valid while its file is there. */
    public static boolean isValidGamePath(String path) {
        return exists(path);
    }

    public static boolean writeText(String path, String text) {
        return writeFile(new File(path), text);
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void deleteDir(String path) {
        org.apache.commons.io.FileUtils.deleteQuietly(new File(path));
    }
}
