package action;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.home.node.NodeListFragment;

import recycler.EndlessScrollListener;

/**
 * Loads a node's next news page when the list scrolls to its end, until a short page has come.
 */
public final class ScrollLoadListener extends EndlessScrollListener {
    public final NodeListFragment fragment;

    public ScrollLoadListener(NodeListFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page) {
        NodeListFragment f = fragment;
        if (f.noMore) {
            return;
        }
        f.page = page;
        f.footerView.setVisibility(View.VISIBLE);
        f.loadMore();
    }
}
