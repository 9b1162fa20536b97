/*
 * Binds the toolbar and recycler view of SetVirtualGamepadActivity by id from a root view, failing
 * at once if either is missing, and clears them again on unbind.
 */
package com.ixlerio.app.module.home.game.local;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class SetVirtualGamepadActivity_ViewBinding implements Unbinder {
  public SetVirtualGamepadActivity target;

  @UiThread
  public SetVirtualGamepadActivity_ViewBinding(SetVirtualGamepadActivity target) {
    // Without an explicit root view, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVirtualGamepadActivity_ViewBinding(SetVirtualGamepadActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetVirtualGamepadActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
   
  }
}
