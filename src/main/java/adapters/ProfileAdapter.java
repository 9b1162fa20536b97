package adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.entity.game.SaveSlot;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * The player's save list: one row per slot, the selected slot highlighted.
 */
public final class ProfileAdapter extends BaseRecyclerAdapter {
    public final List<SaveSlot> slots;
    public int selectedPosition = -1;

    public ProfileAdapter(RecyclerView recyclerView, List<SaveSlot> slots) {
        super(recyclerView);
        this.slots = slots;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SaveSlot slot = slots.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText((position + 1) + ". " + (slot.placeholder ? "" : slot.description));
        row.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
        bindItem(position, (ItemViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }
}
