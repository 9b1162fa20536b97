/*
 * Shows a placeholder screen with the fragment_empty layout: a titled toolbar whose navigation
 * icon click goes to an EntryClickListener with code 0, plus an empty-state text.
 */
package com.ixlerio.app.module.entry;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;

import base.BaseFragment;
import app.entry.listener.EntryClickListener;

public class AttentionPeopleFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.empty_view)
    CustomEmptyView mCustomEmptyView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle("toolbar watch");
        mToolbar.setNavigationIcon(R.drawable.ic_navigation_drawer);
        mToolbar.setNavigationOnClickListener(new EntryClickListener(this, 0));
        mCustomEmptyView.setEmptyText("not yet follow");
    }
}
