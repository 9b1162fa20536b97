/*
 * Handles events for the local game list fragment: Rx callbacks chosen by the type given at
 * construction, plus item clicks and long clicks. Type 0 prepends newly found games. Type 3
 * appends a loaded page and updates the empty view, the counters and the adapter. Types 4, 5, 6
 * and any other value only cast their argument. A click opens the matching player or offers to
 * remove an entry whose file is missing. A long click builds an action menu for the game type,
 * handled by LocalGameItemClickListener. Every position used indexes the fragment's gameList.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.GeneralResponseInfo;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.game.local.GamePlayerBridgeActivity;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

import recycler.BaseRecyclerAdapter;

import app.game.archive.DismissDialogListener11;
import app.game.archive.DismissDialogListener12;
import app.game.archive.LocalGameItemClickListener;
import app.game.archive.ConfirmActionListener;

import util.DensityUtils;
import util.FileUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public final class GameListEventHandler implements Action1, BaseRecyclerAdapter.ItemClickListener, BaseRecyclerAdapter.ItemLongClickListener
{
    /**
     * Selects which branch of call() runs and therefore what the argument is cast to; a payload of
     * the wrong kind throws ClassCastException.
     */
    public final int type;

    public final HomeLocalGameFragment fragment;

    public GameListEventHandler(HomeLocalGameFragment fragment, int type)
    {
        this.type = type;

        this.fragment = fragment;
    }

    @Override
    public void call(Object object)
    {
        switch (this.type) {
            case 0: {
                final List<LocalGameEntity> list = (List<LocalGameEntity>) object;
                // 倒序插入到列表头部，保持原有顺序
                int size = list.size();
                // For example, list [A, B, C] and gameList [X]: C, then B, then A are each
                // inserted at index 0, giving [A, B, C, X]. Entries already present, as judged by
                // equals, are skipped.
                while (--size >= 0) {
                    LocalGameEntity entity = list.get(size);
                    if (!fragment.gameList.contains(entity)) {
                        fragment.gameList.add(0, entity);
                    }
                }
                fragment.refreshCounter();
                break;
            }
            case 3: {
                final List<LocalGameEntity> items = (List<LocalGameEntity>) object;
                // start is the index of the first appended item, used for the range notification
                // below. Unlike type 0, duplicates are not filtered here.
                int start = fragment.gameList.size();
                fragment.gameList.addAll(items);
                int addedCount = items.size();

                // 检查是否为空
                if (fragment.gameList != null) {
                    if (fragment.gameList.isEmpty()) {
                        fragment.showEmptyState();
                    } else {
                        // 隐藏自定义空白视图，显示列表视图
                        if (fragment.mCustomEmptyView != null) {
                            fragment.mCustomEmptyView.setVisibility(View.GONE);
                        }
                        if (fragment.mRecyclerView != null) {
                            fragment.mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                fragment.updateCounter(fragment.totalCount, fragment.filteredCount);

                // Pages after the first notify only the new range. For example, 20 existing and 20
                // added items give notifyItemRangeInserted(20, 20); page 1 or lower redraws
                // everything.
                if (fragment.currentPage > 1) {
                    fragment.adapter.notifyItemRangeInserted(start, addedCount);
                } else {
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 4: {
                final GeneralResponseInfo info = (GeneralResponseInfo) object;
                break;
            }
            case 5: {
                final Throwable error = (Throwable) object;
                break;
            }
            case 6: {
                final GeneralResponseInfo info1 = (GeneralResponseInfo) object;
                break;
            }
            default: {
                final Throwable error1 = (Throwable) object;
                break;
            }
        }
    }


    @Override
    public void onItemLongClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        // Uses the holder's layout position, not the position argument, to index gameList.
        int layoutPosition = holder.getLayoutPosition();
        String[] operations = DensityUtils.getStringArray(fragment.context, R.array.game_operation);
        ArrayList<String> list = new ArrayList<>();
        LocalGameEntity entity = (LocalGameEntity) fragment.gameList.get(layoutPosition);
        // Menu rows come from R.array.game_operation by index. Type 1 drops index 1, type 2 drops
        // 2 and 3, and every other type drops 1, 2 and 3; index 0 and anything past 3 always stay.
        // With five entries, type 2 shows entries 0, 1 and 4. The dialog reports indexes into this
        // filtered array, not into the resource array.
        int gameType = entity.getGameType();
        // 根据游戏类型隐藏不适用的操作项
        if (gameType == 1) {
            for (int i = 0; i < operations.length; i++) {
                if (i != 1) {
                    list.add(operations[i]);
                }
            }
        } else if (gameType == 2) {
            for (int i = 0; i < operations.length; i++) {
                if (i != 2 && i != 3) {
                    list.add(operations[i]);
                }
            }
        } else {
            for (int i = 0; i < operations.length; i++) {
                if (i != 1 && i != 2 && i != 3) {
                    list.add(operations[i]);
                }
            }
        }
        String[] items = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(),
                android.R.style.Theme_DeviceDefault_DayNight));
        builder.setItems(items, new LocalGameItemClickListener(fragment, layoutPosition, entity));
        builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogListener12());
        builder.show();
    }

    @Override
    public void onItemClick(int position, BaseRecyclerAdapter.ItemViewHolder holder) {
        // The same layout position is handed to ConfirmActionListener when the user agrees to
        // remove an entry whose file is missing.
        int layoutPosition = holder.getLayoutPosition();
        LocalGameEntity entity = (LocalGameEntity) fragment.gameList.get(layoutPosition);
        // Only types 3 and 4 require the file at getGamePath() to exist. Otherwise the user is
        // offered removal of the entry. Game type 2 opens the web view player; every other type
        // opens the bridge player.
        if ((entity.getGameType() != 3 && entity.getGameType() != 4) || FileUtils2.exists(entity.getGamePath())) {
            if (entity.getGameType() == 2) {
                GamePlayerWebViewActivity.start(fragment.getActivity(), entity);
            } else {
                GamePlayerBridgeActivity.start(fragment.getActivity(), entity);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getContext(),
                    android.R.style.Theme_DeviceDefault_Dialog));
            builder.setTitle(fragment.getString(R.string.del_local_game_title));
            builder.setMessage(R.string.del_local_game_file_no_exists);
            builder.setPositiveButton(fragment.getString(R.string.ok), new ConfirmActionListener(fragment, layoutPosition));
            builder.setNegativeButton(fragment.getString(R.string.cancel), new DismissDialogListener11());
            builder.show();
        }
    }
}
