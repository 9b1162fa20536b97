/*
 * Manages a list of passwords stored one per line in the app-private file password.bok. The file
 * is read when the screen opens and shown through a NotebookAdapter in the recycler view. The list
 * is changed through add and edit dialogs, a merge-import from a user-picked .bok file, and an
 * export to the export directory. The password list and both file handles are static fields, so
 * every method reads and replaces the same shared list. After a change the adapter is told which
 * rows changed, and the file is either appended to or rewritten. The import picker needs storage
 * permission, whose result is handled in onRequestPermissionsResult.
 */
package com.ixlerio.app.module.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import adapter.NotebookAdapter;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.textfield.TextInputLayout;

import listener.ImportDoneListener;
import listener.OperationListener;
import listener.StoragePermissions;

import util.DefaultProfileStore;
import util.DensityUtils;
import util.FileUtils2;
import util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseActivity;
import action.ErrorLogAction;

@RuntimePermissions
public class SetPasswordNotebookActivity extends BaseActivity {
    /**
     * Static, so the loaded passwords outlive this activity instance and are shared with any other
     * instance. Some methods replace the list object instead of mutating it, so anything holding
     * the old reference, such as the adapter, has to be pointed at the new one, as importPasswords
     * does.
     */
    public static List<String> passwords = new ArrayList<>();
    /**
     * Recently used passwords, loaded from password_recent.bok by showPasswordDialog, and only
     * while this list is still empty.
     */
    public static List<String> recentPasswords = new ArrayList<>();
    /**
     * App-private file holding one password per line; assigned in initData and created in
     * showPasswordDialog if it is still null there.
     */
    public static File passwordFile;
    public static File recentPasswordFile;
    @BindView(R.id.title_location)
    Toolbar mToolbar;
    @BindView(R.id.rb_usercloudsave_read_mode_full)
    RecyclerView mRecyclerView;
    public SetPasswordNotebookActivity activity;
    public NotebookAdapter adapter;

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(R.string.password1);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        activity = this;
        // The file is read synchronously before the Observable is built; a missing file or a read
        // error leaves the list empty instead of failing the screen.
        passwordFile = new File(getFilesDir(), "password.bok");
        List<String> l = new ArrayList<>();
        if (passwordFile.exists()) {
            try {
                l = FileUtils.readLines(passwordFile, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The loaded lines are delivered on the main thread to SetPasswordNotebookListener, with
        // the subscription bound to the activity lifecycle; errors go to ErrorLogAction.
        Observable.just(l)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetPasswordNotebookListener(this), new ErrorLogAction(27));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_handler;
    }

    /**
     * Appends the count to the title, e.g. a count of 5 gives the title text followed by " (5)".
     */
    public final void updateTitle(int count) {
        mToolbar.setTitle(getString(R.string.password1) + " (" + count + ")");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_password_notebook, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Add opens the dialog with no existing value, which makes it append a new entry.
        if (itemId == R.id.add) {
            showPasswordDialog(null);
            return true;
        } else if (itemId == R.id.attach_file) {
            String[] operations = DensityUtils.getStringArray(activity, R.array.password_notebook_operation);
            List<String> selectedOperations = new ArrayList<>();
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_DayNight));
            builder.setItems(operations, new OperationListener(this));
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.show();
            return true;
        } else if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Merges imported lines into the list, keeping the existing order and appending only new
     * distinct entries, then rewrites the file and shows a summary. Blank or whitespace-only lines
     * are removed from data in place, so data must be a list that supports removal.
     */
    public final void importPasswords(List<String> data) {
        Iterator<String> i = data.iterator();
        while (i.hasNext()) {
            String s = i.next();
            if (s == null || s.trim().isEmpty()) {
                i.remove();
            }
        }
        // Merge without duplicates, keeping the existing order first
        Set<String> result = new LinkedHashSet<>();
        result.addAll(passwords);
        result.addAll(data);
        int oldSize = passwords.size();
        int c = data.size();
        passwords = new ArrayList<>(result);
        int newSize = passwords.size();
        // Worked example: passwords [a, b, c] and data [b, d] give result [a, b, c, d], so oldSize
        // 3, c 2, newSize 4 and add 1, and the skipped count oldSize + c - newSize is 1;
        // duplicates inside data are counted as skipped too.
        int add = newSize - oldSize;
        // The adapter is pointed at the new list object. New entries only ever land at the end, so
        // a range insert starting at oldSize covers them; add can be 0.
        adapter.items = passwords;
        adapter.notifyItemRangeInserted(oldSize, add);
        // Rewrites the whole internal file from the merged list.
        savePasswords(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_DayNight));
        builder.setTitle(R.string.notice);
        builder.setMessage(getString(R.string.import_from_file, c, add, oldSize + c - newSize, newSize));
        builder.setPositiveButton(R.string.numbers, new ImportDoneListener(this));
        builder.show();
    }

    /**
     * Opens a single-file picker rooted at /sdcard that lists only names matching the .bok
     * extensions. It starts in the default profile directory, with its /storage/emulated/0/ prefix
     * rewritten to /sdcard/ so the start lies under that root.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public final void pickImportFile() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File(DefaultProfileStore.getDefaultDir(activity).replace("/storage/emulated/0/", "/sdcard/"));
        properties.extensions = new String[]{"password.bok", ".bok"};
        properties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(activity, properties, android.R.style.Theme_DeviceDefault_DayNight);
        dialog.setTitle(getString(R.string.select_input_control_file, "*.bok"));
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Single-selection mode, so the first path is the chosen file; a read failure is
                // only logged and nothing is imported.
                String path = files[0];
                try {
                    importPasswords(FileUtils.readLines(new File(path), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens an add dialog when existed is null or empty, otherwise an edit dialog prefilled with
     * existed. Empty text or unchanged text shows an inline error and keeps the dialog open. A
     * value already in the list shows a toast and closes the dialog without any change.
     */
    public final void showPasswordDialog(final String existed) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_archive_passwords, null, false);
        TextInputLayout layout = dialogView.findViewById(R.id.text2);
        EditText editText = dialogView.findViewById(android.R.id.text1);
        layout.setHint(R.string.input_new_filename);
        if (!TextUtils.isEmpty(existed)) {
            editText.setText(existed);
        }
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_DayNight))
                .setView(dialogView)
                .setPositiveButton(R.string.numbers, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
        // The positive click listener is replaced after show(), because getButton returns null
        // before then; this also lets a click that fails validation leave the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newText = editText.getText().toString();
                if (TextUtils.isEmpty(newText)) {
                    layout.setError(getString(R.string.password_cannot_be_empty));
                } else if (newText.equals(existed)) {
                    layout.setError(getString(R.string.changed_nothing));
                } else {
                    if (passwords.size() > 0 && passwords.contains(newText)) {
                        ToastUtils.show(R.string.password_cannot_empty);
                        dialog.dismiss();
                        return;
                    }
                    if (TextUtils.isEmpty(existed)) {
                        // Add path: the new row goes at the old size, e.g. with 4 entries it
                        // becomes position 4, and the list scrolls there.
                        int size = passwords.size();
                        passwords.add(newText);
                        adapter.notifyItemInserted(size);
                        mRecyclerView.scrollToPosition(size);
                        Context context = activity;
                        if (passwords.isEmpty()) {
                            if (passwordFile == null) {
                                passwordFile = new File(context.getFilesDir(), "password.bok");
                            }
                            if (passwordFile.exists()) {
                                try {
                                    passwords = FileUtils.readLines(passwordFile, StandardCharsets.UTF_8);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The recent list is loaded from its file only while it is still empty in
                        // memory.
                        if (recentPasswords.isEmpty()) {
                            if (recentPasswordFile == null) {
                                recentPasswordFile = new File(context.getFilesDir(), "password_recent.bok");
                            }
                            if (recentPasswordFile.exists()) {
                                try {
                                    recentPasswords = FileUtils.readLines(recentPasswordFile, StandardCharsets.UTF_8);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // Appends just the new line to the file instead of rewriting it; a
                            // write failure shows a toast, and the entry stays in memory.
                            FileUtils.writeLines(passwordFile, StandardCharsets.UTF_8.name(), Collections.singletonList(newText), true);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(context.getString(R.string.password_incorrect, e));
                        }
                        updateTitle(passwords.size());
                    } else {
                        // Edit path: replaces the entry at the old value's position in place, then
                        // rewrites the whole file.
                        int index = passwords.indexOf(existed);
                        passwords.set(index, newText);
                        adapter.notifyItemChanged(index);
                        savePasswords(false);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Writes the whole list one per line and overwrites the target. When sdcard is true the target
     * is password.bok in the export directory and a toast names it; otherwise it is the internal
     * passwordFile. Any IOException is reported by a toast.
     */
    public final void savePasswords(boolean sdcard) {
        try {
            if (sdcard) {
                File export = new File(FileUtils2.getExportDir(), "password.bok");
                FileUtils.writeLines(export, StandardCharsets.UTF_8.name(), passwords);
                ToastUtils.show(getString(R.string.exported_to, export));
            } else {
                FileUtils.writeLines(passwordFile, StandardCharsets.UTF_8.name(), passwords);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.password_incorrect, e));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles results for request code 11: when the grant results pass verification the picker
        // opens; otherwise one of two toasts is shown, chosen by whether the system would show a
        // rationale for the storage permissions.
        if (requestCode == 11) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                pickImportFile();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, StoragePermissions.STORAGE)) {
                Toast.makeText(this, R.string.permission_storage_camera_rationale_1, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.permission_storage_camera_never_ask_again, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
