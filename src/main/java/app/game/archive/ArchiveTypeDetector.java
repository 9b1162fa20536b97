/*
 * Works out which file to extract, where to extract it and its archive type from a picked path,
 * then starts extraction or reports a missing file. run() first tries the split-volume name
 * patterns in a fixed order, and the first match gives the first volume's name and a base name. It
 * then derives the output path and reads the first volume's header to choose "7z", "rar" or "zip".
 * It packs these results into a string array that a main-thread callback reads back.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

import util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ArchiveTypeDetector implements Runnable {

    public final AddLocalGameActivity activity;
    /**
     * filePath itself is never changed; run() works on copies, so the missing-file dialog can
     * still show the path as it was picked.
     */
    public final String filePath;

    @Override
    public final void run() {
        String outputPath = this.filePath;
        File file = new File(outputPath);
        String name = file.getName();

        // 分卷压缩包：定位到第一个分卷
        Matcher matcher = Pattern.compile("(.*)\\.7z\\.\\d{3}", Pattern.CASE_INSENSITIVE).matcher(name);
        String baseName;
        boolean isSplitVolume;
        if (matcher.find()) {
            // Only the last three characters are replaced, so the volume number must end the name:
            // "Movie.7z.004" becomes "Movie.7z.001".
            name = name.substring(0, name.length() - 3) + "001";
            baseName = matcher.group(1);
            isSplitVolume = true;
        } else {
            baseName = null;
            isSplitVolume = false;
        }
        if (!isSplitVolume) {
            Matcher volumeMatcher = Pattern.compile("(.*)\\.zip\\.\\d{3}", Pattern.CASE_INSENSITIVE).matcher(name);
            if (volumeMatcher.find()) {
                name = name.substring(0, name.length() - 3) + "001";
                baseName = volumeMatcher.group(1);
                isSplitVolume = true;
            }
        }
        if (!isSplitVolume) {
            Matcher volumeMatcher = Pattern.compile("(.*)\\.z\\d{2}", Pattern.CASE_INSENSITIVE).matcher(name);
            if (volumeMatcher.find()) {
                // The two digits become "01": "game.z03" gives "game.z01" with base "game".
                name = name.substring(0, name.length() - 2) + "01";
                baseName = volumeMatcher.group(1);
                isSplitVolume = true;
            }
        }
        if (!isSplitVolume) {
            Matcher volumeMatcher = Pattern.compile("(.*)\\.r\\d{2}", Pattern.CASE_INSENSITIVE).matcher(name);
            if (volumeMatcher.find()) {
                // Numbering here starts at 00, so "game.r05" becomes "game.r00" with base "game".
                name = name.substring(0, name.length() - 2) + "00";
                baseName = volumeMatcher.group(1);
                isSplitVolume = true;
            }
        }
        // game.part07.rar strips "07.rar" (2 + 4 chars) and becomes game.part1.rar. If that file
        // is absent, the first name accepted by PartOneFileFilter in the same folder is used.
        // File.list gives no fixed order.
        if (!isSplitVolume) {
            Matcher volumeMatcher = Pattern.compile("(.*)\\.part(\\d+)(\\.rar)", Pattern.CASE_INSENSITIVE)
                    .matcher(name);
            if (volumeMatcher.find()) {
                if (volumeMatcher.group(2) != null && volumeMatcher.group(3) != null) {
                    name = name.substring(0, name.length() - (volumeMatcher.group(2).length() + 4)) + "1"
                            + volumeMatcher.group(3);
                    File firstPart = new File(file.getParent(), name);
                    if (!firstPart.exists()) {
                        String[] candidates = firstPart.getParentFile().list(new PartOneFileFilter());
                        if (candidates != null && candidates.length > 0) {
                            name = candidates[0];
                        }
                    }
                }
                // baseName is the text before ".partN.rar", even when the first-part name was
                // taken from the folder listing.
                baseName = volumeMatcher.group(1);
                isSplitVolume = true;
            }
        }
        if (!isSplitVolume) {
            // The $ ties this fallback to the end of the name: "data.012" becomes "data.001" with
            // base "data".
            Matcher volumeMatcher = Pattern.compile("(.*)\\.\\d{3}$", Pattern.CASE_INSENSITIVE).matcher(name);
            if (volumeMatcher.find()) {
                name = name.substring(0, name.length() - 3) + "001";
                baseName = volumeMatcher.group(1);
                isSplitVolume = true;
            }
        }

        // Without a base name, only the last extension is cut from the full path, so
        // "/sdcard/game.zip" gives "/sdcard/game". A split volume instead puts its base name in
        // the picked file's folder.
        if (TextUtils.isEmpty(baseName)) {
            int lastIndexOf = outputPath.lastIndexOf(".");
            if (lastIndexOf >= 0) {
                outputPath = outputPath.substring(0, lastIndexOf);
            }
        } else {
            outputPath = new File(file.getParent(), baseName).getPath();
        }
        // archivePath names the first volume, or the picked file when no pattern matched; that
        // file is checked and probed below.
        String archivePath = new File(file.getParent(), name).getPath();

        byte[] sevenZipSignature = {55, 122, -68, -81, 39, 28};
        byte[] rarSignature = {82, 97, 114, 33, 26, 7};
        byte[] zipLocalHeader = {80, 75, 3, 4};
        byte[] zipDataDescriptor = {80, 75, 7, 8};
        byte[] zipEndOfCentralDir = {80, 75, 5, 6};

        // If that file is absent, no header is read and archiveType stays empty, and the callback
        // shows the not-found dialog.
        boolean archiveExists = FileUtils2.isFileExists(archivePath);
        String archiveType = "";
        if (archiveExists) {
            // 根据文件头判断压缩格式
            try (RandomAccessFile raf = new RandomAccessFile(archivePath, "r")) {
                // A short read leaves zeros at the end of header, so a file under six bytes cannot
                // equal the six-byte signatures.
                byte[] header = new byte[6];
                int read = raf.read(header);
                if (read > 0) {
                    if (Arrays.equals(header, sevenZipSignature)) {
                        archiveType = "7z";
                    } else if (Arrays.equals(header, rarSignature)) {
                        archiveType = "rar";
                    } else if (header[0] == zipLocalHeader[0] && header[1] == zipLocalHeader[1]
                            && (header[2] == zipLocalHeader[2] || header[2] == zipDataDescriptor[2])
                            && (header[3] == zipLocalHeader[3] || header[3] == zipDataDescriptor[3])) {
                        archiveType = "zip";
                    } else if (FileUtils2.getFileExtension(name).equalsIgnoreCase("zip")) {
                        // 检查文件末尾的 zip 目录结束标记
                        byte[] tail = new byte[6];
                        long length = raf.length();
                        // For a file shorter than 22 bytes no seek happens, so this read continues
                        // right after the six header bytes.
                        if (length >= 22L) {
                            raf.seek(length - 22L);
                        }
                        int tailRead = raf.read(tail);
                        if (tailRead > 0) {
                            if (tail[0] == zipEndOfCentralDir[0] && tail[1] == zipEndOfCentralDir[1]
                                    && tail[2] == zipEndOfCentralDir[2] && tail[3] == zipEndOfCentralDir[3]) {
                                archiveType = "zip";
                                // Finding zipEndOfCentralDir here marks the file as a split volume
                                // as well as zip.
                                isSplitVolume = true;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // After a read error archiveExists is still true and the type is empty, so
                // extraction is still started with an empty type.
                e.printStackTrace();
            }
        }

        // Booleans travel as strings so one final array can carry everything into the callback: 0
        // split flag, 1 output path, 2 archive path, 3 exists flag, 4 type.
        final String[] result = {String.valueOf(isSplitVolume), outputPath, archivePath,
                String.valueOf(archiveExists), archiveType};

        // runOnUiThread moves the follow-up onto the main thread, which it needs because it starts
        // extraction or shows a dialog.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (Boolean.parseBoolean(result[3])) {

                    AddLocalGameActivity.startExtract(activity, result[1], result[2], "", result[4],
                            Boolean.parseBoolean(result[0]),
                            false);

                } else {
                    // The message names both the picked path and the first-volume path, because
                    // the two differ for split archives.
                    new AlertDialog.Builder(new ContextThemeWrapper(activity.context,
                            android.R.style.Theme_DeviceDefault_DayNight))
                            .setTitle(R.string.notice_title)
                            .setMessage(activity.getString(R.string.extract_file_a_from_b_not_exist,
                                    filePath, result[2]))
                            .setPositiveButton(com.ixlerio.im.R.string.ok, null)
                            .show();
                }
            }
        });
    }

    public ArchiveTypeDetector(final AddLocalGameActivity activity, final String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

}
