/*
 * Dims a view to half opacity while a pointer hovers over it, and restores full opacity when the
 * pointer leaves.
 */
package carousel;

import android.view.MotionEvent;
import android.view.View;

public final class AlphaHoverListener implements View.OnHoverListener {
    @Override
    public final boolean onHover(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 9:// ACTION_HOVER_ENTER
                v.setAlpha(0.5f);
                break;

            case 10:// ACTION_HOVER_EXIT
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the hover event unconsumed, so the view's own hover handling
        // still runs after the alpha change.
        return false;
    }
}
