package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plugin, parent, false));
    }

    @Override
    public void bindItem(int position, ItemViewHolder holder) {
        PluginEntry entry = plugins.get(position);
        ((TextView) holder.findView(R.id.tv_plugin_name)).setText(entry.name);
        ((TextView) holder.findView(R.id.tv_plugin_description)).setText(entry.description);
        ((CheckBox) holder.findView(R.id.cb_plugin_status)).setChecked(entry.status);
        super.bindItem(position, holder);
    }

    @Override
    public int getItemCount() {
        return plugins.size();
    }
}
