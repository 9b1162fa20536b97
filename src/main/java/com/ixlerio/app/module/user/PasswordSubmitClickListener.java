/*
 * Forwards debounced clicks on the password submit button to UserEditorPasswordActivity.onClick,
 * so taps arriving within the debounce window after an accepted click are dropped instead of
 * starting duplicate submissions.
 */
package com.ixlerio.app.module.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PasswordSubmitClickListener extends DebouncingOnClickListener {
  public final UserEditorPasswordActivity activity;

  public PasswordSubmitClickListener(UserEditorPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
