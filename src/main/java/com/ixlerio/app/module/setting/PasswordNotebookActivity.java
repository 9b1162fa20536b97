/*
 * Shows and edits one password notebook, a list of strings kept one per line in a UTF-8 file.
 * initData reads the notebook type from the launching intent, takes the file and list from
 * PasswordStore, and hands the list to PasswordNotebookListener on the main thread. The shared
 * state is the passwords list, the adapter's reference to that list, and passwordFile. Adding,
 * editing and importing each change the list, notify the adapter, then write the file. Imports
 * come from a .bok file chosen in a picker, which opens once storage permission is granted, and
 * the result counts are shown in a dialog.
 */
package com.ixlerio.app.module.setting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import action.ErrorLogAction;

import base.BaseActivity;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.textfield.TextInputLayout;

import app.setting.password.NotebookPermissions;
import app.setting.password.PasswordCountListener;
import app.setting.password.PasswordStore;
import app.setting.password.PasswordTopMenuListener;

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

/**
 * 密码本
 */
@RuntimePermissions
public class PasswordNotebookActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Set to this activity in initData; the dialogs and the file picker are built on it, so it
     * must be set before any of them open.
     */
    public PasswordNotebookActivity context;

    /**
     * 密码本类别
     *
     * @see PasswordNotebookSettingActivity
     */
    public int notebookType = DEFAULT_TYPE;
    /**
     * Rows shown by the adapter. importPasswords swaps in a new list and must reassign
     * adapter.passwords to match, while showPasswordDialog edits this list in place.
     */
    public List<String> passwords = new ArrayList<>();
    public NotebookAdapter adapter;
    /**
     * Notebook file from PasswordStore. Whole-list saves overwrite it, while a single new password
     * is appended as one line.
     */
    public File passwordFile;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_notebook;
    }

    @Override
    public void setupToolbar() {
        // Type 0 gets the extract title and 1 the archive title; any other value leaves the
        // toolbar title unset.
        if (notebookType == PasswordNotebookSettingActivity.DEFAULT_TYPE) {
            mToolbar.setTitle(R.string.extract_passwords);
        } else if (notebookType == 1) {
            mToolbar.setTitle(R.string.archive_passwords);
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, so a missing extra opens the default
            // extract notebook.
            notebookType = extras.getInt("EXTRA_PASSWORD_NOTEBOOK_TYPE");
        }
        PasswordStore passwordStore = new PasswordStore(this, notebookType);
        passwordFile = passwordStore.passwordFile;
        // The list argument is taken on the calling thread; the io scheduler only affects when the
        // value is emitted, and the listener runs on the main thread.
        Observable<List<String>> observable = Observable.just(passwordStore.passwords);
        // bindToLifecycle unsubscribes when the activity goes away, so PasswordNotebookListener never
        // touches a destroyed screen.
        observable.compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PasswordNotebookListener(this), new ErrorLogAction(26));
    }

    /**
     * Merges newPasswords into the list, keeping the existing order first and appending unseen
     * entries. The argument list is changed in place, and adapter must already be set.
     */
    public void importPasswords(final List<String> newPasswords) {
        // Remove unnecessary elements.
        Iterator<String> iterator = newPasswords.iterator();
        while (iterator.hasNext()) {
            String password = iterator.next();
            // Null, empty and whitespace-only lines are dropped before counting, so they count
            // neither as imported nor as duplicates.
            if (password == null || password.trim().isEmpty()) {
                iterator.remove();
            }
        }
        // Remove duplicate elements.
        Set<String> set = new LinkedHashSet<>();
        set.addAll(passwords);
        set.addAll(newPasswords);
        // Update password list.
        int preSize = passwords.size();
        int importedSize = newPasswords.size();
        // Because the LinkedHashSet holds the old entries first, the new entries sit at the end,
        // from index preSize. For example, old [a,b,c] plus new [a,b,x] gives [a,b,c,x]: nowSize
        // 4, inserted 1.
        passwords = new ArrayList<>(set);
        int nowSize = passwords.size();
        int insertedSize = nowSize - preSize;
        // Update adapter.
        adapter.passwords = passwords;
        // Only the tail range is announced to the adapter, which matches the append-only order of
        // the set.
        adapter.notifyItemRangeInserted(preSize, insertedSize);
        // Save passwords.
        savePasswords(false);
        // Show message.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_DayNight));
        builder.setTitle(R.string.notice_title);
        // The arguments are imported count, inserted count, duplicates and total. In the example
        // above the duplicates are 3 + 3 - 4 = 2, and the total is 4.
        String message = getString(R.string.import_password_result, importedSize,
                insertedSize, preSize + importedSize - nowSize, nowSize);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new PasswordCountListener(this));
        builder.show();
    }

    /**
     * Only runs once both storage permissions are granted; the result is handled in
     * onRequestPermissionsResult.
     */
    @NeedsPermission({
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public void pickPasswordFile() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        // Rewrites the emulated-storage prefix of the default path so the starting folder uses the
        // same /sdcard prefix as root.
        File dir = new File(DefaultProfileStore.getDefaultPath(context).replace("/storage/emulated/0/", "/sdcard/"));
        properties.offset = dir;
        properties.extensions = new String[]{".bok"};
        properties.show_hidden_files = false;
        FilePickerDialog picker = new FilePickerDialog(context, properties, android.R.style.Theme_DeviceDefault_DayNight);
        picker.setTitle(getString(R.string.select_password_book_file, "*.bok"));
        picker.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] filePaths) {
                // Single-selection mode, so only the first path is used.
                String filePath = filePaths[0];
                try {
                    // Each line of the UTF-8 file becomes one entry. Read failures are printed
                    // and shown by toast, and nothing is imported.
                    List<String> passwordList = FileUtils.readLines(new File(filePath), StandardCharsets.UTF_8);
                    importPasswords(passwordList);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show(e.toString());
                }
            }
        });
        picker.show();
    }

    /**
     * A null or empty password opens the dialog in add mode; otherwise it edits that entry. The OK
     * click handler decides which, and the dialog stays open on validation errors.
     */
    public void showPasswordDialog(final String password) {
        @SuppressLint("InflateParams")
        View view = getLayoutInflater().inflate(R.layout.dialog_edit_text, null, false);
        final TextInputLayout inputLayout = view.findViewById(R.id.text_input_layout);
        final EditText editText = view.findViewById(android.R.id.text1);
        inputLayout.setHint(R.string.input_password);
        if (!TextUtils.isEmpty(password)) {
            editText.setText(password);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context,
                android.R.style.Theme_DeviceDefault_DayNight));
        builder.setView(view)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The listener is set after show because getButton returns null before then. Replacing the
        // button's own listener keeps the dialog open when a branch returns early.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newText = editText.getText().toString();
                if (TextUtils.isEmpty(newText)) {
                    inputLayout.setError(getString(R.string.password_cannot_empty));
                    return;
                } else if (newText.equals(password)) {
                    inputLayout.setError(getString(R.string.changed_nothing));
                    return;
                } else if (passwords.size() > 0 && passwords.contains(newText)) {
                    ToastUtils.show(R.string.password_exists);
                } else if (TextUtils.isEmpty(password)) {
                    // Add mode puts the entry at the end, appends just that line to the file
                    // instead of rewriting it, and refreshes the count in the title.
                    int postion = passwords.size();
                    passwords.add(newText);
                    adapter.notifyItemInserted(postion);
                    mRecyclerView.scrollToPosition(postion);
                    // Append password to file.
                    try {
                        FileUtils.writeLines(passwordFile, StandardCharsets.UTF_8.name(),
                                Collections.singletonList(newText), true);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show(getString(R.string.password_save_failed, e));
                    }
                    updateToolbarTitle(passwords.size());
                } else {
                    // Edit mode replaces the entry at its first matching index and rewrites the
                    // whole file; the count is unchanged.
                    int position = passwords.indexOf(password);
                    passwords.set(position, newText);
                    adapter.notifyItemChanged(position);
                    savePasswords(false);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Update toolbar title.
     *
     * @param count New password count.
     */
    public void updateToolbarTitle(int count) {
        // Same type mapping as setupToolbar, with the count added in parentheses, for example
        // "(12)".
        if (notebookType == PasswordNotebookSettingActivity.DEFAULT_TYPE) {
            mToolbar.setTitle(getString(R.string.extract_passwords) + " (" + count + ")");
        } else if (notebookType == 1) {
            mToolbar.setTitle(getString(R.string.archive_passwords) + " (" + count + ")");
        }
    }

    /**
     * With showToast false, the whole list overwrites passwordFile. With true, the list is written
     * as a copy under the same file name in the export directory, and its path is shown. An empty
     * file name makes the export return silently. Write errors are reported by toast, not thrown.
     */
    public void savePasswords(boolean showToast) {
        try {
            if (showToast) {
                String fileName = passwordFile.getName();
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                File file = new File(FileUtils2.getExportDir(), fileName);
                FileUtils.writeLines(file, StandardCharsets.UTF_8.name(), passwords);
                ToastUtils.show(getString(R.string.exported_to, file));
            } else {
                FileUtils.writeLines(passwordFile, StandardCharsets.UTF_8.name(), passwords);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.password_save_failed, e));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_password_notebook, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.add:
                showPasswordDialog(null);
                return true;
            case R.id.attach_file:
                // The item order comes from the string array, and PasswordTopMenuListener receives
                // the chosen index.
                final String[] items = DensityUtils.getStringArray(context, R.array.password_notebook_operation);
                final List<String> lastHistory = new ArrayList<>();
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        context, android.R.style.Theme_DeviceDefault_DayNight));
                PasswordTopMenuListener passwordTopMenuListener = new PasswordTopMenuListener(this);
                builder.setItems(items, passwordTopMenuListener);
                builder.setNegativeButton(getString(R.string.cancel), null);
                builder.show();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11 is handled. On grant the picker opens; otherwise the toast depends
        // on whether a rationale may still be shown.
        if (requestCode == 11) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                pickPasswordFile();
            } else {
                // False here gets the never-ask-again message; true gets the plain denial message.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
                        NotebookPermissions.storagePermissions)) {
                    Toast.makeText(this,
                            R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this,
                            R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
