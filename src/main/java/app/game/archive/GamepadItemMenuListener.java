/*
 * Handles a choice from the gamepad item menu built by GamepadItemActionListener. Choice 0 opens
 * AddVirtualGamepadActivity for the entry at the stored position, passing that position and the
 * current list size along; choice 1 shows a confirmation dialog whose remove button hands the same
 * position to RemoveGamepadListener and whose cancel button only dismisses. Any other index does
 * nothing.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.home.game.local.AddVirtualGamepadActivity;
import com.ixlerio.app.module.home.game.local.SetVirtualGamepadActivity;
import com.ixlerio.im.R;

public final class GamepadItemMenuListener
        implements DialogInterface.OnClickListener {
    public final SetVirtualGamepadActivity activity;
    /**
     * Index into the activity's entries taken when the menu was opened; both actions use it
     * unchanged.
     */
    public final int position;

    public GamepadItemMenuListener(SetVirtualGamepadActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = this.position;
        SetVirtualGamepadActivity fragment = activity;
        switch (which) {
            case 0:
                AddVirtualGamepadActivity.start(fragment, fragment.entries.get(position), position, fragment.entries.size());
                break;
            case 1:
                // The theme comes from com.ixlerio.im.R while the strings come from
                // com.ixlerio.app.R, so keep both qualified names.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(fragment.context, R.style.AppTheme));
                builder1.setTitle(com.ixlerio.app.R.string.notice_title);
                builder1.setMessage(com.ixlerio.app.R.string.remove_virtual_gamepad_msg);
                // Nothing is removed unless the user confirms with this button.
                builder1.setPositiveButton(com.ixlerio.app.R.string.remove, new RemoveGamepadListener(fragment, position));
                builder1.setNegativeButton(com.ixlerio.app.R.string.cancel, new NoOpClickListener5());
                builder1.show();
                break;
            default:
                break;
        }
    }
}
