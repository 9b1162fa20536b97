package com.ixlerio.app.xserver;

/**
 * The virtual screen the touchpad and the input controls point into.
 */
public class XServer {
    public final ScreenInfo screenInfo;

    public XServer(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }
}
