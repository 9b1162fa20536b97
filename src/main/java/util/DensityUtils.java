package util;

import android.content.Context;

/**
 * Sizes in dp turned into pixels for the current screen, and string arrays read from resources.
 */
public final class DensityUtils {
    public static int dpToPx(float dp) {
        return (int) (dp * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
