/*
 * Shows the UI preferences screen. init reads each setting from PrefsUtils into the switches and
 * labels. onClick either stores a switch state at once or opens a chooser for list type, display
 * mode, icon type or corner radius. The int fields hold the current indexes into the name arrays
 * and the corner value, and are passed to the dialogs as the preselected choice; each dialog's
 * listener class handles the chosen value. initData has to load the name arrays before it calls
 * init, because init indexes into them.
 */
package com.ixlerio.app.module.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;


import util.DensityUtils;
import utils.PrefsUtils;
import util.StatusBarHelper;

import base.BaseActivity;

public class UISettingActivity extends BaseActivity {
    /**
     * Default index for list type, display mode and icon type; a list type other than this
     * switches the icon choices to the cover names.
     */
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sw_control_btn)
    Switch sw_control_btn;
    @BindView(R.id.sw_fps_meter)
    Switch sw_fps_meter;
    @BindView(R.id.tv_list_type)
    TextView tv_list_type;
    @BindView(R.id.tv_display_mode)
    TextView tv_display_mode;
    @BindView(R.id.tv_icon_type)
    TextView tv_icon_type;
    @BindView(R.id.tv_icon_type_corner)
    TextView tv_icon_type_corner;
    @BindView(R.id.sw_qrcode_scan_btn)
    Switch sw_qrcode_scan_btn;
    @BindView(R.id.sw_search_btn)
    Switch sw_search_btn;
    @BindView(R.id.layout_list_type)
    RelativeLayout layout_list_type;
    @BindView(R.id.layout_icon_type)
    RelativeLayout layout_icon_type;
    @BindView(R.id.layout_icon_type_corner)
    RelativeLayout layout_icon_type_corner;
    @BindView(R.id.layout_display_mode)
    RelativeLayout layout_display_mode;
    @BindView(R.id.layout_control_btn)
    RelativeLayout layout_control_btn;
    @BindView(R.id.layout_fps_meter)
    RelativeLayout layout_fps_meter;
    public UISettingActivity activity;
    public int listType = DEFAULT_INDEX;
    public int displayMode = DEFAULT_INDEX;
    public int iconType = DEFAULT_INDEX;
    /**
     * Corner radius, defaulting to 10 and picked from a range of 1 to 50.
     */
    public int iconCorner = 10;
    public String[] listTypeNames;
    public String[] displayModeNames;
    /**
     * Replaced in init by the cover type names when the list type is not the default.
     */
    public String[] iconTypeNames;

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(R.string.ui_settings);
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
        activity = this;
        listTypeNames = getResources().getStringArray(R.array.list_type_array);
        displayModeNames = DensityUtils.getStringArray(activity, R.array.display_mode_array);
        iconTypeNames = DensityUtils.getStringArray(activity, R.array.icon_type_array);
        init();
    }

    public final void init() {
        boolean control_btn_on = PrefsUtils.getBoolean("CONTROL_BTN_ON", true);
        sw_control_btn.setChecked(control_btn_on);
        boolean fpsMeterOn = PrefsUtils.getBoolean("FPS_METER_ON", true);
        sw_fps_meter.setChecked(fpsMeterOn);
        listType = PrefsUtils.getInt("LIST_TYPE", DEFAULT_INDEX);
        tv_list_type.setText(listTypeNames[listType]);
        displayMode = PrefsUtils.getInt("DISPLAY_MODE", DEFAULT_INDEX);
        tv_display_mode.setText(displayModeNames[displayMode]);
        iconType = PrefsUtils.getInt("ICON_TYPE", DEFAULT_INDEX);
        // With a non-default list type the icon choices come from the cover array, and a stored
        // icon index past its end falls back to 0, e.g. index 3 with 2 cover names becomes 0.
        if (listType != DEFAULT_INDEX) {
            iconTypeNames = DensityUtils.getStringArray(activity, R.array.cover_type_array);
            if (iconType >= iconTypeNames.length) {
                iconType = DEFAULT_INDEX;
            }
        }
        tv_icon_type.setText(iconTypeNames[iconType]);
        iconCorner = PrefsUtils.getInt("ICON_CORNER", 10);
        // The corner row is shown only for icon type 1, labelled with the stored radius.
        if (iconType == 1) {
            layout_icon_type_corner.setVisibility(View.VISIBLE);
            tv_icon_type_corner.setText(iconCorner + "");
        } else {
            layout_icon_type_corner.setVisibility(View.GONE);
        }
        boolean qrcodeScanBtnOn = PrefsUtils.getBoolean("QRCODE_SCAN_BTN_ON", false);
        sw_qrcode_scan_btn.setChecked(qrcodeScanBtnOn);
        boolean searchBtnOn = PrefsUtils.getBoolean("SEARCH_BTN_ON", false);
        sw_search_btn.setChecked(searchBtnOn);
    }

    @OnClick({R.id.sw_control_btn, R.id.sw_qrcode_scan_btn, R.id.layout_list_type, R.id.layout_display_mode, R.id.layout_icon_type,
            R.id.layout_icon_type_corner, R.id.sw_fps_meter, R.id.sw_search_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // For the switches the click arrives after the toggle, so isChecked is the new state
            // that gets stored.
            case R.id.sw_control_btn:
                PrefsUtils.putBoolean("CONTROL_BTN_ON", sw_control_btn.isChecked());
                break;
            case R.id.sw_qrcode_scan_btn:
                PrefsUtils.putBoolean("QRCODE_SCAN_BTN_ON", sw_qrcode_scan_btn.isChecked());
                break;
            case R.id.sw_fps_meter:
                PrefsUtils.putBoolean("FPS_METER_ON", sw_fps_meter.isChecked());
                break;
            case R.id.sw_search_btn:
                PrefsUtils.putBoolean("SEARCH_BTN_ON", sw_search_btn.isChecked());
                break;
            // Each chooser preselects the current index, and its listener receives the new choice.
            case R.id.layout_list_type: {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.select_list_type));
                builder.setSingleChoiceItems(listTypeNames, listType, new ListTypeDialogListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new NoOpDialogClickListener());
                builder.show();
                break;
            }
            case R.id.layout_display_mode: {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_DayNight));
                builder.setTitle(getString(R.string.select_display_mode));
                builder.setSingleChoiceItems(displayModeNames, displayMode, new DisplayModeDialogListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new NoOpDialogClickListener());
                builder.show();
                break;
            }
            case R.id.layout_icon_type: {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.select_icon_type));
                builder.setSingleChoiceItems(iconTypeNames, iconType, new IconTypeDialogListener(this));
                builder.setNegativeButton(getString(R.string.cancel), new NoOpDialogClickListener());
                builder.show();
                break;
            }
            case R.id.layout_icon_type_corner: {
                View npView = getLayoutInflater().inflate(R.layout.layout_number_picker, null);
                final NumberPicker np = npView.findViewById(R.id.np);
                // The picker is limited to 1 to 50 and starts at the current radius; only the OK
                // button passes the picked value to IconCornerDialogListener.
                np.setMinValue(1);
                np.setMaxValue(50);
                np.setValue(iconCorner);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builder.setTitle(getString(R.string.select_rounded_corners));
                builder.setView(npView);
                builder.setPositiveButton(R.string.ok, new IconCornerDialogListener(this, np));
                builder.setNegativeButton(R.string.cancel, new NoOpDialogClickListener());
                builder.show();
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, and the item is still passed on to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ui_setting;
    }
}
