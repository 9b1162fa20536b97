package app.setting.password;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.setting.GestureActivity;

import recycler.EndlessScrollListener;

public final class LoadMoreScrollListener extends EndlessScrollListener {
    public final GestureActivity activity;

    public LoadMoreScrollListener(GestureActivity activity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        // The gestures file is read whole by the first load, so there is no further page to fetch;
        // loading again would append the same gestures twice.
    }
}
