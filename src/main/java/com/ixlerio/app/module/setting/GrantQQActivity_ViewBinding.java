/*
 * Butter Knife binding for GrantQQActivity. It finds three views in a root view and assigns them
 * to the activity's package-visible fields. unbind nulls those fields and the stored target, so
 * calling unbind a second time throws IllegalStateException.
 */
package com.ixlerio.app.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

public class GrantQQActivity_ViewBinding implements Unbinder {
    public GrantQQActivity target;

    @UiThread
    public GrantQQActivity_ViewBinding(GrantQQActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GrantQQActivity_ViewBinding(GrantQQActivity target, View source) {
        this.target = target;

        // Throws if the ID is missing or the view has a different type. The quoted field name only
        // appears in that error message.
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        GrantQQActivity target = this.target;
        // The null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mToolbar = null;
        target.mCircleProgressView = null;
    }
}
