/*
 * Supplies the home screen's pages. Titles come from a string array resource, and the page count
 * is that array's length. Each fragment is created the first time its position is requested and is
 * then cached in a parallel array, so a position keeps one instance.
 */
package app.pager;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;
import com.ixlerio.app.module.home.game.local.HomeWhatShouldBeFragment;
import com.ixlerio.app.module.home.node.HomeNodeFragment;
import com.ixlerio.app.module.home.node.HomeNodeRecommendedFragment;

public final class HomePagerAdapter extends FragmentStatePagerAdapter {

    public final String[] titles;
    public final Fragment[] fragments;

    public HomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        Resources res = context.getResources();
        titles = res.getStringArray(R.array.sections);
        // Sized from titles so that each page has one cache slot; the switch fills only positions
        // 0 to 3, so any later slot stays null.
        fragments = new Fragment[titles.length];
    }

    @Override
    public final Fragment getItem(int position) {
        // Only empty slots are filled, so when the state adapter asks for a page again it gets the
        // cached instance back rather than a new one.
        if (fragments[position] == null) {
            switch (position) {
                case 0: //何が良いだろう
                    fragments[position] = new HomeWhatShouldBeFragment();
                    break;
                case 1: //游戏
                    fragments[position] = new HomeLocalGameFragment();
                    break;
                case 2: //节点
                    fragments[position] = new HomeNodeFragment();
                    break;
                case 3: //节点推荐
                    fragments[position] = new HomeNodeRecommendedFragment();
                    break;
            }
        }

        return fragments[position];
    }

    @Override
    public final int getCount() {
        return titles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
