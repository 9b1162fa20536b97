/*
 * Item click handler for the local game list: it takes the LocalGameEntity at the tapped position
 * from the list captured at construction and opens AddLocalGameActivity with that entity as a
 * serializable extra.
 */
package app.game.archive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.home.game.local.HomeLocalGameFragment;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseRecyclerAdapter;

public final class LocalGameClickListener
        implements BaseRecyclerAdapter.ItemClickListener {
    public final HomeLocalGameFragment fragment;
    /**
     * Untyped list shared with the caller; each entry is cast to LocalGameEntity, so it has to
     * hold only those.
     */
    public final List games;

    public LocalGameClickListener(HomeLocalGameFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.games = list;
    }

    @Override
    public final void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        LocalGameEntity game = (LocalGameEntity) games.get(position);
        HomeLocalGameFragment fragment = this.fragment;

        // The fragment's host activity serves as both the intent's context and the starter.
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, AddLocalGameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_game_bean", game);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
