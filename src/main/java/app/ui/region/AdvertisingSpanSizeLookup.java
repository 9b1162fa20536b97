/*
 * Sets grid widths for the advertising page. The width depends on the view type that the
 * activity's sectioned adapter reports at the position asked.
 */
package app.ui.region;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlerio.app.module.home.region.AdvertisingActivity;

/**
 * <pre>
 *     desc   : 推广 跨度控制
 * </pre>
 */
public final class AdvertisingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final AdvertisingActivity advertisingActivity;

    public AdvertisingSpanSizeLookup(final AdvertisingActivity advertisingActivity) {
        this.advertisingActivity = advertisingActivity;
    }

    @Override
    public int getSpanSize(final int position) {
        // Type 0 spans two columns and every other type spans one, so ordinary items sit two to a
        // row.
        switch (advertisingActivity.sectionedAdapter.getSectionItemViewType(position)) {
            case 0:
                return 2;
            default:
                return 1;
        }
    }
}
