package com.ixlerio.app.xserver;

/**
 * The screen the touchpad and the on-screen controls act on.
 */
public class XServer {
    public final ScreenInfo screenInfo;

    public XServer(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }
}
