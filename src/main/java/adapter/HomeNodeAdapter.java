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
 * The nodes tab's cells: each node's icon and name, in the layout its display mode picks.
 */
public final class HomeNodeAdapter extends BaseRecyclerAdapter {
    public final List<NodeMetaEntity> nodes;
    public int displayMode;
    public boolean showNames;
    public boolean showStats;
    public int itemPadding;
    public int layoutResId = R.layout.item_home_node;

    public HomeNodeAdapter(RecyclerView recyclerView, List<NodeMetaEntity> nodes) {
        super(recyclerView);
        this.nodes = nodes;
    }

    public final class NodeViewHolder extends ItemViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public NodeViewHolder(View itemView) {
            super(itemView);
            iconView = findView(R.id.item_img);
            nameView = findView(R.id.item_title);
        }
    }

    @Override
    public void bindItem(int position, ItemViewHolder holder) {
        if (holder instanceof NodeViewHolder) {
            NodeViewHolder itemHolder = (NodeViewHolder) holder;
            NodeMetaEntity node = nodes.get(position);
            itemHolder.itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            itemHolder.nameView.setText(node.getName());
            itemHolder.nameView.setVisibility(showNames ? View.VISIBLE : View.GONE);
            String icon = displayMode == 2 ? node.getCover() : node.getIcon();
            itemHolder.iconView.setImageResource(R.drawable.default_avatar);
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(context).load(icon).placeholder(R.drawable.default_avatar).into(itemHolder.iconView);
            }
        }
        super.bindItem(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new NodeViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(position, (ItemViewHolder) holder);
    }
}
