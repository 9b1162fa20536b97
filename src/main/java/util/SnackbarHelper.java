package util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages at the bottom of a screen; duration is one of Snackbar's LENGTH_ values.
 */
public final class SnackbarHelper {
    public static void show(int duration, String text, View view) {
        Snackbar.make(view, text, duration).show();
    }
}
