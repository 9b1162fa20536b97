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

    /** True for a folder as well as a file. */
    public static boolean isFileExists(String path) {
        return exists(path);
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
            return bytesToHex(digest.digest());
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

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void deleteDir(String path) {
        org.apache.commons.io.FileUtils.deleteQuietly(new File(path));
    }

    public static byte[] readBytes(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    /** The number a cache mapping file holds; 1 when it can't be read. */
    public static int readInt(File file) {
        try {
            return Integer.parseInt(readText(file.getPath()).trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A stream on the file, or null when it can't be opened. */
    public static java.io.InputStream openStream(String path) {
        return openStream(new File(path));
    }

    public static java.io.InputStream openStream(File file) {
        try {
            return new java.io.FileInputStream(file);
        } catch (Exception e) {
            return null;
        }
    }

    public static java.io.InputStream openAsset(android.content.Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** The written file, or null when writing failed. */
    public static File writeText(String path, String text) {
        return writeBytes(path, text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) ? new File(path) : null;
    }

    public static File writeText(File file, String text) {
        return writeText(file.getPath(), text);
    }

    public static boolean writeBytes(String path, byte[] bytes) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyFile(File from, File to) {
        byte[] bytes = readBytes(from.getPath());
        return bytes != null && writeBytes(to.getPath(), bytes);
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean mkdirs(String path) {
        return new File(path).mkdirs();
    }

    /** The path without its extension. */
    public static String getBaseName(String path) {
        String extension = getExtension(path);
        return extension.isEmpty() ? path : path.substring(0, path.length() - extension.length() - 1);
    }

    /** The folder itself, or the folder holding a file. */
    public static String resolveDirectory(String path) {
        File file = new File(path);
        return file.isFile() ? file.getParent() : file.getPath();
    }

    public static String guessMimeType(String path) {
        return java.net.URLConnection.guessContentTypeFromName(getFileName(path));
    }

    public static boolean isMp4(String path) {
        return "mp4".equalsIgnoreCase(getExtension(path));
    }

    public static boolean isWebm(String path) {
        return "webm".equalsIgnoreCase(getExtension(path));
    }

    /** Where games opened by URL keep their saves. */
    public static File getSaveRootDirectory() {
        return new File(getRootDir(), "save");
    }

    /** The folder an archive game's data is unpacked beside. */
    public static File getGameDataDirectory(String archivePath) {
        return new File(archivePath).getParentFile();
    }

    public static String getSaveFilePath(String saveDir, int number) {
        return saveDir + "/file" + number + ".aop.sav";
    }

    public static String getBackupPath(String saveDir, int number) {
        return saveDir + "/file" + number + ".aop.sav.bak";
    }

    public static String getScreenshotPath(String saveDir, int number) {
        return saveDir + "/file" + number + ".webp";
    }

    public static String getSaveIndexPath(String saveDir) {
        return saveDir + "/index.json";
    }

    /** The save format a file's name tells: "aop", "rpgsave" (MV), "rmmzsave" (MZ), else "". */
    public static String getSaveType(String path) {
        if (path.endsWith(".aop.sav")) {
            return "aop";
        }
        String extension = getExtension(path).toLowerCase();
        return extension.equals("rpgsave") || extension.equals("rmmzsave") ? extension : "";
    }

    /** MD5 of the file's bytes in hex, or "" when it can't be read. */
    public static String getFileHash(String path) {
        byte[] bytes = readBytes(path);
        if (bytes == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** True when a file in the folder already holds exactly this data, so nothing need be written. */
    public static boolean backup(File dir, String data) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isFile() && data.equals(readText(file.getPath()))) {
                return true;
            }
        }
        return false;
    }

    /** Lower-case hex of the bytes, as fileDigest gives it. */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
