package util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short notes at the bottom of a screen.
 */
public final class SnackbarHelper {
    /** duration is a Snackbar length, e.g. -1 (LENGTH_SHORT). */
    public static void show(int duration, String text, View view) {
        Snackbar.make(view, text, duration).show();
    }
}
