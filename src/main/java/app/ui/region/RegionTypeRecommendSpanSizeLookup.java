/*
 * Sets grid widths for the region recommendation list from the section view type that the
 * fragment's adapter reports.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.RegionTypeRecommendFragment;

/**
 * <pre>
 *     desc   : 分区推荐 跨度控制
 * </pre>
 */
public final class RegionTypeRecommendSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final RegionTypeRecommendFragment recommendFragment;

    public RegionTypeRecommendSpanSizeLookup(final RegionTypeRecommendFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public int getSpanSize(final int position) {
        // Type 0 takes two spans and all other types take one.
        switch (recommendFragment.sectionedAdapter.getSectionItemViewType(position)) {
            case 0:
                return 2;
            default:
                return 1;
        }
    }
}
