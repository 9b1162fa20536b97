/*
 * Crash callback that turns a throwable into an uploaded report. reportCrash clears the crashlog
 * folder under the root directory, asks the native IxleRio library to write the message and stack
 * trace to a file in the external cache, and builds a multipart form. The form holds device
 * details, network type, display preferences, the local game count from ObjectBox and, when
 * present, that file. The form is posted through postCrash. On success CacheFileAction deletes the
 * log file, and failures go to ErrorLogAction. BoxHolder.boxStore must already be set, since the
 * game count reads from it.
 */
package support;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.game.LocalGameEntity;

import app.util.MiscUtils;

import util.AppContextHolder;
import utils.AppUtils2;
import util.CrashMonitor;
import util.FileUtils2;
import utils.NetworkUtils;
import utils.PrefsUtils;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.File;

import action.ErrorLogAction;
import app.network.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class CrashReporter implements CrashMonitor.CrashCallback {
    public final IxleRioApplication application;

    public CrashReporter(IxleRioApplication application) {
        this.application = application;
    }

    @Override // util.CrashMonitor.CrashCallback
    public final void reportCrash(Throwable throwable) {
        // This folder sits under FileUtils2's root directory, while the new log below goes under
        // the external cache directory.
        File crashDir = new File(FileUtils2.getRootDir(), "crashlog/");
        if (crashDir.exists() && crashDir.isDirectory()) {
            crashDir.delete();
        }
        int stamp = AppContextHolder.currentTimeSeconds();
        int listType = PrefsUtils.getInt("LIST_TYPE", 0);
        int displayMode = PrefsUtils.getInt("DISPLAY_MODE", 0);
        int iconType = PrefsUtils.getInt("ICON_TYPE", 0);
        int iconCorner = PrefsUtils.getInt("ICON_CORNER", 10);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(listType);
        sb2.append(displayMode);
        sb2.append(iconType);
        sb2.append(iconCorner);
        // The log file is named from the current time in seconds, the same stamp read just above.
        File crashFile = new File(this.application.getExternalCacheDir(), MiscUtils.concatInt("crashlog/", stamp));
        String stackTraceString = Log.getStackTraceString(throwable);
        String message = throwable.getMessage();
        boolean traceEmpty = TextUtils.isEmpty(stackTraceString);
        boolean messageEmpty = TextUtils.isEmpty(message);
        // A throwable with neither a stack trace nor a message produces no file and no upload.
        if (!traceEmpty || !messageEmpty) {
            // A null message is written as the text "null".
            // Without the native library no log file is written, and the report goes without it.
            try {
                IxleRio.getInstance().WriteCrashLog(crashFile.getPath(), message + "\n" + stackTraceString);
            } catch (LinkageError e) {
                Log.w("CrashReporter", "crash log not written", e);
            }
            // "w" carries the network type from NetworkUtils, unlike the feedback form, where "w"
            // holds the user's text.
            okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder().addFormDataPart("di", PrefsUtils.getString("DEVICE_UUID", "")).addFormDataPart("b", Build.BRAND).addFormDataPart("m", Build.MODEL).addFormDataPart("o", Build.VERSION.RELEASE).addFormDataPart("v", AppUtils2.getVersionName()).addFormDataPart("w", "" + NetworkUtils.getNetworkType(this.application.getApplicationContext())).addFormDataPart("u", sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            Box box = BoxHolder.boxStore.boxFor(LocalGameEntity.class);
            long gameCount = 0;
            // The try-with-resources closes the query; if building or counting fails, the count
            // stays 0 and the report still goes out.
            try (Query query = box.query().build()) {
                gameCount = query.count();
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.addFormDataPart("n", MiscUtils.appendLongString(sb3, gameCount, ""));
            // The file part is added only if the native write produced the file.
            if (crashFile.exists()) {
                builder.addFormDataPart("file[]", FileUtils2.getFileName(crashFile.getAbsolutePath()), okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), crashFile));
            }
            // On success the log file is deleted; a failed upload leaves it in the cache.
            ApiClient.createAppApi().postCrash(builder.setType(okhttp3.MultipartBody.FORM).build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CacheFileAction(crashFile, 0), new ErrorLogAction(10));
        }
    }
}
