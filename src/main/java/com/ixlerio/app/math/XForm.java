package com.ixlerio.app.math;

/**
 * 2D affine transforms kept as six floats.
 */
public final class XForm {
    /** The identity transform. */
    public static float[] getInstance() {
        return new float[]{1, 0, 0, 1, 0, 0};
    }
}
