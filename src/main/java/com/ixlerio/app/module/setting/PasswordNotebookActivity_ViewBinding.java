/*
 * Connects the notebook screen's toolbar and list fields to their views, and clears them again.
 * The one-argument constructor looks the views up in the activity window's decor view.
 * findRequiredViewAsType fails when an id is missing or has another type. unbind nulls target
 * first, so a second call throws.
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

public class PasswordNotebookActivity_ViewBinding implements Unbinder {
    public PasswordNotebookActivity target;

    @UiThread
    public PasswordNotebookActivity_ViewBinding(PasswordNotebookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordNotebookActivity_ViewBinding(PasswordNotebookActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordNotebookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
