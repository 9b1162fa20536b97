/*
 * Holds the state of one app-update check and handles its result on the main thread.
 * UpdateRequestTask and UpdateRequestThread fetch the server answer, store it in updateInfo and
 * send its status to handler. A status of 1 opens DialogUpdateActivity with the JSON, 2 reports
 * the app is current, and anything else reports failure. The last two show toasts only when
 * isChecking is set. Every message clears AppState.isUpdating. The constructor also works out
 * apkPath in the external download folder.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixlerio.app.R;
import com.ixlerio.app.module.common.DialogUpdateActivity;

import app.state.AppState;
import app.util.MiscUtils;

import util.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public final class UpdateChecker {
    public String apkPath;
    public final Context context;
    public final UpdateHandler handler;
    /**
     * When false, only the update dialog can appear; up-to-date and failure results stay silent.
     */
    public boolean isChecking = false;
    /**
     * Written by UpdateRequestThread before it sends status 1, so the dialog branch reads the
     * answer just parsed.
     */
    public JSONObject updateInfo;

    public final class UpdateHandler extends Handler {
        public final UpdateChecker owner;

        public UpdateHandler(UpdateChecker updateChecker, Looper looper) {
            super(looper);
            this.owner = updateChecker;
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // what is the server's "s" value, or 0 when the request or parsing failed.
            if (message.what == 1) {
                Intent intent = new Intent(this.owner.context, DialogUpdateActivity.class);
                // The whole server answer is passed on as a string extra for the dialog to read.
                intent.putExtra("jsonString", this.owner.updateInfo.toString());
                intent.setFlags(268435456);
                this.owner.context.startActivity(intent);
            } else if (message.what == 2) {
                if (this.owner.isChecking) {
                    Context ownerContext = this.owner.context;
                    ToastUtils.show(ownerContext.getString(R.string.update_is_newest, ownerContext.getString(R.string.app_name)));
                }
            } else if (this.owner.isChecking) {
                // The toast appends the status code, for example ", code: 0" after a network
                // failure.
                ToastUtils.show(this.owner.context.getString(R.string.update_result_fail) + ", code: " + message.what);
            }
            // Cleared after every branch, so another check can start whatever the result.
            AppState.isUpdating = false;
        }
    }

    public UpdateChecker(Context context) {
        // A second handler is built here; nothing keeps a reference to it.
        new Handler() {
            @Override
            public final void handleMessage(Message message) {
                if (message.what == 1) {
                    throw null;
                }
                if (message.what == 2) {
                    File file = new File(UpdateChecker.this.apkPath);
                    if (file.exists()) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
                        UpdateChecker.this.context.startActivity(intent);
                    }
                }
            }
        };
        // The main looper puts the dialog start and the toasts on the UI thread, even though
        // results come from a worker thread.
        this.handler = new UpdateHandler(this, Looper.getMainLooper());
        this.context = context;
        // apkPath stays null when external storage is not mounted; otherwise it is the download
        // folder plus "/" plus the app name plus ".apk".
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.apkPath = MiscUtils.newBuilderPair(Environment.getExternalStorageDirectory() + "/download", "/").append(context.getString(R.string.app_name)).append(".apk").toString();
        }
    }
}
