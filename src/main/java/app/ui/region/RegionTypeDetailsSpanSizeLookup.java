/*
 * Gives every item in the region details grid the same width.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.RegionTypeDetailsFragment;

/**
 * <pre>
 *     desc   : 分区详情 Grid span 控制
 * </pre>
 */
public final class RegionTypeDetailsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final RegionTypeDetailsFragment detailsFragment;

    public RegionTypeDetailsSpanSizeLookup(final RegionTypeDetailsFragment detailsFragment) {
        this.detailsFragment = detailsFragment;
    }

    @Override
    public int getSpanSize(final int position) {
        // The view type is fetched, but the span is 1 for every position whatever type comes back.
        detailsFragment.sectionedAdapter.getSectionItemViewType(position);
        return 1;
    }
}
