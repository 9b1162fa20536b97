/*
 * Relays ViewPager page changes to the region details activity. Only page selection is acted on,
 * and the scroll callbacks are left empty.
 */
package app.ui.region;

import androidx.viewpager.widget.ViewPager;

import com.ixlerio.app.module.home.region.RegionTypeDetailsActivity;

/**
 * <pre>
 *     desc   : 分区选中
 * </pre>
 */
public final class RegionTypeDetailsPageListener implements ViewPager.OnPageChangeListener {

    public final RegionTypeDetailsActivity detailsActivity;

    public RegionTypeDetailsPageListener(final RegionTypeDetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        detailsActivity.selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
