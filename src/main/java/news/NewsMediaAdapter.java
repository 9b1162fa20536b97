package news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import adapter.NewsImageActions;

/**
 * The news composer's pictures, then an add cell (view type 1) while fewer than selectMax are
 * chosen. Each picture has a delete button.
 */
public final class NewsMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    public final Context context;
    /** The chosen pictures; data is the same list, handed to the picker as its selection. */
    public final ArrayList<LocalMedia> items;
    public final ArrayList<LocalMedia> data;
    public int selectMax = 9;
    public NewsImageActions.Callback onAddMediaListener;
    public OnItemLongClickListener onMediaPreviewListener;

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    public NewsMediaAdapter(Context context, ArrayList<LocalMedia> items) {
        this.context = context;
        this.items = items;
        this.data = items;
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public int getItemCount() {
        return items.size() < selectMax ? items.size() + 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_media, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        View delete = holder.itemView.findViewById(R.id.iv_del);
        if (getItemViewType(position) == TYPE_ADD) {
            image.setImageResource(R.drawable.ic_image_line);
            delete.setVisibility(View.INVISIBLE);
            image.setOnClickListener(v -> {
                if (onAddMediaListener != null) {
                    onAddMediaListener.openGallery2();
                }
            });
            return;
        }
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(v -> {
            int index = holder.getAbsoluteAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < items.size()) {
                items.remove(index);
                notifyItemRemoved(index);
                // A full grid had no add cell; it comes back at the end.
                if (items.size() == selectMax - 1) {
                    notifyItemInserted(items.size());
                }
                notifyItemRangeChanged(index, items.size());
            }
        });
        Glide.with(context).load(items.get(position).getAvailablePath()).centerCrop().into(image);
        image.setOnClickListener(v -> {
            if (onAddMediaListener != null) {
                onAddMediaListener.openImagePreview(holder.getAbsoluteAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onMediaPreviewListener != null) {
                onMediaPreviewListener.onItemLongClick(holder, holder.getAbsoluteAdapterPosition());
            }
            return true;
        });
    }
}
