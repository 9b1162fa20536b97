/*
 * Holds a row view whose nested RecyclerView field is filled in by the companion binding class,
 * not by the constructor.
 */
package com.ixlerio.app.adapter.section;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlerio.app.R;

class RegionRecommendTypesSection$TypesViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.types_recycler) RecyclerView mRecyclerView;

  protected RegionRecommendTypesSection$TypesViewHolder(View itemView) {
    super(itemView);
  }
}
