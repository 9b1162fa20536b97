/*
 * Binds the attention fragment's four views from its layout into its fields and clears them on
 * unbind. Lookups throw when a view is missing or of the wrong type. unbind may run only once and
 * throws IllegalStateException on any later call.
 */
package com.ixlerio.app.module.home.attention;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class HomeAttentionFragment_ViewBinding implements Unbinder {
  public HomeAttentionFragment target;

  @UiThread
  public HomeAttentionFragment_ViewBinding(HomeAttentionFragment target, View source) {
    this.target = target;

    // The quoted label only names the field in the error raised when a lookup fails.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'topLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeAttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCustomEmptyView = null;
    target.topLayout = null;
  }
}
