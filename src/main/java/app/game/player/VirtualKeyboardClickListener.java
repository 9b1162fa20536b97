package app.game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import utils.PrefsUtils;

public final class VirtualKeyboardClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public VirtualKeyboardClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchLayout(activity.keyboardLayout);
        // Hiding takes effect at once. Showing first goes through the notice unless the user chose
        // not to see it again.
        if (activity.keyboardLayout.getVisibility() == View.VISIBLE) {
            activity.keyboardLayout.setVisibility(View.INVISIBLE);
        } else {
            if (!PrefsUtils.getBoolean("DO_NOT_SHOW_AGAIN_VIRTUAL_KEYBOARD_NOTICE", false)) {
                // While the notice is open buttonM stays hidden, and Cancel leaves it hidden.
                new AlertDialog.Builder(new ContextThemeWrapper(activity.activityRef, android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.notice_title)
                        .setMessage(R.string.virtual_keyboard_deprecated_and_new_virtual_gamepad_solution_introduction)
                        .setPositiveButton(com.ixlerio.im.R.string.ok, new ConfirmVirtualKeyboardNoticeListener(activity))
                        .setNeutralButton(R.string.dont_show_again, new DontShowAgainListener(activity))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                activity.keyboardLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
