package app.entry.listener;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixlerio.app.module.common.MainActivity;
import com.ixlerio.app.module.user.LoginActivity;

/**
 * The drawer pages' navigation button: each page passes its own action, and the click opens or
 * closes the main screen's drawer; action 9 closes the login screen. Its other roles (the user tag,
 * the banner, the offline-download screen and a date picker lambda) targeted the video portal's
 * classes and an obfuscated library member that no served library has; nothing in this version
 * made them.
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
        }
    }

    public final int action;

    public final Object target;
}
