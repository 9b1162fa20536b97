package util;

import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Image sizes read without decoding, and the sample size that brings an image within a limit.
 */
public final class ImageUtils {
    public static BitmapFactory.Options decodeBounds(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        return options;
    }

    /** The smallest power of two that brings both sides within the limits. */
    public static int calculateSampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while (width / sample > maxWidth || height / sample > maxHeight) {
            sample *= 2;
        }
        return sample;
    }
}
