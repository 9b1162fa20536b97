/*
 * Serves as the swipe-to-refresh listener and as an Rx Action1 for live index data. A refresh asks
 * the activity to load again. Data received through call is written onto the activity's adapter.
 */
package app.ui.region;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlerio.app.adapter.LiveAppIndexAdapter;
import com.ixlerio.app.module.home.region.LiveAppIndexActivity;

import live.LiveAppIndexInfo;

import rx.functions.Action1;

/**
 * <pre>
 *     desc   : 直播 获取监听
 * </pre>
 */
public final class LiveAppIndexListener implements SwipeRefreshLayout.OnRefreshListener, Action1<LiveAppIndexInfo> {

    public final LiveAppIndexActivity liveAppActivity;

    public LiveAppIndexListener(final LiveAppIndexActivity liveAppActivity) {
        this.liveAppActivity = liveAppActivity;
    }

    @Override
    public void onRefresh() {
        liveAppActivity.loadData();
    }

    @Override
    public void call(final LiveAppIndexInfo entity) {
        final LiveAppIndexAdapter adapter = liveAppActivity.liveAppIndexAdapter;
        adapter.liveInfo = entity;
        adapter.sectionCount = 4;
        adapter.sectionPositions.clear();
        adapter.sectionItems.clear();
    }
}
