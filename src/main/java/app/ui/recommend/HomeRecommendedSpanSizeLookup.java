/*
 * Chooses grid widths for the recommended home list. Each call asks the fragment's sectioned
 * adapter for the view type at that position, so widths follow the adapter's current contents.
 */
package app.ui.recommend;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.recommend.HomeRecommendedFragment;

/**
 * <pre>
 *     desc   : 推荐内容 类型 0 和 1 跨度为 2, 其它为 1
 * </pre>
 */
public final class HomeRecommendedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final HomeRecommendedFragment recommendFragment;

    public HomeRecommendedSpanSizeLookup(final HomeRecommendedFragment recommendFragment) {
        this.recommendFragment = recommendFragment;
    }

    @Override
    public int getSpanSize(final int position) {
        // View types 0 and 1 fill two spans and every other type fills one. For example, a type-2
        // item beside another type-2 item shares a row with it.
        switch (recommendFragment.sectionedAdapter.getSectionItemViewType(position)) {
            case 0:
            case 1:
                return 2;
            default:
                return 1;
        }
    }
}
