package util;

import android.content.Context;

/**
 * Screen-density conversions and resource look-ups for code that holds no resources.
 */
public final class DensityUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
