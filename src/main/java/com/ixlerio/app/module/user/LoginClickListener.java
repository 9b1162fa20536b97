/*
 * Forwards debounced taps on the login button to LoginActivity.onClick, so rapid repeat taps are
 * dropped before they reach it.
 */
package com.ixlerio.app.module.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LoginClickListener extends DebouncingOnClickListener {
  public final LoginActivity activity;

  public LoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
