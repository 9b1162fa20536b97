/*
 * Shows the paged news list of one node, given as a NodeMetaEntity in the fragment arguments, with
 * an add action in the options menu and in-place updates on resume. lazyLoad reads the node,
 * copies its root URL and page size, sets needsLoad and calls initViews. initViews builds the
 * adapter chain, requests an update check, then loads the first page through loadMore. Each
 * request runs on an io thread and hands its results to NodeListFragmentHandler instances on the
 * main thread. onResume applies one pending entry from AppState.newsNode by moving, removing or
 * inserting it, then clears it.
 */
package com.ixlerio.app.module.home.node;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.widget.CustomEmptyView;

import action.ScrollLoadListener;
import action.ShowLoadingAction;
import recycler.BaseRecyclerAdapter;
import recycler.HeaderFooterAdapter;
import base.BaseFragment;
import action.ErrorLogAction;
import app.network.ApiClient;
import app.news.NodeNewsAdapter;
import app.state.AppState;

import java.io.Serializable;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NodeListFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;

    public NodeMetaEntity nodeMeta;

    @BindView(R.id.recycle) RecyclerView mRecyclerView;
    @BindView(R.id.tv_result) public TextView tv_result;
    @BindView(R.id.empty_layout) CustomEmptyView mCustomEmptyView;

    public MenuItem addMenuItem;

    /**
     * Base URL for every node API call made here. It is set in lazyLoad and is null before that.
     */
    public String rootUrl;

    public int page = 1;
    /**
     * Replaced in lazyLoad by the node's own page size; 10 holds only until then.
     */
    public int pageSize = 10;
    /** Set once a page shorter than pageSize arrives: the list has no more pages. */
    public boolean noMore = false;

    public View footerView;
    public HeaderFooterAdapter adapter;

    /**
     * Raw list shared by reference with NodeNewsAdapter. onResume casts each entry to
     * NodeNewsBean, edits the list directly, then notifies the wrapping adapter.
     */
    public final ArrayList items = new ArrayList<>();

    public NodeListFragment() {
        new ArrayList<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_node_list;
    }

    @Override
    public final void lazyLoad() {
        setHasOptionsMenu(true);

        Bundle args = getArguments();

        // getArguments is used without a null check, so the fragment must be created with an
        // arguments bundle, as NodeListActivity does.
        Serializable tmp = args.getSerializable("extra_node_meta_bean");
        if (tmp instanceof NodeMetaEntity) {
            this.nodeMeta = (NodeMetaEntity) tmp;
        }

        final NodeMetaEntity nodeMeta = this.nodeMeta;
        // With no node, no views are built and no request is sent.
        if (nodeMeta != null) {
            rootUrl = nodeMeta.getRootUrl();
            pageSize = nodeMeta.getPageSize();

            tv_result.setVisibility(View.GONE);
            tv_result.setText("");

            this.needsLoad = true;

            initViews();
        }
    }

    @Override
    public final void initViews() {
        // Dereferences nodeMeta throughout, so it must be set first; lazyLoad calls this only
        // when nodeMeta is non-null. Called when the view is made, it hands over to lazyLoad.
        if (!needsLoad) {
            // initViews with needsLoad false calls lazyLoad, which sets needsLoad and calls back
            // in. That inner pass does the work and clears the flag, so this outer call returns
            // here without building twice.
            lazyLoad();
            return;
        }
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Takes the root URL from nodeMeta directly, which is the same value lazyLoad copied into
        // rootUrl.
        BaseRecyclerAdapter nodeNewsAdapter = new NodeNewsAdapter(mRecyclerView, this.nodeMeta.getRootUrl(), items);

        adapter = new HeaderFooterAdapter(nodeNewsAdapter);
        mRecyclerView.setAdapter(adapter);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_load_more, mRecyclerView, false);

        adapter.addFooterView(footerView);

        // The footer is hidden straight after it is added, so the list starts with no visible
        // load-more row.
        View emptyView = footerView;
        emptyView.setVisibility(View.GONE);

        mRecyclerView.addOnScrollListener(new ScrollLoadListener(this, layoutManager));

        nodeNewsAdapter.onItemClickListener = new NodeListFragmentHandler(this, 0);

        String str = this.nodeMeta.getVer();

        // The update check and the first page load both start here without waiting for each other.
        // The loading action fires when the chain is subscribed. Errors from the check go only to
        // ErrorLogAction.
        ApiClient.createNodeApi(rootUrl)
                .checkUpdate(str)
                .compose(this.bindToLifecycle())
                .doOnSubscribe(new ShowLoadingAction(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NodeListFragmentHandler(this, 4), new ErrorLogAction(6));

        // Depends on rootUrl and nodeMeta, so it must not run before lazyLoad has set them.
        loadMore();

        needsLoad = false;
    }

    /**
     * Requests the page held in page. Both this call and the update check send nodeMeta.getVer().
     * For each response, the doOnNext handler runs before the onNext handler, both on the main
     * thread.
     */
    public final void loadMore() {
        tv_result.setVisibility(View.GONE);
        tv_result.setText("");

        ApiClient.createNodeApi(rootUrl)
                .getNewsList(nodeMeta.getVer(), page)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new NodeListFragmentHandler(this, 1))
                .subscribe(new NodeListFragmentHandler(this, 2), new NodeListFragmentHandler(this, 3));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_node_list, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean success = false;

        final int menuId = item.getItemId();
        if (menuId == R.id.id_action_add) {
            FragmentActivity activity = requireActivity();
            // Opens AddNodeNewsActivity for this node, passing null as the third argument.
            AddNodeNewsActivity.start(activity, this.nodeMeta, null);

            success = true;
        } else {
            success = super.onOptionsItemSelected(item);
        }

        return success;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        this.addMenuItem = menu.findItem(R.id.id_action_add);

        // The add item is hidden every time the menu is prepared, before any admin check is made.
        final boolean added = false;
        addMenuItem.setVisible(added);

        tv_result.setVisibility(View.GONE);
        tv_result.setText("");

        String nid = "";
        int uid = 0;

        final NodeMetaEntity nodeMeta = this.nodeMeta;
        if (nodeMeta != null) {
            nid = nodeMeta.getSid();
            uid = nodeMeta.getUid();
        }

        // The admin check needs both ids. With a zero uid or an empty sid, as when nodeMeta is
        // null, no request is sent and the item stays hidden.
        if (uid != 0 && !TextUtils.isEmpty(nid)) {
            ApiClient.createNodeApi(rootUrl)
                    .isAdmin(this.nodeMeta.getVer(), uid, nid)
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NodeListFragmentHandler(this, 5), new ErrorLogAction(7));
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Acts only when an entry is waiting in AppState.newsNode. The two flags choose between
        // moving it to the top, removing it, or inserting it as new.
        if (AppState.newsNode != null) {
            if (AppState.isFirstLaunch) {
                // move the changed entry to the top
                int i = 0;
                final int count = items.size();
                // A linear search by id. Example: a match at index 3 is removed and re-added at 0,
                // so items 0 to 2 shift down one. notifyItemMoved(3, 0) then shows the move, and
                // notifyItemChanged(0) shows the new content.
                while (i < count) {
                    if (((NodeNewsBean) items.get(i)).getId() == AppState.newsNode.getId()) {
                        items.remove(i);
                        items.add(0, AppState.newsNode);

                        adapter.notifyItemMoved(i, 0);
                        adapter.notifyItemChanged(0);
                        mRecyclerView.smoothScrollToPosition(0);
                        break;
                    }

                    i++;
                }

                // If no id matched, the list is left as it was; the entry is still discarded
                // further down.
                AppState.isFirstLaunch = false;
            } else if (AppState.isNightMode) {
                // drop the removed entry
                int i = 0;
                final int count = items.size();
                // count is taken before the loop, so after a removal the break is what keeps
                // get(i) inside the now shorter list.
                while (i < count) {
                    if (((NodeNewsBean) items.get(i)).getId() == AppState.newsNode.getId()) {
                        items.remove(i);

                        adapter.notifyItemRemoved(i);
                        break;
                    }

                    i++;
                }

                AppState.isNightMode = false;
            } else {
                // With neither flag set, the entry is treated as new and goes to the top.
                items.add(0, AppState.newsNode);

                // A size of 1 after the insert means the list was empty before, so the empty view
                // gives way to the list.
                if (items.size() == 1) {
                    mCustomEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                adapter.notifyItemInserted(0);
                mRecyclerView.smoothScrollToPosition(0);
            }

            // Cleared so each pending entry is applied once, whichever branch ran.
            AppState.newsNode = null;
        }
    }
}
