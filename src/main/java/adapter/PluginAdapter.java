package adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;

import java.util.List;

import plugin.PluginEntry;
import recycler.BaseRecyclerAdapter;

/**
 * Rows of the plugin manager: name, description and an on/off box.
 */
public final class PluginAdapter extends BaseRecyclerAdapter {
    public final List<PluginEntry> plugins;

    public PluginAdapter(RecyclerView recyclerView, List<PluginEntry> plugins) {
        super(recyclerView);
        this.plugins = plugins;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_plugin;
    }

    @Override
    public void onBind(ItemViewHolder holder, int position) {
        PluginEntry entry = plugins.get(position);
        ((TextView) holder.getView(R.id.tv_plugin_name)).setText(entry.name);
        ((TextView) holder.getView(R.id.tv_plugin_description)).setText(entry.description);
        ((CheckBox) holder.getView(R.id.cb_plugin_status)).setChecked(entry.status);
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }
}
