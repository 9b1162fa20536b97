/*
 * Displays bulk-rename results, one row per BulkRenameEntity with its old and new filename, where
 * the color of the new name signals the result code. Colors come from the Context of the
 * RecyclerView. The list is held by reference without change notification, so a caller replacing
 * or editing it must notify the adapter. Rows also get a delayed marquee hand-off on attach and a
 * reset of animation and selection on detach or failed recycling.
 */
package com.developer.filepicker.controller.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.filepicker.R;
import com.developer.filepicker.model.BulkRenameEntity;
import com.developer.filepicker.utils.AnimUtils;

import java.util.List;

public class BulkRenameDetailAdapter extends RecyclerView.Adapter<BulkRenameDetailAdapter.ViewHolder> {

    private final Context context;

    private List<BulkRenameEntity> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_filename;

        TextView tv_filename_new;

        /**
         * The new-name view's color as inflated, kept so a recycled row can be returned to it.
         */
        int textColor;

        public ViewHolder(View view) {
            super(view);

            this.tv_filename = view.findViewById(R.id.tv_filename);
            tv_filename_new = view.findViewById(R.id.tv_filename_new);
            textColor = tv_filename_new.getCurrentTextColor();
        }
    }

    /**
     * Leaves items null, so setItems must run before the adapter is attached, because getItemCount
     * reads the list's size.
     */
    public BulkRenameDetailAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public BulkRenameDetailAdapter(RecyclerView recyclerView, List<BulkRenameEntity> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_bulk_rename, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        BulkRenameEntity item = items.get(position);
        viewHolder.tv_filename.setText(item.getFilename());
        viewHolder.tv_filename_new.setText(item.getNewFilename());

        // Result 1 paints the new name green and 0 paints it red; any other value, for example -1,
        // uses textColor. Each case sets the color because the holder may still carry the previous
        // row's color.
        if (item.getResult() == 1) {
            viewHolder.tv_filename_new.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
        } else if (item.getResult() == 0) {
            viewHolder.tv_filename_new.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        } else {
            viewHolder.tv_filename_new.setTextColor(viewHolder.textColor);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BulkRenameEntity getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<BulkRenameEntity> items) {
        this.items = items;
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
        // Once on screen, the row is handed to AnimUtils.marqueeAfterDelay with a 2000 ms delay.
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

}
