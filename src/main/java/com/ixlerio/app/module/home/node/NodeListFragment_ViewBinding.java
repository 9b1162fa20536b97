/*
 * Binds the list, empty view and result text of NodeListFragment from a given root view and clears
 * them again. findRequiredViewAsType throws if an id is absent or has another type, naming the
 * field in its message. unbind nulls the three fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.ixlerio.app.module.home.node;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class NodeListFragment_ViewBinding implements Unbinder {
    public NodeListFragment target;

    @UiThread
    public NodeListFragment_ViewBinding(NodeListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mCustomEmptyView'", CustomEmptyView.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        final NodeListFragment self = this.target;

        if (self == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so the binding drops its fragment reference; a later unbind then sees null
        // and throws.
        this.target = null;

        self.mRecyclerView = null;
        self.mCustomEmptyView = null;
        self.tv_result = null;
    }
}
