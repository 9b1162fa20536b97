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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import app.state.AppState;
import base.BaseActivity;
import util.ToastUtils;

/**
 * Adds a patch group to a game, or edits one, for the engine picked from the list. The group goes
 * back to SetPatchGroupsActivity in AppState.patchGroup, with its place in AppState.patchGroupIndex
 * (-1 for a new group).
 */
public class AddPatchGroupActivity extends BaseActivity {
    public Toolbar mToolbar;
    public TextView tv_engine;
    public EditText et_engine_version, et_sort, et_title, et_author, et_description;

    public PatchGroupEntity editTarget;
    public int position, size;
    /** The picked engine, an index into engineNames. */
    public int selectedIndex;
    public String[] engineNames;

    public static void start(Activity activity, String savePath, PatchGroupEntity group, int position, int size) {
        Intent intent = new Intent(activity, AddPatchGroupActivity.class);
        intent.putExtra("extra_local_game_save_path", savePath);
        intent.putExtra("extra_patch_group", group);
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
        mToolbar.setTitle(editTarget == null ? R.string.add_patch_group : R.string.edit_patch_group);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.toolbar);
        tv_engine = findViewById(R.id.tv_engine);
        et_engine_version = findViewById(R.id.et_engine_version);
        et_sort = findViewById(R.id.et_sort);
        et_title = findViewById(R.id.et_title);
        et_author = findViewById(R.id.et_author);
        et_description = findViewById(R.id.et_description);
        // A group holds no file, pattern or replacement of its own.
        findViewById(R.id.layout_patch_rule).setVisibility(View.GONE);

        engineNames = getResources().getStringArray(R.array.game_engine_array);
        editTarget = (PatchGroupEntity) getIntent().getSerializableExtra("extra_patch_group");
        position = getIntent().getIntExtra("extra_position", -1);
        size = getIntent().getIntExtra("extra_size", 0);
        if (editTarget != null) {
            selectedIndex = editTarget.getEngine();
            et_engine_version.setText(editTarget.getEngineVersion());
            et_sort.setText(String.valueOf(editTarget.getSort()));
            et_title.setText(editTarget.getTitle());
            et_author.setText(editTarget.getAuthor());
            et_description.setText(editTarget.getDescription());
        } else {
            et_sort.setText(String.valueOf((size + 1) * 10));
        }
        tv_engine.setText(engineNames[selectedIndex]);
        tv_engine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(new ContextThemeWrapper(AddPatchGroupActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.game_engine)
                        .setSingleChoiceItems(engineNames, selectedIndex, new PatchGroupEnginePickerListener(AddPatchGroupActivity.this))
                        .show();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void save() {
        String title = et_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(R.string.title_cannot_be_empty);
            return;
        }
        int sort;
        try {
            sort = Integer.parseInt(et_sort.getText().toString().trim());
        } catch (NumberFormatException e) {
            sort = (size + 1) * 10;
        }
        // An edited group keeps its switch and its patches.
        AppState.patchGroup = new PatchGroupEntity(editTarget == null || editTarget.isEnable(), sort, selectedIndex,
                et_engine_version.getText().toString().trim(), et_author.getText().toString().trim(), title,
                et_description.getText().toString().trim(), editTarget == null ? null : editTarget.getPatches());
        AppState.patchGroupIndex = position;
        finish();
    }
}
