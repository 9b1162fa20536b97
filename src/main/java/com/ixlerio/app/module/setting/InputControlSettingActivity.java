/*
 * Settings screen for input control profiles. A spinner lists the profiles held by
 * InputProfileStore and marks default ones with their order number. The cursor-speed slider writes
 * to the selected profile, while the overlay-opacity slider writes a shared preference. Buttons
 * delegate to ProfileButtonListener with codes 0 to 7. Every handler reads and writes the shared
 * selectedProfile, selectedIndex and defaultProfileIds, and refreshRunnable is rerun after each
 * change. Profiles can be imported two ways: from a file picker opened after the storage
 * permission is granted, or from an activity result carrying a content URI.
 */
package com.ixlerio.app.module.setting;

import app.util.InputProfileStore;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.core.AppUtils;
import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;

import util.DefaultProfileStore;
import util.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import app.settings.UserConfigPrefs;
import app.setting.password.InputPermissions;
import settings.ProfileButtonListener;

import base.BaseActivity;

@RuntimePermissions
public class InputControlSettingActivity extends BaseActivity {
    public static final int NO_RESULT = 0;
    /**
     * Request code for importing a profile through an activity result that carries a content URI.
     */
    private static final int GET_IMPORT_PROFILE_COMMAND = 2;
    public InputProfileStore profileManager;
    public InputControlSettingActivity activityContext;
    public Spinner profileSpinner;
    /**
     * Assigned in init with code 8 and the cursor-speed SeekBar. It is null before init, and the
     * spinner listener calls it without a null check.
     */
    public androidx.constraintlayout.motion.widget.ViewTask refreshRunnable;
    /**
     * Reloaded from DefaultProfileStore on every rebuild of the spinner. A profile's position in
     * this list plus one is the number shown in its label.
     */
    public ArrayList<Integer> defaultProfileIds = new ArrayList<>();
    public Button setDefaultButton;
    /**
     * Null while the placeholder row is selected. Handlers such as deleteSelectedProfile and
     * removeDefaultProfile assume it is set.
     */
    public InputControlProfile selectedProfile;
    /**
     * Spinner position including the placeholder at 0, so the profile index is selectedIndex - 1.
     */
    public int selectedIndex;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(R.string.input_controls);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Must be set before init, because populateProfileSpinner, the dialogs and the toasts use
        // activityContext.
        activityContext = this;
        profileManager = new InputProfileStore(this);
        init();
    }

    /**
     * Row 0 is the placeholder and profile i sits at row i + 1. The current selection is found by
     * object identity, so a profile replaced by a new instance is not reselected and the spinner
     * falls back to row 0. For example, with default IDs [5, 2], profile ID 2 gets the
     * default_profile label formatted with 2, followed by its name.
     */
    public final void populateProfileSpinner(Spinner spinner) {
        ArrayList<InputControlProfile> profiles = profileManager.getProfiles();
        ArrayList<String> items = new ArrayList<>();
        items.add("-- " + getString(R.string.select_profile) + " --");
        int selectedPosition = 0;
        defaultProfileIds = DefaultProfileStore.getDefaultProfileIds(activityContext);
        for (int i = 0; i < profiles.size(); i++) {
            InputControlProfile profile = profiles.get(i);
            if (profile == selectedProfile) {
                selectedPosition = i + 1;
            }
            if (defaultProfileIds.contains(profile.id)) {
                items.add(getString(R.string.default_profile, (defaultProfileIds.indexOf(profile.id) + 1)) + " " + profile.name);
            } else {
                items.add(profile.name);
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activityContext, android.R.layout.simple_spinner_dropdown_item, items);
        spinner.setAdapter(adapter);
        // The selection is set before the listener is attached.
        spinner.setSelection(selectedPosition, false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to skip the placeholder; row 0 clears the selection.
                selectedProfile = position > 0 ? profiles.get(position - 1) : null;
                selectedIndex = position;
                refreshRunnable.run();
                // The button text tells the user whether pressing it will add or remove the
                // selected profile as a default.
                if (selectedProfile != null && defaultProfileIds.contains(selectedProfile.id)) {
                    setDefaultButton.setText(R.string.unset_default_profile);
                } else {
                    setDefaultButton.setText(R.string.set_default_profile);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The permission-result handler below also calls this directly once request code 9 is granted.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public final void showInputControlFilePicker() {
        String cwd = DefaultProfileStore.getDefaultPath(activityContext);
        String sdcard = "/sdcard";
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File(sdcard);
        properties.error_dir = new File(sdcard);
        // Rewrites only the exact "/storage/emulated/0/" prefix, so "/storage/emulated/0/x"
        // becomes "/sdcard/x" and falls under root. Other paths pass through unchanged.
        properties.offset = new File(cwd.replace("/storage/emulated/0/", sdcard + "/"));
        properties.extensions = new String[]{".icp"};
        properties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(activityContext, properties, android.R.style.ThemeOverlay_DeviceDefault_Accent_DayNight);
        dialog.setTitle(R.string.select_input_control_file);
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // SINGLE_MODE is set above, so only the first path is used.
                String selectedFilePath = files[0];
                try {
                    File file = new File(selectedFilePath);
                    // Files over 1,000,000 bytes are rejected before being read.
                    if (file.length() > 1000000L) {
                        AppUtils.showToast(activityContext, R.string.unable_to_import_profile);
                    } else {
                        String json = FileUtils.readString(file);
                        // The imported profile becomes the selection before the rebuild, so the
                        // identity match selects its new row.
                        selectedProfile = profileManager.importProfile(new JSONObject(json));
                        populateProfileSpinner(profileSpinner);
                        refreshRunnable.run();
                    }
                } catch (Exception e) {
                    AppUtils.showToast(activityContext, R.string.unable_to_import_profile);
                }
            }
        });
        dialog.show();
    }

    public final void init() {
        // The default preferences hold overlay_opacity, and this same instance is given to
        // OverlayOpacityListener.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activityContext);

        // Clearing the selection makes the first rebuild land on the placeholder row.
        selectedProfile = null;
        profileSpinner = findViewById(R.id.SProfile);
        populateProfileSpinner(profileSpinner);

        TextView tvCursorSpeed = findViewById(R.id.TVCursorSpeed);
        SeekBar sbCursorSpeed = findViewById(R.id.SBCursorSpeed);
        sbCursorSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so a progress change made from code also saves the
                // profile. The value is stored as a fraction, so 75 becomes 0.75.
                tvCursorSpeed.setText(progress + "%");
                InputControlProfile profile = selectedProfile;
                if (profile != null) {
                    profile.cursorSpeed = progress / 100.0f;
                    profile.save();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        refreshRunnable = new androidx.constraintlayout.motion.widget.ViewTask(8, this, sbCursorSpeed);
        refreshRunnable.run();

        TextView tvUIOpacity = findViewById(R.id.TVUiOpacity);
        SeekBar sbUIOpacity = findViewById(R.id.SBOverlayOpacity);
        sbUIOpacity.setOnSeekBarChangeListener(new OverlayOpacityListener(tvUIOpacity, preferences));
        // The default 0.4 becomes progress 40. Setting it from code calls the listener with
        // fromUser false, so the label updates but nothing is written back.
        float uiOpacity = preferences.getFloat("overlay_opacity", 0.4f);
        sbUIOpacity.setProgress((int) (uiOpacity * 100));

        // Each button shares one listener class with a distinct code from 0 to 7. setDefaultButton
        // is kept as a field because the selection handler changes its text.
        findViewById(R.id.BTAddProfile).setOnClickListener(new ProfileButtonListener(this, 0));
        findViewById(R.id.BTEditProfile).setOnClickListener(new ProfileButtonListener(this, 1));
        findViewById(R.id.BTDuplicateProfile).setOnClickListener(new ProfileButtonListener(this, 2));
        findViewById(R.id.BTRemoveProfile).setOnClickListener(new ProfileButtonListener(this, 3));
        findViewById(R.id.BTImportProfile).setOnClickListener(new ProfileButtonListener(this, 4));
        findViewById(R.id.BTExportProfile).setOnClickListener(new ProfileButtonListener(this, 5));
        findViewById(R.id.BTControlsEditor).setOnClickListener(new ProfileButtonListener(this, 6));
        setDefaultButton = findViewById(R.id.BTSetDefaultProfile);
        setDefaultButton.setOnClickListener(new ProfileButtonListener(this, 7));
    }

    /**
     * Requires a non-null selectedProfile, since profile.id is read directly. The selection is
     * cleared and the list rebuilt even when the file could not be deleted.
     */
    public final void deleteSelectedProfile() {
        InputControlProfile profile = selectedProfile;
        // The profile leaves the list only once its file is really gone
        File file = InputControlProfile.getProfileFile(profileManager.context, profile.id);
        if (file.isFile() && file.delete()) {
            profileManager.profiles.remove(profile);
        }
        selectedProfile = null;
        populateProfileSpinner(profileSpinner);
        refreshRunnable.run();
    }

    /**
     * Removes the selected profile from the defaults at once if more than one default exists.
     * Otherwise it warns first, and Cancel leaves everything unchanged.
     */
    public final void confirmUnsetDefault(final int msgID, final boolean shouldDelete) {
        if (defaultProfileIds.size() > 1) {
            removeDefaultProfile(msgID, shouldDelete);
        } else {
            new AlertDialog.Builder(new ContextThemeWrapper(activityContext, android.R.style.Theme_DeviceDefault_DayNight))
                .setTitle(R.string.notice_title)
                .setMessage(R.string.input_control_editor_unset_last_default_profile_msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeDefaultProfile(msgID, shouldDelete);
                    }
                })
                .setNegativeButton(R.string.cancel, new NoOpDialogClickListener())
                .show();
        }
    }

    public final void removeDefaultProfile(final int msgID, final boolean shouldDelete) {
        // Wrapping the ID in Integer removes it by value; passing an int would remove by index
        // instead.
        defaultProfileIds.remove(Integer.valueOf(selectedProfile.id));
        InputControlSettingActivity activityContext = InputControlSettingActivity.this.activityContext;
        // For example, [3, 7] is stored as "3,7" under global key 9, and an empty list is stored
        // as an empty string.
        String defaultProfileIdList = TextUtils.join(",", defaultProfileIds);
        UserConfigPrefs.getInstance(activityContext).setGlobalValue(9, defaultProfileIdList);
        // A msgID of 0 or less leaves the button text unchanged.
        if (msgID > 0) setDefaultButton.setText(msgID);
        if (shouldDelete) {
            deleteSelectedProfile();
        } else {
            populateProfileSpinner(profileSpinner);
            refreshRunnable.run();
            // Returns the spinner to the position it held before the rebuild.
            profileSpinner.setSelection(selectedIndex);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the import request is handled; data is used without a null
        // check.
        if (requestCode == GET_IMPORT_PROFILE_COMMAND && resultCode == Activity.RESULT_OK) {
            try {
                // Unlike the file-picker path, this one applies no size limit before reading.
                JSONObject json = new JSONObject(FileUtils.readString(activityContext, data.getData()));
                selectedProfile = profileManager.importProfile(json);
                populateProfileSpinner(profileSpinner);
                refreshRunnable.run();
            } catch (Exception e) {
                AppUtils.showToast(activityContext, R.string.unable_to_import_profile);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant opens the picker directly. On denial, a false rationale flag means the user
        // chose never to be asked again, which gets its own message.
        if (requestCode == 9) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                showInputControlFilePicker();
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, InputPermissions.storagePermissions)) {
                    Toast.makeText(InputControlSettingActivity.this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(InputControlSettingActivity.this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Null until initData has run. Re-running on return shows changes made while the
        // screen was hidden.
        if (refreshRunnable != null) {
            refreshRunnable.run();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_input_control_setting;
    }
}
