/*
 * Forwards debounced clicks on the avatar row to UserSettingActivity.onClick, which opens the
 * avatar editor when it matches that view's id.
 */
package com.ixlerio.app.module.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AvatarClickListener extends DebouncingOnClickListener {
  public final UserSettingActivity activity;

  public AvatarClickListener(UserSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
