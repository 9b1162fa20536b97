package settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixlerio.app.R;
import com.ixlerio.app.core.AppUtils;
import com.ixlerio.app.core.FileUtils;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import java.io.File;

import app.entry.listener.DismissDialogClickListener;
import app.setting.password.InputPermissions;
import app.setting.password.InputProfileCopier;
import app.setting.password.InputProfileNamer;
import app.settings.UserConfigPrefs;
import permissions.dispatcher.PermissionUtils;
import util.FileUtils2;
import util.ToastUtils;

/**
 * The profile buttons of InputControlSettingActivity: 0 add, 1 rename, 2 duplicate, 3 remove,
 * 4 import, 5 export, 6 controls editor, 7 set or unset as default. All but add and import act on
 * the selected profile.
 */
public final class ProfileButtonListener implements View.OnClickListener {
    public final InputControlSettingActivity activity;
    public final int kind;

    public ProfileButtonListener(InputControlSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final InputControlProfile profile = activity.selectedProfile;
        if (profile == null && kind != 0 && kind != 4) {
            AppUtils.showToast(activity, R.string.select_profile);
            return;
        }
        switch (kind) {
            case 0:
            case 1:
                final EditText name = new EditText(activity);
                name.setText(kind == 0 ? "" : profile.name);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.name)
                        .setView(name)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(name.getText())) {
                                    new InputProfileNamer(activity, kind).call(name.getText().toString());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DismissDialogClickListener())
                        .show();
                break;
            case 2:
                new InputProfileCopier(activity, 1).run();
                break;
            case 3:
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.remove_profile_msg)
                        .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new InputProfileCopier(activity, 0).run();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DismissDialogClickListener())
                        .show();
                break;
            case 4:
                if (PermissionUtils.hasSelfPermissions(activity, InputPermissions.storagePermissions)) {
                    activity.showInputControlFilePicker();
                } else {
                    new InputPermissions.InputPermissionRequest(activity).proceed();
                }
                break;
            case 5:
                File exported = new File(FileUtils2.getExportDir(), profile.name + ".icp");
                FileUtils.writeString(exported, FileUtils.readString(InputControlProfile.getProfileFile(activity, profile.id)));
                ToastUtils.show(activity.getString(R.string.exported_to, exported.getPath()));
                break;
            case 6:
                activity.startActivity(new Intent(activity, ControlsEditorActivity.class).putExtra("profile_id", profile.id));
                break;
            default:
                if (activity.defaultProfileIds.contains(profile.id)) {
                    activity.confirmUnsetDefault(R.string.set_default_profile, false);
                } else {
                    activity.defaultProfileIds.add(profile.id);
                    UserConfigPrefs.getInstance(activity).setGlobalValue(9, TextUtils.join(",", activity.defaultProfileIds));
                    activity.setDefaultButton.setText(R.string.unset_default_profile);
                    activity.populateProfileSpinner(activity.profileSpinner);
                }
                break;
        }
    }
}
