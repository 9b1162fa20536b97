/*
 * Confirms deletion of one save slot. It deletes the slot's save file and backup, whose on-disk
 * slot number is index + 1, empties or drops the slot in the activity's slot list, and trims
 * trailing empty slots. It then picks the newest remaining save and rewrites the save index JSON
 * with that choice and the list, before playing a sound, updating the profile adapter's selection
 * and showing a toast.
 */
package app.game.player;

import android.content.DialogInterface;

import util.FileUtils2;
import util.ToastUtils;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.SaveSlot;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveSaveListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;
    private final int index;

    public RemoveSaveListener(GamePlayerWebViewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final GamePlayerWebViewActivity activity = this.activity;
        final String gameDirectory = activity.gameDirectory;

        final int index = this.index;

        // Remove files
        FileUtils2.deleteFile(FileUtils2.getSaveFilePath(gameDirectory, index + 1));
        FileUtils2.deleteFile(FileUtils2.getBackupPath(activity.gameDirectory, index + 1));

        final ArrayList<SaveSlot> list = activity.saveSlots;

        // Remove entry
        if (index == list.size() - 2) {
            list.remove(index);
        } else {
            // Replace with an empty slot
            list.set(index, new SaveSlot());
        }

        int selected = -1, mostRecent = -1;
        boolean trailing = true;

        // Drop trailing empty slots and select the most recent save
        for (int i = list.size() - 2; i >= 0; i--) {
            final SaveSlot entry = list.get(i);
            if (entry.placeholder && trailing) {
                list.remove(i);
                continue;
            } else {
                trailing = false;
            }
            if (!entry.placeholder) {
                final int ts = entry.timestamp;
                // <= lets a lower-index slot scanned later win ties; with no real saves left,
                // selected stays -1.
                if (mostRecent <= ts) {
                    mostRecent = ts;
                    selected = i;
                }
            }
        }

        // Update the index file
        final JSONObject data = new JSONObject();
        try {
            data.put("latest", selected);
            // Gson output is reparsed into a JSONArray so toString(4) can indent it; a
            // JSONException skips the write and leaves the old index file.
            data.put("list", new JSONArray(new Gson().toJson(list)));
            FileUtils2.writeText(FileUtils2.getSaveIndexPath(activity.gameDirectory), data.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.gameWebView.evaluateJavascript(activity.wrapScript("IxleRio.App.SoundManager.playOk()"), new NoopScriptCallback());
        activity.profileAdapter.selectedPosition = selected;
        ToastUtils.show(R.string.removed_successfully);
        activity.profileAdapter.notifyDataSetChanged();
    }
}
