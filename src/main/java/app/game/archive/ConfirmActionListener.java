package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

/**
 * Positive action of the delete confirmation. It removes the local game at position from the
 * fragment.
 */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {

    public final HomeLocalGameFragment fragment;
    public final int position;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.delFilesCheckBox.isChecked();
        HomeLocalGameFragment.deleteLocalGame(fragment, position);
    }

    public ConfirmActionListener(final HomeLocalGameFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

}
