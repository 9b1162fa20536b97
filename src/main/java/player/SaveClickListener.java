package player;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.SaveSlot;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

import adapters.ProfileAdapter;
import app.game.player.SaveSlotClickListener;
import util.FileUtils2;

/**
 * The control panel's save button: opens the save list, whose rows save, load or remove a slot,
 * under the two ways of importing saves.
 */
public final class SaveClickListener implements View.OnClickListener {
    public final GamePlayerWebViewActivity activity;

    public SaveClickListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePlayerWebViewActivity.dismissPopup(activity);
        if (activity.saveSlots.isEmpty()) {
            loadSlots();
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView = list;
        activity.profileAdapter = new ProfileAdapter(list, activity.saveSlots);
        activity.profileAdapter.selectedPosition = activity.currentSaveIndex;
        SaveSlotClickListener listener = new SaveSlotClickListener(activity, 1);
        activity.profileAdapter.onItemClickListener = listener;
        activity.profileAdapter.onItemLongClickListener = listener;
        list.setAdapter(activity.profileAdapter);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        Button importFiles = new Button(activity);
        importFiles.setText(R.string.import_save_files);
        importFiles.setOnClickListener(view -> activity.importSaveFiles());
        panel.addView(importFiles);
        Button importWebStorage = new Button(activity);
        importWebStorage.setText(R.string.import_save_from_web_storage);
        importWebStorage.setOnClickListener(view -> activity.importFromWebStorage());
        panel.addView(importWebStorage);
        panel.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        activity.menuPopup = new PopupWindow(panel, v.getRootView().getWidth() / 2, v.getRootView().getHeight(), true);
        activity.menuPopup.showAsDropDown(v);
    }

    /**
     * Reads the slots from the save folder's index, which importSave rewrites on every save; a free
     * slot always ends the list.
     */
    private void loadSlots() {
        try {
            JSONObject index = new JSONObject(FileUtils2.readText(FileUtils2.getSaveIndexPath(activity.gameDirectory)));
            Collections.addAll(activity.saveSlots, new Gson().fromJson(index.getJSONArray("list").toString(), SaveSlot[].class));
            activity.currentSaveIndex = index.optInt("latest", -1);
        } catch (JSONException e) {
            // No index yet: the game has no saves.
        }
        // importSave writes the index without the free slot, the remove listener with it.
        if (activity.saveSlots.isEmpty() || !activity.saveSlots.get(activity.saveSlots.size() - 1).placeholder) {
            activity.saveSlots.add(new SaveSlot());
        }
    }
}
