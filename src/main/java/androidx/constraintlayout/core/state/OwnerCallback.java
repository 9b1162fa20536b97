package androidx.constraintlayout.core.state;

import android.os.Build;
import android.os.Environment;

import com.ixlerio.app.module.common.SplashActivity;

import permissions.dispatcher.PermissionUtils;
import rx.functions.Action1;
import splash.PermissionHelper2;
import utils.PrefsUtils;

/**
 * Subscriber callbacks, one kind each: 4 is the splash screen's timer, which goes on once the
 * permissions and storage access are there and else waits for another round; 6 turns a tapped
 * plugin of the plugin manager on or off.
 */
public final class OwnerCallback implements Action1<Object>, recycler.BaseRecyclerAdapter.ItemClickListener {
    public final Object owner;
    public final int kind;

    public OwnerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void call(Object value) {
        if (kind == 4) {
            SplashActivity activity = (SplashActivity) owner;
            if (!activity.alive) {
                return;
            }
            boolean storage = Build.VERSION.SDK_INT > 29 ? Environment.isExternalStorageManager()
                    : PermissionUtils.hasSelfPermissions(activity, PermissionHelper2.permissions);
            if (!PermissionUtils.hasSelfPermissions(activity, PermissionHelper2.permissions) || !storage) {
                activity.scheduleSplashDelay();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || PrefsUtils.getBoolean("DO_NOT_USE_QQ", false)
                    || activity.isTreePermissionGranted("primary:Android/data/com.tencent.mobileqq")) {
                activity.startMainActivity();
            } else {
                activity.showStoragePermissionDialog();
            }
        }
    }

    @Override
    public void onItemClick(int position, recycler.BaseRecyclerAdapter.ItemViewHolder holder) {
        if (kind == 6) {
            plugin.PluginEntry entry = ((java.util.List<plugin.PluginEntry>) owner).get(position);
            entry.status = !entry.status;
            holder.getBindingAdapter().notifyItemChanged(position);
        }
    }
}
