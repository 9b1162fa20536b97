package com.ixlerio.app.widget.game.local;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The game's WebView. The page never scrolls: a game draws its whole screen itself, and a drag
 * meant for the game must not move it.
 */
public class ScrollLockedWebView extends WebView {
    public ScrollLockedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, 0);
    }
}
