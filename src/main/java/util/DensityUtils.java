package util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp to pixels and reads string arrays.
 */
public final class DensityUtils {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
