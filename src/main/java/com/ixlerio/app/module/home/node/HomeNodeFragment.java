package com.ixlerio.app.module.home.node;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaEntity_;
import com.ixlerio.app.widget.CustomEmptyView;

import action.ErrorLogAction;
import adapter.HomeNodeAdapter;
import base.BaseFragment;
import io.objectbox.Box;
import io.objectbox.query.Query;
import support.BoxHolder;
import utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The nodes tab: the nodes kept in the box as a grid (HomeNodeFragmentHandler builds it). A tap
 * opens the node's news, a long press its operations. The list is read again each time the page
 * comes back, so nodes added or edited meanwhile show.
 */
public class HomeNodeFragment extends BaseFragment {
    @BindView(R.id.recycle) RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout) CustomEmptyView mCustomEmptyView;

    public Context context;
    public Box<NodeMetaEntity> nodeCache;
    public List<NodeMetaEntity> nodeList = new ArrayList<>();
    public HomeNodeAdapter adapter;
    public RecyclerView.ItemDecoration itemDecoration;
    /** The list type the games tab uses too: 0 grid, 1 cards, 2 covers. */
    public int displayMode = PrefsUtils.getInt("LIST_TYPE", 0);
    public boolean showNames = true;
    public boolean showStats = false;
    /** Padding around each node, in dp. */
    public int cardSpacing = 4;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_home_node;
    }

    @Override
    public final void initViews() {
        context = getContext();
        nodeCache = BoxHolder.boxStore.boxFor(NodeMetaEntity.class);
        isPrepared = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isPrepared) {
            loadData();
        }
    }

    @Override
    public final void loadData() {
        List<NodeMetaEntity> list;
        try (Query<NodeMetaEntity> query = nodeCache.query().order(NodeMetaEntity_.id).build()) {
            list = query.find();
        }
        Observable.just(list)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HomeNodeFragmentHandler(this, 0), new ErrorLogAction(10));
    }
}
