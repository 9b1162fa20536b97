package util;

import android.content.Context;

import com.ixlerio.app.application.IxleRioApplication;

/**
 * The application context and the clock, for code that holds neither.
 */
public final class AppContextHolder {
    public static Context getContext() {
        return IxleRioApplication.instance;
    }

    /** Seconds since the epoch, the unit the app's records and the servers use. */
    public static int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** A record's time (seconds since the epoch) as local date and time. */
    public static String formatTimestamp(int seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(seconds * 1000L));
    }
}
