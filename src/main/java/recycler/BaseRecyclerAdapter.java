package recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: binds an item, then hands its clicks and long presses to the
 * listeners the screen sets.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final RecyclerView recyclerView;
    public Context context;
    public ItemClickListener onItemClickListener;
    public ItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = recyclerView.getContext();
    }

    public void bindItem(final int position, final ItemViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), holder);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener == null) {
                    return false;
                }
                onItemLongClickListener.onItemLongClick(holder.getAdapterPosition(), holder);
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bindItem(position, (ItemViewHolder) holder);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, ItemViewHolder holder);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position, ItemViewHolder holder);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int id) {
            return (T) itemView.findViewById(id);
        }
    }
}
