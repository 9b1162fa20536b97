/*
 * Deletes a node when the dialog's confirm button is pressed. The entry is removed from the cache
 * box and from the fragment's list, the empty view appears if nothing is left, and the adapter is
 * told of the removal.
 */
package com.ixlerio.app.module.home.node;

import android.content.DialogInterface;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;

public final class NodeDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final HomeNodeFragment fragment;
    public final int position;

    public NodeDeleteConfirmListener(HomeNodeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HomeNodeFragment f = fragment;
        // The entity is read before removing it from the list, since removal shifts every later
        // index.
        NodeMetaEntity n = f.nodeList.get(position);
        // 从盒子中移除
        f.nodeCache.remove(n);
        f.nodeList.remove(position);
        // 如果没有数据就显示空结果提示信息
        if (f.nodeList.isEmpty()) {
            f.mCustomEmptyView.setVisibility(View.VISIBLE);
            f.mRecyclerView.setVisibility(View.GONE);
            f.mCustomEmptyView.setEmptyText(f.getString(R.string.node_meta_list_empty));
        }
        f.adapter.notifyItemRemoved(position);
    }
}
