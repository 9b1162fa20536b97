/*
 * Keeps the home fragment in step with its ViewPager: only page selection is handled, and both
 * scroll callbacks are left empty.
 */
package app.home.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.ixlerio.app.module.home.HomePageFragment;

public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
   public final HomePageFragment homeFragment;

   public HomePageChangeListener(HomePageFragment homeFragment) {
      this.homeFragment = homeFragment;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
   }

   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public final void onPageSelected(int position) {
      HomePageFragment fragment = this.homeFragment;
      // The index is stored before onCurrentPageChanged runs, so the new position is already in
      // place when that method is called.
      fragment.currentPageIndex = position;
      fragment.onCurrentPageChanged();
   }
}
