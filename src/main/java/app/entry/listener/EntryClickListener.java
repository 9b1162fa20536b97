package app.entry.listener;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlerio.app.module.common.BrowserActivity;
import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.entry.OffLineDownloadActivity;
import com.ixlerio.app.module.user.LoginActivity;
import com.ixlerio.app.module.user.UserInfoDetailsActivity;
import com.ixlerio.app.widget.UserTagView;
import com.ixlerio.app.widget.banner.BannerPagerAdapter;
import com.ixlerio.app.widget.banner.BannerView;
import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * The action decides the type of target: 10 UserTagView, 11 BannerPagerAdapter, 5
 * OffLineDownloadActivity, 9 LoginActivity, any unlisted code MaterialDatePicker, and the rest
 * Fragment. A mismatch throws ClassCastException.
 */
public final class EntryClickListener implements View.OnClickListener {
    public EntryClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity;
        switch (action) {
            case 10:
                UserTagView view = ((UserTagView) target);
                // -1 means the tag has no user to open
                if (view.av != -1 && view.activity != null) {
                    // The user details open only when the tag has a host activity. Otherwise the
                    // click goes to the tag's own listener, if one is set.
                    UserInfoDetailsActivity.launch(view.activity, view.url,
                            view.av, view.partTitle);
                } else if (view.listener != null) {
                    view.listener.onClick(v);
                }
                break;
            case 11:
                BannerView view2 = ((BannerView) ((BannerPagerAdapter) target).host);
                // A null host skips the launch. The current index must lie inside urls. The pair's
                // first value is the url and its second the title.
                if (view2 != null) {
                    BrowserActivity.launch((Activity) view2.getContext(),
                            view2.urls.get(view2.index).first,
                            view2.urls.get(view2.index).second);
                }
                break;
            case 0:
                activity = ((Fragment) target).getActivity();
                // getActivity returns null for a detached fragment. instanceof rejects null, so
                // the click is ignored then.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
                break;
            case 1:
                activity = ((Fragment) target).getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
                break;
            case 2:
                // This path always ends in a NullPointerException
                throw new NullPointerException();
            case 3:
                activity = ((Fragment) target).getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
                break;
            case 4:
                activity = ((Fragment) target).getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
                break;
            case 5:
                ((OffLineDownloadActivity) target).finish();
                break;
            case 6:
                activity = ((Fragment) target).getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
                break;
            case 7:
                activity = ((Fragment) target).getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
                break;
            case 8:
                activity = ((Fragment) target).getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).toggleDrawer();
                }
                break;
            case 9:
                ((LoginActivity) target).finish();
                break;
            default:
                // Any unlisted action passes both the picker and the clicked view to
                // MaterialDatePicker.a.
                MaterialDatePicker.a((MaterialDatePicker) target, v);
        }
    }

    public final int action;

    public final Object target;
}
