package player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.game.player.DialogConfirmListener;
import app.game.player.DialogDismissListener;
import app.game.player.DialogSelectListener;
import util.ToastUtils;

/**
 * A long press on the gamepad button picks the input-control profile the overlay shows.
 */
public final class GamepadLongClickListener implements View.OnLongClickListener {
    public final GamePlayerWebViewActivity activity;

    public GamepadLongClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.inputControlsView == null) {
            activity.initInputControls();
        }
        if (activity.profileNames == null || activity.profileNames.length == 0) {
            ToastUtils.show(R.string.no_input_control_profile_available);
            return true;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(activity.activityRef, android.R.style.Theme_DeviceDefault_Dialog))
                .setSingleChoiceItems(activity.profileNames, activity.selectedProfileIndex, new DialogSelectListener(activity))
                .setPositiveButton(com.ixlerio.im.R.string.ok, new DialogConfirmListener(activity))
                .setNegativeButton(R.string.cancel, new DialogDismissListener())
                .show();
        return true;
    }
}
