/*
 * Does nothing on click; as a cancel button, only the AlertDialog's own closing happens.
 */
package app.game.archive;

import android.content.DialogInterface;

public final class NoOpClickListener7 implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // empty stub
    }

}
