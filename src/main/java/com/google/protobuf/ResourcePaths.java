package com.google.protobuf;

/**
 * String helpers of the player's resource fallbacks.
 */
public final class ResourcePaths {
    /** path with the name tried before (oldName) swapped for prefix + suffix. */
    public static String swapName(String prefix, String suffix, String path, String oldName) {
        return path.replace(oldName, prefix + suffix);
    }
}
