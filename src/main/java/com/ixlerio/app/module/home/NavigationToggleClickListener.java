/*
 * Forwards a click on the navigation layout to the fragment's drawer toggle. The debouncing base
 * class decides whether a click reaches doClick.
 */
package com.ixlerio.app.module.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NavigationToggleClickListener extends DebouncingOnClickListener {
  public final HomePageFragment fragment;

  public NavigationToggleClickListener(HomePageFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.toggleDrawer();
  }
}
