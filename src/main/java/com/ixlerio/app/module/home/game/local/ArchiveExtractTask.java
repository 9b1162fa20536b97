/*
 * Extracts a local game archive on a worker thread and reports to the add-game activity's progress
 * dialog. run() opens the archive in one of three ways and stores it in the activity's archive
 * field. It then prepares the game's output folder and extracts every item through the activity's
 * ArchiveExtractCallback, while an ElapsedTimerTask ticks each second. All view changes are posted
 * with runOnUiThread. The activity's extractCancelled, extractCompleted and extractFailed flags
 * are shared with ElapsedTimerTask, which stops its Timer once any of them is set.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixlerio.app.R;

import util.FileUtils2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Timer;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.VolumedArchiveInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchive;

public final class ArchiveExtractTask implements Runnable
{
    public final AddLocalGameActivity activity;
    public final String gameName;
    /**
     * Together with archiveType, this picks how run() opens the archive: as volumed 7z, as another
     * split set, or as a single file.
     */
    public final boolean multiVolume;
    public final String archiveType;
    public final String outputPath;
    public final String archivePath;
    public final TextView progressText;
    public final String targetDir;
    /**
     * Used only when the detected format is not SPLIT, because split sets are handed to
     * finishExtract instead.
     */
    public final boolean deleteSourceAfter;
    public final AlertDialog progressDialog;

    public ArchiveExtractTask(
            AddLocalGameActivity activity,
            String gameName,
            boolean multiVolume,
            String archiveType,
            String outputPath,
            String archivePath,
            TextView progressText,
            String targetDir,
            boolean deleteSourceAfter,
            AlertDialog progressDialog
    )
    {
        this.activity = activity;
        this.gameName = gameName;
        this.multiVolume = multiVolume;
        this.archiveType = archiveType;
        this.outputPath = outputPath;
        this.archivePath = archivePath;
        this.progressText = progressText;
        this.targetDir = targetDir;
        this.deleteSourceAfter = deleteSourceAfter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run()
    {
        // Calls into SevenZip before any stream is opened; the returned version is discarded.
        SevenZip.getSevenZipVersion();
        IInStream stream = null;
        AddLocalGameActivity.VolumeOpenCallback vfilenames = null;
        AddLocalGameActivity.SplitStreamOpener splitFilenames = null;
        ISimpleInArchive simpleInArchive = null;
        RandomAccessFile raf = null;
        try {
            // archiveType must not be null when multiVolume is true, or equals throws.
            // Multi-volume 7z reads through VolumedArchiveInStream, which gets further volumes
            // from VolumeOpenCallback.
            if (this.multiVolume && this.archiveType.equals("7z")) {
                AddLocalGameActivity.VolumeOpenCallback volumes = activity. new VolumeOpenCallback(this.outputPath);
                vfilenames = volumes;
                VolumedArchiveInStream vstream = new VolumedArchiveInStream(archivePath, volumes);
                stream = vstream;
                activity.archive = SevenZip.openInArchive(null, vstream, activity. new ArchiveOpenCallback(this.outputPath));
            } else if (this.multiVolume) {
                // For other multi-volume sets, SplitStreamOpener both supplies the opening stream
                // and is passed as the open callback.
                AddLocalGameActivity.SplitStreamOpener concatOpen = activity. new SplitStreamOpener(this.outputPath);
                splitFilenames = concatOpen;
                stream = concatOpen.getStream(archivePath);
                activity.archive = SevenZip.openInArchive(null, stream, concatOpen);
            } else {
                // The RandomAccessFile is kept in raf so that finally can close it apart from its
                // stream wrapper.
                raf = new RandomAccessFile(archivePath, "r");
                stream = new RandomAccessFileInStream(raf);

                activity.archive = SevenZip.openInArchive(null, stream, activity. new ArchiveOpenCallback(this.outputPath));
            }
            ArchiveFormat format = activity.archive.getArchiveFormat();
            // Output preparation runs only after the archive opened, so a failed open throws
            // before the game folder is touched.
            FileUtils2.prepareOutput(this.gameName);

            FileUtils2.cleanPath(this.gameName);
            FileUtils2.mkdirs(this.gameName);

            // Stored on the activity before the UI runnable is posted, because that runnable reads
            // it.
            activity.totalFileCount = activity.archive.getNumberOfItems();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressText.setText(activity.totalFileCount+"");
                    activity.progressTitle.setText(activity.getString(R.string.extract_a_to_b_in_c_format,
                            archivePath, gameName, format.toString()));
                }
            });

            // Each extraction gets a fresh Timer. The task ticks at once and then every 1000 ms,
            // and it cancels this timer itself once a cancelled, completed or failed flag is set.
            Timer timer = new Timer();
            timer.schedule(new ElapsedTimerTask(this, timer), 0, 1000);

            simpleInArchive = activity.archive.getSimpleInterface();
            AddLocalGameActivity.ArchiveExtractCallback callback = activity. new ArchiveExtractCallback(this.gameName, simpleInArchive, this.outputPath, this.targetDir);
            // Blocks this thread until all items, meaning a null index list, have been extracted
            // in non-test mode. Errors from the callback or the native code arrive as
            // SevenZipException below.
            activity.archive.extract(null, false, callback);

            if (format.equals(ArchiveFormat.SPLIT)) {
                // Strip the 4-char volume suffix, then the extension
                String newFileNoExt = archivePath.substring(0, archivePath.length() - 4);
                // For example, archivePath "game.zip.001" gives newFileNoExt "game.zip" and
                // baseName "game". If no dot is left, baseName equals newFileNoExt.
                final int p = newFileNoExt.lastIndexOf(".");
                final String baseName = (p >= 0 ? newFileNoExt.substring(0, p) : newFileNoExt);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        AddLocalGameActivity.finishExtract(activity, baseName, newFileNoExt, outputPath, archiveType, false, true);
                    }
                });
            } else if (this.deleteSourceAfter) {
                FileUtils2.deleteFile(archivePath);
            }
        }
        catch (SevenZipException e) {
            e.printStackTrace();
            e.printStackTraceExtended();
            final String message = e.getSevenZipExceptionMessage();
            // It is a real failure only when the task was not cancelled and the message is
            // non-empty and not "abort"; it sets extractFailed, which also stops the timer, and
            // shows the error. A user cancel dismisses the dialog and calls addGame with nulls and
            // true. An empty or "abort" message without a cancel is only logged.
            if (!activity.extractCancelled && !TextUtils.isEmpty(message) && !message.equals("abort")) {
                activity.extractFailed = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showError(activity.getString(R.string.extraction_failed), message, true);
                    }
                });
            } else if (activity.extractCancelled) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        activity.addGame(null, null, true);
                    }
                });
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            final String message = e.toString();
            // Any IOException while opening or extracting counts as a failure, whatever the cancel
            // flag says, and the error dialog shows its toString text.
            activity.extractFailed = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showError(activity.getString(R.string.extraction_failed), message, true);
                }
            });
        }
        finally {
            // Each close has its own try, so one failing close does not skip the rest. The archive
            // is closed before the streams it reads from. Local references stay null for the open
            // paths that were not used.
            if (activity.archive != null) {
                try {
                    activity.archive.close();
                } catch (SevenZipException e) {
                    e.printStackTraceExtended();
                }
            }

            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (raf != null) {
                try {
                    raf.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (simpleInArchive != null) {
                try {
                    simpleInArchive.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (vfilenames != null) {
                try {
                    vfilenames.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (splitFilenames != null) {
                try {
                    splitFilenames.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
