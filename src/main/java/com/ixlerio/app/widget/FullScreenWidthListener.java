/*
 * Calls setFullScreenWidth on a FullScreenNavigationView with the stored context after every
 * global layout pass of the view tree this listener is registered with, so the width is reapplied
 * whenever layout changes.
 */
package com.ixlerio.app.widget;

import android.content.Context;
import android.view.ViewTreeObserver;

public final class FullScreenWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Context context;
    public final FullScreenNavigationView view;

    public FullScreenWidthListener(FullScreenNavigationView fullScreenNavigationView, Context context) {
        this.view = fullScreenNavigationView;
        this.context = context;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        this.view.setFullScreenWidth(this.context);
    }
}
