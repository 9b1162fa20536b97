/*
 * Shows one of two non-cancelable system dialogs built from intent extras, and finishes when there
 * is nothing to show. With isErrorDialog set it shows error_msg with an OK button. Otherwise it
 * parses jsonString as an update description and offers update now or next time through
 * DialogClickListener. The download starts by handing the parsed URL, version, hash and size to
 * DownloadHttpService once storage permission is granted, with onResume and
 * onRequestPermissionsResult driving that permission step.
 */
package com.ixlerio.app.module.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.application.service.DownloadHttpService;

import update.DialogClickListener;
import update.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DialogUpdateActivity extends Activity {
    {
        IxleRioApplication.instance.getResources().getStringArray(R.array.file_size);
    }
    /**
     * The update fields keep their defaults until onCreate parses the JSON; startDownload reads
     * them, so it is only meaningful after a successful parse.
     */
    public String jsonString = "";
    public JSONObject updateJson = null;

    public String message = "";
    public long fileSize = 0;
    public String updateNotes = "";
    public String versionName = "";
    public String hash = "";
    public String title = "";

    public String downloadUrl;

    public static final int defaultCode = 0;

    public DialogUpdateActivity activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_update);
        activity = this;
        RelativeLayout rlRoot = findViewById(R.id.rl_root);
        LinearLayout rlContent = findViewById(R.id.dialog_layout);
        // The layout's own dialog panel stays hidden; only the AlertDialog built below is shown to
        // the user.
        rlContent.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {

            boolean isErrorDialog = intent.getBooleanExtra("isErrorDialog", false);
            String error = intent.getStringExtra("error_msg");

            if(isErrorDialog){
                // A literal "null" string is treated like a missing message, so the activity
                // closes without showing anything.
                if (TextUtils.isEmpty(error) || "null".equals(error)) {
                    finish();
                } else {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                            .setTitle(R.string.notice_title)
                            .setMessage(error)
                            .setPositiveButton(R.string.ok, new DialogClickListener(this, defaultCode))
                            .setCancelable(false)
                            .show();
                }
            }else{
                jsonString = intent.getStringExtra("jsonString");
                if (TextUtils.isEmpty(jsonString) || "null".equals(jsonString)) {
                    finish();
                } else {
                    try {
                        updateJson = new JSONObject(jsonString);
                        // The opt getters fall back to an empty string or 0 when a key is absent,
                        // so a JSON object lacking these keys still yields a dialog with blank
                        // fields.
                        downloadUrl = updateJson.optString("u");
                        fileSize = updateJson.optLong("l");
                        updateNotes = updateJson.optString("m").trim();
                        versionName = updateJson.optString("n");
                        hash = updateJson.optString("h");

                        title = getString(R.string.update_dialog_title, versionName);
                        message = getString(R.string.update_dialog_msg, updateNotes, Formatter.formatFileSize(activity, fileSize), hash);

                        showUpdateDialog();


                    } catch (JSONException e) {
                        // A malformed JSON string closes the activity instead of showing a partial
                        // dialog.
                        e.printStackTrace();
                        finish();
                    }
                }

            }

        } else {
            finish();
        }
    }

    public final void showUpdateDialog() {
        // setCancelable(false) means back presses and outside taps do not dismiss the dialog; the
        // user must choose one of the two buttons.
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.update_dialog_btn_update_now, new DialogClickListener(this, 1))
                .setNegativeButton(R.string.update_dialog_btn_next_time, new DialogClickListener(this, 2))
                .setCancelable(false)
                .show();
    }

    //申请权限
    public boolean needsStorageCheck = false;

    @Override
    public final void onResume() {
        super.onResume();
        // needsStorageCheck is false by default, so resuming only re-requests storage access once
        // something has set it.
        if (needsStorageCheck) {
            PermissionHelper.requestStoragePermission(this);
        }
    }


    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public final void startDownload() {
        Intent intent = new Intent(getApplicationContext(), DownloadHttpService.class);
        Bundle bundle = new Bundle();
        bundle.putString("http_url", downloadUrl);
        bundle.putString("version_name", versionName);
        bundle.putString("hash", hash);
        bundle.putLong("size", fileSize);
        bundle.putInt("gameId", 1);
        intent.putExtras(bundle);
        startService(intent);
        // The activity closes right after starting the service, so it lives only for the dialog
        // and the permission step.
        finish();

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 5:
                // verifyPermissions is true only if every requested permission was granted; in
                // that case the download starts directly.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    startDownload();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(
                        this, PermissionHelper.storagePermissions)) {
                    // A showable rationale means the user denied but may still be asked again;
                    // otherwise they chose not to be asked, and a different toast is shown.
                    Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
        }
    }
}
