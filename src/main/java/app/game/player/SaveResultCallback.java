/*
 * Receives a string result and passes it to the activity's importSave with the slot name and
 * number; the first element of the returned flags means success. On success the slot becomes the
 * profile adapter's selection and a toast confirms it; otherwise a failure toast shows. Either way
 * the optional dialog closes and the loading indicator is hidden.
 */
package app.game.player;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;

import util.ToastUtils;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class SaveResultCallback implements ValueCallback {
    private final GamePlayerWebViewActivity activity;
    private final String name;
    private final int slot;
    private final AlertDialog dialog;

    public SaveResultCallback(GamePlayerWebViewActivity activity, String name, int slot, AlertDialog dialog) {
        this.activity = activity;
        this.name = name;
        this.slot = slot;
        this.dialog = dialog;
    }

    @Override
    public void onReceiveValue(Object result) {
        final boolean success = activity.importSave((String) result, name, slot, false)[0];
        if (success) {
            activity.profileAdapter.selectedPosition = slot;
            ToastUtils.show(R.string.saved_successfully);
            activity.profileAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(R.string.save_failed);
        }

        // dialog may be null when none was shown; the indicator is hidden whatever the outcome.
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.loadingIndicatorLayout.setVisibility(View.GONE);
    }
}
