package util;

/**
 * Reports an uncaught exception through the monitor's reporter, then lets the handler that was
 * installed before it end the process as usual.
 */
public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final CrashMonitor monitor;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public UncaughtExceptionReporter(CrashMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            monitor.reporter.reportCrash(throwable);
        } catch (Throwable reportFailure) {
            reportFailure.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
