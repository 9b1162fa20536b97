package com.ixlerio.app.math;

/**
 * 2D affine transforms kept as six floats: a, b, c, d, tx, ty.
 */
public final class XForm {
    public static float[] getInstance() {
        return new float[]{1, 0, 0, 1, 0, 0};
    }
}
