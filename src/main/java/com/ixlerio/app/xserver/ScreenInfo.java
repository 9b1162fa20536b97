package com.ixlerio.app.xserver;

/**
 * A screen size given as "WIDTHxHEIGHT".
 */
public class ScreenInfo {
    public final short width;
    public final short height;

    public ScreenInfo(String size) {
        String[] parts = size.split("x");
        width = Short.parseShort(parts[0]);
        height = Short.parseShort(parts[1]);
    }
}
