package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.extract.ExtractDetailEntity;

import java.util.List;

/**
 * The extraction dialog's detail list: each row is an archive item and what became of it.
 */
public final class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.Holder> {
    public final RecyclerView recyclerView;
    public final List<ExtractDetailEntity> items;

    public ProgressAdapter(RecyclerView recyclerView, List<ExtractDetailEntity> items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ExtractDetailEntity item = items.get(position);
        holder.path.setText(item.filepath);
        holder.result.setText(item.result);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView path, result;

        Holder(View view) {
            super(view);
            path = view.findViewById(android.R.id.text1);
            result = view.findViewById(android.R.id.text2);
        }
    }
}
