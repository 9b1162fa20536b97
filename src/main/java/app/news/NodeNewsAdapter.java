/*
 * Binds a list of node news entries to RecyclerView rows from one layout, filling cover, title,
 * view and like counts, author name and time. Cover paths that are not absolute URLs or rooted
 * paths get baseUrl put in front before Glide loads them. onCreateViewHolder stores the parent's
 * context in the inherited context field, and bindItem uses that field for Glide and number
 * formatting, so a row must be created before it can be bound.
 */
package app.news;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.im.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import recycler.BaseRecyclerAdapter;
import util.AppContextHolder;
import app.helper.NumberFormatter;
import app.util.MiscUtils;

import java.util.List;

public final class NodeNewsAdapter extends BaseRecyclerAdapter {

    /**
     * Held by reference; getItemCount reads its current size, so the adapter must be notified of
     * any later change the caller makes to this list.
     */
    public final List<NodeNewsBean> nodes;

    public final String baseUrl;

    public NodeNewsAdapter(RecyclerView recyclerView, String baseUrl, List<NodeNewsBean> nodes) {
        super(recyclerView);
        this.baseUrl = baseUrl;
        this.nodes = nodes;
    }

    public final class NewsViewHolder extends ItemViewHolder {

        public final ImageView coverView;
        public final TextView titleView;
        public final TextView playView;
        public final TextView reviewView;
        public final TextView userNameView;
        public final TextView likeView;
        public final TextView timeView;

        public NewsViewHolder(View itemView) {
            super(itemView);

            coverView = findView(com.ixlerio.app.R.id.item_img);
            titleView = findView(com.ixlerio.app.R.id.item_title);
            playView = findView(com.ixlerio.app.R.id.item_play);
            reviewView = findView(com.ixlerio.app.R.id.item_review);
            userNameView = findView(com.ixlerio.app.R.id.item_user_name);
            likeView = findView(com.ixlerio.app.R.id.item_like);
            timeView = findView(com.ixlerio.app.R.id.item_time);

            // Duration and review views are hidden in every row; bindItem still sets the review
            // text, but it is never shown.
            findView(com.ixlerio.app.R.id.item_duration).setVisibility(View.GONE);
            reviewView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void bindItem(final int position, ItemViewHolder holder) {
        if (holder instanceof NewsViewHolder) {
            final NewsViewHolder itemHolder = (NewsViewHolder) holder;
            final NodeNewsBean node = nodes.get(position);

            String cover = node.getCover();

            if (!(TextUtils.isEmpty(cover) || "null".equals(cover))
                    && !cover.startsWith("http://")
                    && !cover.startsWith("https://")
                    && !cover.startsWith("/"))
                cover = MiscUtils.appendStrings(new StringBuilder(), baseUrl, cover);

            //防止复用
            Glide.with(context).clear(itemHolder.coverView);
            // Resource 0 removes any drawable, so a recycled row whose new item has no cover shows
            // nothing instead of the previous image.
            itemHolder.coverView.setImageResource(0);
            // Empty and "null" covers skip loading. Other covers are cropped to fill the view and
            // cached on disk, and a placeholder shows until the image arrives.
            if (!(TextUtils.isEmpty(cover) || "null".equals(cover)))
                Glide.with(context).load(cover).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_image_line)
                        .dontAnimate()
                        .into(itemHolder.coverView);

            itemHolder.titleView.setText(node.getTitle());
            itemHolder.playView.setText(NumberFormatter.format(context, node.getViews()));
            itemHolder.reviewView.setText(NumberFormatter.format(context, node.getComments()));

            itemHolder.userNameView.setText(node.getNickname());
            itemHolder.likeView.setText(NumberFormatter.format(context, node.getLikes()));
            itemHolder.timeView.setText(AppContextHolder.formatTimestamp(node.getTimestamp()));
        }
        // Runs for every holder, after this row's fields are filled.
        super.bindItem(position, holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved here because bindItem relies on it, and bindItem runs only on holders that this
        // method has created.
        context = parent.getContext();
        return new NewsViewHolder(LayoutInflater.from(context).inflate(com.ixlerio.app.R.layout.item_node_list, parent, false));
    }

    @Override
    public final int getItemCount() {
        return nodes.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns NewsViewHolder instances.
        bindItem(position, (ItemViewHolder) holder);
    }
}
