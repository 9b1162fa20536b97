package app.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeHomeRecommendedBean;

import java.util.List;

import recycler.BaseRecyclerAdapter;
import util.AppContextHolder;

/**
 * Rows of the recommended news tab, in the node news list's layout: cover, title, the node's name
 * and the time.
 */
public final class NewsListDataSource extends BaseRecyclerAdapter {
    public final List<NodeHomeRecommendedBean> items;

    public NewsListDataSource(RecyclerView recyclerView, List<NodeHomeRecommendedBean> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public void bindItem(int position, ItemViewHolder holder) {
        NodeHomeRecommendedBean item = items.get(position);
        ImageView cover = holder.findView(R.id.item_img);
        Glide.with(context).clear(cover);
        cover.setImageResource(0);
        if (!TextUtils.isEmpty(item.getCover())) {
            Glide.with(context).load(item.getCover()).centerCrop().into(cover);
        }
        ((TextView) holder.findView(R.id.item_title)).setText(item.getTitle());
        ((TextView) holder.findView(R.id.item_user_name)).setText(item.getNodeName());
        ((TextView) holder.findView(R.id.item_time)).setText(AppContextHolder.formatTimestamp(item.getTimestamp()));
        holder.findView(R.id.item_duration).setVisibility(View.GONE);
        super.bindItem(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_node_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
