package recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and adds footer rows after its items (the load-more row, then the no-more
 * row).
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    public final java.util.List<View> footers = new java.util.ArrayList<>();

    @SuppressWarnings("unchecked")
    public HeaderFooterAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> inner) {
        this.inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) inner;
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    /** Takes the last footer row away, as once a list's last page has come. */
    public void removeFooterView() {
        if (!footers.isEmpty()) {
            footers.remove(footers.size() - 1);
            notifyDataSetChanged();
        }
    }

    /** Adds a row saying the list has no more items, once. */
    public void showNoMore() {
        View last = footers.isEmpty() ? null : footers.get(footers.size() - 1);
        if (last != null && "no_more".equals(last.getTag())) {
            return;
        }
        android.widget.TextView view = new android.widget.TextView(inner instanceof BaseRecyclerAdapter
                ? ((BaseRecyclerAdapter) inner).recyclerView.getContext() : null);
        view.setTag("no_more");
        view.setGravity(android.view.Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setText(com.ixlerio.app.R.string.no_more);
        footers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int count = inner.getItemCount();
        if (position >= count) {
            return TYPE_FOOTER + position - count;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int index = viewType - TYPE_FOOTER;
        if (index >= 0 && index < footers.size()) {
            View view = footers.get(index);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) { };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < inner.getItemCount()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }
}
