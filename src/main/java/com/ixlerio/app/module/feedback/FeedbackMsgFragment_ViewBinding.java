/*
 * Butter Knife binding for FeedbackMsgFragment. The constructor finds the refresh layout, recycler
 * view and empty view by id under source and stores them in the fragment's fields; unbind sets
 * those fields back to null and must run only once.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class FeedbackMsgFragment_ViewBinding implements Unbinder {
    public FeedbackMsgFragment target;

    @UiThread
    public FeedbackMsgFragment_ViewBinding(FeedbackMsgFragment fragment, View source) {
        this.target = fragment;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name appears in that error.
        fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        fragment.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        FeedbackMsgFragment fragment = this.target;
        // A cleared target means unbind already ran, so a second call throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragment.mSwipeRefreshLayout = null;
            fragment.mRecyclerView = null;
            fragment.mCustomEmptyView = null;
        }
    }
}
