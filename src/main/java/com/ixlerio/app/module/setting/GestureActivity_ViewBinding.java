/*
 * Connects GestureActivity's bound fields to views in its layout and routes the add button's
 * clicks back to the activity. The constructor looks up each view by id and fails with the quoted
 * field name when a view is missing or has the wrong type. unbind clears the same fields so the
 * activity stops holding the views.
 */
package com.ixlerio.app.module.setting;

import android.gesture.GestureOverlayView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GestureActivity_ViewBinding implements Unbinder {
    public GestureActivity target;
    public View fabAddView;

    @UiThread
    public GestureActivity_ViewBinding(GestureActivity activity) {
        // With no explicit root, lookups start at the window's decor view, which contains the
        // whole content layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GestureActivity_ViewBinding(GestureActivity activity, View source) {
        this.target = activity;
        activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source,
                R.id.swipe_refresh_layout,
                "field 'mSwipeRefreshLayout'",
                SwipeRefreshLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        activity.mCustomEmptyView = Utils.findRequiredViewAsType(source,
                R.id.empty_layout,
                "field 'mCustomEmptyView'",
                CustomEmptyView.class);
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The fab is looked up and cast in two steps so the raw view can be kept in fabAddView,
        // where unbind uses it to detach the listener.
        View fabView = Utils.findRequiredView(source, R.id.fab_add, "field 'fab_add' and method 'onClick'");
        activity.fab_add = Utils.castView(fabView,
                R.id.fab_add,
                "field 'fab_add'",
                FloatingActionButton.class);
        this.fabAddView = fabView;
        fabView.setOnClickListener(new OnClickDelegate(activity));
        activity.gestureOverlayView = Utils.findRequiredViewAsType(source,
                R.id.gestureOverlayView,
                "field 'gestureOverlayView'",
                GestureOverlayView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        GestureActivity activity = this.target;
        if (activity == null) {
            // A second unbind fails fast because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mSwipeRefreshLayout = null;
            activity.mRecyclerView = null;
            activity.mCustomEmptyView = null;
            activity.mToolbar = null;
            activity.fab_add = null;
            activity.gestureOverlayView = null;
            // Removing the listener drops the OnClickDelegate's reference to the activity.
            this.fabAddView.setOnClickListener(null);
            this.fabAddView = null;
        }
    }
}
