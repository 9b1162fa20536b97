package com.ixlerio.app.module.setting.inputcontrol;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.InputControlsView;

import app.util.InputProfileStore;
import base.BaseActivity;
import util.ToastUtils;

/**
 * Edits the on-screen buttons of the input-control profile named by the "profile_id" extra: add a
 * button for a key, drag buttons into place, remove the picked one, and save to the profile file.
 */
public class ControlsEditorActivity extends BaseActivity {
    public InputControlProfile profile;
    public InputControlsView inputControlsView;
    public String[] keyNames;

    @Override
    public int getLayoutId() {
        return R.layout.activity_controls_editor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int profileId = getIntent().getIntExtra("profile_id", 0);
        profile = InputProfileStore.loadProfile(this, InputControlProfile.getProfileFile(this, profileId));
        if (profile == null) {
            ToastUtils.show(R.string.input_control_profile_no_longer_exists);
            finish();
            return;
        }
        keyNames = getResources().getStringArray(R.array.controls_editor_keys);
        inputControlsView = new InputControlsView(this);
        inputControlsView.setEditMode(true);
        inputControlsView.setOverlayOpacity(0.6f);
        inputControlsView.setProfile(profile);
        ((FrameLayout) findViewById(R.id.FLControlsEditor)).addView(inputControlsView);

        findViewById(R.id.btn_add_element).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(new ContextThemeWrapper(ControlsEditorActivity.this, android.R.style.Theme_DeviceDefault_Dialog))
                        .setItems(keyNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addElement(keyNames[which]);
                            }
                        }).show();
            }
        });
        findViewById(R.id.btn_remove_element).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputControlsView.selectedElement == null) {
                    ToastUtils.show(R.string.no_control_selected);
                    return;
                }
                profile.elements.remove(inputControlsView.selectedElement);
                inputControlsView.setProfile(profile);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile.save();
                ToastUtils.show(R.string.profile_saved);
            }
        });
    }

    /** A new button starts in the middle of the screen and is picked, ready to be dragged. */
    public final void addElement(String keyName) {
        InputControlProfile.Element element = new InputControlProfile.Element();
        element.keyCode = KeyEvent.keyCodeFromString("KEYCODE_" + keyName);
        element.text = keyName;
        element.x = 0.5f;
        element.y = 0.5f;
        profile.elements.add(element);
        inputControlsView.setProfile(profile);
        inputControlsView.selectedElement = element;
    }

    @Override
    public void setupToolbar() {
        if (profile == null) return;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(profile.name);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
