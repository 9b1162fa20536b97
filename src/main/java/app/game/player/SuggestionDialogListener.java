/*
 * Handles the first item of a suggestions menu by scanning the activity's console entries for
 * known error messages. Only entries of type 1 at ERROR level are examined, and at most one
 * module-style error and one script error are reported, each cut to its first line. If any is
 * found, the dialog lists them with a restart button that receives both flags; otherwise it shows
 * a no-suggestions message with only a cancel button.
 */
package app.game.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.webkit.ConsoleMessage;

import app.terminal.TerminalEntity;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import java.util.ArrayList;

public final class SuggestionDialogListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public SuggestionDialogListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other item positions do nothing.
        if (which == 0) {
            // Look for known errors in the console log that can be fixed
            String str = "";
            boolean result = false, found = false, scriptErrorFound = false;
            final ArrayList consoleLogs = activity.consoleEntities;
            final int size = consoleLogs.size();

            for (int i = 0; i < size; i++) {
                TerminalEntity obj = (TerminalEntity) consoleLogs.get(i);
                if (obj != null) {
                    if (obj.type == 1) {
                        ConsoleMessage message = obj.consoleMessage;
                        if (message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                            // Quotes are stripped before matching, so a message like 'require' is
                            // not defined becomes require is not defined and matches the pattern.
                            String tmp = message.message().replace("'", "").replace("\"", "");

                            // found limits this branch to the first matching message, even if
                            // later entries match a different pattern.
                            if (!found && (tmp.contains("require is not defined") || tmp.contains("process is not defined") || tmp.contains("readFileSync of undefined") || tmp.contains("readdirSync is not a function"))) {
                                final int index = tmp.indexOf("\n");
                                String error = index != -1 ? tmp.substring(0, index) : tmp;
                                str += activity.getString(R.string.fixed_x, error) + "\n";
                                result = true;
                                found = true;
                            }
                            // A script error counts only when assetName is non-empty and contains
                            // "IxleRio".
                            if (tmp.contains("Script error") && !scriptErrorFound && !TextUtils.isEmpty(activity.assetName) && activity.assetName.contains("IxleRio")) {
                                final int index = tmp.indexOf("\n");
                                if (index != -1) tmp = tmp.substring(0, index);
                                str += activity.getString(R.string.fixed_x, tmp) + "\n";
                                result = true;
                                scriptErrorFound = true;
                            }
                        }
                    }
                }
            }

            // The restart note is appended after a blank line even when str is empty, but this
            // text is shown only when result is true.
            String console = str + "\n\n" + activity.getString(R.string.restart_game_to_take_effect);

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.activityRef, android.R.style.Theme_DeviceDefault_DayNight));
            builder.setTitle(R.string.suggestions);
            // When something was found, this default message is replaced by the later setMessage
            // call.
            builder.setMessage(R.string.no_suggestions_available);
            builder.setNegativeButton(R.string.cancel, new DialogDismissListener());
            if (result) {
                builder.setMessage(console);
                builder.setPositiveButton(R.string.restart, new RestartGameListener(activity, found, scriptErrorFound));
            }
            builder.show();
        }
    }
}
