/*
 * Resolves the views of the user details screen by resource id and assigns them to fields of the
 * activity, then clears those fields again on unbind. There is no click wiring, so the activity
 * holds the only references and unbind has nothing but fields to reset. Construction binds from
 * the activity's window decor view unless a source view is passed in. unbind may run only once.
 */
package com.ixlerio.app.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleImageView;
import com.ixlerio.app.widget.CircleProgressView;
import com.ixlerio.app.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class UserInfoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views; unbind clears it so that a second call can be detected.
     */
    public UserInfoDetailsActivity target;

    @UiThread
    public UserInfoDetailsActivity_ViewBinding(UserInfoDetailsActivity target) {
        // Uses the window's decor view as the root, so every id below must be found somewhere in
        // the activity's window. Calling this before the content view is set makes the first
        // required lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoDetailsActivity_ViewBinding(UserInfoDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or when the found view is not of the given
        // class, and the quoted string names the field in that error.
        target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'mAvatarImage'", CircleImageView.class);
        target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'mUserNameText'", TextView.class);
        target.mDescriptionText = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'mDescriptionText'", TextView.class);
        target.mFollowNumText = Utils.findRequiredViewAsType(source, R.id.tv_follow_users, "field 'mFollowNumText'", TextView.class);
        target.mFansNumText = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mFansNumText'", TextView.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mUserLv = Utils.findRequiredViewAsType(source, R.id.user_lv, "field 'mUserLv'", ImageView.class);
        target.mUserSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'mUserSex'", ImageView.class);
        target.mAuthorVerifiedLayout = Utils.findRequiredViewAsType(source, R.id.author_verified_layout, "field 'mAuthorVerifiedLayout'", LinearLayout.class);
        target.mAuthorVerifiedText = Utils.findRequiredViewAsType(source, R.id.author_verified_text, "field 'mAuthorVerifiedText'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        // This field is a plain View, so the untyped lookup is used and no type check takes place.
        target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        UserInfoDetailsActivity target = this.target;
        // Because target is nulled next, a second unbind call fails here rather than resetting
        // fields that are already cleared.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        // After these assignments the activity no longer holds references to any of the views
        // bound in the constructor.
        target.mAvatarImage = null;
        target.mUserNameText = null;
        target.mDescriptionText = null;
        target.mFollowNumText = null;
        target.mFansNumText = null;
        target.mCollapsingToolbarLayout = null;
        target.mUserLv = null;
        target.mUserSex = null;
        target.mAuthorVerifiedLayout = null;
        target.mAuthorVerifiedText = null;
        target.mToolbar = null;
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        target.mAppBarLayout = null;
        target.mLineView = null;
        target.mCircleProgressView = null;
    }
}
