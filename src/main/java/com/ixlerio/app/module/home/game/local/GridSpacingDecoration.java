/*
 * Adds spacing around RecyclerView grid items. Items in the first column get left spacing, and
 * items at or after lastRowStart get bottom spacing. All other sides stay at zero.
 */
package com.ixlerio.app.module.home.game.local;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int lastRowStart;

    public GridSpacingDecoration(int spanCount, int spacing, int lastRowStart) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.lastRowStart = lastRowStart;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is the adapter position modulo spanCount; with spanCount 3, position 4 is
        // column 1 and position 6 is column 0.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        if (column == 0) {
            outRect.left = spacing;
        }
        int position = parent.getChildAdapterPosition(view);
        // lastRowStart is fixed when the decoration is built, so rows added later do not move it
        // until setupRecycler builds a new decoration.
        if (position >= lastRowStart) {
            outRect.bottom = spacing;
        }
    }
}
