package f;

import android.text.TextUtils;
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
 * Rows of the local game list in the list, card or cover layout: the icon (the cover in the cover
 * layout) loaded with the screen's request options, the name and the version.
 */
public final class LocalGameAdapter extends BaseRecyclerAdapter {
    public final List<LocalGameEntity> games;
    public int listType;
    public int layoutResId = R.layout.item_home_game_local;
    public RequestOptions requestOptions = new RequestOptions();

    public LocalGameAdapter(RecyclerView recyclerView, List<LocalGameEntity> games) {
        super(recyclerView);
        this.games = games;
    }

    @Override
    public int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public void onBind(ItemViewHolder holder, int position) {
        LocalGameEntity game = games.get(position);
        ((TextView) holder.getView(R.id.tv_game_name)).setText(game.getGameName());
        ((TextView) holder.getView(R.id.tv_game_version)).setText(game.getGameVersion());
        String image = listType == 2 && !TextUtils.isEmpty(game.getGameCover()) ? game.getGameCover() : game.getGameIcon();
        ImageView icon = holder.getView(R.id.iv_game_icon);
        Glide.with(icon).load(image).apply(requestOptions).placeholder(R.drawable.default_cover).into(icon);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
