/*
 * Touch listener shared by eight list screens that swallows touches while the screen is loading.
 * The constructor takes a screen and a viewType code; onTouch uses the code to cast the screen to
 * its class and returns its isLoading flag. Returning true tells Android the event is consumed, so
 * the list gets no scrolling or clicks until loading ends.
 */
package app.home.touch;

import android.view.MotionEvent;
import android.view.View;

import com.ixlerio.app.module.home.attention.HomeAttentionFragment;
import com.ixlerio.app.module.home.bangumi.HomeBangumiFragment;
import com.ixlerio.app.module.home.discover.ActivityCenterActivity;
import com.ixlerio.app.module.home.discover.OriginalRankFragment;
import com.ixlerio.app.module.home.discover.TopicCenterActivity;
import com.ixlerio.app.module.home.recommend.HomeRecommendedFragment;
import com.ixlerio.app.module.home.region.AdvertisingActivity;
import com.ixlerio.app.module.home.region.RegionTypeRecommendFragment;

/**
 * 列表触摸拦截
 * viewType 取值：
 * 0 - HomeAttentionFragment（寄存字段 isLoading）
 * 1 - HomeBangumiFragment（寄存字段 isLoading）
 * 2 - ActivityCenterActivity（寄存字段 isLoading）
 * 3 - OriginalRankFragment（寄存字段 isLoading）
 * 4 - TopicCenterActivity（寄存字段 isLoading）
 * 5 - HomeRecommendedFragment（寄存字段 isLoading）
 * 6 - AdvertisingActivity（寄存字段 isLoading）
 * 7 - RegionTypeRecommendFragment（寄存字段 isLoading）
 */
public final class ViewTouchListener implements View.OnTouchListener {
   /**
    * Selects the cast in onTouch: codes 0 to 6 map to their own classes, and any other value falls
    * through to the default branch.
    */
   public final int viewType;
   public final Object target;

   /**
    * Argument order is target first, then viewType; the pair has to match the mapping above, or
    * the cast in onTouch throws ClassCastException.
    */
   public ViewTouchListener(Object target, int viewType) {
      this.viewType = viewType;
      this.target = target;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      int type = this.viewType;
      boolean loading;
      switch (type) {
         case 0:
            HomeAttentionFragment frag0 = (HomeAttentionFragment) this.target;
            loading = frag0.isLoading;
            break;
         case 1:
            HomeBangumiFragment frag1 = (HomeBangumiFragment) this.target;
            loading = frag1.isLoading;
            break;
         case 2:
            ActivityCenterActivity frag2 = (ActivityCenterActivity) this.target;
            loading = frag2.isLoading;
            break;
         case 3:
            OriginalRankFragment frag3 = (OriginalRankFragment) this.target;
            loading = frag3.isLoading;
            break;
         case 4:
            TopicCenterActivity frag4 = (TopicCenterActivity) this.target;
            loading = frag4.isLoading;
            break;
         case 5:
            HomeRecommendedFragment frag5 = (HomeRecommendedFragment) this.target;
            loading = frag5.isLoading;
            break;
         case 6:
            AdvertisingActivity frag6 = (AdvertisingActivity) this.target;
            loading = frag6.isLoading;
            break;
         // Covers code 7 and every unlisted code, all of which are treated as
         // RegionTypeRecommendFragment.
         default:
            RegionTypeRecommendFragment frag7 = (RegionTypeRecommendFragment) this.target;
            loading = frag7.isLoading;
            break;
      }
      // True consumes the touch while loading; false lets it reach the view as usual.
      return loading;
   }
}
