/*
 * Turns a loaded list of node entities into the home grid and reacts to taps on its cells. One
 * class serves three roles, chosen by callbackType. Type 0 is the Rx result callback: it sizes the
 * grid, rebuilds the spacing, builds the adapter and toggles the empty view. Types 3 and 4 are the
 * click and long-click listeners that type 0 attaches to each new adapter. Every role reads and
 * writes state held on the shared fragment, so the click handlers rely on nodeList having been set
 * by an earlier type 0 call.
 */
package com.ixlerio.app.module.home.node;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.module.home.game.local.GridSpacingDecoration;

import adapter.HomeNodeAdapter;
import helper.OperationClickListener;
import recycler.BaseRecyclerAdapter;
import util.DensityUtils;
import util.StoragePermission;

import java.util.List;

import rx.functions.Action1;

public final class HomeNodeFragmentHandler implements Action1, BaseRecyclerAdapter.ItemClickListener,
        BaseRecyclerAdapter.ItemLongClickListener {
    public final HomeNodeFragment fragment;
    public final int callbackType;

    public HomeNodeFragmentHandler(HomeNodeFragment fragment, int callbackType) {
        this.fragment = fragment;
        this.callbackType = callbackType;
    }

    @Override
    public void call(Object o) {
        HomeNodeFragment f = fragment;
        switch (callbackType) {
            case 0 -> {
                // The list is kept on the fragment so the click listeners and other handlers index
                // the same entries the adapter shows.
                f.nodeList = (List<NodeMetaEntity>) o;

                // 使用此设置可以提高界面性能
                f.mRecyclerView.setHasFixedSize(true);
                // Span count starts at 3 in portrait and 6 in landscape. Card mode (1) overrides
                // it to 2 or 4 and cover mode (2) to 1 or 2, so any other mode keeps the 3/6
                // default.
                int spanCount = 3;
                int rotation = StoragePermission.getScreenOrientation(f.requireActivity());
                if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    spanCount = 6;
                }
                // 显示模式 1: 卡片, 2: 封面
                if (f.displayMode == 1) {
                    if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        spanCount = 4;
                    } else {
                        spanCount = 2;
                    }
                } else if (f.displayMode == 2) {
                    if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        spanCount = 2;
                    } else {
                        spanCount = 1;
                    }
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(f.getActivity(), spanCount);
                f.mRecyclerView.setLayoutManager(gridLayoutManager);
                // Only the decoration added on the previous reload is removed; without this step
                // each reload would stack one more spacing decoration on the view.
                if (f.mRecyclerView.getItemDecorationCount() > 0) {
                    f.mRecyclerView.removeItemDecoration(f.itemDecoration);
                }
                int spacingInPixels = DensityUtils.dpToPx(10);
                // The cast applies to ceil minus one before the multiply, which gives the index of
                // the first cell in the last row: 7 items over 3 spans gives (3 - 1) * 3 = 6, and
                // an empty list gives -1 * 3 = -3.
                int includeEdge = (int) (Math.ceil((double) f.nodeList.size() / spanCount) - 1) * spanCount;
                f.itemDecoration = new GridSpacingDecoration(spanCount, spacingInPixels, includeEdge);
                f.mRecyclerView.addItemDecoration(f.itemDecoration);

                f.adapter = new HomeNodeAdapter(f.mRecyclerView, f.nodeList);
                // Display options are copied from the fragment onto the fresh adapter; a mode
                // other than 1 or 2 leaves layoutResId at the adapter's own value.
                f.adapter.displayMode = f.displayMode;
                f.adapter.showNames = f.showNames;
                f.adapter.showStats = f.showStats;
                f.adapter.itemPadding = DensityUtils.dpToPx(f.cardSpacing);
                if (f.displayMode == 1) {
                    f.adapter.layoutResId = R.layout.item_home_node_card;
                } else if (f.displayMode == 2) {
                    f.adapter.layoutResId = R.layout.item_home_node_cover;
                }
                f.mRecyclerView.setAdapter(f.adapter);
                f.adapter.onItemClickListener = new HomeNodeFragmentHandler(f, 3);
                f.adapter.onItemLongClickListener = new HomeNodeFragmentHandler(f, 4);
                // 如果没有数据就显示空结果提示信息
                if (f.nodeList.isEmpty()) {
                    f.mCustomEmptyView.setVisibility(View.VISIBLE);
                    f.mRecyclerView.setVisibility(View.GONE);
                    f.mCustomEmptyView.setEmptyText(f.getString(R.string.node_meta_list_empty));
                } else {
                    f.mCustomEmptyView.setVisibility(View.GONE);
                    f.mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            case 1 -> {
                // 无需处理
            }
            default -> {
                // 无需处理
            }
        }
    }

    @Override
    public void onItemClick(int caller, BaseRecyclerAdapter.ItemViewHolder holder) {
        HomeNodeFragment f = fragment;
        // Layout position indexes nodeList directly, which matches because the adapter was built
        // over that same list.
        final int position = holder.getLayoutPosition();
        NodeMetaEntity nodeMeta = f.nodeList.get(position);
        Activity context = f.getActivity();
        Intent intent = new Intent(context, NodeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_node_meta_bean", nodeMeta);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onItemLongClick(int caller, BaseRecyclerAdapter.ItemViewHolder holder) {
        HomeNodeFragment f = fragment;
        final int position = holder.getLayoutPosition();
        String[] mArray = DensityUtils.getStringArray(f.context, R.array.node_operation);
        final NodeMetaEntity nodeMeta = f.nodeList.get(position);

        // Items come from the node_operation array. OperationClickListener gets the fragment and
        // position so the chosen operation acts on this entry, and the cancel button only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_DayNight));
        builder.setItems(mArray, new OperationClickListener(f, position));
        builder.setNegativeButton(f.getString(R.string.cancel), null);
        builder.show();
    }
}
