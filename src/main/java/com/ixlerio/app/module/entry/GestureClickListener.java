/*
 * Forwards each click on the gesture row that passes the debounce check to
 * SettingFragment.onClick, along with the clicked view.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GestureClickListener extends DebouncingOnClickListener {
  public final SettingFragment fragment;

  public GestureClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
