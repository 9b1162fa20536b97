package util;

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
}
