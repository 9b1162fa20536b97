package util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Tells whether another process traces this one (a debugger or an instrumentation tool).
 */
public final class MaliciousProcessDetector {
    public static boolean isTraced() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return !"0".equals(line.substring("TracerPid:".length()).trim());
                }
            }
        } catch (IOException e) {
            // Without the status file nothing can be told, which counts as not traced.
        }
        return false;
    }
}
