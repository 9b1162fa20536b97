/*
 * Acts as the region grid's click handler and as an Rx Action1 that receives region type lists.
 * Data delivered through call is appended to the fragment's regionTypes. onEntryClicked then reads
 * that list, so a tile that opens a region detail page works only after enough types have arrived.
 */
package app.ui.region;

import android.content.Intent;

import com.ixlerio.app.entity.region.RegionTypesInfo;
import com.ixlerio.app.module.entry.GameCentreActivity;
import com.ixlerio.app.module.home.region.AdvertisingActivity;
import com.ixlerio.app.module.home.region.HomeRegionFragment;
import com.ixlerio.app.module.home.region.LiveAppIndexActivity;
import com.ixlerio.app.module.home.region.RegionTypeDetailsActivity;

import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * <pre>
 *     desc   : 分区 点击监听与数据接收
 * </pre>
 */
public final class HomeRegionEntryListener implements BaseRecyclerAdapter.ItemClickListener, Action1<List<RegionTypesInfo.DataBean>> {

    public final HomeRegionFragment regionFragment;

    public HomeRegionEntryListener(final HomeRegionFragment regionFragment) {
        this.regionFragment = regionFragment;
    }

    @Override
    public void onEntryClicked(final int position, final BaseRecyclerAdapter.ItemViewHolder holder) {
        // If the list is shorter than the index a tile needs, get throws
        // IndexOutOfBoundsException.
        @SuppressWarnings("unchecked") final ArrayList<RegionTypesInfo.DataBean> types = regionFragment.regionTypes;
        switch (position) {
            case 0:
                // 直播
                regionFragment.startActivity(new Intent(regionFragment.getActivity(), LiveAppIndexActivity.class));
                break;
            case 1:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(1));
                break;
            case 2:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(2));
                break;
            case 3:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(3));
                break;
            case 4:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(4));
                break;
            case 5:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(5));
                break;
            case 6:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(6));
                break;
            case 7:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(7));
                break;
            case 8:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(8));
                break;
            case 9:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(9));
                break;
            case 10:
                // 推广
                regionFragment.startActivity(new Intent(regionFragment.getActivity(), AdvertisingActivity.class));
                break;
            case 11:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(10));
                break;
            case 12:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(11));
                break;
            case 13:
                RegionTypeDetailsActivity.launch(regionFragment.getActivity(), types.get(12));
                break;
            case 14:
                // 游戏中心
                regionFragment.startActivity(new Intent(regionFragment.getActivity(), GameCentreActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void call(final List<RegionTypesInfo.DataBean> dataBeen) {
        regionFragment.regionTypes.addAll(dataBeen);
    }
}
