package util;

import android.content.Context;

public final class DensityUtils {
    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }
}
