/*
 * ButterKnife binder that fills GameCentreActivity's recycler, toolbar and circular progress
 * fields from views found by id, and clears them on unbind.
 */
package com.ixlerio.app.module.entry;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

public class GameCentreActivity_ViewBinding implements Unbinder {
    public GameCentreActivity target;

    /**
     * For an activity, the window's decor view is the search root, so a view anywhere in the
     * window can be found.
     */
    @UiThread
    public GameCentreActivity_ViewBinding(GameCentreActivity source) {
        this(source, source.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its id is absent or the view's type differs from the field's type.
     */
    @UiThread
    public GameCentreActivity_ViewBinding(GameCentreActivity target, View source) {
        this.target = target;

        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mCircleProgressView'", CircleProgressView.class);
    }

    /**
     * Clearing target before the fields makes any later unbind call throw, so each binder is
     * released only once.
     */
    @Override
    @CallSuper
    public final void unbind() {
        GameCentreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mToolbar = null;
        target.mCircleProgressView = null;
    }
}
