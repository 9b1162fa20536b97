/*
 * Runs the launch screen. It picks server URLs from the stored node index and starts background
 * startup work. On every resume it checks runtime permissions, storage access and a persisted
 * document-tree grant for one fixed Android/data folder before moving on to MainActivity.
 * Permission state is read from the system at each check, while retryCount and storageDialogShown
 * carry progress between resumes of one instance. Dialog buttons hand control to listener objects
 * built with this activity and an integer code, and a two-second timer re-arms through
 * scheduleSplashDelay until a retry limit brings up a notice dialog.
 */
package com.ixlerio.app.module.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.core.state.OwnerCallback;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlerio.app.R;
import com.trello.rxlifecycle.components.RxActivity;

import app.config.ServerUrls;

import utils.PrefsUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.settings.UserConfigPrefs;

import splash.DialogClickListener2;
import splash.NeutralDialogListener;
import splash.PermissionDialogListener;
import splash.PermissionHelper2;
import splash.PermissionRunnable;
import splash.StartupRunnable;
import splash.StorageDialogListener;

import permissions.dispatcher.PermissionUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SplashActivity extends RxActivity {
    /**
     * Passed as the code of the Allow button's PermissionDialogListener in the rationale dialog;
     * the Deny button uses 1.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it, so onCreate must have
     * run before onDestroy.
     */
    public Unbinder unbinder;

    /**
     * Self reference set in onCreate; it stays null until then.
     */
    public SplashActivity activity;

    public int pendingCount = 0;
    /**
     * Counts the splash timers armed so far; scheduleSplashDelay compares it with 5 and increments
     * it after each timer, and nothing in this class resets it.
     */
    public int retryCount = 0;
    public int spareCount = 0;

    /**
     * Set to false in onDestroy after the views are unbound.
     */
    public boolean alive = true;

    /**
     * Lets the storage-access dialog in onResume appear at most once per activity instance; it
     * lives only in memory, so a recreated activity starts at false again.
     */
    public boolean storageDialogShown = false;

    /**
     * Finishing right after starting MainActivity takes the splash off the back stack, so Back
     * from MainActivity does not return here.
     */
    public final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    // Always checks the grant for the QQ data folder, whatever path is passed.
    public final boolean isTreePermissionGranted(String path) {
        boolean granted = false;
        ContentResolver contentResolver = this.getApplicationContext().getContentResolver();
        List<UriPermission> list = contentResolver.getPersistedUriPermissions();
        // Compares the string form of each persisted grant with the tree URI built from the
        // external-storage provider authority and the fixed document id, and the first exact match
        // ends the loop. An empty grant list returns false, and the grant's read or write flags
        // are not examined.
        for (int i = 0; i < list.size(); i++) {
            UriPermission uriPermission = list.get(i);
            if (!uriPermission.getUri().toString().equals(
                    DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",
                            "primary:Android/data/com.tencent.mobileqq").toString())) {
                continue;
            }
            granted = true;
            break;
        }
        return granted;
    }

    /**
     * When the grant is missing, opens the system folder picker with EXTRA_INITIAL_URI set so it
     * starts at the target folder, asking for read, write, persistable and prefix grants; the
     * answer arrives in onActivityResult under request code 1001. If the grant already exists, it
     * goes straight to MainActivity.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void requestTreeAccess() {
        String qqPath = "primary:Android/data/com.tencent.mobileqq";
        if (!isTreePermissionGranted(qqPath)) {
            try {
                DocumentFile rootFile = DocumentFile.fromTreeUri(this.getApplicationContext(),
                        DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents",
                                qqPath));
                Uri rootPickerUri = rootFile.getUri();
                Intent externalVolumePicker = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                externalVolumePicker.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                externalVolumePicker.putExtra(DocumentsContract.EXTRA_INITIAL_URI, rootPickerUri);
                startActivityForResult(externalVolumePicker, 1001);
            } catch (Exception e) {
                // Any failure while building or launching the picker is handled as a cancel, so
                // the user still gets the fallback dialog; null data does no harm here because
                // only the RESULT_OK branch reads it.
                onActivityResult(1001, RESULT_CANCELED, null);
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * Asks the user before the picker opens. The message shows the folder with its volume prefix
     * removed, so a document id beginning "primary:Android/data" appears as "Android/data/...". If
     * the grant already exists, nothing is shown and no navigation happens here.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void showStoragePermissionDialog() {
        String qqPath = "primary:Android/data/com.tencent.mobileqq";
        if (!isTreePermissionGranted(qqPath)) {
            // Allow goes to a StorageDialogListener with code 0, Deny to DialogClickListener2 code
            // 10, and Next time dismisses the dialog and opens MainActivity; setCancelable(false)
            // leaves those buttons as the only way to close it.
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(getString(R.string.permission_request))
                    .setMessage(getString(R.string.permission_storage_rationale_7,
                            getString(R.string.app_name), getString(R.string.allow), getString(R.string.deny),
                            qqPath.replace("primary:", "")))
                    .setPositiveButton(R.string.allow, new StorageDialogListener(0, this, qqPath))
                    .setNegativeButton(R.string.deny, new DialogClickListener2(this, 10))
                    .setNeutralButton(R.string.next_time, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startMainActivity();
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Arms at most one two-second timer per call. Calls made with retryCount 0 through 5 each
     * schedule a tick and increment it, so the seventh call (retryCount 6) shows the notice dialog
     * and returns without incrementing, and every later call shows the dialog again.
     */
    public final void scheduleSplashDelay() {
        if (retryCount > 5) {
            // Both notice buttons go to DialogClickListener2, with code 0 for OK and 1 for Try
            // again.
            new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(getString(R.string.notice_title))
                    .setMessage(getString(R.string.permission_storage_rationale_9, getString(R.string.ok)))
                    .setPositiveButton(R.string.ok, new DialogClickListener2(this, 0))
                    .setNegativeButton(R.string.try_again, new DialogClickListener2(this, 1))
                    .setCancelable(false)
                    .show();
            return;
        }
        // The tick is tied to the activity lifecycle through RxLifecycle and is delivered on the
        // main thread to an OwnerCallback built with this activity and 4.
        rx.Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(SplashActivity.this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OwnerCallback(this, 4));
        retryCount++;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the folder-picker result is handled; other request codes do nothing beyond the
        // superclass call.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                Objects.requireNonNull(data.getData()).getPath();
                ContentResolver contentResolver = this.getContentResolver();
                Uri uri = data.getData();
                Objects.requireNonNull(uri);
                // A persistable read and write grant keeps access to the chosen tree across
                // restarts and puts it in the list that isTreePermissionGranted scans.
                int takePermission = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                contentResolver.takePersistableUriPermission(uri, takePermission);
            } else {
                // On cancel, a stored boolean preference (default false) skips the folder and goes
                // to MainActivity; otherwise a grant taken earlier also lets startup continue.
                if (PrefsUtils.getBoolean("DO_NOT_USE_QQ", false)) {
                    startMainActivity();
                } else {
                    if (isTreePermissionGranted("primary:Android/data/com.tencent.mobileqq")) {
                        startMainActivity();
                    } else {
                        // With no grant, a fallback dialog offers Allow (DialogClickListener2 code
                        // 2), Deny (code 3) and Next time (NeutralDialogListener).
                        new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setTitle(getString(R.string.permission_request))
                                .setMessage(getString(R.string.permission_storage_rationale_6, getString(R.string.app_name),
                                        getString(R.string.allow), getString(R.string.deny)))
                                .setPositiveButton(R.string.allow, new DialogClickListener2(this, 2))
                                .setNegativeButton(R.string.deny, new DialogClickListener2(this, 3))
                                .setNeutralButton(R.string.next_time, new NeutralDialogListener(this))
                                .setCancelable(false)
                                .show();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays the content under a translucent status bar; the window flag is added before
        // setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_splash);
        activity = this;

        // Binding after setContentView lets ButterKnife find the inflated views, and the returned
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);

        // The stored server node index picks entries from parallel URL arrays, so it must be a
        // valid index into each array; the chosen URLs go into static fields shared by the whole
        // process.
        ServerUrls.baseUrl = ServerUrls.baseUrls[UserConfigPrefs.getInstance(getApplicationContext()).getServerNode()];
        ServerUrls.feedbackUrl = ServerUrls.feedbackUrls[UserConfigPrefs.getInstance(getApplicationContext()).getServerNode()];
        String avatarUrl = ServerUrls.avatarUrls[UserConfigPrefs.getInstance(getApplicationContext()).getServerNode()];

        // Startup work runs on a new plain thread, off the main thread, while the splash layout is
        // shown.
        new Thread(new StartupRunnable(this)).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        alive = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Zero for both animations turns off the transition when the splash leaves the foreground.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume. When every permission in PermissionHelper2.permissions is held,
        // the follow-up work runs on a new thread; otherwise the code shows either a rationale
        // dialog or the system prompt with request code 17.
        if (PermissionUtils.hasSelfPermissions(this, PermissionHelper2.permissions)) {
            new Thread(new PermissionRunnable(this)).start();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, PermissionHelper2.permissions)) {
                // Both buttons share one RationaleDialogHelper and differ only by code:
                // DEFAULT_CODE for Allow and 1 for Deny.
                PermissionHelper2.RationaleDialogHelper rationaleHelper = new PermissionHelper2.RationaleDialogHelper(this);
                new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.permission_request)
                        .setMessage(R.string.permission_storage_rationale_general)
                        .setPositiveButton(R.string.allow, new PermissionDialogListener(this, rationaleHelper, DEFAULT_CODE))
                        .setNegativeButton(R.string.deny, new PermissionDialogListener(this, rationaleHelper, 1))
                        .setCancelable(false)
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, PermissionHelper2.permissions, 17);
            }
        }

        if (!storageDialogShown) {
            // An SDK_INT above 29 means API 30 or later, where all-files access is checked with
            // isExternalStorageManager; older versions check WRITE_EXTERNAL_STORAGE instead.
            if (Build.VERSION.SDK_INT > 29) {
                if (!Environment.isExternalStorageManager()) {
                    // If showing this dialog throws, the catch shows the same message with codes 6
                    // and 7 instead of 4 and 5. On both paths, storageDialogShown is set only
                    // after show returns.
                    try {
                        new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setTitle(getString(R.string.permission_request))
                                .setMessage(getString(R.string.permission_storage_rationale_4, Build.VERSION.RELEASE,
                                        getString(R.string.allow)))
                                .setPositiveButton(R.string.allow, new DialogClickListener2(this, 4))
                                .setNegativeButton(R.string.deny, new DialogClickListener2(this, 5))
                                .setCancelable(false)
                                .show();
                        storageDialogShown = true;
                    } catch (Exception e) {
                        new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                                .setTitle(getString(R.string.permission_request))
                                .setMessage(getString(R.string.permission_storage_rationale_4, Build.VERSION.RELEASE,
                                        getString(R.string.allow)))
                                .setPositiveButton(R.string.allow, new DialogClickListener2(this, 6))
                                .setNegativeButton(R.string.deny, new DialogClickListener2(this, 7))
                                .setCancelable(false)
                                .show();
                        storageDialogShown = true;
                    }
                }
            } else {
                // Below API 30, a missing write permission gets its own dialog, with OK (code 8)
                // and Cancel (code 9).
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                            .setTitle(getString(R.string.permission_request))
                            .setMessage(getString(R.string.permission_storage_rationale_5, Build.VERSION.RELEASE,
                                    getString(R.string.ok)))
                            .setPositiveButton(R.string.ok, new DialogClickListener2(this, 8))
                            .setNegativeButton(R.string.cancel, new DialogClickListener2(this, 9))
                            .setCancelable(false)
                            .show();
                    storageDialogShown = true;
                }
            }
        }

        // Called on every resume, so each resume also counts toward the retry limit in
        // scheduleSplashDelay.
        scheduleSplashDelay();
    }
}
