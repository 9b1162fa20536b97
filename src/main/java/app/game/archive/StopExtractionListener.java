/*
 * Shows a confirmation prompt when the extraction dialog's cancel button is pressed. Its OK button
 * hands the activity to ImportConfirmListener and its cancel button uses NoOpDialogListener.
 * Because this listener is attached directly to the button view, the progress dialog stays open
 * while the prompt is shown.
 */
package app.game.archive;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

/** 停止解压 */
public final class StopExtractionListener implements View.OnClickListener {

    public final AddLocalGameActivity activity;

    public StopExtractionListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AddLocalGameActivity a = activity;
        new AlertDialog.Builder(new ContextThemeWrapper(a.context, android.R.style.Theme_DeviceDefault_DayNight))
                .setTitle(R.string.notice_title).setMessage(R.string.stop_extraction_msg)
                .setPositiveButton(
                        com.ixlerio.im.R.string.ok,
                        new ImportConfirmListener(a))
                .setNegativeButton(R.string.cancel, new NoOpDialogListener()).show();
    }
}
