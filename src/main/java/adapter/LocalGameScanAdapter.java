package adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameScanEntity;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * The search dialog's rows: each game file found, with its path and size.
 */
public final class LocalGameScanAdapter extends BaseRecyclerAdapter {
    public final List<LocalGameScanEntity> games;

    public LocalGameScanAdapter(RecyclerView recyclerView, List<LocalGameScanEntity> games) {
        super(recyclerView);
        this.games = games;
    }

    public final class ScanViewHolder extends ItemViewHolder {
        public final TextView nameView;
        public final TextView pathView;

        public ScanViewHolder(View itemView) {
            super(itemView);
            nameView = findView(R.id.item_title);
            pathView = findView(R.id.item_path);
        }
    }

    @Override
    public void bindItem(int position, ItemViewHolder holder) {
        if (holder instanceof ScanViewHolder) {
            ScanViewHolder itemHolder = (ScanViewHolder) holder;
            LocalGameScanEntity game = games.get(position);
            itemHolder.nameView.setText(game.gameName);
            itemHolder.pathView.setText(game.gamePath + "  " + Formatter.formatFileSize(context, game.fileSize));
        }
        super.bindItem(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new ScanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_local_game_scan, parent, false));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(position, (ItemViewHolder) holder);
    }
}
