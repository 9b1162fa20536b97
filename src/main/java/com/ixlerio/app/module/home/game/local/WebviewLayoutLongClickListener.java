/*
 * Forwards long presses on the WebView-dependency row to SetDependenciesActivity.onLongClick, then
 * returns true to consume the press so no ordinary click follows.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

public final class WebviewLayoutLongClickListener implements View.OnLongClickListener {

    public final SetDependenciesActivity target;

    public WebviewLayoutLongClickListener(SetDependenciesActivity target) {
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        target.onLongClick(view);
        return true;
    }
}
