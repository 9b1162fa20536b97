/*
 * Downloads a file from a URL given in the start intent, shows its progress in a notification,
 * then checks the file's size and SHA-256 digest against expected values before opening the
 * package installer. onStartCommand copies the intent extras into instance fields and starts a
 * DownloadThread. That thread streams the bytes to disk and posts numeric codes to a main-looper
 * Handler, which does all the toast, notification and activity work. The worker thread and the
 * handler share the instance fields. The downloading flag refuses further starts until the success
 * path or endDownload clears it.
 */
package com.ixlerio.app.application.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.DialogUpdateActivity;

import util.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

/**
 * download file
 */
public class DownloadHttpService extends Service {

    /**
     * Created when the start message is handled, then reused by the progress and completion
     * messages so that one notification is updated in place.
     */
    public NotificationCompat.Builder builder;
    /**
     * Assigned by the worker thread before it writes, and read by the completion message for the
     * size and digest checks.
     */
    public File file;
    public String channelId;
    public String channelName;
    public String versionName = "";
    /**
     * Comes from the "size" extra, which defaults to 0 when absent, and is compared with the
     * length of the file on disk.
     */
    public long expectedSize = 0;
    /**
     * Expected SHA-256 digest, compared without regard to case.
     */
    public String hash = "";
    public NotificationManager notificationManager = null;
    public String downloadUrl = "";
    public String savePath = "";
    public String saveFileName = "";
    /**
     * Written by the worker thread and read by the handler when it draws the progress bar.
     */
    public int downloadedBytes = 0;
    /**
     * Holds the server's content length, which is -1 when the server gives none.
     */
    public int totalBytes = 0;
    /**
     * Comes from the "gameId" extra (default 0) and is the id used for every notify and cancel
     * call.
     */
    public int notificationId;
    private boolean downloading = false;

    /**
     * Shared exit for the failure paths: clearing the flag lets a later start command begin a new
     * download, and the notification is removed before the service stops.
     */
    private void endDownload() {
        downloading = false;
        notificationManager.cancel(notificationId);
        stopSelf();
    }

