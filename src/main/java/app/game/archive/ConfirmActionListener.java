package app.game.archive;

import android.content.DialogInterface;

import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

/**
 * Positive action of the delete confirmation, and of the removal offered for a game whose file is
 * gone (where no delete-files box was made). It removes the local game at position from the
 * fragment.
 */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {

    public final HomeLocalGameFragment fragment;
    public final int position;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        HomeLocalGameFragment.deleteLocalGame(fragment, position);
    }

    public ConfirmActionListener(final HomeLocalGameFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

}
