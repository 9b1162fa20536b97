package app.game.player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.im.R;

/**
 * Shows the import summary dialog. The OK button passes succeeded to ImportResultDialogListener,
 * which hides the loading view and selects the slot.
 */
public final class ImportResultRunnable implements Runnable {
    public final GamePlayerWebViewActivity activity;
    public final String message;
    public final boolean succeeded;

    public ImportResultRunnable(GamePlayerWebViewActivity activity, String message, boolean succeeded) {
        this.activity = activity;
        this.message = message;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        // The OK label comes from the com.ixlerio.im resources and the title from com.ixlerio.app.
        new AlertDialog.Builder(
                new ContextThemeWrapper(
                        activity.activityRef,
                        android.R.style.Theme_DeviceDefault_Dialog)).setTitle(
                com.ixlerio.app.R.string.import_results).setMessage(message).setPositiveButton(
                R.string.ok, new ImportResultDialogListener(this, succeeded)).show();
    }
}
