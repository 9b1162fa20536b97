package util;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the display's density.
 */
public final class DensityUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
