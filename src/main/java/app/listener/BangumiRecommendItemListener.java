/*
 * Handles item taps in the home recommend section by opening the in-app browser screen. The
 * section's context must be an Activity, or the cast throws ClassCastException. The position must
 * be valid for items, or get throws IndexOutOfBoundsException.
 */
package app.listener;

import android.app.Activity;

import com.ixlerio.app.adapter.section.HomeBangumiRecommendSection;
import com.ixlerio.app.module.common.BrowserActivity;

import recycler.BaseRecyclerAdapter;

public final class BangumiRecommendItemListener implements BaseRecyclerAdapter.ItemClickListener {
    public BangumiRecommendItemListener(HomeBangumiRecommendSection section) {
        this.section = section;
    }

    @Override
    public void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder vh) {
        Activity activity = (Activity) section.context;
        // The clicked entry is only looked up; the browser opens without url or title
        section.items.get(position);
        section.items.get(position);
        BrowserActivity.launch(activity, null, null);
    }

    public final HomeBangumiRecommendSection section;
}
