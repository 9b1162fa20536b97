/*
 * Processes one WebView console message off the UI thread for two jobs. While the activity is
 * importing saves, a message shaped like a JSON object is read as the page's import report: an
 * error status shows a toast and hides the loading view, and a data array is written out as save
 * files, merged into the activity's save slot list, recorded in the save index file and reported
 * back to the activity. Then, unless the terminal is disabled, the message is added to the
 * activity's console list, and the list is refreshed on the UI thread when the menu popup is open.
 */
package com.ixlerio.app.module.game.local;

import android.webkit.ConsoleMessage;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.SaveSlot;
import com.google.gson.Gson;

import app.terminal.TerminalEntity;

import util.FileUtils2;
import util.ToastUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConsoleMessageTask implements Runnable {
    /**
     * Gives access to the activity whose import flag, save slots and console list this task reads
     * and changes.
     */
    public final GameWebChromeClient chromeClient;
    public final ConsoleMessage message;

    public ConsoleMessageTask(GameWebChromeClient client, ConsoleMessage msg) {
        this.chromeClient = client;
        this.message = msg;
    }

    @Override
    public final void run() {
        boolean importSuccess;
        GamePlayerWebViewActivity activity = this.chromeClient.activity;
        // Only text wrapped in braces is parsed, so ordinary console output during an import is
        // not taken as a report; every message still falls through to the logging below.
        if (activity.importingSave && message.message().startsWith("{") && message.message().endsWith("}")) {
            try {
                JSONObject result = new JSONObject(message.message());
                // A missing or non-numeric status reads as 0 and is ignored, leaving the import
                // flag set for a later report.
                switch (result.optInt("import_save_from_web_storage")) {
                    case 0:
                        break;
                    case 2:
                        // Status 2 ends the import with the error text from data; the loading view
                        // is hidden through runOnUiThread because this task runs on the executor.
                        ToastUtils.show(activity.getString(R.string.caught_error, result.optString("data")));
                        activity.importingSave = false;
                        activity.runOnUiThread(new HideProgressTask(this));
                        break;
                    case 1:
                        // Status 1 carries one object per storage entry; a missing array gives
                        // length 0, which reports no success.
                        JSONArray array = result.optJSONArray("data");
                        int length = (array != null) ? array.length() : 0;
                        String[] errors = new String[length];
                        boolean[] skipped = new boolean[length];
                        File[] files = new File[length];
                        String[] errKeys = new String[length];
                        String savepath;
                        if (length > 0) {
                            // Writing starts at the last existing slot, so the first entry
                            // overwrites it; with 3 slots j is 2, the first entry goes to file
                            // number 3 and slot 2, and the next is appended as slot 3 with file
                            // number 4.
                            int j = activity.saveSlots.size() - 1;
                            if (j < 0) {
                                j = 0;
                            }
                            for (int i = 0; i < length; i++) {
                                // The whole entry, as JSON text, is what gets written to the save
                                // file.
                                String data = array.optString(i);
                                JSONObject strObj = array.optJSONObject(i);
                                // An entry that is not an object is reported under a generic key
                                // and counts as failed; j is not advanced, so the next entry
                                // reuses the same file number and slot.
                                if (strObj == null) {
                                    errKeys[i] = activity.getString(R.string.failed_get_web_storage_key);
                                    skipped[i] = false;
                                    files[i] = null;
                                    continue;
                                }
                                errKeys[i] = strObj.optString("key");
                                int next = j + 1;
                                savepath = FileUtils2.getSaveFilePath(activity.gameDirectory, next);
                                // When backup reports true the entry is marked skipped, nothing is
                                // written, and j again stays where it is.
                                skipped[i] = FileUtils2.backup(new File(savepath).getParentFile(), data);
                                if (skipped[i]) {
                                    files[i] = null;
                                    continue;
                                }
                                // A null result here makes the results pass report the entry as
                                // failed, while the slot below is still replaced or added.
                                files[i] = FileUtils2.writeText(savepath, data);
                                String engineName = strObj.optString("engineName");
                                // Engine code is 1 for mv and 2 for mz, compared ignoring case,
                                // and 0 for any other or missing name.
                                int engine = 0;
                                if (engineName.equalsIgnoreCase("mv")) {
                                    engine = 1;
                                } else if (engineName.equalsIgnoreCase("mz")) {
                                    engine = 2;
                                }
                                // Only the first array entry gets the autosaved suffix in its
                                // title; the others pass empty strings in its place.
                                String title = (i == 0) ?
                                        activity.getString(R.string.imported_save_from_web_storage, i, " ", activity.getString(R.string.imported_save_from_autosaved))
                                        : activity.getString(R.string.imported_save_from_web_storage, i, "", "");
                                SaveSlot saveSlot = new SaveSlot(false, 0, engine, strObj.optString("engineVersion"), "", "",
                                        title, strObj.optInt("mapId"), strObj.optInt("mapX"), strObj.optInt("mapY"), strObj.optString("mapName"),
                                        strObj.optInt("gold"), strObj.optInt("playtime"), 0, strObj.optInt("pluginsQuantity"));
                                // Replace while j is inside the list, otherwise append, so the
                                // list grows by one for each written entry past its end.
                                if (j < activity.saveSlots.size()) {
                                    activity.saveSlots.set(j, saveSlot);
                                } else {
                                    activity.saveSlots.add(saveSlot);
                                }
                                j = next;
                            }
                            importSuccess = false;
                            // Builds one status text per entry in array order: succeeded when a
                            // file was written, skipped when backup matched, failed otherwise; a
                            // single success makes the whole import count as successful.
                            for (int i = 0, e = 0; i < length; i++, e++) {
                                if (files[i] != null) {
                                    errors[e] = activity.getString(R.string.succeeded);
                                    importSuccess = true;
                                } else if (skipped[e]) {
                                    errors[e] = activity.getString(R.string.skipped_same);
                                } else {
                                    errors[e] = activity.getString(R.string.failed);
                                }
                            }
                            if (importSuccess) {
                                // j is one past the last slot written, so latestIndex is that
                                // slot; with 3 slots and two written entries it is 3.
                                int latestIndex = j - 1;
                                JSONObject obj = new JSONObject();
                                obj.put("latest", latestIndex);
                                // The slot list is serialised with Gson and turned into a
                                // JSONArray so it can sit beside latest in one index object,
                                // written with four-space indentation.
                                JSONArray list = new JSONArray(new Gson().toJson(activity.saveSlots));
                                obj.put("list", list);
                                savepath = FileUtils2.getSaveIndexPath(activity.gameDirectory);
                                FileUtils2.writeText(savepath, obj.toString(4));
                                // The blank slot is appended after the index is written, so it is
                                // not part of the saved file.
                                activity.saveSlots.add(new SaveSlot());
                                activity.currentSaveIndex = latestIndex;
                            }
                        } else {
                            importSuccess = false;
                        }
                        // Cleared on every status-1 outcome, including an empty or missing array,
                        // before the results go to the activity.
                        activity.importingSave = false;
                        GamePlayerWebViewActivity.reportResults(activity, errKeys, errors, importSuccess);
                        break;
                }
            } catch (JSONException e) {
                // Parse and write errors are printed and swallowed; the console logging below
                // still runs.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //控制台开启时才记录日志
        if (!activity.gameEntity.isDisableTerminal()) {
            boolean refresh = false;
            // At exactly 10001 entries one tip entry is added, making 10002, and from then on this
            // first branch stops all further logging.
            if (activity.consoleEntities.size() > 10001) {
                //日志条数达到最大值
                refresh = false;
            } else if (activity.consoleEntities.size() > 10000) {
                //日志条数达到最大值时记录提示
                activity.consoleEntities.add(new TerminalEntity(2, activity.getString(R.string.console_message_tip2, 10000)));
                refresh = true;
            } else if (this.message.message().toLowerCase().contains("ixlerio")){
                //不记录该日志
                activity.consoleEntities.add(new TerminalEntity(2, "null"));
                refresh = true;
            } else {
                // A message equal to the last entry increments its count instead of adding a row.
                ConsoleMessage temp = new ConsoleMessage(this.message.message(), this.message.sourceId(), this.message.lineNumber(), this.message.messageLevel());
                TerminalEntity terminal = new TerminalEntity(temp);
                // Only the most recent entry is compared, so repeats separated by another message
                // still add rows.
                if (activity.consoleEntities.size() > 0) {
                    TerminalEntity lastTerminal = (TerminalEntity) activity.consoleEntities.get(activity.consoleEntities.size() - 1);
                    if (lastTerminal.equals(terminal)) {
                        lastTerminal.count++;
                        refresh = true;
                    } else {
                        activity.consoleEntities.add(terminal);
                        refresh = true;
                    }
                } else {
                    activity.consoleEntities.add(terminal);
                    refresh = true;
                }
            }
            // The refresh is posted only when the list adapter exists and the menu popup is open;
            // in every other case entries are only stored.
            if (activity.gameHelper != null && refresh) {
                if (activity.menuPopup != null && activity.menuPopup.isShowing()) {
                    //刷新日志列表
                    activity.runOnUiThread(new RefreshConsoleTask(this));
                }
            }
        }
    }
}
