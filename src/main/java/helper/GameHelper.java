package helper;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.terminal.TerminalEntity;
import recycler.BaseRecyclerAdapter;

/**
 * The player console's list: one text row per console entry.
 */
public final class GameHelper extends BaseRecyclerAdapter {
    public final List<TerminalEntity> entries;

    public GameHelper(RecyclerView recyclerView, List<TerminalEntity> entries) {
        super(recyclerView);
        this.entries = entries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(entries.get(position).message);
        bindItem(position, (ItemViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
