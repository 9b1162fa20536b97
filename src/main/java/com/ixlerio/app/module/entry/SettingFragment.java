package com.ixlerio.app.module.entry;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.GestureActivity;
import com.ixlerio.app.module.setting.GrantQQActivity;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.PasswordNotebookSettingActivity;
import com.ixlerio.app.module.setting.UISettingActivity;
import com.ixlerio.app.module.common.AppIntroduceActivity;

import app.config.ServerUrls;
import app.entry.listener.SettingFilePickListener;
import app.entry.listener.SettingServerDialogClickListener;
import app.settings.UserConfigPrefs;
import base.BaseFragment;
import support.UpdateChecker;
import support.UpdateRequestTask;
import util.FileUtils2;
import utils.AppUtils2;
import utils.PrefsUtils;

/**
 * The settings page of the drawer. Its rows and their clicks are bound by SettingFragment_ViewBinding;
 * a row either changes its setting here or opens the screen that holds it.
 */
public class SettingFragment extends BaseFragment {
    public TextView app_version_name;
    public TextView tv_node;
    public TextView tv_language;
    public RelativeLayout rl_node_select;
    public Toolbar mToolbar;
    public Switch sw_handle_save;
    public Switch sw_auto_scan_translation;

    /** The chosen server node: an index into ServerUrls' arrays. */
    public int node;
    /** The first node the node dialog lists; the dialog's position counts from it. */
    public int serverOffset;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initViews() {
        mToolbar.setTitle(R.string.setting);
        mToolbar.setNavigationIcon(R.drawable.ic_navigation_drawer);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        app_version_name.setText(AppUtils2.getVersionName());
        node = UserConfigPrefs.getInstance(getContext()).getServerNode();
        showNode();
        showLanguage();
        sw_handle_save.setChecked(PrefsUtils.getBoolean("HANDLE_SAVE_ON", false));
        sw_auto_scan_translation.setChecked(PrefsUtils.getBoolean("AUTO_SCAN_TRANSLATION_ON", false));
    }

    public void showNode() {
        tv_node.setText(getResources().getStringArray(R.array.server_nodes)[node]);
    }

    public void showLanguage() {
        String[] languages = getResources().getStringArray(R.array.languages);
        int language = Integer.parseInt(UserConfigPrefs.getInstance(getContext()).getGlobalValue(6, "0"));
        tv_language.setText(languages[language]);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_node_select) {
            String[] nodes = getResources().getStringArray(R.array.server_nodes);
            String[] shown = new String[ServerUrls.baseUrls.length - serverOffset];
            System.arraycopy(nodes, serverOffset, shown, 0, shown.length);
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.setting_server_node)
                    .setSingleChoiceItems(shown, node - serverOffset, new SettingServerDialogClickListener(this))
                    .show();
        } else if (id == R.id.rl_language_select) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.setting_language)
                    .setItems(R.array.languages, new LanguageDialogClickListener(this))
                    .show();
        } else if (id == R.id.sw_handle_save) {
            PrefsUtils.putBoolean("HANDLE_SAVE_ON", sw_handle_save.isChecked());
        } else if (id == R.id.sw_auto_scan_language) {
            PrefsUtils.putBoolean("AUTO_SCAN_TRANSLATION_ON", sw_auto_scan_translation.isChecked());
        } else if (id == R.id.layout_update) {
            UpdateChecker checker = new UpdateChecker(getContext());
            checker.isChecking = true;
            new UpdateRequestTask(checker).run();
        } else if (id == R.id.layout_gesture) {
            startActivity(new Intent(getContext(), GestureActivity.class));
        } else if (id == R.id.layout_root_path) {
            DialogProperties properties = new DialogProperties();
            properties.selection_type = DialogConfigs.DIR_SELECT;
            properties.root = Environment.getExternalStorageDirectory();
            properties.offset = FileUtils2.getRootDir();
            FilePickerDialog dialog = new FilePickerDialog(getContext(), properties);
            dialog.setDialogSelectionListener(new SettingFilePickListener(this));
            dialog.show();
        } else if (id == R.id.layout_ui) {
            startActivity(new Intent(getContext(), UISettingActivity.class));
        } else if (id == R.id.layout_input_control) {
            startActivity(new Intent(getContext(), InputControlSettingActivity.class));
        } else if (id == R.id.layout_grant_qq_app) {
            startActivity(new Intent(getContext(), GrantQQActivity.class));
        } else if (id == R.id.layout_password_notebook) {
            startActivity(new Intent(getContext(), PasswordNotebookSettingActivity.class));
        } else if (id == R.id.layout_about_app) {
            startActivity(new Intent(getContext(), AppIntroduceActivity.class));
        }
    }
}
