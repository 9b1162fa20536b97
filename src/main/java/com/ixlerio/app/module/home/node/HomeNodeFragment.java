package com.ixlerio.app.module.home.node;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.widget.CustomEmptyView;

import java.util.List;

import rx.Observable;

import adapter.HomeNodeAdapter;
import base.BaseFragment;
import io.objectbox.Box;
import support.BoxHolder;
import utils.PrefsUtils;

/**
 * The nodes tab: a grid of the nodes kept in the store. HomeNodeFragmentHandler builds the grid
 * from the loaded rows; the display settings are the local games tab's.
 */
public class HomeNodeFragment extends BaseFragment {
    public RecyclerView mRecyclerView;
    public CustomEmptyView mCustomEmptyView;

    public Context context;
    public Box<NodeMetaEntity> nodeCache;
    public List<NodeMetaEntity> nodeList;
    public HomeNodeAdapter adapter;
    public RecyclerView.ItemDecoration itemDecoration;

    public int displayMode = PrefsUtils.getInt("DISPLAY_MODE", 0);
    public boolean showNames = true;
    public boolean showStats = true;
    public int cardSpacing = 4;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_node;
    }

    @Override
    public void initViews() {
        context = getContext();
        mRecyclerView = requireView().findViewById(R.id.recycle);
        mCustomEmptyView = requireView().findViewById(R.id.empty_layout);
        nodeCache = BoxHolder.boxStore.boxFor(NodeMetaEntity.class);
    }

    /** The rows are read again each time the tab is shown, since nodes are added elsewhere. */
    @Override
    public void onVisible() {
        if (viewReady) {
            Observable.just(nodeCache.getAll())
                    .compose(bindToLifecycle())
                    .subscribe(new HomeNodeFragmentHandler(this, 0), new HomeNodeFragmentHandler(this, 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            onVisible();
        }
    }
}
