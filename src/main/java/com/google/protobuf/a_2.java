package com.google.protobuf;

/**
 * String helpers of the player's resource fallbacks.
 */
public final class a_2 {
    /** path with the name tried before (oldName) swapped for prefix + suffix. */
    public static String k(String prefix, String suffix, String path, String oldName) {
        return path.replace(oldName, prefix + suffix);
    }
}
