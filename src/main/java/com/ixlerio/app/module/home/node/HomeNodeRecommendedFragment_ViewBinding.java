/*
 * Binds the four views of HomeNodeRecommendedFragment from a given root view and clears them
 * again. The constructor looks up each id in source and stores the view in the fragment's field;
 * findRequiredViewAsType throws if a view is absent or of another type, naming the field in its
 * message. unbind nulls the same fields and the target, so it works only once: a second call
 * throws IllegalStateException.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class HomeNodeRecommendedFragment_ViewBinding implements Unbinder {
    public HomeNodeRecommendedFragment target;

    @UiThread
    public HomeNodeRecommendedFragment_ViewBinding(HomeNodeRecommendedFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        final HomeNodeRecommendedFragment self = this.target;

        if (self == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so the binding holds no reference to the fragment afterwards.
        // This null target is what makes a second unbind fail.
        this.target = null;

        self.mSwipeRefreshLayout = null;
        self.mRecyclerView = null;
        self.mCustomEmptyView = null;
        self.tv_result = null;
    }
}
