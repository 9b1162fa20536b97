/*
 * Wires FeedbackActivity's views with ButterKnife. It looks up the toolbar and the add button
 * under a root view and routes add-button clicks through FabClickListener. unbind later undoes
 * both, so the activity and its listener are released.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View fabAddView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Without an explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.fab_add, "method 'onClick'");
    fabAddView = view;
    view.setOnClickListener(new FabClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
