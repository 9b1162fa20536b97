/*
 * Lists plain strings in RecyclerView rows and reports taps on a row's text or on its close icon
 * to two optional callbacks, passing the row's current adapter position. This adapter never
 * changes its list itself; a callback can look up the value with getItem, edit the list returned
 * by getItems and then notify the adapter. A tap is ignored while the matching callback is unset
 * or the row has no position. Rows get a delayed marquee hand-off on attach and a reset of
 * animation and selection on detach.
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

public class ArchivePasswordsAdapter extends RecyclerView.Adapter<ArchivePasswordsAdapter.ViewHolder> {

    private final Context context;

    private List<String> items;

    /**
     * Called with the position when a row's text is tapped; may stay null.
     */
    private OnClickListener mItemClickListener;

    /**
     * Called with the position when a row's close icon is tapped; may stay null.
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

    public ArchivePasswordsAdapter(RecyclerView recyclerView) {
        this.context = recyclerView.getContext();
    }

    public ArchivePasswordsAdapter(RecyclerView recyclerView, List<String> items) {
        this.context = recyclerView.getContext();
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_archive_passwords, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final String item = items.get(position);

        viewHolder.tv_filename.setText(item);

        viewHolder.tv_filename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    // The position is read when the tap happens, so it stays correct after rows
                    // above were inserted or removed; NO_POSITION means the row is already gone.
                    final int position = viewHolder.getAbsoluteAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mItemClickListener.onClick(position);
                    }
                }
            }
        });

        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCloseClickListener != null) {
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
     * Returns the adapter's own list rather than a copy, so changes made through it affect what is
     * shown once the adapter is notified.
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        this.mCloseClickListener = listener;
    }

    /**
     * Callbacks get an index, not the string, so they read the value through getItem while the
     * list is still unchanged.
     */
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
