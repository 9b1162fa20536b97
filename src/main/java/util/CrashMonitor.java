package util;

/**
 * The one place an uncaught exception is handed to, on any thread; the application sets its
 * reporter.
 */
public final class CrashMonitor {
    public static volatile CrashMonitor instance;
    public CrashCallback reporter;

    public interface CrashCallback {
        void reportCrash(Throwable throwable);
    }
}
