package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

/**
 * Lays screens out under the status bar, and pads their toolbars so the bar does not cover them.
 */
public final class StatusBarHelper {
    /** Draws the screen under a fully transparent status bar. */
    public static void setTransparent(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** Draws the screen under a see-through status bar. */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Moves the toolbar's content below the status bar. */
    public static void setToolbarPadding(Activity activity, Toolbar toolbar) {
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight(activity),
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
    }

    /** As setToolbarPadding, and the toolbar grows by the same height. */
    public static void fitToolbar(Activity activity, Toolbar toolbar) {
        setToolbarPadding(activity, toolbar);
        if (toolbar.getLayoutParams() != null && toolbar.getLayoutParams().height > 0) {
            toolbar.getLayoutParams().height += statusBarHeight(activity);
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
