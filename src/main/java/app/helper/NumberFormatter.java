package app.helper;

import android.content.Context;

import com.ixlerio.app.R;

/**
 * Counts as short text: 999, then 1.2K-style thousands and millions.
 */
public final class NumberFormatter {
    public static String format(Context context, int value) {
        if (value >= 1000000) {
            return context.getString(R.string.count_millions, value / 1000000f);
        }
        if (value >= 1000) {
            return context.getString(R.string.count_thousands, value / 1000f);
        }
        return String.valueOf(value);
    }
}
