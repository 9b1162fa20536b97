package app.game.player;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import app.terminal.TerminalEntity;
import app.util.MiscUtils;

/**
 * Send button of the console. It echoes the typed input into listA and runs it in the game
 * WebView.
 */
public final class CommandInputClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;
    public final EditText editText;

    public CommandInputClickListener(GamePlayerWebViewActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        String contents = editText.getText().toString();
        // Empty input does nothing, not even an echo.
        if (TextUtils.isEmpty(contents)) return;

        // Above 10000 entries a tip is added each time, but the list itself is not trimmed here.
        if (activity.consoleEntities.size() > 10000) {
            activity.consoleEntities.add(new TerminalEntity(2, activity.getString(R.string.console_message_tip1, 10000)));
        }
        activity.consoleEntities.add(new TerminalEntity(contents));
        // Input that mentions ixlerio gets a "null" reply and is never evaluated.
        if (contents.toLowerCase().contains("ixlerio")) {
            activity.consoleEntities.add(new TerminalEntity(2, "null"));
            activity.gameHelper.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(activity.consoleEntities.size());
        } else if (contents.equals("clear")) {
            activity.consoleEntities.add(new TerminalEntity(2, "function ()"));
            activity.gameHelper.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(activity.consoleEntities.size());
        } else if (contents.equals("clear()") || contents.equals("clear();")) {
            activity.consoleEntities.clear();
            activity.gameHelper.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(0);
        } else {
            activity.gameHelper.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(activity.consoleEntities.size());
            boolean plugin = false;
            boolean patch = false;
            // In load modes 3 and 4, input with $plugins or $data is not evaluated and just gets
            // "null". In other modes, $plugins input goes through the fallback callback.
            if (activity.loadMode == 3 || activity.loadMode == 4) {
                if (contents.toLowerCase().contains("$plugins") || contents.toLowerCase().contains("$data")) {
                    patch = true;
                }
            } else if (contents.toLowerCase().contains("$plugins")) {
                plugin = true;
            }
            // The try/catch wrapper keeps a thrown error inside the page, where it is logged to
            // the page console.
            String finalContents = MiscUtils.concat3("try{", contents, "}catch(e){console.log(e);}");
            if (!plugin && !patch) {
                activity.gameWebView.evaluateJavascript(finalContents, new ConsoleEvalCallback(CommandInputClickListener.this));
            } else if (patch) {
                activity.consoleEntities.add(new TerminalEntity(2, "null"));
                activity.gameHelper.notifyDataSetChanged();
                activity.recyclerView.smoothScrollToPosition(activity.consoleEntities.size());
            } else if (plugin) {
                activity.gameWebView.evaluateJavascript(finalContents, new ConsoleEvalFallbackCallback(CommandInputClickListener.this));
            }
        }
    }

}
