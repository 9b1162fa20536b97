/*
 * Fills UserInterestQuanFragment's list and empty-view fields from the given root view, using the
 * recycle and empty_view ids. Each lookup throws if the view is missing or not of the expected
 * class. unbind clears the stored target before nulling the fields, so a second call throws
 * IllegalStateException instead of touching the fragment.
 */
package com.ixlerio.app.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

public class UserInterestQuanFragment_ViewBinding implements Unbinder {
  public UserInterestQuanFragment target;

  @UiThread
  public UserInterestQuanFragment_ViewBinding(UserInterestQuanFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mCustomEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mCustomEmptyView'", CustomEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInterestQuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mCustomEmptyView = null;
  }
}
