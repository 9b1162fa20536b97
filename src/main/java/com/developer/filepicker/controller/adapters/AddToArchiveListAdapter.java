/*
 * Shows a list of FileListItem entries by their location and lets the user drop entries with each
 * row's close icon. Removal edits the list the adapter was given, so a caller keeping that same
 * list sees it shrink, and the adapter then notifies RecyclerView itself. Attach, detach and
 * failed-recycle hooks start or clear row animation and selection as rows enter and leave the
 * window.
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
import com.developer.filepicker.model.FileListItem;
import com.developer.filepicker.utils.AnimUtils;

import java.util.List;

public class AddToArchiveListAdapter extends RecyclerView.Adapter<AddToArchiveListAdapter.ViewHolder> {

    private final Context context;

    private List<FileListItem> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_filename;

        ImageView iv_close;

        public ViewHolder(View view) {
            super(view);

            this.tv_filename = view.findViewById(R.id.tv_filename);
            this.iv_close = view.findViewById(R.id.iv_close);
        }
    }

    public AddToArchiveListAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public AddToArchiveListAdapter(RecyclerView recyclerView, List<FileListItem> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_add_to_archive, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        FileListItem item = items.get(position);

        viewHolder.tv_filename.setText(item.getLocation());

        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from onBindViewHolder's
                // argument, because earlier removals can shift this row after it was bound.
                int position = viewHolder.getAbsoluteAdapterPosition();
                // the holder may already be removed, e.g. on a repeated tap
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                items.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows that moved up: with 5 items and index 1 removed, getItemCount()
                // is 4, so rows 1 to 3 (count 3) are refreshed.
                notifyItemRangeChanged(position, getItemCount() - position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public FileListItem getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<FileListItem> items) {
        this.items = items;
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        // Same reset as on detach; the superclass result decides whether the holder is kept.
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Hands the row to AnimUtils.marqueeAfterDelay with a 2000 ms delay once it is on screen.
        AnimUtils.marqueeAfterDelay(2000, holder.itemView);
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Clears animation and selection so the holder is plain when it is reused for another row.
        holder.itemView.clearAnimation();
        holder.itemView.setSelected(false);
        super.onViewDetachedFromWindow(holder);
    }

}
