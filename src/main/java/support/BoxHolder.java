/*
 * Shared holder for the ObjectBox store; CrashReporter and UpdateRequestTask read it, so it must
 * be set before they run.
 */
package support;

import io.objectbox.BoxStore;

public final class BoxHolder {
    public static BoxStore boxStore;
}
