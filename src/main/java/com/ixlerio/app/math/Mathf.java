package com.ixlerio.app.math;

public final class Mathf {
    /** The multiple of step nearest to value: roundTo(42, 5) gives 40, roundTo(43, 5) gives 45. */
    public static float roundTo(float value, float step) {
        return Math.round(value / step) * step;
    }
}
