/*
 * Forwards ViewPager selection to the search activity so each category page can react. Only
 * onPageSelected acts, and the scroll callbacks are empty.
 */
package app.ui.search;

import androidx.viewpager.widget.ViewPager;

import com.ixlerio.app.module.search.TotalStationSearchActivity;

/**
 * <pre>
 *     desc   : 分类搜索
 * </pre>
 */
public final class TotalStationSearchPageListener implements ViewPager.OnPageChangeListener {

    public final TotalStationSearchActivity searchActivity;

    public TotalStationSearchPageListener(final TotalStationSearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onPageSelected(final int position) {
        searchActivity.selectPage(position);
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
