package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    /** A copy of src with mark drawn at (x, y). */
    public static Bitmap addWatermark(Bitmap src, Bitmap mark, int x, int y) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(out).drawBitmap(mark, x, y, null);
        return out;
    }
}
