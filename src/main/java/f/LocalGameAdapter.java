package f;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * The local games tab's cells: each game's picture and name, in the layout the list type picks.
 * The card and cover layouts show the game's cover, the plain list its icon.
 */
public final class LocalGameAdapter extends BaseRecyclerAdapter {
    public final List<LocalGameEntity> games;
    public int listType;
    public int layoutResId = R.layout.item_home_game_local;
    public RequestOptions requestOptions;

    public LocalGameAdapter(RecyclerView recyclerView, List<LocalGameEntity> games) {
        super(recyclerView);
        this.games = games;
    }

    public final class GameViewHolder extends ItemViewHolder {
        public final ImageView iconView;
        public final TextView nameView;

        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = findView(R.id.item_img);
            nameView = findView(R.id.item_title);
        }
    }

    @Override
    public void bindItem(int position, ItemViewHolder holder) {
        if (holder instanceof GameViewHolder) {
            GameViewHolder itemHolder = (GameViewHolder) holder;
            LocalGameEntity game = games.get(position);
            itemHolder.nameView.setText(game.getGameName());
            String picture = listType == 0 ? game.getGameIcon() : game.getGameCover();
            itemHolder.iconView.setImageResource(R.drawable.default_cover);
            if (!TextUtils.isEmpty(picture)) {
                Glide.with(context).load(picture).apply(requestOptions).into(itemHolder.iconView);
            }
        }
        super.bindItem(position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new GameViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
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
