/*
 * Binds a list of AddToArchiveEntity results into RecyclerView rows, each showing the entry's
 * relative path and a status label chosen from its result code. The Context is taken from the
 * RecyclerView and is used both to inflate rows and to look up colors. The list is held by
 * reference and must be set, through the two-argument constructor or setItems, before the adapter
 * is attached.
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
import com.developer.filepicker.model.AddToArchiveEntity;

import java.util.List;

public class AddToArchiveDetailAdapter extends RecyclerView.Adapter<AddToArchiveDetailAdapter.ViewHolder> {

    private final Context context;

    private List<AddToArchiveEntity> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_filepath;

        TextView tv_result;

        /**
         * Captured at creation, before any bind recolors the view, so it keeps the layout's own
         * color for resetting recycled rows.
         */
        int textColor;

        public ViewHolder(View view) {
            super(view);

            tv_filepath = view.findViewById(R.id.tv_filepath);
            tv_result = view.findViewById(R.id.tv_result);
            textColor = tv_result.getCurrentTextColor();
        }
    }

    public AddToArchiveDetailAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public AddToArchiveDetailAdapter(RecyclerView recyclerView, List<AddToArchiveEntity> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_add_to_archive_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        AddToArchiveEntity item = items.get(position);
        viewHolder.tv_filepath.setText(item.getRelativePath());

        // Every branch sets both text and color because holders are reused; a code other than 1 or
        // 0, such as -1, clears the label and restores textColor instead of keeping a previous
        // row's green or red.
        if (item.getResult() == 1) {
            viewHolder.tv_result.setText(R.string.succeed);
            viewHolder.tv_result.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
        } else if (item.getResult() == 0) {
            viewHolder.tv_result.setText(R.string.failed);
            viewHolder.tv_result.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
        } else {
            viewHolder.tv_result.setText("");
            viewHolder.tv_result.setTextColor(viewHolder.textColor);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public AddToArchiveEntity getItem(int position) {
        return items.get(position);
    }

    /**
     * Only swaps the reference; no change is notified, so the caller has to refresh the view.
     */
    public void setItems(List<AddToArchiveEntity> items) {
        this.items = items;
    }

}
