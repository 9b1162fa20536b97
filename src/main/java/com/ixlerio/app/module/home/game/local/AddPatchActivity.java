package com.ixlerio.app.module.home.game.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;

import java.io.File;

import app.game.archive.PatchPermissionHelper;
import app.state.AppState;
import base.BaseActivity;
import permissions.dispatcher.PermissionUtils;
import util.FileUtils2;
import util.ToastUtils;

/**
 * Adds a patch to a patch group, or edits one: the game file it changes (picked from the game's
 * folder, the parent of its save folder patchTarget), the text to find and its replacement. The patch goes back to
 * SetPatchesActivity in AppState.patch, with its place in AppState.patchIndex (-1 for a new one).
 */
public class AddPatchActivity extends BaseActivity {
    public Toolbar mToolbar;
    public TextView tv_engine, tv_in_file;
    public EditText et_engine_version, et_sort, et_title, et_author, et_description, et_pattern, et_replacement;

    public PatchEntity editTarget;
    public String patchTarget;
    public int position, size;
    /** The picked engine, an index into engineNames. */
    public int selectedIndex;
    public String[] engineNames;
    /** The patched file, relative to the game's folder. */
    public String inFile = "";

    public static void start(Activity activity, String patchTarget, PatchEntity patch, int position, int size) {
        Intent intent = new Intent(activity, AddPatchActivity.class);
        intent.putExtra("extra_local_game_save_path", patchTarget);
        intent.putExtra("extra_patch", patch);
        intent.putExtra("extra_position", position);
        intent.putExtra("extra_size", size);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_patch;
    }

    @Override
    public void setupToolbar() {
        mToolbar.setTitle(editTarget == null ? R.string.add_patch : R.string.edit_patch);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.toolbar);
        tv_engine = findViewById(R.id.tv_engine);
        tv_in_file = findViewById(R.id.tv_in_file);
        et_engine_version = findViewById(R.id.et_engine_version);
        et_sort = findViewById(R.id.et_sort);
        et_title = findViewById(R.id.et_title);
        et_author = findViewById(R.id.et_author);
        et_description = findViewById(R.id.et_description);
        et_pattern = findViewById(R.id.et_pattern);
        et_replacement = findViewById(R.id.et_replacement);

        engineNames = getResources().getStringArray(R.array.game_engine_array);
        patchTarget = getIntent().getStringExtra("extra_local_game_save_path");
        editTarget = (PatchEntity) getIntent().getSerializableExtra("extra_patch");
        position = getIntent().getIntExtra("extra_position", -1);
        size = getIntent().getIntExtra("extra_size", 0);
        if (editTarget != null) {
            selectedIndex = editTarget.getEngine();
            inFile = editTarget.getInFile();
            et_engine_version.setText(editTarget.getEngineVersion());
            et_sort.setText(String.valueOf(editTarget.getSort()));
            et_title.setText(editTarget.getTitle());
            et_author.setText(editTarget.getAuthor());
            et_description.setText(editTarget.getDescription());
            et_pattern.setText(editTarget.getPattern());
            et_replacement.setText(editTarget.getReplacement());
        } else {
            et_sort.setText(String.valueOf((size + 1) * 10));
        }
        tv_engine.setText(engineNames[selectedIndex]);
        tv_in_file.setText(inFile);
        tv_engine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(new ContextThemeWrapper(AddPatchActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.game_engine)
                        .setSingleChoiceItems(engineNames, selectedIndex, new EnginePickerListener(AddPatchActivity.this))
                        .show();
            }
        });
        tv_in_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.hasSelfPermissions(AddPatchActivity.this, PatchPermissionHelper.storagePermissions)) {
                    showFilePicker();
                } else {
                    new PatchPermissionHelper.PatchPermissionRequest(AddPatchActivity.this).proceed();
                }
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 4) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            showFilePicker();
        } else {
            new PatchPermissionHelper.PatchPermissionRequest(this).cancel();
        }
    }

    /** Picks the patched file inside the game's folder and keeps its path relative to it. */
    public final void showFilePicker() {
        final File root = new File(TextUtils.isEmpty(patchTarget) ? "/sdcard" : FileUtils2.getParentPath(patchTarget));
        DialogProperties properties = new DialogProperties();
        properties.root = root;
        properties.error_dir = root;
        properties.offset = root;
        FilePickerDialog dialog = new FilePickerDialog(this, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_patch_file);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                String path = files[0];
                String prefix = root.getPath() + "/";
                inFile = path.startsWith(prefix) ? path.substring(prefix.length()) : path;
                tv_in_file.setText(inFile);
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void save() {
        String title = et_title.getText().toString().trim();
        String pattern = et_pattern.getText().toString();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(inFile) || TextUtils.isEmpty(pattern)) {
            ToastUtils.show(R.string.patch_fields_required);
            return;
        }
        int sort;
        try {
            sort = Integer.parseInt(et_sort.getText().toString().trim());
        } catch (NumberFormatException e) {
            sort = (size + 1) * 10;
        }
        AppState.patch = new PatchEntity(editTarget == null || editTarget.isEnable(), sort, selectedIndex,
                et_engine_version.getText().toString().trim(), et_author.getText().toString().trim(), title,
                et_description.getText().toString().trim(), inFile, pattern, et_replacement.getText().toString());
        AppState.patchIndex = position;
        finish();
    }
}
