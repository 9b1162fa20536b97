/*
 * Dismisses the popup held in a shared one-element array and clears that slot, so every holder of
 * the array sees it closed. A later click finds null and does nothing.
 */
package app.game.archive;

import android.view.View;
import android.widget.PopupWindow;

public final class ClearPopupWindowListener implements View.OnClickListener {

    public final PopupWindow[] windows;

    @Override
    public final void onClick(final View view) {
        if (windows[0] != null) {
            windows[0].dismiss();
            windows[0] = null;
        }
    }

    public ClearPopupWindowListener(final PopupWindow[] windows) {
        this.windows = windows;
    }

}
