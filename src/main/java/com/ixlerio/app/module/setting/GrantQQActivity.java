/*
 * Walks the user through granting this app persisted read and write access to one fixed
 * external-storage folder through the Storage Access Framework. initData starts
 * askStoragePermission. Below API 30 it only shows a notice. From API 30 on, a stored boolean
 * preference is checked first, then whether a matching persisted grant already exists, and only
 * then is a rationale dialog shown. Dialog buttons hand off to GrantDialogListener with numeric
 * codes. The folder picker result comes back through onActivityResult, which either persists the
 * grant or re-enters askStoragePermission. showGrantedOrExit is the shared end point for every
 * path.
 */
package com.ixlerio.app.module.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

import utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import settings.GrantDialogListener;

import base.BaseActivity;

public class GrantQQActivity extends BaseActivity {

    /**
     * Passed to showGrantedOrExit to close the screen, since any value other than 1 finishes the
     * activity.
     */
    public static final int NO_RESULT = 0;
    /**
     * Request code for the folder picker; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int REQUEST_OPEN_FROM_STORAGE = 1001;
    @BindView(R.id.recycle)
    RecyclerView mRecycle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.circle_progress)
    CircleProgressView mCircleProgressView;

    public GrantQQActivity() {
        new ArrayList<>();
    }

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(R.string.grant_tencent_qq);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Only 1 shows the granted notice; 0 or any other value finishes the activity. The notice
     * cannot be cancelled, so it closes only through OK, which goes to GrantDialogListener with
     * code 7.
     */
    public final void showGrantedOrExit(int grantedOrExit) {
        if (grantedOrExit == 1) {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                .setTitle(getString(R.string.notice_title))
                .setMessage(R.string.permission_granted)
                .setPositiveButton(R.string.ok, new GrantDialogListener(this, 7))
                .setCancelable(false)
                .show();
        } else {
            finish();
        }
    }

    /**
     * Expects a document ID such as "primary:Android/data/x", not a URI. It turns the ID into a
     * tree URI under the external storage provider and compares its string form to each persisted
     * grant. Only an exact match counts, so a grant on a parent or sibling tree returns false, as
     * does an empty grant list.
     */
    public final boolean hasPersistedUriPermission(String uri) {
        boolean result = false;
        List<UriPermission> perList = getApplicationContext().getContentResolver().getPersistedUriPermissions();
        for (UriPermission per : perList) {
            // Depends only on the argument, so it yields the same string on every pass.
            String wantedPath = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", uri).toString();
            if (per.getUri().toString().equals(wantedPath)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public final void askStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) { // Android 10 and below
            // No folder grant is requested at this API level. The notice's single button goes to
            // GrantDialogListener with code 0.
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                .setTitle(getString(R.string.notice_title))
                .setMessage(R.string.android10_noneed_grant)
                .setPositiveButton(R.string.ok, new GrantDialogListener(this, 0))
                .setCancelable(false)
                .show();
        } else {
            // When this preference is true, it takes priority over the grant check. Yes maps to
            // code 1 and No to code 2, and the return skips the rationale dialog.
            if (PrefsUtils.getBoolean("DO_NOT_USE_QQ", false)) {
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                    .setTitle(getString(R.string.notice_title))
                    .setMessage(R.string.reset_do_not_use_qq)
                    .setPositiveButton(R.string.yes, new GrantDialogListener(this, 1))
                    .setNegativeButton(R.string.no, new GrantDialogListener(this, 2))
                    .setCancelable(false)
                    .show();
                return;
            }

            // The same literal appears in launchFolderPicker and showGrantRationaleDialog, and all
            // three must match for the early exit to find the grant.
            String path = "primary:Android/data/com.tencent.mobileqq";
            // An existing grant skips the dialog and goes straight to the confirmation.
            if (hasPersistedUriPermission(path)) {
                showGrantedOrExit(1);
                return;
            }

            // The dialog is not cancellable, so one of its three buttons must be chosen. Allow
            // maps to code 3 and Deny to code 4. Next time closes the screen through NO_RESULT.
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                .setTitle(getString(R.string.permission_request))
                .setMessage(getString(R.string.permission_storage_rationale_6, getString(R.string.app_name), getString(R.string.allow), getString(R.string.deny)))
                .setPositiveButton(R.string.allow, new GrantDialogListener(this, 3))
                .setNegativeButton(R.string.deny, new GrantDialogListener(this, 4))
                .setNeutralButton(R.string.next_time, (dialog1, which) -> {
                    dialog1.dismiss();
                    showGrantedOrExit(NO_RESULT);
                })
                .setCancelable(false)
                .show();
        }
    }

    /**
     * EXTRA_INITIAL_URI needs API 26. Any exception while building or starting the picker is
     * shown briefly to the user and the activity is finished.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void launchFolderPicker() {
        // This repeats the check so a direct call does not reopen the picker when access is
        // already held.
        String path = "primary:Android/data/com.tencent.mobileqq";
        if (hasPersistedUriPermission(path)) {
            showGrantedOrExit(1);
            return;
        }

        try {
            // Builds the tree URI of the target folder so the picker can open there. If this or
            // starting the picker throws, control goes to the catch below.
            Uri uri = DocumentFile.fromTreeUri(getApplicationContext(), DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", path)).getUri();
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // Asks for read, write, persistable and prefix grants, so the returned tree can be
            // persisted in onActivityResult and covers everything below it.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            startActivityForResult(intent, REQUEST_OPEN_FROM_STORAGE);
        } catch (Exception e) {
            // The toast shows the exception's text, and then the screen closes.
            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_LONG).show();
            showGrantedOrExit(NO_RESULT);
        }
    }

    /**
     * Same early exit as the other entry points. Allow opens the folder picker.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void showGrantRationaleDialog() {
        final String folder = "primary:Android/data/com.tencent.mobileqq";

        if (hasPersistedUriPermission(folder)) {
            showGrantedOrExit(1);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
            .setTitle(getString(R.string.permission_request))
            .setMessage(getString(R.string.permission_storage_rationale_7, getString(R.string.app_name), getString(R.string.allow), getString(R.string.deny), folder.replace("primary:", "")))
            .setPositiveButton(R.string.allow, new GrantDialogListener(this, 3))
            .setNegativeButton(R.string.deny, new GrantDialogListener(this, 6))
            .setNeutralButton(R.string.next_time, (dialog1, which) -> {
                dialog1.dismiss();
                showGrantedOrExit(NO_RESULT);
            })
            .setCancelable(false)
            .show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OPEN_FROM_STORAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // requireNonNull makes a result with no URI throw a NullPointerException instead
                // of carrying on.
                Objects.requireNonNull(data.getData()).getPath();
                // Persisting the grant keeps it across restarts, so later calls to
                // hasPersistedUriPermission find it. The grant covers whatever tree the user
                // picked, and a different folder will not satisfy the exact-match check.
                getContentResolver().takePersistableUriPermission(Objects.requireNonNull(data.getData()), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                    .setTitle(getString(R.string.notice_title))
                    .setMessage(R.string.permission_granted)
                    .setPositiveButton(R.string.ok, new GrantDialogListener(this, 5))
                    .setCancelable(false)
                    .show();
            } else {
                // A cancelled or failed pick re-runs all the checks and shows the rationale again,
                // so the user loops until they grant access or choose to leave.
                askStoragePermission();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_grant_qq;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The flow starts as soon as the screen initialises its data, with no user action needed.
        askStoragePermission();
    }
}
