/*
 * Forwards clicks on the feedback screen's add button to FeedbackActivity.onClick, after
 * ButterKnife's debouncing drops rapid repeat clicks.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FabClickListener extends DebouncingOnClickListener {
  public final FeedbackActivity activity;

  public FabClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
