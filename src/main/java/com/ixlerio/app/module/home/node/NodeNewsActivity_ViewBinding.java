/*
 * Binds and clears the toolbar field of NodeNewsActivity. The one-argument constructor searches
 * the window's decor view. findRequiredViewAsType throws if the toolbar id is missing or is not a
 * Toolbar. unbind nulls the field and the target, so a second call throws IllegalStateException.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class NodeNewsActivity_ViewBinding implements Unbinder {
    public NodeNewsActivity target;

    @UiThread
    public NodeNewsActivity_ViewBinding(NodeNewsActivity self) {
        this(self, self.getWindow().getDecorView());
    }

    @UiThread
    public NodeNewsActivity_ViewBinding(NodeNewsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        final NodeNewsActivity self = this.target;

        if (self == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        self.mToolbar = null;
    }
}
