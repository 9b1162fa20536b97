/*
 * Forwards debounced clicks on the nickname submit button to UserEditorNicknameActivity.onClick,
 * so taps arriving within the debounce window after an accepted click are dropped instead of
 * starting duplicate submissions.
 */
package com.ixlerio.app.module.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NicknameSubmitClickListener extends DebouncingOnClickListener {
  public final UserEditorNicknameActivity activity;

  public NicknameSubmitClickListener(UserEditorNicknameActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.onClick(view);
  }
}
