/*
 * Forwards each click that Butter Knife's DebouncingOnClickListener lets through, after dropping
 * rapid repeats, to the held fragment's onClick, which opens the list-operations menu for the
 * ellipsis view.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EllipsisClickListener extends DebouncingOnClickListener {

    private final HomeLocalGameFragment fragment;

    public EllipsisClickListener(HomeLocalGameFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View view) {
        fragment.onClick(view);
    }
}
