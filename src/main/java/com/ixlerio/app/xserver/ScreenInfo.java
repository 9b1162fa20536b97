package com.ixlerio.app.xserver;

/**
 * The size of the emulated screen, given as "WIDTHxHEIGHT".
 */
public class ScreenInfo {
    public final short width;
    public final short height;

    public ScreenInfo(String size) {
        String[] parts = size.split("x");
        this.width = Short.parseShort(parts[0]);
        this.height = Short.parseShort(parts[1]);
    }
}
