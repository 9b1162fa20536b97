/*
 * Click handlers for the virtual gamepad list in SetVirtualGamepadActivity. A tap looks up the
 * GameEntry at the tapped position, resolves its input control profile file and opens
 * ControlsEditorActivity for that profile id, or shows a toast if the file is gone. A long press
 * opens a dialog-themed menu whose choice is passed, together with the same position, to
 * GamepadItemMenuListener, plus a cancel button that only dismisses.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameEntry;
import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;
import com.ixlerio.app.module.setting.inputcontrol.ControlsEditorActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import java.io.File;
import java.util.ArrayList;

import recycler.BaseRecyclerAdapter;
import util.ToastUtils;
import util.DensityUtils;

public final class GamepadItemActionListener
        implements BaseRecyclerAdapter.ItemClickListener, BaseRecyclerAdapter.ItemLongClickListener {
    public final SetVirtualGamepadActivity activity;

    public GamepadItemActionListener(SetVirtualGamepadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemLongClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        SetVirtualGamepadActivity fragment = activity;
        String[] menu = DensityUtils.getStringArray(fragment.context, R.array.patch_group_operation);
        ArrayList<CharSequence> enabledItems = new ArrayList<>();
        GameEntry gameEntry = fragment.entries.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(fragment.context, android.R.style.Theme_DeviceDefault_Dialog));
        // The index picked from the patch_group_operation array arrives as which in
        // GamepadItemMenuListener, where 0 opens the edit screen and 1 asks to remove, so the
        // array order decides which item does what.
        builder.setItems(menu, new GamepadItemMenuListener(fragment, position));
        builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogListener7());
        builder.show();
    }

    @Override
    public final void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        SetVirtualGamepadActivity fragment = activity;
        GameEntry gameEntry = fragment.entries.get(position);
        int profileId = gameEntry.profileId;
        File profile = InputControlProfile.getProfileFile(fragment.context, profileId);
        // Checking the file first keeps the editor from opening on a profile id whose file was
        // deleted.
        if (!profile.exists()) {
            ToastUtils.show(R.string.input_control_profile_no_longer_exists);
        } else {
            Intent intent = new Intent(fragment.context, ControlsEditorActivity.class);
            intent.putExtra("profile_id", profileId);
            fragment.startActivity(intent);
        }
    }
}
