/*
 * Connects and disconnects the nested RecyclerView of the types view holder. The constructor looks
 * up the required view by id and stores it on the target, and unbind clears both that field and
 * the binding's own reference to the target.
 */
package com.ixlerio.app.adapter.section;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class RegionRecommendTypesSection$TypesViewHolder_ViewBinding implements Unbinder {
  public RegionRecommendTypesSection$TypesViewHolder target;

  @UiThread
  public RegionRecommendTypesSection$TypesViewHolder_ViewBinding(
      RegionRecommendTypesSection$TypesViewHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.types_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    RegionRecommendTypesSection$TypesViewHolder target = this.target;
    // Calling unbind a second time finds the target already null and throws, rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
