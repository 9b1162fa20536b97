package player;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.game.player.DialogDismissListener;
import app.game.player.SuggestionDialogListener;

/**
 * The control panel's first-aid button: offers to scan the console for known faults and their
 * fixes.
 */
public final class AmbulanceClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public AmbulanceClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(new ContextThemeWrapper(activity.activityRef, android.R.style.Theme_DeviceDefault_Dialog))
                .setItems(new String[]{activity.getString(R.string.suggestions)}, new SuggestionDialogListener(activity))
                .setNegativeButton(R.string.cancel, new DialogDismissListener())
                .show();
    }
}
