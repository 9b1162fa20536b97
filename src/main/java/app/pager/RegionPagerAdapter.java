/*
 * Builds every page of a region screen when it is constructed. Page 0 is a recommend fragment
 * given the region id, followed by one list fragment per child type in list order, each given that
 * child's coid and name. Titles are read from the separate titles list by position, so it needs at
 * least as many entries as there are fragments.
 */
package app.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlerio.app.entity.region.RegionTypesInfo;
import com.ixlerio.app.module.home.region.RegionTypeListFragment;
import com.ixlerio.app.module.home.region.RegionTypeRecommendFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class RegionPagerAdapter extends FragmentStatePagerAdapter {

    public final List<String> titles;
    public final List<RegionTypesInfo.DataBean.ChildrenBean> children;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public RegionPagerAdapter(FragmentManager fm,
                              int rid, List<String> titles, List<RegionTypesInfo.DataBean.ChildrenBean> children) {
        super(fm);

        this.titles = titles;
        this.children = children;

        {
            Fragment f = new RegionTypeRecommendFragment();
            Bundle args = new Bundle();
            args.putInt("extra_rid", rid);
            f.setArguments(args);

            fragments.add(f);
        }

        // No scheduler is set, so Observable.from emits every child on this thread before the
        // constructor returns, and the list is complete once the adapter exists.
        Observable.from(children).subscribe((c) -> {
            //Skip Index 0 --- Recommend provided
            Fragment fragment = new RegionTypeListFragment();
            Bundle args = new Bundle();

            args.putInt("extra_tid", c.coid);
            args.putString("extra_type_name", c.name);

            fragment.setArguments(args);
            fragments.add(fragment);
        });
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position that has a fragment but no matching
        // title.
        return titles.get(position);
    }
}
