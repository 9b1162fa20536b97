package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * The stored nodes as a grid: icon and name (display mode 0), or a card or cover with the node's
 * cover picture (modes 1 and 2, with their layoutResId).
 */
public final class HomeNodeAdapter extends BaseRecyclerAdapter {
    public final List<NodeMetaEntity> nodes;
    public int displayMode;
    public boolean showNames = true;
    public boolean showStats = true;
    public int itemPadding;
    public int layoutResId = R.layout.item_home_node;

    public HomeNodeAdapter(RecyclerView recyclerView, List<NodeMetaEntity> nodes) {
        super(recyclerView);
        this.nodes = nodes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        view.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder h = (ItemViewHolder) holder;
        NodeMetaEntity node = nodes.get(position);
        TextView name = h.findView(R.id.item_title);
        TextView stats = h.findView(R.id.item_stats);
        ImageView image = h.findView(R.id.item_img);
        name.setText(node.getName());
        name.setVisibility(showNames ? View.VISIBLE : View.GONE);
        stats.setText(node.getRootUrl());
        stats.setVisibility(showStats ? View.VISIBLE : View.GONE);
        String picture = displayMode == 0 ? node.getIcon() : node.getCover();
        Glide.with(context).clear(image);
        image.setImageResource(0);
        if (!TextUtils.isEmpty(picture) && !"null".equals(picture)) {
            Glide.with(context).load(node.getRootUrl() + picture)
                    .placeholder(displayMode == 0 ? R.drawable.ic_server_line : R.drawable.ic_image_line)
                    .dontAnimate()
                    .into(image);
        }
        bindItem(position, h);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
}
