/*
 * Forwards taps on the app-dependency row to SetDependenciesActivity.onClick, and the debouncing
 * base class drops rapid repeat taps.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AppLayoutClickListener extends DebouncingOnClickListener {

    public final SetDependenciesActivity target;

    public AppLayoutClickListener(SetDependenciesActivity target) {
        this.target = target;
    }

    @Override
    public final void doClick(View view) {
        target.onClick(view);
    }
}
