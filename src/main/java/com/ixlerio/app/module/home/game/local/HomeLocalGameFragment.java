/*
 * Shows the locally stored games from an ObjectBox box as a paged grid or list, with a text
 * filter, a counter and an options menu. initViews opens the box, and lazyLoad, once the tab is
 * both prepared and visible, counts the games, builds the RecyclerView with setupRecycler and
 * loads page 1 through queryPage. Scrolling near the bottom asks for the next page, and queryPage
 * applies filterText and sets filteredCount. deleteLocalGame and onResume edit gameList, the
 * counts and the counter in place, without a new query. onResume also applies layout and icon
 * settings passed through AppState by rebuilding the recycler and restarting paging at page 1.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameEntityInfo;
import com.ixlerio.app.widget.CustomEmptyView;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import util.DensityUtils;
import g1.IconTypeface;
import utils.NetworkUtils;
import utils.PrefsUtils;
import util.StoragePermission;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import support.BoxHolder;

import org.json.JSONArray;

import app.state.AppState;

import permissions.dispatcher.PermissionUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseFragment;
import action.ErrorLogAction;

import f.LocalGameAdapter;

import app.game.archive.CloseDialogListener2;
import app.game.archive.ConfirmActionListener;
import app.game.archive.DismissPatchDialogListener;
import app.game.archive.FetchLocalGamesTask;
import app.game.archive.LocalGameDismissListener;
import app.game.archive.LocalGameOptionsListener;
import app.game.archive.PickGameListListener;
import app.game.archive.SearchTextWatcher;

public class HomeLocalGameFragment extends BaseFragment {

    /**
     * Default for the LIST_TYPE, DISPLAY_MODE and ICON_TYPE preferences; UploadGameRecordThread
     * reads the same keys with it.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Rows shown in the list, in display order; deleteLocalGame and onResume index into it by
     * adapter position.
     */
    public final ArrayList<LocalGameEntity> gameList = new ArrayList<>();
    public Context context;
    public LocalGameAdapter adapter;
    public JSONArray pendingJson = null;
    /** The plugins parsed from the open plugin manager's js/plugins.js, written back on save. */
    public JSONArray pluginArray = null;
    /**
     * Set by showDeleteDialog from the inflated dialog layout, where it stays hidden.
     */
    public CheckBox delFilesCheckBox;
    public Box<LocalGameEntity> localGameBox;
    /**
     * Count of all stored games, set in lazyLoad and then kept in step by deleteLocalGame and
     * onResume rather than recounted.
     */
    public long totalCount = 0L;
    /**
     * Count of games matching filterText; each queryPage run overwrites it with its query's count.
     */
    public long filteredCount = 0L;
    /**
     * Empty, or the word null in any letter case, means no filter in queryPage.
     */
    public String filterText = "";
    /**
     * The four display settings start from preferences and may be replaced in onResume from
     * AppState; listType 1 picks the card layout, 2 the cover layout, anything else the plain item
     * layout.
     */
    public int listType = PrefsUtils.getInt("LIST_TYPE", DEFAULT_INDEX);
    public int displayMode = PrefsUtils.getInt("DISPLAY_MODE", DEFAULT_INDEX);
    public int iconType = PrefsUtils.getInt("ICON_TYPE", DEFAULT_INDEX);
    public int iconCorner = PrefsUtils.getInt("ICON_CORNER", 10);
    /**
     * Kept so the next setupRecycler can remove the decoration it added before adding a new one.
     */
    public GridSpacingDecoration spacingDecoration = null;
    /**
     * Pages are 1-based. pageSize is ROWS_PER_PAGE times spanCount, set in setupRecycler.
     */
    public static final int ROWS_PER_PAGE = 12;
    public int currentPage = 1;
    /**
     * Holds 12 only until setupRecycler sets it to ROWS_PER_PAGE times spanCount.
     */
    public int pageSize = 12;
    public int spanCount = 3;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nested_scroll_view;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_counter)
    TextView tv_counter;
    @BindView(R.id.tv_ellipsis)
    TextView tv_ellipsis;
    @BindView(R.id.tv_clear_filter)
    TextView tv_clear_filter;
    @BindView(R.id.et_filter)
    EditText et_filter;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;

    /**
     * The static helpers take the fragment as f; the OK button passes f and the row position on to
     * ConfirmActionListener.
     */
    public static void showDeleteDialog(HomeLocalGameFragment f, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_DayNight));
        builder.setTitle(f.getString(R.string.del_local_game_title));
        View view = LayoutInflater.from(f.getContext()).inflate(R.layout.alertdialog_del_local_game, null);
        f.delFilesCheckBox = view.findViewById(R.id.cb_del_local_game_files);
        // The checkbox is inflated and stored on the fragment but not shown in this dialog.
        f.delFilesCheckBox.setVisibility(View.GONE);
        builder.setView(view);
        builder.setPositiveButton(f.getString(R.string.ok), new ConfirmActionListener(f, position));
        builder.setNegativeButton(f.getString(R.string.cancel), new CloseDialogListener2());
        builder.show();
    }

    /**
     * position indexes gameList; an out-of-range position makes list.get throw before anything is
     * removed from the box or the list.
     */
    public static void deleteLocalGame(HomeLocalGameFragment f, int position) {
        ArrayList<LocalGameEntity> list = f.gameList;
        LocalGameEntity entity = list.get(position);
        // The id is read before the entity leaves the box and the list, then passed to
        // FetchLocalGamesTask on a new thread.
        long gID = entity.getId();
        f.localGameBox.remove(entity);
        list.remove(position);
        // Removing the last row switches to the empty view; otherwise only the removed row is
        // animated away.
        if (list.isEmpty()) {
            f.adapter.notifyDataSetChanged();
            f.showEmptyState();
        } else {
            f.adapter.notifyItemRemoved(position);
        }
        // Both counts drop by one without a new query; with 5 of 5 shown, updateCounter(4, 4)
        // shows 4.
        f.totalCount = f.totalCount - 1L;
        f.filteredCount = f.filteredCount - 1L;
        f.updateCounter(f.totalCount, f.filteredCount);
        new Thread(new FetchLocalGamesTask(f, gID)).start();
    }

    /**
     * Confirming hands the fragment to PickGameListListener; the message is formatted with the
     * restore button's own label.
     */
    public static void showRestoreDialog(HomeLocalGameFragment f) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(f.getContext(), android.R.style.Theme_DeviceDefault_Dialog));
        builder.setTitle(R.string.restore_local_game_list_title);
        builder.setMessage(f.getString(R.string.restore_local_game_list_msg, f.getString(R.string.restore)));
        builder.setPositiveButton(R.string.restore, new PickGameListListener(f));
        builder.setNegativeButton(R.string.cancel, new DismissPatchDialogListener());
        builder.show();
    }

    /** The activity this tab is shown in. */
    public final Activity getHostActivity() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return requireActivity();
    }

    @Override
    @LayoutRes
    public final int getLayoutId() {
        return R.layout.fragment_home_game_local;
    }

    @Override
    public final void initViews() {
        // Cached here for onClick's string lookup and onResume's network-type lookup.
        context = getContext();
        tv_counter.setText("");
        tv_ellipsis.setTypeface(IconTypeface.create(IxleRioApplication.instance));
        tv_clear_filter.setTypeface(IconTypeface.create(IxleRioApplication.instance));
        tv_clear_filter.setOnClickListener(new ClearFilterClickListener(this));
        et_filter.addTextChangedListener(new SearchTextWatcher(this));
        // The box must be opened before isPrepared is set and lazyLoad runs, because lazyLoad
        // counts and queries it.
        localGameBox = BoxHolder.boxStore.boxFor(LocalGameEntity.class);
        // lazyLoad does nothing until isVisible is also true, so this call loads only if the tab
        // is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public final void lazyLoad() {
        // Runs only with both flags set and clears isPrepared afterwards, so a second call loads
        // nothing.
        if (isPrepared && isVisible) {
            // The unfiltered count seeds both counts, so the counter first shows a single number.
            long count = countLocalGames();
            totalCount = count;
            filteredCount = count;
            updateCounter(count, count);
            // setupRecycler must run before loadGames: it creates the adapter and sets pageSize,
            // which queryPage uses for its offset and limit.
            setupRecycler();
            loadGames();
            isPrepared = false;
        }
    }

    /**
     * Counts every stored game with an unfiltered query that try-with-resources closes; any
     * exception is printed and the method returns 0. UploadGameRecordThread calls it from its own
     * thread.
     */
    public final long countLocalGames() {
        long count = 0;
        try {
            try (Query<LocalGameEntity> q = localGameBox.query().build()) {
                count = q.count();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Hides the list and shows the empty view with its two texts and two icons; the null checks
     * cover views already cleared by the binding's unbind.
     */
    public final void showEmptyState() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
        if (mCustomEmptyView != null) {
            mCustomEmptyView.setVisibility(View.VISIBLE);
            mCustomEmptyView.setEmptyText(getString(R.string.local_game_list_empty));
            mCustomEmptyView.setEmptyText2(getString(R.string.local_game_support));
            mCustomEmptyView.setIcons(new int[]{R.drawable.rpgmv, R.drawable.rpgmz});
        }
    }

    /**
     * Rebuilds the layout manager, spacing, adapter and Glide options from listType, displayMode,
     * iconType and iconCorner; onResume calls it again when these change.
     */
    public final void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);
        int orientation = StoragePermission.getScreenOrientation(requireActivity());
        // Span count by list type: 0 or any other value gives 3 columns in portrait and 6 in
        // landscape, 1 gives 2 and 4, 2 gives 1 and 2.
        boolean landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        spanCount = 3;
        if (landscape) {
            spanCount = 6;
        }
        if (listType == 1) {
            if (landscape) {
                spanCount = 4;
            } else {
                spanCount = 2;
            }
        } else if (listType == 2) {
            if (landscape) {
                spanCount = 2;
            } else {
                spanCount = 1;
            }
        }
        // With 3 columns a page holds 36 items; with 1 column it holds 12.
        pageSize = ROWS_PER_PAGE * spanCount;
        GridLayoutManager glm = new GridLayoutManager(getActivity(), spanCount);
        mRecyclerView.setLayoutManager(glm);
        // Removes the decoration kept from the previous call; on the first call the count is 0 and
        // nothing is removed.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecoration(spacingDecoration);
        }
        int space = DensityUtils.dpToPx(10);
        // Index of the first item in the last row: 7 items in 3 columns give ceil(7/3) - 1 = 2 and
        // a start of 6. An empty gameList, as on the first setup from lazyLoad, gives -1 and a
        // start of -3, so every item gets bottom spacing.
        int totalItem = (int) Math.ceil((double) gameList.size() / spanCount) - 1;
        int lastRowStartIndex = totalItem * spanCount;
        spacingDecoration = new GridSpacingDecoration(spanCount, space, lastRowStartIndex);
        mRecyclerView.addItemDecoration(spacingDecoration);
        adapter = new LocalGameAdapter(mRecyclerView, gameList);
        adapter.listType = listType;
        // iconCorner is in dp; the default of 10 dp is converted to pixels for RoundedCorners.
        int cornerRadius = DensityUtils.dpToPx(iconCorner);
        if (listType == 1) {
            adapter.layoutResId = R.layout.item_home_game_local_card;
        } else if (listType == 2) {
            adapter.layoutResId = R.layout.item_home_game_local_cover;
        } else {
            adapter.layoutResId = R.layout.item_home_game_local;
        }
        RequestOptions drawableOptions;
        RoundedCorners rounded = null;
        CircleCrop circle = null;
        // First pick by iconType: 1 means rounded corners, 2 a circle crop, anything else no
        // transform; the branches below may replace this pick.
        if (iconType == 1) {
            rounded = new RoundedCorners(cornerRadius);
            drawableOptions = null;
        } else if (iconType == 2) {
            circle = new CircleCrop();
            drawableOptions = RequestOptions.bitmapTransform(circle);
        } else {
            drawableOptions = RequestOptions.noTransformation();
        }
        // Card and cover layouts load images at half size and replace the first pick: center crop
        // only when displayMode is 0, and rounded corners only when iconType is 1.
        if (listType == 2 || listType == 1) {
            if (iconType == 1) {
                if (displayMode == 0) {
                    drawableOptions = new RequestOptions()
                            .sizeMultiplier(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new CenterCrop(), rounded);
                } else {
                    drawableOptions = new RequestOptions()
                            .sizeMultiplier(0.5f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(rounded);
                }
            } else if (displayMode == 0) {
                drawableOptions = new RequestOptions()
                        .sizeMultiplier(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop();
            } else {
                drawableOptions = new RequestOptions()
                        .sizeMultiplier(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
            }
        } else {
            // The plain layout keeps the first pick: rounded corners for iconType 1, otherwise the
            // circle crop or no transform, applied onto a disk-cache-all request.
            if (iconType == 1) {
                drawableOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(rounded);
            } else {
                drawableOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(drawableOptions);
            }
        }
        // The options and layout are set on the adapter before it is attached to the RecyclerView.
        adapter.requestOptions = drawableOptions;
        mRecyclerView.setAdapter(adapter);
        // Click and long-click both go to GameListEventHandler, told apart by its second argument.
        adapter.onItemClickListener = new GameListEventHandler(this, 1);
        adapter.onItemLongClickListener = new GameListEventHandler(this, 2);
        // load the next page when the scroll position nears the bottom
        nested_scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View contentView = v.getChildAt(0);
            // Triggers when the scroll position comes within two viewport heights of the end of
            // the content.
            int offset = contentView.getMeasuredHeight() - v.getMeasuredHeight() * 2;
            if (scrollY >= offset) {
                // Paging continues only while currentPage is at most totalCount / pageSize in
                // integer division and the loaded rows fit in the pages so far; with 80 games and
                // pageSize 36, pages 2 and 3 are loaded and page 3 returns 8 rows.
                if (currentPage <= totalCount / pageSize && gameList.size() <= currentPage * pageSize) {
                    currentPage = currentPage + 1;
                    loadGames();
                }
            }
        });
    }

    /**
     * Observable.just takes an already computed value, so queryPage runs on the calling thread.
     * The page is then delivered on the main thread to GameListEventHandler mode 3, and errors go
     * to ErrorLogAction(2).
     */
    public final void loadGames() {
        Observable.just(queryPage())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameListEventHandler(this, 3), new ErrorLogAction(2));
    }

    /**
     * Returns page currentPage, newest timestamp first, starting at (currentPage - 1) * pageSize;
     * page 2 with pageSize 36 starts at 36. It also sets filteredCount to the full match count,
     * and any exception is printed and returns an empty list.
     */
    public final List<LocalGameEntity> queryPage() {
        int offset = (currentPage - 1) * pageSize;
        List<LocalGameEntity> result = new ArrayList<>();
        // With no filter text, or the literal text null in any case, all games are queried.
        if (TextUtils.isEmpty(filterText) || "null".equalsIgnoreCase(filterText)) {
            try {
                try (Query<LocalGameEntity> query = localGameBox.query()
                        .order(LocalGameEntityInfo.timestamp, QueryBuilder.DESCENDING)
                        .build()) {
                    filteredCount = query.count();
                    result = query.find(offset, pageSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A game matches when its name, version, author or social field contains
                // filterText, ignoring case.
                try (Query<LocalGameEntity> query = localGameBox.query(
                                LocalGameEntityInfo.gameName.contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .or(LocalGameEntityInfo.gameVersion.contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                                        .or(LocalGameEntityInfo.gameAuthor.contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE))
                                        .or(LocalGameEntityInfo.gameSocial.contains(filterText, QueryBuilder.StringOrder.CASE_INSENSITIVE)))
                        .order(LocalGameEntityInfo.timestamp, QueryBuilder.DESCENDING)
                        .build()) {
                    filteredCount = query.count();
                    result = query.find(offset, pageSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Runs the same query for the current page and filter as loadGames, but the result goes to
     * handler mode 0 and errors go to ErrorLogAction(1).
     */
    public final void reloadPage() {
        Observable.just(queryPage())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GameListEventHandler(this, 0), new ErrorLogAction(1));
    }

    /**
     * Shows nothing when the view is unbound or there are no games, a single number when nothing
     * is filtered out, and otherwise the local_game_quantity string with the total, then the
     * filtered count, such as 20 and 5.
     */
    public final void updateCounter(long total, long filtered) {
        if (tv_counter == null) {
            return;
        }
        if (total <= 0) {
            tv_counter.setText("");
            return;
        }
        if (total == filtered) {
            tv_counter.setText("" + total);
        } else {
            tv_counter.setText(getString(R.string.local_game_quantity, total, filtered));
        }
    }

    /**
     * Unlike updateCounter, this shows the number of rows loaded in gameList, not totalCount; the
     * adapter must already exist, so setupRecycler must have run.
     */
    public final void refreshCounter() {
        adapter.notifyDataSetChanged();
        tv_counter.setText("" + gameList.size());
    }

    @OnClick({R.id.tv_ellipsis})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ellipsis) {
            // show the local game list operations
            String[] menuItems = DensityUtils.getStringArray(context, R.array.local_game_list_operation);
            ArrayList<String> itemList = new ArrayList<>();
            // With games present, every menu entry is offered. With none, only the resource
            // array's second entry is offered, and it then sits at index 0 for
            // LocalGameOptionsListener.
            if (totalCount > 0) {
                for (String item : menuItems) {
                    itemList.add(item);
                }
            } else {
                itemList.add(menuItems[1]);
            }
            menuItems = itemList.toArray(new String[itemList.size()]);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), android.R.style.Theme_DeviceDefault_Dialog));
            builder.setItems(menuItems, new LocalGameOptionsListener(this));
            builder.setNegativeButton(getString(R.string.cancel), new LocalGameDismissListener());
            builder.show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 7 is the storage request of the game-list restore; a grant goes on to the picker.
        if (requestCode == 7 && PermissionUtils.verifyPermissions(grantResults)) {
            // The listener is invoked directly with no dialog and item 0, the same call as its
            // dialog's positive button.
            new PickGameListListener(this).onClick(null, 0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // AppState.localGame carries one game changed or added elsewhere; it is applied once and
        // set to null at the end.
        LocalGameEntity localGame = AppState.localGame;
        if (localGame != null) {
            // With isMuted set, the matching loaded row is replaced in place; nothing is uploaded
            // and the counts do not change.
            if (AppState.isMuted) {
                int size = gameList.size();
                for (int i = 0; i < size; i++) {
                    if (gameList.get(i).getId() == AppState.localGame.getId()) {
                        gameList.set(i, AppState.localGame);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                AppState.isMuted = false;
            } else {
                // With isConnected set, the matching row moves to the top; a game that is not in
                // the loaded pages is not added.
                if (AppState.isConnected) {
                    int size = gameList.size();
                    for (int i = 0; i < size; i++) {
                        if (gameList.get(i).getId() == AppState.localGame.getId()) {
                            gameList.remove(i);
                            gameList.add(0, AppState.localGame);
                            adapter.notifyItemMoved(i, 0);
                            nested_scroll_view.smoothScrollTo(0, 0);
                            break;
                        }
                    }
                    AppState.isConnected = false;
                } else {
                    // Otherwise the game is treated as new: it goes first, both counts rise by
                    // one, and a first row replaces the empty view.
                    gameList.add(0, localGame);
                    if (gameList.size() == 1) {
                        if (mCustomEmptyView != null) {
                            mCustomEmptyView.setVisibility(View.GONE);
                        }
                        if (mRecyclerView != null) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemInserted(0);
                        nested_scroll_view.smoothScrollTo(0, 0);
                    }
                    totalCount += 1;
                    filteredCount += 1;
                    updateCounter(totalCount, filteredCount);
                }

                // Both non-muted branches report the game. The new entity copies only the id,
                // type, version and name, so the upload thread is not given AppState.localGame,
                // which is cleared below.
                LocalGameEntity newGame = new LocalGameEntity();
                newGame.setId(AppState.localGame.getId());
                newGame.setGameType(AppState.localGame.getGameType());
                newGame.setGameVersion(AppState.localGame.getGameVersion());
                newGame.setGameName(AppState.localGame.getGameName());

                String network = "" + NetworkUtils.getNetworkType(context);

                new UploadGameRecordThread(newGame, this, network).start();
            }

            AppState.localGame = null;
        }
        // Settings changed elsewhere arrive in AppState; -1 means nothing is pending, and each
        // value taken is reset to -1.
        if (AppState.isInitialized) {
            boolean isChanged = false;
            boolean isViewNeedRefresh = false;
            int sc = AppState.scrollPosition;
            // scrollPosition carries a new listType, displayIndex a displayMode, pageIndex an
            // iconType and retryCount an iconCorner.
            if (sc != -1 && sc != listType) {
                listType = sc;
                AppState.scrollPosition = -1;
                isChanged = true;
            }
            int dm = AppState.displayIndex;
            if (dm != -1 && dm != displayMode) {
                displayMode = dm;
                AppState.displayIndex = -1;
                isViewNeedRefresh = true;
            }
            int it = AppState.pageIndex;
            if (it != -1 && it != iconType) {
                iconType = it;
                AppState.pageIndex = -1;
                isViewNeedRefresh = true;
            }
            int ic = AppState.retryCount;
            if (ic != -1 && ic != iconCorner) {
                iconCorner = ic;
                AppState.retryCount = -1;
                isViewNeedRefresh = true;
            }
            // Display mode, icon type and corner change the Glide options, which setupRecycler builds.
            if (isChanged || isViewNeedRefresh) {
                // The page size can change with the layout, so loaded pages start again from page 1.
                boolean loaded = !isPrepared;
                // If isPrepared is still true, lazyLoad has not loaded yet and will set up and
                // load everything itself, so only the recycler is rebuilt here.
                if (loaded) {
                    gameList.clear();
                    currentPage = 1;
                }
                setupRecycler();
                if (loaded) {
                    loadGames();
                }
            }
            // Cleared even when no value differed, so the same values are not checked again on the
            // next resume.
            AppState.isInitialized = false;
        }
    }
}
