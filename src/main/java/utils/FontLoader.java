package utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The icon font the player's buttons are labelled with.
 */
public final class FontLoader {
    private static Typeface typeface;

    /** The bundled icon font, or the default typeface when the app carries none. */
    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fa-solid-900.ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
        }
        return typeface;
    }
}
