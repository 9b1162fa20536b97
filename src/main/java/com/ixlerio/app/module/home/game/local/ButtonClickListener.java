/*
 * Forwards taps on the feedback button to HomeWhatShouldBeFragment.onClick, and the debouncing
 * base class drops rapid repeat taps.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ButtonClickListener extends DebouncingOnClickListener {
    public final HomeWhatShouldBeFragment fragment;

    public ButtonClickListener(HomeWhatShouldBeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
