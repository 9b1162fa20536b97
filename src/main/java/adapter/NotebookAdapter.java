package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * Lists a password notebook, one password per row.
 */
public final class NotebookAdapter extends BaseRecyclerAdapter {
    /** Shared with the screen, which replaces it after an import. */
    public List<String> passwords;

    public NotebookAdapter(RecyclerView recyclerView, List<String> passwords) {
        super(recyclerView);
        this.passwords = passwords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        TextView textView = itemHolder.findView(android.R.id.text1);
        textView.setText(passwords.get(position));
        bindItem(position, itemHolder);
    }

    @Override
    public int getItemCount() {
        return passwords == null ? 0 : passwords.size();
    }
}
