/*
 * Hands debounced send-button clicks to FeedbackMsgActivity.onClick, whose switch on the view id
 * sends the typed message.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SendClickListener extends DebouncingOnClickListener {
  public final FeedbackMsgActivity activity;

  public SendClickListener(FeedbackMsgActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
