/*
 * Acts on the choice made in a local game's item menu, by menu index and game type. Index 0 always
 * opens AddLocalGameActivity with the game at position. Type 2 gets save restore at 1 and delete
 * at 2; type 1 gets the plugin manager at 1, JSON export at 2 and delete at 3; any other type gets
 * delete at 1. The plugin manager parses js/plugins.js into the fragment's pluginArray and a row
 * list that its save button reads.
 */
package app.game.archive;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import recycler.BaseRecyclerAdapter;
import util.DefaultProfileStore;
import util.FileUtils2;
import adapter.PluginAdapter;
import plugin.PluginEntry;
import action.ErrorLogAction;
import app.game.player.NoopTouchListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalGameItemClickListener implements DialogInterface.OnClickListener {

    public final HomeLocalGameFragment fragment;
    public final int position;
    public final LocalGameEntity entity;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // One index means different actions per game type, so a menu change must be matched here;
        // an index with no branch for the type does nothing.
        switch (which) {
            // 分别对应 array_local_game_menu 列表中的几个元素
            case 0: {
                LocalGameEntity game = (LocalGameEntity) this.fragment.gameList.get(this.position);
                Activity activity = this.fragment.getActivity();
                Intent intent = new Intent(activity, AddLocalGameActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable needs a Serializable value, so LocalGameEntity has to stay
                // Serializable for this to compile.
                bundle.putSerializable("extra_local_game_bean", game);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            }
            case 1:
                if (entity.getGameType() == 2) {
                    showRestoreSaveDialog();
                } else if (entity.getGameType() == 1) {
                    if (entity.getGameType() == 1) {
                        showPluginManager();
                    }
                } else {
                    HomeLocalGameFragment.showDeleteDialog(this.fragment, this.position);
                }
                break;
            case 2:
                if (entity.getGameType() == 2) {
                    HomeLocalGameFragment.showDeleteDialog(this.fragment, this.position);
                } else if (entity.getGameType() == 1) {
                    showExportJsonDialog();
                }
                break;
            case 3:
                if (entity.getGameType() == 1) {
                    HomeLocalGameFragment.showDeleteDialog(this.fragment, this.position);
                }
                break;
        }
    }

    private void showRestoreSaveDialog() {
        // The folder is <storage dir>/<game name>/save, so games with the same name share it, and
        // DownloadSaveListener deletes it before downloading.
        String saveDir = DefaultProfileStore.getStorageDir(this.fragment.getContext()) + "/" + entity.getGameName()
                + "/save";
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.fragment.getContext(),
                android.R.style.Theme_DeviceDefault_DayNight));
        builder.setTitle(R.string.restore_save_from_url_title);
        builder.setMessage(this.fragment.getString(R.string.restore_save_from_url, entity.getGamePath()));
        // Only OK starts the download; cancel does nothing further.
        builder.setPositiveButton(com.ixlerio.im.R.string.ok, new DownloadSaveListener(entity, this.fragment, saveDir));
        builder.setNegativeButton(R.string.cancel, new NoOpClickListener7());
        builder.show();
    }

    private void showExportJsonDialog() {
        LocalGameEntity game = (LocalGameEntity) this.fragment.gameList.get(this.position);
        // The export target is ixlerio.json directly inside the game folder.
        String jsonPath = game.getGamePath() + "/ixlerio.json";
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.fragment.getContext(),
                android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(this.fragment.getString(R.string.export));
        builder.setMessage(this.fragment.getString(R.string.export_ixlerio_json_file_to, jsonPath));
        builder.setPositiveButton(this.fragment.getString(com.ixlerio.im.R.string.ok),
                new ExportJsonListener(game, this.fragment, jsonPath));
        builder.setNegativeButton(this.fragment.getString(R.string.cancel), new CancelExportListener());
        builder.show();
    }

    private void showPluginManager() {
        HomeLocalGameFragment fragment = this.fragment;
        // The one-element array lets the close button, save listener and touch listener, all made
        // before the popup, reach it once it exists and clear it when it closes.
        final PopupWindow[] windows = {null};
        // The previous game's parsed list must not be saved into this one.
        fragment.pluginArray = null;
        String pluginsPath = entity.getGamePath() + "/js/plugins.js";
        // plugins starts empty and is filled below, after SavePluginsListener already holds it, so
        // the listener sees the parsed rows.
        ArrayList<PluginEntry> plugins = new ArrayList<>();
        View view = LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.popup_window_plugin_manager, null, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new ClearPopupWindowListener(windows));
        toolbar.setTitle(fragment.getString(R.string.plugin_manager_of, entity.getGameName()));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        Button saveButton = (Button) view.findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new SavePluginsListener(fragment, pluginsPath, plugins, windows));
        if (FileUtils2.isFileExists(pluginsPath)) {
            String content = FileUtils2.readFile(pluginsPath);
            if (!TextUtils.isEmpty(content)) {
                // Everything after "var $plugins =" is parsed, and those 14 characters are
                // skipped: "var $plugins = [...]" leaves " [...]".
                int indexOf = content.indexOf("var $plugins =");
                if (indexOf >= 0) {
                    indexOf += 14;
                    String json = content.substring(indexOf);
                    try {
                        fragment.pluginArray = new JSONArray(json);
                        for (int i = 0; i < fragment.pluginArray.length(); i++) {
                            JSONObject object = (JSONObject) fragment.pluginArray.get(i);
                            // A missing field defaults to an empty name or description and status
                            // false.
                            plugins.add(new PluginEntry(object.optString("name", ""),
                                    object.optString("description", ""), object.optBoolean("status", false)));
                        }
                    } catch (JSONException e) {
                        // If the text does not parse, pluginArray stays null and the save button
                        // is hidden below.
                        e.printStackTrace();
                    }
                }
            }
        }
        // With no parsed array there is nothing to save, whether the file or marker was missing or
        // the text was bad. INVISIBLE keeps the button's space in the layout.
        if (fragment.pluginArray == null) {
            saveButton.setVisibility(View.INVISIBLE);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        BaseRecyclerAdapter adapter = new PluginAdapter(recyclerView, plugins);
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new androidx.constraintlayout.core.state.OwnerCallback(plugins, 6);
        adapter.onItemLongClickListener = new ErrorLogAction(3);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both sizes, so the popup fills the
        // available area; true makes it focusable.
        windows[0] = new PopupWindow(view, -1, -1, true);
        windows[0].setTouchable(true);
        windows[0].setTouchInterceptor(new NoopTouchListener());
        windows[0].setOutsideTouchable(true);
        windows[0].setFocusable(true);
        // Color 0 is fully transparent, so only the inflated layout shows.
        windows[0].setBackgroundDrawable(new ColorDrawable(0));
        // Anchored at the fragment's root view with no offset.
        windows[0].showAsDropDown(fragment.getView(), 0, 0);
        DisplayMetrics metrics = new DisplayMetrics();
        fragment.requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int popupWidth = widthPixels * 9 / 10;
            int popupHeight = heightPixels * 6 / 10;
        } else {
            int popupWidth = widthPixels * 5 / 10;
            int popupHeight = heightPixels * 8 / 10;
        }
        // The touch listener gets the same array, so it acts on whichever popup is current at
        // touch time.
        view.setOnTouchListener(new PopupOutsideTouchListener(windows));
    }

    public LocalGameItemClickListener(final HomeLocalGameFragment fragment, final int position,
            final LocalGameEntity entity) {
        this.fragment = fragment;
        this.position = position;
        this.entity = entity;
    }

}
