/*
 * Forwards debounced taps on the delete-username view to LoginActivity.onClick, so rapid repeat
 * taps are dropped before they reach it.
 */
package com.ixlerio.app.module.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DeleteClickListener extends DebouncingOnClickListener {
  public final LoginActivity activity;

  public DeleteClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
