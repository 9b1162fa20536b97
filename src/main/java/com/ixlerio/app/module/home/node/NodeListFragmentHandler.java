/*
 * Handles results for a node's news list, keyed by callbackType, and opens a news item on tap.
 * Types 1 and 2 process a fetched page (end-of-data check, then append), and type 3 reports an
 * error. Type 4 compares the server timestamp with the cached one; when it is newer, it refetches
 * the metadata into a new handler of type 6, which falls to the default branch. Type 5 records the
 * admin flag and the default branch copies metadata onto the cached entity; both write it back to
 * the box store.
 */
package com.ixlerio.app.module.home.node;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.entity.node.NodeTimestampResponseInfo;

import action.ErrorLogAction;
import base.BaseActivity;
import support.BoxHolder;
import action.ShowLoadingAction;
import app.network.ApiClient;
import recycler.BaseRecyclerAdapter;
import util.DurationFormatter;
import util.ToastUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class NodeListFragmentHandler implements BaseRecyclerAdapter.ItemClickListener, Action1 {
    public final NodeListFragment fragment;
    public final int callbackType;

    public NodeListFragmentHandler(NodeListFragment fragment, int callbackType) {
        this.fragment = fragment;
        this.callbackType = callbackType;
    }

    @Override
    public void call(Object o) {
        NodeListFragment f = fragment;
        switch (callbackType) {
            case 1 -> {
                List<NodeNewsBean> nodeList = (List<NodeNewsBean>) o;
                // 检查是否还有更多数据，如果没有更多数据，停止滚动加载
                if (nodeList.size() < f.pageSize) {
                    // 没有更多数据了
                    f.footerView.setVisibility(View.GONE);
                    f.noMore = true;
                    f.adapter.showNoMore();
                }
            }
            case 2 -> {
                List<NodeNewsBean> nodeList = (List<NodeNewsBean>) o;

                f.items.addAll(nodeList);
                // 数据处理
                if (f.items != null) {
                    if (f.items.isEmpty()) {
                        f.mCustomEmptyView.setVisibility(View.VISIBLE);
                        f.mRecyclerView.setVisibility(View.GONE);
                        f.mCustomEmptyView.setEmptyText(f.getString(R.string.node_list_empty));
                    } else {
                        f.mCustomEmptyView.setVisibility(View.GONE);
                        f.mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // 隐藏 footerView
                f.footerView.setVisibility(View.GONE);
                // 刷新第一个新增的item的位置
                int position = f.items.size() - nodeList.size();
                if (position > 0) {
                    f.adapter.notifyItemRangeInserted(position, nodeList.size());
                } else {
                    f.adapter.notifyDataSetChanged();
                }
            }
            case 3 -> {
                Throwable throwable = (Throwable) o;
                String errorMsg = throwable.getMessage();
                // Connection failures are formatted with rootUrl and shown in tv_result, other
                // errors show a toast, and the footer is hidden either way.
                if (errorMsg != null && errorMsg.toLowerCase().startsWith("failed to connect to")) {
                    errorMsg = BaseActivity.formatError(f.requireContext(), throwable.getMessage(), f.rootUrl);
                    f.tv_result.setVisibility(View.VISIBLE);
                    f.tv_result.setText(errorMsg);
                } else {
                    ToastUtils.show(R.string.error_occurred_retrieving_news_list);
                }
                f.footerView.setVisibility(View.GONE);
            }
            case 4 -> {
                NodeTimestampResponseInfo nodeInfo = (NodeTimestampResponseInfo) o;
                // 节点的时间戳比本地缓存还大，有更新
                if (f.nodeMeta.getNodeUptm() < nodeInfo.getTimestamp()) {
                    // 请求服务器获取节点信息
                    ApiClient.createNodeApi(f.rootUrl)
                        .getMeta(f.rootUrl)
                        .compose(f.bindToLifecycle())
                        .doOnSubscribe(new ShowLoadingAction(f, 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NodeListFragmentHandler(f, 6), new ErrorLogAction(8));
                }
            }
            case 5 -> {
                NodeBooleanResponseInfo loginInfo = (NodeBooleanResponseInfo) o;
                // The admin flag is stored on the entity and persisted. The add menu item is shown
                // when the user is an admin or the node's openness is set.
                f.nodeMeta.setAdmin(loginInfo.isTrue());
                if (f.nodeMeta != null) {
                    BoxHolder.boxStore.boxFor(NodeMetaEntity.class).put(f.nodeMeta);
                }
                if (f.nodeMeta != null && (f.nodeMeta.isAdmin() || f.nodeMeta.isOpenness())) {
                    f.addMenuItem.setVisible(true);
                }
            }
            default -> {
                NodeMetaResponseInfo metaInfo = (NodeMetaResponseInfo) o;
                if (f.nodeMeta != null) {
                    f.nodeMeta.setOpenness(metaInfo.isOpenness());
                    f.nodeMeta.setReviewFirst(metaInfo.isReviewFirst());
                    f.nodeMeta.setEditInterval(metaInfo.getEditInterval());
                    f.nodeMeta.setName(metaInfo.getName());
                    f.nodeMeta.setIcon(metaInfo.getIcon());
                    f.nodeMeta.setCover(metaInfo.getCover());
                    f.nodeMeta.setVer(metaInfo.getVer());
                    // nodeUptm becomes the current time, so the next type 4 check compares the
                    // server timestamp against this fetch. For example, a cached 100 and a server
                    // 150 triggered this refetch.
                    f.nodeMeta.setNodeUptm(DurationFormatter.now());
                    // 处理水印
                    NodeMetaResponseInfo.Watermark watermark = metaInfo.getWatermark();
                    // A missing watermark, an empty path or the literal text null clears the local
                    // watermark path.
                    if (watermark == null || TextUtils.isEmpty(watermark.getPath()) || "null".equals(watermark.getPath())) {
                        f.nodeMeta.setWatermarkLocalPath("");
                    }
                    if (f.nodeMeta != null) {
                        BoxHolder.boxStore.boxFor(NodeMetaEntity.class).put(f.nodeMeta);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(int caller, BaseRecyclerAdapter.ItemViewHolder holder) {
        NodeListFragment f = fragment;
        int position = holder.getAbsoluteAdapterPosition();
        // The item and the node entity travel as serializable extras, so the news screen gets
        // both.
        NodeNewsBean nodeNewsBean = (NodeNewsBean) f.items.get(position);
        Activity activity = f.requireActivity();
        Intent intent = new Intent(activity, NodeNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_node_meta_bean", f.nodeMeta);
        bundle.putSerializable("extra_node_news_bean", nodeNewsBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
