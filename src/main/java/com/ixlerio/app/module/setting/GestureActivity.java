/*
 * Lists the saved gestures and keeps that list in step with a gesture file in the app's external
 * files directory. initData sets up the drawing overlay, loads the shared GestureLibrary, and
 * wires the swipe-to-refresh, the recycler and the adapter. refreshData and loadGestures fill the
 * gestures list through loadGestureEntities, which seeds the file from a raw resource when no file
 * exists yet. The floating button opens GestureEditActivity in add mode, and when that screen
 * finishes, onResume merges the gesture it left in AppState into the list and reloads the library.
 * The gestures list is shared by reference with the adapter, so a change here shows only after
 * wrapperAdapter is notified.
 */
package com.ixlerio.app.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.ixlerio.app.widget.CustomEmptyView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.setting.password.GestureDrawListener;
import app.setting.password.ItemActionListener;
import app.setting.password.LoadMoreScrollListener;
import app.state.AppState;
import recycler.BaseRecyclerAdapter;
import recycler.HeaderFooterAdapter;
import utils.PrefsUtils;
import util.StatusBarHelper;
import base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GestureActivity extends BaseActivity {
    public final ArrayList pendingList = new ArrayList();
    public final ArrayList tempList = new ArrayList();
    public final ArrayList cacheList = new ArrayList();
    /**
     * Display names indexed by gesture number. Library entry names are decimal strings of these
     * indexes, so entry "2" shows gestureNames[2]. The array's length also sets how many gestures
     * the list may hold before the add button hides.
     */
    public String[] gestureNames;
    public GestureActivity activity;
    @BindView(R.id.gestureOverlayView)
    GestureOverlayView gestureOverlayView;
    /**
     * Loaded from the same file that loadGestureEntities reads and GestureEditActivity writes. It
     * is reloaded after seeding and after each edit so it matches the file.
     */
    public GestureLibrary gestureLibrary;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    CustomEmptyView mCustomEmptyView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fab_add)
    FloatingActionButton fab_add;
    /**
     * Handed by reference to GestureEntityAdapter, so changes made here reach the screen once
     * wrapperAdapter is notified.
     */
    public final ArrayList<GestureEntity> gestures = new ArrayList();
    public GestureEntityAdapter adapter;
    /**
     * Wraps adapter to add the load-more footer. Notifications go through this wrapper because it
     * is the adapter the RecyclerView holds.
     */
    public HeaderFooterAdapter wrapperAdapter;
    public View loadMoreView;
    public final int pageSize = 10;
    public LoadMoreScrollListener scrollListener;
    public int defaultIndex = 1;
    /**
     * These four start with fixed values, but initData replaces them from preferences. The
     * preference default for the threshold is 3, not 5.
     */
    public int predictionThreshold = 5;
    public int drawDuration = 3000;
    public int recognizeDelay = 200;
    public int drawInterval = 200;

    @SuppressLint("SetTextI18n")
    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(R.string.gesture);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    @SuppressLint("LongLogTag")
    @Override
    public final void initData(Bundle savedInstanceState) {
        activity = this;
        gestureNames = getResources().getStringArray(R.array.gesture_name_array);
        predictionThreshold = PrefsUtils.getInt("GESTURE_PREDICTION_THRESHOLD", 3);
        drawDuration = PrefsUtils.getInt("GESTURE_DRAW_DURATION", 3000);
        recognizeDelay = PrefsUtils.getInt("GESTURE_RECOGNIZE_DELAY", 200);
        drawInterval = PrefsUtils.getInt("GESTURE_DRAW_INTERVAL", 200);
        // Same path as loadGestureEntities and the edit screen, so all three read and write one
        // file.
        gestureLibrary = GestureLibraries.fromFile(this.getExternalFilesDir(null) + "/gestures");
        gestureOverlayView.setGestureColor(getResources().getColor(R.color.colorPrimary));
        gestureOverlayView.setGestureStrokeWidth(5);
        gestureOverlayView.setFadeOffset(200);
        gestureOverlayView.setOrientation(8);
        // Held in arrays so the listener keeps references to the slots created here rather than
        // copies of primitive values.
        boolean[] drawFlags = new boolean[]{false, false};
        long[] drawTimes = new long[]{0L, 0L};
        long[] strokeTimes = new long[]{0L, 0L};
        // The draw listener is attached whether or not the library loads; a failed load also shows
        // the toast.
        gestureOverlayView.addOnGestureListener(new GestureDrawListener(this, strokeTimes, drawFlags, drawTimes));
        if (!gestureLibrary.load()) {
            Toast.makeText(activity, R.string.gesture_load_fail, Toast.LENGTH_SHORT).show();
        }

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // post queues the task on the UI thread to run after the layout is attached.
        mSwipeRefreshLayout.post(new androidx.constraintlayout.helper.widget.PostedTask(this, 19));
        mSwipeRefreshLayout.setOnRefreshListener(new GestureActivityHandler(this, 1));
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new GestureEntityAdapter(mRecyclerView, gestures);
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_load_more, mRecyclerView, false);
        wrapperAdapter.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
        scrollListener = new LoadMoreScrollListener(this, layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        // Handlers are told apart by an integer code: 0 for item clicks, 1 for refresh, and 2 and
        // 3 for the load's result and error.
        adapter.onItemClickListener = new GestureActivityHandler(this, 0);
        adapter.onItemLongClickListener = new ItemActionListener(this);
    }

    /**
     * Static entry point that turns the refresh spinner on before starting a load, so the spinner
     * shows while loadGestures runs.
     */
    public static void refreshData(GestureActivity gestureActivity) {
        gestureActivity.mSwipeRefreshLayout.setRefreshing(true);
        gestureActivity.loadGestures();
    }

    /**
     * Observable.just evaluates loadGestureEntities right here, on the calling thread. subscribeOn
     * only moves the emission of the finished list to the io scheduler, and handlers 2 and 3
     * receive the list or the error on the main thread. bindToLifecycle ties the subscription to
     * the activity's lifecycle.
     */
    public final void loadGestures() {
        (Observable.just(this.loadGestureEntities())).compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GestureActivityHandler(this, 2),
                        new GestureActivityHandler(this, 3));
    }

    /**
     * Builds one GestureEntity per stored gesture, keyed by its entry name, so an entry holding
     * two gestures yields two list items. If the file exists but fails to load, the result is
     * empty.
     */
    public final ArrayList<GestureEntity> loadGestureEntities() {
        ArrayList emptyList = new ArrayList();
        File gestureFile = new File(this.getExternalFilesDir(null) + "/gestures");
        GestureLibrary library = GestureLibraries.fromFile(gestureFile);
        ArrayList<GestureEntity> result;
        if (gestureFile.exists()) {
            result = new ArrayList();
            if (library.load()) {
                for (String name : library.getGestureEntries()) {
                    for (Gesture gesture : library.getGestures(name)) {
                        result.add(new GestureEntity(name, gesture));
                    }
                }
            }
        } else {
            // No saved library yet: copy the bundled gestures into the file, then read it again.
            GestureLibrary rawLibrary = GestureLibraries.fromRawResource(this.getApplicationContext(), R.raw.gestures);
            if (rawLibrary.load()) {
                for (String name : rawLibrary.getGestureEntries()) {
                    for (Gesture gesture : rawLibrary.getGestures(name)) {
                        library.addGesture(name, gesture);
                        // Saves after each added gesture. The first save creates the file, and the
                        // exists check below depends on that.
                        library.save();
                    }
                }
            }
            // Reads back through the exists branch so seeded gestures are parsed the same way as
            // saved ones. With nothing seeded no file was written, and the list is empty.
            result = gestureFile.exists() ? this.loadGestureEntities() : new ArrayList();
            // Refreshes the activity's own library, which initData tried to load before the file
            // existed.
            gestureLibrary.load();
        }
        return result;
    }

    public final void updateFabVisibility() {
        // Example: with 6 names and 6 list items the add button hides, and with 5 items it shows.
        // Each gesture counts as one item, even when several share a name.
        if (gestures.size() >= gestureNames.length) {
            fab_add.setVisibility(View.GONE);
        } else {
            fab_add.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.fab_add})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fab_add) {
            // Passes a null entity under the extra key, which GestureEditActivity reads as add
            // mode. The bundle itself is non-null, and the edit screen needs it before it wires
            // its name picker.
            Intent intent = new Intent(this, GestureEditActivity.class);
            Bundle extras = new Bundle();
            extras.putParcelable("extra_local_game_bean", null);
            intent.putExtras(extras);
            this.startActivity(intent);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home goes back, then still falls through to the superclass call, whose result is
        // returned.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Apply the gesture saved by the edit screen, if any.
        if (AppState.gesture != null) {
            boolean result = AppState.isDebug;
            int index;
            int count;
            // isDebug true marks an edit of an existing gesture, so the item with the same
            // nameIndex is replaced in place. Otherwise the new gesture is inserted.
            if (result) {
                index = 0;

                for (count = this.gestures.size(); index < count; ++index) {
                    if (gestures.get(index).nameIndex.equals(AppState.gesture.nameIndex)) {
                        gestures.set(index, AppState.gesture);
                        wrapperAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                String[] names = gestureNames;
                count = names.length;

                // Scans name positions for the one equal to nameIndex and uses it as the list
                // position. Example: nameIndex "4" with 2 items appends at the end, while
                // nameIndex "1" with 3 items inserts at position 1 and shifts later items down.
                for (index = 0; index < count; ++index) {
                    String indexText = "" + index;
                    if (!gestures.contains(AppState.gesture.nameIndex) && AppState.gesture.nameIndex.equals(indexText)) {
                        if (index > gestures.size()) {
                            gestures.add(AppState.gesture);
                        } else {
                            gestures.add(index, AppState.gesture);
                        }

                        wrapperAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            // Clearing AppState makes the merge run once per save. Without it, every later resume
            // would apply the same gesture again.
            AppState.gesture = null;
            AppState.isDebug = false;
            // Reloads to pick up the file the edit screen just saved.
            result = gestureLibrary.load();
            if (!result) {
                Toast.makeText(activity, R.string.gesture_load_fail, Toast.LENGTH_SHORT).show();
            }
        }

        // Runs on every resume, including the first, so the add button reflects the current count.
        updateFabVisibility();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_gesture;
    }

    /**
     * Binds each GestureEntity to a row showing its display name and a thumbnail of its strokes.
     * It reads the activity's gestureNames at bind time.
     */
    public final class GestureEntityAdapter extends BaseRecyclerAdapter {
        public final List<GestureEntity> entities;

        public GestureEntityAdapter(RecyclerView recyclerView, List<GestureEntity> entities) {
            super(recyclerView);
            this.entities = entities;
        }

        @Override
        public final void bindItem(int position, BaseRecyclerAdapter.ItemViewHolder holder) {

            if (holder instanceof GestureViewHolder) {
                GestureViewHolder viewHolder = (GestureViewHolder) holder;
                GestureEntity entity = this.entities.get(position);
                TextView titleView = viewHolder.titleView;
                String[] names = gestureNames;
                // nameIndex must be a decimal index within gestureNames: "0" shows the first name,
                // and a non-numeric value throws NumberFormatException.
                titleView.setText(names[Integer.parseInt(entity.nameIndex)]);
                int color = getResources().getColor(R.color.colorAccent);
                // 80 by 80 pixel thumbnail with an 8 pixel inset, drawn in the accent color.
                Bitmap bitmap = entity.gesture.toBitmap(80, 80, 8, color);
                viewHolder.thumbnail.setImageBitmap(bitmap);
            }

            super.bindItem(position, holder);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stores the parent's context in the base adapter's field before inflating the row.
            context = parent.getContext();
            return new GestureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gesture, parent, false));
        }

        @Override
        public final int getItemCount() {
            return this.entities.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders created by onCreateViewHolder are GestureViewHolder, a subclass of
            // ItemViewHolder, so the cast succeeds for them.
            this.bindItem(position, (BaseRecyclerAdapter.ItemViewHolder) holder);
        }

        public final class GestureViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
            /**
             * Field initializers run after super(itemView) returns, so findView can already search
             * the row view.
             */
            public final TextView titleView = (TextView) this.findView(R.id.tv_subject);
            public final ImageView thumbnail = (ImageView) this.findView(R.id.item_image);

            public GestureViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
