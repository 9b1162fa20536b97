package util;

import java.util.Locale;

/**
 * The real clock, in the seconds since the epoch that the app's records and nodes use.
 */
public final class DurationFormatter {
    public static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static int currentTime() {
        return now();
    }
    /** Seconds as m:ss, or h:mm:ss past an hour (always with hours when withHours is set). */
    public static String format(int seconds, boolean withHours) {
        int h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        return withHours || h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%d:%02d", m, s);
    }
}
