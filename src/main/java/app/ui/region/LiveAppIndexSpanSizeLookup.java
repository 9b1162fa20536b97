/*
 * Sets grid widths for the live index page from the adapter's item view type.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.LiveAppIndexActivity;

/**
 * <pre>
 *     desc   : 直播 跨度控制
 * </pre>
 */
public final class LiveAppIndexSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final LiveAppIndexActivity liveAppActivity;

    public LiveAppIndexSpanSizeLookup(final LiveAppIndexActivity liveAppActivity) {
        this.liveAppActivity = liveAppActivity;
    }

    @Override
    public int getSpanSize(final int position) {
        // Type 1 is twice as wide as type 0, and types 2 and 3 are four times as wide. Any other
        // type maps to 0.
        switch (liveAppActivity.liveAppIndexAdapter.getItemViewType(position)) {
            case 0:
                return 3;
            case 1:
                return 6;
            case 2:
            case 3:
                return 12;
            default:
                return 0;
        }
    }
}
