/*
 * Looks up the home fragment's views in an inflated layout, writes them into the fragment's
 * fields, and routes clicks on the navigation layout to the fragment's drawer toggle. The
 * constructor must run before the fragment uses those fields. unbind reverses the binding by
 * nulling the fields and detaching the listener, and it may run only once per binding.
 */
package com.ixlerio.app.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class HomePageFragment_ViewBinding implements Unbinder {
  public HomePageFragment target;

  public View navigationLayoutView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type, and the quoted text
    // names the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", MaterialSearchView.class);
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_user_avatar, "field 'mCircleImageView'", CircleImageView.class);
    target.toolbar_tv_nickname = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_nickname, "field 'toolbar_tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation_layout, "method 'toggleDrawer'");
    // The view is kept so unbind can detach the click listener from this same view.
    navigationLayoutView = view;
    view.setOnClickListener(new NavigationToggleClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    HomePageFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.mToolbar = null;
    target.mSearchView = null;
    target.mCircleImageView = null;
    target.toolbar_tv_nickname = null;

    navigationLayoutView.setOnClickListener(null);
    navigationLayoutView = null;
  }
}
