/*
 * Keeps the newest message in view when the observed layout's bottom edge moves up: it asks the
 * recycler view to lay out again, then scrolls it to position 0.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

public final class FeedbackLayoutChangeListener implements View.OnLayoutChangeListener {
    public final FeedbackMsgFragment fragment;

    public FeedbackLayoutChangeListener(FeedbackMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        // By the listener's parameter order, i4 is the new bottom and i8 the old bottom; an old
        // bottom of -1 is skipped.
        if (i8 == -1) {
            return;
        }
        // The layout shrank (e.g. the keyboard opened): scroll back to the newest message
        if (i8 > i4) {
            this.fragment.mRecyclerView.requestLayout();
            // Posting defers the scroll until after the requested layout pass.
            this.fragment.mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    FeedbackLayoutChangeListener.this.fragment.mRecyclerView.smoothScrollToPosition(0);
                }
            });
        }
    }
}
