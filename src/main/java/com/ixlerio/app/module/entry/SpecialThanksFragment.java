/*
 * Shows a swipe-to-refresh list of credited contributors, parsed from a fixed comma-separated
 * text. initViews sets up the toolbar and bottom button, marks the view ready and calls
 * setupRecyclerView. Under lazy loading, setupRecyclerView proceeds only when both the view and
 * data flags are set. Setup wires the refresh listener, an adapter wrapped with a hidden load-more
 * footer and a scroll listener, then posts startRefresh, which shows the spinner and runs
 * loadEntities. loadEntities merges repeated names into a score, sorts the entries and hands the
 * list to ThanksCallback handlers on the main thread.
 */
package com.ixlerio.app.module.entry;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import base.BaseFragment;
import com.ixlerio.app.R;
import com.ixlerio.app.widget.CustomEmptyView;
import app.entry.listener.EntryClickListener;
import app.entry.listener.SpecialThanksClickListener;
import app.entry.listener.SpecialThanksScrollListener;
import recycler.BaseRecyclerAdapter;
import recycler.HeaderFooterAdapter;
import app.util.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialThanksFragment extends BaseFragment {

    /**
     * When true, setupRecyclerView waits for both viewReady and dataReady. The field is static, so
     * the setting is shared by every instance.
     */
    public static boolean lazyLoad = true;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_bottom_button)
    LinearLayout ll_bottom_button;
    public final ArrayList<ThanksEntity> cachedEntries = new ArrayList<>();
    public final ArrayList<ThanksEntity> pendingEntries = new ArrayList<>();
    public final ArrayList<ThanksEntity> fetchedEntries = new ArrayList<>();
    /**
     * This backing list is shared by reference with ThanksAdapter, so its contents are what the
     * list shows.
     */
    public final ArrayList<ThanksEntity> entityList = new ArrayList<>();
    public int page = 1;
    public SpecialThanksScrollListener endlessScrollListener;
    public HeaderFooterAdapter loadMoreAdapter;
    public View loadMoreView;

    public final int pageSize = 10;
    /**
     * The text is split on commas only and pieces are not trimmed, so each whole piece,
     * parenthetical included, becomes one name.
     */
    public final String thanksText =
                    "Aster (Winlator-style InputControls @code.example/winlator)," +
                    "Birch(Provides MTool-style translation.json)," +
                    "Cedar & Birch(Provides Joiplay-style patches.json)," +
                    "Birch(Provides translatable CheatMenu)," +
                    "Birch(Provides 雷神游戏厅-style FPS meters)," +
                    "Dune~(Provides the storage path of Tencent QQ)";
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_special_thanks;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(getString(R.string.item_special_tanks));
        mToolbar.setNavigationIcon(R.drawable.action_button_back_pressed_light);
        mToolbar.setNavigationOnClickListener(new EntryClickListener(this, 7));
        // Set before setupRecyclerView is called so its lazy-load check can pass once dataReady is
        // also set.
        viewReady = true;
        ll_bottom_button.setOnClickListener(new SpecialThanksClickListener(this));
        setupRecyclerView();
    }

    @Override
    public final void setupRecyclerView() {
        // With lazy loading, wait until both the views and the data are ready
        if (lazyLoad && (!viewReady || !dataReady)) return;
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The first refresh is posted to the view's message queue instead of running inside setup.
        mSwipeRefreshLayout.post(() -> startRefresh(this));
        mSwipeRefreshLayout.setOnRefreshListener(new ThanksCallback(this, 0));
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives entityList itself, not a copy.
        ThanksAdapter adapter = new ThanksAdapter(mRecyclerView, entityList);
        loadMoreAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(loadMoreAdapter);
        // Inflated with the list as parent for layout params but not attached to it; the footer
        // wrapper adds it, and it starts hidden.
        loadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_load_more, mRecyclerView, false);
        loadMoreAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        endlessScrollListener = new SpecialThanksScrollListener(this, layoutManager);
        mRecyclerView.addOnScrollListener(endlessScrollListener);
        // Clearing the flag makes a later call return early under lazy loading until viewReady is
        // set again, so setup is not repeated.
        viewReady = false;
    }

    /**
     * Builds the list synchronously on the calling thread, then emits it once through a
     * lifecycle-bound Observable. Callback 1 receives the value on the main thread and callback 2
     * receives any error.
     */
    public final void loadEntities() {
        String string = thanksText;
        List<ThanksEntity> entities;
        // An empty text yields a null list, and that null is still emitted to the success
        // callback.
        if (TextUtils.isEmpty(string)) entities = null;
        else {
            String[] names = string.split(",");
            entities = new ArrayList<>();
            // A repeated name raises that entry's score instead of adding a new one
            for (int i = 0; i < names.length; i++) {
                ThanksEntity entity = new ThanksEntity(names[i], 1);
                // For example, the text "A,B,A" yields A with score 2 and B with score 1, because
                // equals compares names only.
                int index = entities.indexOf(entity);
                if (index >= 0) entities.get(index).score++;
                else entities.add(entity);
            }
            Collections.sort(entities, new ThanksEntityComparator());
        }
        // subscribeOn(io) moves only the emission, since the list is already built by this point.
        Observable.just(entities)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ThanksCallback(this, 1), new ThanksCallback(this, 2));
    }

    /**
     * Shows the spinner first so that the refresh indicator is visible while loadEntities runs.
     */
    public static void startRefresh(SpecialThanksFragment fragment) {
        fragment.mSwipeRefreshLayout.setRefreshing(true);
        fragment.loadEntities();
    }

    /**
     * A contributor entry. Its identity is the name alone, while the mutable score counts how
     * often that name repeats.
     */
    public static final class ThanksEntity {
        public final String name;
        public int score;

        public ThanksEntity(String name, int score) {
            this.name = name;
            this.score = score;
        }

        /**
         * Uses exact-class equality and ignores score, so indexOf in loadEntities matches entries
         * by name.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            } else {
                if (o != null && SpecialThanksFragment.ThanksEntity.class == o.getClass()) {
                    SpecialThanksFragment.ThanksEntity that = (SpecialThanksFragment.ThanksEntity)o;
                    return this.name.equals(that.name);
                } else {
                    return false;
                }
            }
        }

        /**
         * Hashes the name only, which keeps it consistent with equals.
         */
        @Override
        public final int hashCode() {
            return Objects.hash(name);
        }

        @Override
        @NonNull
        public final String toString() {
            // Builds a debug string from the name and score; appending the score and the closing
            // character is left to MiscUtils.
            return MiscUtils.appendIntChar(new StringBuilder("SpecicalThanksEntity{name='").append(name)
                    .append("', score="), score, '}');
        }
    }

    /**
     * Inner adapter over the shared entity list. The load-more footer is added through the
     * HeaderFooterAdapter that wraps this adapter in setupRecyclerView, so getItemCount here
     * counts entries only.
     */
    public final class ThanksAdapter extends BaseRecyclerAdapter {
        public final List<SpecialThanksFragment.ThanksEntity> entities;

        public ThanksAdapter(RecyclerView recyclerView, List<SpecialThanksFragment.ThanksEntity> entities) {
            super(recyclerView);
            this.entities = entities;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stores the parent's context in the inherited field before inflating the row.
            context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_special_thanks, parent, false);
            return new SpecialThanksFragment.ThanksAdapter.ThanksViewHolder(view);
        }

        @Override
        public final void bindItem(int position, ItemViewHolder holder) {
            // Only a ThanksViewHolder gets its name and score text set; any other holder goes
            // straight to the base bindItem.
            if (holder instanceof SpecialThanksFragment.ThanksAdapter.ThanksViewHolder) {
                SpecialThanksFragment.ThanksAdapter.ThanksViewHolder viewHolder = (SpecialThanksFragment.ThanksAdapter.ThanksViewHolder)holder;
                SpecialThanksFragment.ThanksEntity entity = entities.get(position);
                viewHolder.nameView.setText(entity.name);
                StringBuilder stringBuilder = new StringBuilder();
                // The score is turned into text by MiscUtils, which appends it with an empty
                // suffix to a fresh builder.
                String string = MiscUtils.appendIntString(stringBuilder, entity.score, "");
                viewHolder.scoreView.setText(string);
            }

            super.bindItem(position, holder);
        }

        @Override
        public final int getItemCount() {
            return entities.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // This cast holds for the holders made here, since onCreateViewHolder always returns a
            // ThanksViewHolder.
            bindItem(position, (ItemViewHolder)holder);
        }

        public final class ThanksViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
            /**
             * Field initializers run after super(itemView) returns, so both lookups happen once
             * the base holder is constructed.
             */
            public final TextView nameView = (TextView)this.findView(R.id.tv_name);
            public final TextView scoreView = (TextView)this.findView(R.id.tv_score);

            public ThanksViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
