package util;

import android.content.Context;

/**
 * Sizes and resource look-ups for the screens.
 */
public final class DensityUtils {
    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
