/*
 * Binds the activity's toolbar and recycler view fields to their views by id, and clears them
 * again on unbind.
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

public class SetPasswordNotebookActivity_ViewBinding implements Unbinder {
    public SetPasswordNotebookActivity target;

    @UiThread
    public SetPasswordNotebookActivity_ViewBinding(SetPasswordNotebookActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswordNotebookActivity_ViewBinding(SetPasswordNotebookActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.title_location, "field 'mToolbar'", Toolbar.class);
        // findRequiredViewAsType fails, naming the field, if a view is missing or has the wrong
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rb_usercloudsave_read_mode_full, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SetPasswordNotebookActivity target = this.target;
        // Since target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