    /**
     * Gives the application label, which serves as the notification title and the channel name.
     */
    public final String appName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    // Message codes: 1 progress, 2 finished, 3 malformed URL, 4 file not found, 5 I/O error, 6 started
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 6: {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.download_start),
                        Toast.LENGTH_SHORT).show();
                // The manager and builder are only created here, so this message must be handled
                // before any other; the worker thread sends it first.
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Android O and later require a registered channel before notifying;
                // IMPORTANCE_LOW shows the notification without sound.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            channelId, channelName,
                            NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);

                    builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setTicker(getString(R.string.notify_download_ticker));
                    builder.setContentTitle(appName());
                    builder.setContentText(getString(R.string.notify_download_content));
                    builder.setNumber(0);
                    builder.setChannelId(channelId);
                    builder.setAutoCancel(true);
                } else {
                    builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setTicker(getString(R.string.notify_download_ticker));
                    builder.setContentTitle(appName());
                    builder.setContentText(getString(R.string.notify_download_content));
                    builder.setNumber(0);
                    builder.setAutoCancel(true);
                }
                // Later messages notify with the same id, which replaces this notification instead
                // of adding new ones.
                notificationManager.notify(notificationId, builder.build());
                break;
            }
            case 2: {
                // The size is checked first and the digest second; a size mismatch ends the
                // download with an error dialog before the digest is compared.
                long fSize = file.length();
                String fHash = FileUtils2.fileDigest(file, "SHA-256");

                String error_msg;
                // Example: an expected size of 5,000,000 against a 4,999,000-byte file formats
                // both numbers into the message and shows the error dialog.
                if (expectedSize != fSize) {
                    error_msg = getString(R.string.notify_download_finish_but_file_not_match_x,
                            getString(R.string.notify_download_finish_but_file_not_match),
                            getString(R.string.notify_download_finish_but_file_not_match_size,
                                    fSize, expectedSize));
                    Context context = getApplicationContext();
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // service context rather than an activity.
                    Intent begin_short_update = new Intent(context, DialogUpdateActivity.class);
                    begin_short_update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    begin_short_update.putExtra("isErrorDialog", true);
                    begin_short_update.putExtra("error_msg", error_msg);
                    context.startActivity(begin_short_update);
                    // Returning here skips the hash check.
                    endDownload();
                    return;
                }
                //SHA-256。
                if (!TextUtils.isEmpty(hash)
                        && !TextUtils.isEmpty(fHash)
                        && hash.equalsIgnoreCase(fHash)) {
                    Intent installintent = new Intent(Intent.ACTION_VIEW);
                    // Plain file URI used below Android N; on N and later it is replaced with a
                    // content URI.
                    Uri uri = Uri.fromFile(new File(file.getPath()));
                    installintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        //兼容7.0
                        uri = FileProvider.getUriForFile(getApplicationContext(), "com.ixlerio.app.provider", file);
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        installintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        installintent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        installintent.setDataAndType(uri, "application/vnd.android.package-archive");
                    }

                    // From Android 12 a PendingIntent must say whether it may be changed.
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                            0, installintent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);

                    // Tapping the notification then fires the install intent.
                    builder.setContentText(getString(R.string.notify_download_finish));
                    builder.setContentIntent(pendingIntent);
                    notificationManager.notify(notificationId, builder.build());
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(250);
                    // The service is asked to stop, but the rest of this message still runs,
                    // because handleMessage is already executing.
                    downloading = false;
                    stopSelf();
                    DownloadHttpService.this.startActivity(installintent);
                    notificationManager.cancel(notificationId);
                    FileUtils2.processDownloadedApk(getApplicationContext(), file.getPath());
                } else {
                    Context context = getApplicationContext();
                    error_msg = getString(R.string.notify_download_finish_but_file_not_match_x,
                            getString(R.string.notify_download_finish_but_file_not_match),
                            getString(R.string.notify_download_finish_but_file_not_match_hash,
                                    fHash, hash));
                    Intent update_error = new Intent(context, DialogUpdateActivity.class);
                    update_error.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    update_error.putExtra("isErrorDialog", true);
                    update_error.putExtra("error_msg", error_msg);
                    context.startActivity(update_error);
                    endDownload();
                }
                break;
            }
            case 3: {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.download_error_malformedurl), Toast.LENGTH_SHORT).show();
                endDownload();
                break;
            }
            case 5: {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.download_error_ioexception), Toast.LENGTH_SHORT).show();
                endDownload();
                break;
            }
            case 4: {
                Toast.makeText(getApplicationContext(), getString(R.string.file_not_found_404),
                        Toast.LENGTH_SHORT).show();
                endDownload();
                break;
            }
            case 1: {
                // Despite the name, this holds the byte count; the percentage is derived below.
                // Example: 512,000 of 2,048,000 bytes formats as "25.00%".
                int percentage = Long.valueOf(downloadedBytes).intValue();
                int totalSize = Long.valueOf(totalBytes).intValue();
                // A missing content length (-1) or zero gives an indeterminate bar with no
                // percentage text.
                if (totalSize <= 0) {
                    builder.setProgress(0, 0, true);
                } else {
                    builder.setProgress(totalSize, percentage, false);
                    DecimalFormat df = new DecimalFormat("0.00%");
                    builder.setContentInfo(df.format(1.0 * percentage / totalSize));
                }
                notificationManager.notify(notificationId, builder.build());
                break;
            }
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The appended separator stops
     * "/sd/download2/x" from matching the base "/sd/download".
     */
    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    public final class DownloadThread extends Thread {
        @Override
        public final void run() {
            // Code 6 goes first so the notification objects exist before any progress message is
            // handled.
            handler.sendEmptyMessage(6);
            InputStream is = null;
            FileOutputStream os = null;
            URL url;
            try {
                url = new URL(downloadUrl);
                URLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();

                urlConnection.connect();
                // getContentLength returns -1 when the server sends no length.
                totalBytes = urlConnection.getContentLength();
                downloadedBytes = 0;

                is = urlConnection.getInputStream();
                file = new File(savePath, saveFileName);
                // Rejects file names such as "../x.apk" that resolve outside savePath; the
                // FileNotFoundException is reported as code 4.
                if (!isInsideDirectory(new File(savePath), file)) {
                    throw new FileNotFoundException(saveFileName);
                }
                os = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int len;
                int count = 0;
                while (true) {
                    len = is.read(bytes);
                    downloadedBytes += len;
                    // The counter reaches 1000 after 1000 reads and resets on the next one, so a
                    // progress message goes out about every 1001 reads of at most 1 KB each,
                    // roughly every megabyte.
                    if (count >= 1000) {
                        count = 0;
                        handler.sendEmptyMessage(1);
                    } else {
                        count++;
                    }
                    // read returns -1 at end of stream, which ends the loop.
                    if (len <= 0)
                        break;
                    os.write(bytes, 0, len);
                }
                handler.sendEmptyMessage(2);
                os.close();
                is.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // This catch comes before the IOException one because FileNotFoundException, like
                // MalformedURLException, is a subclass of it.
                handler.sendEmptyMessage(4);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(5);
            } finally {
                // These closes cover the failure paths, where the try block never reached its own
                // close calls.
                try {
                    if (os != null) os.close();
                } catch (IOException ignored) {
                }
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no download parameters, so this start is stopped at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // While a download runs, a further start changes no fields and starts no thread.
        if (downloading) {
            return super.onStartCommand(intent, flags, startId);
        }
        downloadedBytes = 0;
        totalBytes = 0;
        channelId = getPackageName();
        channelName = appName();
        //下载类型，0普通下载.
        int dType = intent.getIntExtra("download_type", 0);
        downloadUrl = intent.getStringExtra("http_url");
        versionName = intent.getStringExtra("version_name");
        expectedSize = intent.getLongExtra("size", 0);
        hash = intent.getStringExtra("hash");
        savePath = intent.getStringExtra("save_path");
        saveFileName = intent.getStringExtra("save_filename");
        String game_name = intent.getStringExtra("gameName");
        notificationId = intent.getIntExtra("gameId", 0);
        // A missing value and the literal text "null" both count as absent. Shared external
        // storage is preferred, and app-private storage is used when it is not mounted.
        if (TextUtils.isEmpty(savePath) || "null".equals(savePath)) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
            } else {
                savePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/download/";
            }
        }
        // The result of mkdirs is not checked; if the folder cannot be made, opening the output
        // file fails later and is reported as code 4.
        File f = new File(savePath);
        if (!f.exists()) {
            f.mkdirs();
        }

        // Example: an app_name of "X" with version "1.2" gives "X-1.2.apk"; a null versionName
        // gives "X-null.apk".
        if (TextUtils.isEmpty(saveFileName) || "null".equals(saveFileName)) {
            if (TextUtils.isEmpty(downloadUrl) || "null".equals(downloadUrl)) {
                saveFileName = "app.apk";
            } else {
                saveFileName = getString(R.string.app_name) + "-" + versionName + ".apk";
            }
        }
        // Only one download thread runs at a time, since it reads and writes the
        // instance fields.
        downloading = true;
        new DownloadThread().start();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The service supports starting only, not binding.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
