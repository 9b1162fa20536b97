/*
 * Binds the about-developer screen's toolbar to the activity's mToolbar field, looking it up in a
 * given root view or in the window's decor view by default. Unbind clears the field again.
 */
package com.ixlerio.app.module.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class AboutDeveloperActivity_ViewBinding implements Unbinder {
    public AboutDeveloperActivity target;

    @UiThread
    public AboutDeveloperActivity_ViewBinding(AboutDeveloperActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutDeveloperActivity_ViewBinding(AboutDeveloperActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        // Reading target into a local before nulling the field makes a second unbind fail fast
        // with IllegalStateException instead of clearing twice.
        AboutDeveloperActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
