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
import com.ixlerio.app.entity.game.GameEntry;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import java.util.ArrayList;
import java.util.List;

import app.state.AppState;
import app.util.InputProfileStore;
import base.BaseActivity;
import util.ToastUtils;

/**
 * Adds a virtual gamepad to a game, or edits one: an input-control profile with the title, author,
 * description and place it has in this game. The entry goes back to SetVirtualGamepadActivity
 * through AppState.currentGame; AppState.isEnabledAll marks an edit of the entry at
 * AppState.currentIndex.
 */
public class AddVirtualGamepadActivity extends BaseActivity {
    public Toolbar mToolbar;
    public TextView tv_virtual_gamepad;
    public EditText et_sort, et_title, et_author, et_description;

    /** The entry being edited; null when adding. */
    public GameEntry editTarget;
    public int position, size;
    /** The picked profile, an index into engineNames and items; -1 before a pick. */
    public int selectedIndex = -1;
    public String[] engineNames;
    public final List<GameEntry> items = new ArrayList<>();

    public static void start(Activity activity, GameEntry item, int position, int size) {
        Intent intent = new Intent(activity, AddVirtualGamepadActivity.class);
        intent.putExtra("extra_virtual_gamepad", item);
        intent.putExtra("extra_position", position);
        intent.putExtra("extra_size", size);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_virtual_gamepad;
    }

    @Override
    public void setupToolbar() {
        mToolbar.setTitle(editTarget == null ? R.string.add_virtual_gamepad : R.string.edit_virtual_gamepad);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.toolbar);
        tv_virtual_gamepad = findViewById(R.id.tv_virtual_gamepad);
        et_sort = findViewById(R.id.et_sort);
        et_title = findViewById(R.id.et_title);
        et_author = findViewById(R.id.et_author);
        et_description = findViewById(R.id.et_description);

        editTarget = (GameEntry) getIntent().getSerializableExtra("extra_virtual_gamepad");
        position = getIntent().getIntExtra("extra_position", -1);
        size = getIntent().getIntExtra("extra_size", 0);

        List<InputControlProfile> profiles = new InputProfileStore(this).getProfiles();
        engineNames = new String[profiles.size()];
        for (int i = 0; i < profiles.size(); i++) {
            InputControlProfile profile = profiles.get(i);
            engineNames[i] = profile.name;
            items.add(new GameEntry(true, 0, profile.id, "", profile.name, ""));
            if (editTarget != null && editTarget.profileId == profile.id) selectedIndex = i;
        }

        if (editTarget != null) {
            et_sort.setText(String.valueOf(editTarget.sort));
            et_title.setText(editTarget.title);
            et_author.setText(editTarget.author);
            et_description.setText(editTarget.description);
            if (selectedIndex >= 0) tv_virtual_gamepad.setText(engineNames[selectedIndex]);
        } else {
            // A new entry goes after the others, whose sorts run 10, 20, 30...
            et_sort.setText(String.valueOf((size + 1) * 10));
        }

        tv_virtual_gamepad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (engineNames.length == 0) {
                    ToastUtils.show(R.string.no_input_control_profile_available);
                    return;
                }
                new AlertDialog.Builder(new ContextThemeWrapper(AddVirtualGamepadActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.game_virtual_gamepad)
                        .setSingleChoiceItems(engineNames, selectedIndex, new VirtualGamepadPickerListener(AddVirtualGamepadActivity.this))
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
        if (selectedIndex < 0) {
            ToastUtils.show(R.string.select_virtual_gamepad);
            return;
        }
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
        boolean enabled = editTarget == null || editTarget.enabled;
        AppState.currentGame = new GameEntry(enabled, sort, items.get(selectedIndex).profileId,
                et_author.getText().toString().trim(), title, et_description.getText().toString().trim());
        AppState.isEnabledAll = editTarget != null;
        AppState.currentIndex = position;
        finish();
    }
}
