/*
 * Binds and clears the toolbar field of NodeListActivity. The one-argument constructor searches
 * the window's decor view, which holds the whole content. findRequiredViewAsType throws if the
 * toolbar id is missing or is not a Toolbar. unbind nulls the field and the target, so a second
 * call throws IllegalStateException.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class NodeListActivity_ViewBinding implements Unbinder {
    public NodeListActivity target;

    @UiThread
    public NodeListActivity_ViewBinding(NodeListActivity self) {
        this(self, self.getWindow().getDecorView());
    }

    @UiThread
    public NodeListActivity_ViewBinding(NodeListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        final NodeListActivity self = this.target;

        if (self == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        self.mToolbar = null;
    }
}
