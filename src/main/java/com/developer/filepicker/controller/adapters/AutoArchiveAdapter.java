/*
 * Shows a list of strings as RecyclerView rows, each with a close icon whose tap is reported to
 * one optional callback along with the row's current adapter position. The adapter itself never
 * edits the list, so any removal has to be done by the callback, for example on the list from
 * getItems, followed by a notify call. Rows also get a delayed marquee hand-off on attach and a
 * reset of animation and selection on detach or failed recycling.
 */
package com.developer.filepicker.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.R;
import com.developer.filepicker.utils.AnimUtils;

import java.util.List;

public class AutoArchiveAdapter extends RecyclerView.Adapter<AutoArchiveAdapter.ViewHolder> {

    private final Context context;

    private List<String> items;

    /**
     * Receives the tapped row's position; while it is null, close taps do nothing.
     */
    private OnClickListener mCloseClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_filename;

        ImageView iv_close;

        public ViewHolder(View view) {
            super(view);

            this.tv_filename = view.findViewById(R.id.tv_filename);
            this.iv_close = view.findViewById(R.id.iv_close);
        }
    }

    public AutoArchiveAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public AutoArchiveAdapter(RecyclerView recyclerView, List<String> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_auto_archive, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final String item = items.get(position);

        viewHolder.tv_filename.setText(item);

        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCloseClickListener != null) {
                    // Read at tap time so an earlier removal does not leave a stale index;
                    // NO_POSITION means the holder no longer belongs to a row and the tap is
                    // dropped.
                    final int position = viewHolder.getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mCloseClickListener.onClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the same list the adapter draws from, not a copy.
     */
    public List<String> getItems() {
        return items;
    }

    /**
     * Replaces the reference without notifying RecyclerView.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        this.mCloseClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Starts the delayed marquee hand-off, 2000 ms, through AnimUtils.
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Undoes selection and animation so a recycled holder does not carry them to another row.
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

}
