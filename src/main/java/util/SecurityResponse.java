package util;

import android.os.Process;

/**
 * What the app does when it finds itself debugged or traced: it ends its own process.
 */
public final class SecurityResponse {
    public static void trigger() {
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
