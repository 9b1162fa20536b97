/*
 * Binds the fragment's view fields to the views in its layout by id, and routes clicks on the
 * ellipsis view to the fragment's onClick through EllipsisClickListener. The constructor fills
 * every field; unbind clears the fields and the click listener, and it may run only once.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class HomeLocalGameFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds null and throws.
   */
  public HomeLocalGameFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  public View ellipsisView;

  @UiThread
  public HomeLocalGameFragment_ViewBinding(final HomeLocalGameFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails with an error that quotes the
    // given description.
    target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_counter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tv_counter'", TextView.class);
    View view;
    // One lookup serves both the field and the click listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_ellipsis, "field 'tv_ellipsis' and method 'onClick'");
    target.tv_ellipsis = Utils.castView(view, R.id.tv_ellipsis, "field 'tv_ellipsis'", TextView.class);
    ellipsisView = view;
    // Clicks pass through the debouncing listener before they reach target.onClick.
    view.setOnClickListener(new EllipsisClickListener(target));
    target.tv_clear_filter = Utils.findRequiredViewAsType(source, R.id.tv_clear_filter, "field 'tv_clear_filter'", TextView.class);
    target.et_filter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'et_filter'", EditText.class);
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomeLocalGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call throws at the check above.
    this.target = null;

    target.nested_scroll_view = null;
    target.mRecyclerView = null;
    target.tv_counter = null;
    target.tv_ellipsis = null;
    target.tv_clear_filter = null;
    target.et_filter = null;
    target.mCustomEmptyView = null;

    // Detaching the listener drops the view's reference, through EllipsisClickListener, to the
    // fragment.
    ellipsisView.setOnClickListener(null);
    ellipsisView = null;
  }
}
