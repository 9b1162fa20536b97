/*
 * Forwards each click on the layout_password_notebook row that passes the debounce check to
 * SettingFragment.onClick, along with the clicked view.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PasswordNotebookClickListener extends DebouncingOnClickListener {
  public final SettingFragment fragment;

  public PasswordNotebookClickListener(SettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onClick(view);
  }
}
