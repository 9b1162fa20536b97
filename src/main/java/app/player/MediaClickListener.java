/*
 * Pairs a MediaController with an integer mode for a view's clicks. Both branches of onClick only
 * touch the controller through getClass and then throw, so no media action is ever run.
 */
package app.player;

import android.view.View;

import com.ixlerio.app.media.MediaController;

public final class MediaClickListener implements View.OnClickListener {

    public final int mode;
    public final MediaController controller;

    public MediaClickListener(MediaController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        // Always fails with a NullPointerException.
        switch (mode) {
            case 0:
                controller.getClass();
                throw null;

            default:
                controller.getClass();
                throw null;
        }
    }
}
