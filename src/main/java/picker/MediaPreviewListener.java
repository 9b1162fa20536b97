package picker;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.module.home.node.AddNodeNewsActivity;

import news.NewsMediaAdapter;

/**
 * A long press on a picture of the composer's grid starts dragging it; the add cell stays put.
 */
public final class MediaPreviewListener implements NewsMediaAdapter.OnItemLongClickListener {
    public final AddNodeNewsActivity activity;

    public MediaPreviewListener(AddNodeNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() != NewsMediaAdapter.TYPE_ADD) {
            activity.itemTouchHelper.startDrag(holder);
        }
    }
}
