package g1;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the icon glyphs. The app ships no icon font, so the glyphs fall back to the
 * default typeface.
 */
public final class IconTypeface {
    public static Typeface create(Context context) {
        return Typeface.DEFAULT;
    }
}
