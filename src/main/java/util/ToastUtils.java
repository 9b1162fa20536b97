package util;

import android.widget.Toast;

import com.ixlerio.app.application.IxleRioApplication;

/**
 * Shows toasts through the application context, so callers need no context of their own.
 */
public final class ToastUtils {
    public static void show(CharSequence text) {
        Toast.makeText(IxleRioApplication.instance, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(IxleRioApplication.instance.getString(resId));
    }

    public static void showLong(int resId) {
        Toast.makeText(IxleRioApplication.instance, resId, Toast.LENGTH_LONG).show();
    }
}
