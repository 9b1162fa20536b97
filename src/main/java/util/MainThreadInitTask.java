package util;

/**
 * Runs on the main thread once the application is created and gives that thread the crash
 * reporter as its own handler.
 */
public final class MainThreadInitTask implements Runnable {
    private final CrashMonitor monitor;

    public MainThreadInitTask(CrashMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        Thread.currentThread().setUncaughtExceptionHandler(new UncaughtExceptionReporter(monitor));
    }
}
