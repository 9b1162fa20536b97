package app.game.archive;

import android.view.View;
import android.widget.PopupWindow;

import com.ixlerio.app.R;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.PluginEntry;
import util.FileUtils2;
import util.ToastUtils;

/**
 * Saves the plugin manager's on/off choices into the parsed plugins array and writes it back to
 * js/plugins.js in the form the game reads, then closes the popup.
 */
public final class SavePluginsListener implements View.OnClickListener {
    public final HomeLocalGameFragment fragment;
    public final String pluginsPath;
    public final List<PluginEntry> plugins;
    public final PopupWindow[] windows;

    public SavePluginsListener(HomeLocalGameFragment fragment, String pluginsPath, List<PluginEntry> plugins, PopupWindow[] windows) {
        this.fragment = fragment;
        this.pluginsPath = pluginsPath;
        this.plugins = plugins;
        this.windows = windows;
    }

    @Override
    public final void onClick(View v) {
        try {
            for (int i = 0; i < plugins.size(); i++) {
                ((JSONObject) fragment.pluginArray.get(i)).put("status", plugins.get(i).status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (FileUtils2.writeText(pluginsPath, "var $plugins =\n" + fragment.pluginArray.toString() + ";\n") != null) {
            ToastUtils.show(R.string.save_success);
        }
        if (windows[0] != null) {
            windows[0].dismiss();
            windows[0] = null;
        }
    }
}
