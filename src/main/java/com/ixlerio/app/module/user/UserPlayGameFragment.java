/*
 * Displays the list carried in a UserPlayGameInfo argument. initViews copies data.list into items
 * and gives the RecyclerView a linear layout manager and a UserPlayGameAdapter over that same
 * list. It sets an empty-view message when nothing came in.
 */
package com.ixlerio.app.module.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.UserPlayGameAdapter;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.user.UserPlayGameInfo;
import com.ixlerio.app.widget.CustomEmptyView;

import java.util.ArrayList;

public class UserPlayGameFragment extends base.BaseFragment {

    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    CustomEmptyView mCustomEmptyView;

    public final ArrayList items = new ArrayList<>();

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_user_play_game;
    }

    @Override
    public final void initViews() {
        // Arguments must hold a UserPlayGameInfo under extra_data; missing arguments or a null
        // info throw NullPointerException here or on the next line.
        UserPlayGameInfo info = getArguments().getParcelable("extra_data");
        items.addAll(info.data.list);

        mRecyclerView.setHasFixedSize(true);

        //创建默认的线性布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);

        //设置Adapter
        UserPlayGameAdapter answerAdapter = new UserPlayGameAdapter(mRecyclerView, items);
        mRecyclerView.setAdapter(answerAdapter);

        // An empty list only changes the empty view's text; its visibility is not set here.
        if (items.isEmpty()) {
            mCustomEmptyView.setEmptyText("can not find any more");
        }
    }
}
