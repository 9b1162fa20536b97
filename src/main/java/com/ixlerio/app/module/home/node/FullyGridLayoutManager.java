package com.ixlerio.app.module.home.node;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The composer's picture grid sits inside a scrolling page, so the grid itself doesn't scroll.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
