/*
 * ButterKnife binder for AttentionPeopleFragment: the constructor finds the empty view and the
 * toolbar by id under a root view and writes them into the fragment's fields, and unbind clears
 * those fields.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class AttentionPeopleFragment_ViewBinding implements Unbinder {
    public AttentionPeopleFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing or the view has another type, and names
     * the field in the message.
     */
    @UiThread
    public AttentionPeopleFragment_ViewBinding(AttentionPeopleFragment target, View source) {
        this.target = target;

        target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCustomEmptyView'", CustomEmptyView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    /**
     * Nulling target first makes a second call throw, so unbind works only once.
     */
    @Override
    @CallSuper
    public final void unbind() {
        AttentionPeopleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomEmptyView = null;
        target.mToolbar = null;
    }
}
