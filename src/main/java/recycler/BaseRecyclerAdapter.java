package recycler;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters: a holder that finds its views, and item click and long-click
 * listeners handed the caller's id and the holder.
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

    /** Hooks the listeners to the row; subclasses bind their data first. */
    public void bindItem(int position, ItemViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v.getId(), holder);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v.getId(), holder);
                return true;
            }
            return false;
        });
    }

    public interface ItemClickListener {
        void onItemClick(int caller, ItemViewHolder holder);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int caller, ItemViewHolder holder);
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
