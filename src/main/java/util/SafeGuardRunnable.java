package util;

/**
 * Keeps watching for a tracer that attaches after the start, every few seconds, for the life of
 * the process.
 */
public final class SafeGuardRunnable implements Runnable {
    @Override
    public void run() {
        try {
            while (!MaliciousProcessDetector.isTraced()) {
                Thread.sleep(5000);
            }
            SecurityResponse.trigger();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
