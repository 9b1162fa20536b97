/*
 * Lets the user write a news post for a node, or edit an existing one, with a title, body text and
 * an image grid, then sends it to the node's server as a multipart form. initData reads the node
 * meta and the optional news bean from the intent, builds the four-column grid and, when editing,
 * turns the stored image paths into grid items. The adapter's items list is the shared state: the
 * drag helper reorders it, setMedia replaces it, the external preview listener removes from it,
 * and the submit branch of onClick reads it to build the request. The nested classes plug into the
 * picture selector for compression, cropping, preview and watermarking.
 */
package com.ixlerio.app.module.home.node;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.basic.FragmentInjectManager;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnPreviewInterceptListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;

import base.BaseActivity;
import app.network.ApiClient;
import news.NewsMediaAdapter;
import picture.UPictureLoadEngine;
import picker.CustomPreviewFragment;
import picker.MediaPreviewListener;
import picker.SelectResultCallback;
import support.BoxHolder;
import util.BitmapUtils;
import utils.PrefsUtils;
import util.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class AddNodeNewsActivity extends BaseActivity {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Grid adapter; its items list holds the images in display order, which is also the order they
     * are sent in on submit.
     */
    public NewsMediaAdapter mediaAdapter;
    public PictureSelectorStyle pictureStyle;
    /**
     * Media type filter for the picture selector, set to images only in initData.
     */
    public int selectMimeType;
    /**
     * Image engine taken from the static holder in UPictureLoadEngine during initData.
     */
    public UPictureLoadEngine selectionMode;
    /**
     * Set to this in initData and null until then, so members that use it, such as
     * getSandboxDirectory, must not run earlier.
     */
    public AddNodeNewsActivity activityContext;
    /**
     * Target node read from the intent. Submission is refused without it, and it supplies the root
     * URL, sid, uid, API version and the watermark settings.
     */
    public NodeMetaEntity nodeMeta;
    /**
     * News item being edited, or null for a new post. It decides the toolbar title, the button
     * text, the id sent (0 when null), which text fields are sent and whether anything changed.
     */
    public NodeNewsBean nodeNews;
    /**
     * Backing list handed to the adapter's constructor; saved state under the key selectorList
     * refills it in initData.
     */
    public final ArrayList selectedMedia = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.cb_post_to_recommended_node)
    CheckBox cb_post_to_recommended_node;
    @BindView(R.id.cb_select_from_cache_directory)
    CheckBox cb_select_from_cache_directory;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.layout_loading_indicator)
    RelativeLayout layout_loading_indicator;
    @BindView(R.id.loading_indicator)
    AVLoadingIndicatorView loading_indicator;
    @BindView(R.id.loading_text)
    TextView loading_text;

    /**
     * Launcher for the selector's result, registered in initData; registerForActivityResult has to
     * be called before the activity is started, so it cannot be registered on demand later.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Handshake with dragScaleAnimating: this flag allows the grow animation to start, the other
     * allows the shrink. Each is cleared by the step that uses it and set by the other animation's
     * end, so one drag grows the item once and shrinks it once, even though onChildDraw runs on
     * every frame.
     */
    public boolean dragScaleEnabled = true;
    public boolean dragScaleAnimating = false;
    /**
     * Drag-to-reorder for the grid, started by a long press. Rows of view type 1 are left out of
     * scaling, dimming and clear-up, and cannot be a drop target.
     */
    public final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Drag in all four directions because the grid has several columns; swipe flags are 0,
            // so swiping is off and onSwiped is never called.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // For rows of view type 1 even the default drawing is skipped, so such a row does not
            // follow the finger.
            if (viewHolder.getItemViewType() != 1) {
                // 执行打开缩放动画
                if (dragScaleEnabled) {
                    // Cleared before the animation starts so later frames of the same drag skip
                    // this block.
                    dragScaleEnabled = false;
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.playTogether(
                            ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1, 1.1f),
                            ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1, 1.1f)
                    );
                    scaleSet.setDuration(50);
                    scaleSet.setInterpolator(new LinearInterpolator());
                    scaleSet.start();
                    scaleSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only once the item has fully grown may clearView play the shrink
                            // animation.
                            dragScaleAnimating = true;
                        }
                    });
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition;
            int toPosition;
            // If either position cannot be read, the error is logged and the move is reported as
            // done without touching the list.
            try {
                fromPosition = source.getAbsoluteAdapterPosition();
                toPosition = target.getAbsoluteAdapterPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }

            // A row of view type 1 never changes places; returning true without moving anything
            // keeps the drag going.
            if (target.getItemViewType() == 1){
                return true;
            }

            try {
                // Adjacent swaps move the dragged item step by step and shift the items in between
                // by one. Example: [A,B,C,D] with from 1 and to 3 swaps (1,2) then (2,3), giving
                // [A,C,D,B]; from 3 to 1 swaps (3,2) then (2,1), giving [A,D,B,C].
                if (fromPosition < toPosition) {
                    //往前挪（拖动的图片拖到后边，其他图片都往前挪一个位置）
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mediaAdapter.items, i, i + 1);
                    }
                } else {
                    //往后挪（拖动的图片拖到前边，其他图片都往后挪一个位置）
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mediaAdapter.items, i, i - 1);
                    }
                }
                // Reports the move so RecyclerView animates the rows into their new places.
                mediaAdapter.notifyItemMoved(fromPosition, toPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getItemViewType() != 1){
                // Undoes the 0.7 alpha set when the drag began.
                viewHolder.itemView.setAlpha(1f);
                // 执行关闭缩放动画
                if (dragScaleAnimating) {
                    // Runs only if the grow animation finished; the end listener then allows
                    // growing again for the next drag.
                    dragScaleAnimating = false;
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.playTogether(
                            ObjectAnimator.ofFloat(viewHolder.itemView, "scaleX", 1.1f, 1),
                            ObjectAnimator.ofFloat(viewHolder.itemView, "scaleY", 1.1f, 1));
                    scaleSet.setInterpolator(new LinearInterpolator());
                    scaleSet.setDuration(50);
                    scaleSet.start();
                    scaleSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dragScaleEnabled = true;
                        }
                    });
                }
                super.clearView(recyclerView, viewHolder);
                // Rebinds the dropped row at its final position once the drag is over.
                mediaAdapter.notifyItemChanged(viewHolder.getAbsoluteAdapterPosition());
            }
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // A null holder is treated as view type 1, so when ItemTouchHelper reports the end of
            // a drag with no holder the default handling is skipped.
            if ((viewHolder != null ? viewHolder.getItemViewType() : 1) != 1) {
                // Dimming starts with a drag. clearView sets alpha back to 1.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setAlpha(0.7f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }
        }

        @Override
        public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
        }
    });

    /**
     * Opens the screen for a node; pass null as nodeNews for a new post. Both beans travel as
     * Serializable extras under the keys initData reads back.
     */
    public static void start(FragmentActivity activity, NodeMetaEntity nodeMeta, NodeNewsBean nodeNews) {
        Intent intent = new Intent(activity, AddNodeNewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_node_meta_bean", nodeMeta);
        bundle.putSerializable("extra_node_news_bean", nodeNews);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_node_news;
    }

    @Override
    public final void setupToolbar() {
        // Edit title when a news item is present, add title otherwise.
        if (nodeNews != null) {
            mToolbar.setTitle(getString(R.string.edit_news));
        } else {
            mToolbar.setTitle(getString(R.string.add_news));
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        activityContext = this;
        // Starts with the loading overlay hidden.
        showLoading(false);
        BoxHolder.boxStore.boxFor(NodeMetaEntity.class);

        // Error text starts empty and hidden; showError reveals it.
        tv_result.setText("");
        tv_result.setVisibility(View.GONE);
        // Four columns with 8 dp gaps, matching the spacing decoration added below.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Change animations are off so the notifyItemChanged sent after each drag rebinds the row
        // in place instead of cross-fading it.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(this, 8), false));
        mediaAdapter = new NewsMediaAdapter(activityContext, selectedMedia);
        // At most nine images; setMedia and onPreviewDelete compare list sizes against this value.
        mediaAdapter.selectMax = 9;
        mRecyclerView.setAdapter(mediaAdapter);

        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            // 恢复之前的选中图片
            selectedMedia.clear();
            selectedMedia.addAll(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        // 美化效果
        initPictureStyle();
        // 选择资源的类型
        selectMimeType = SelectMimeType.ofImage();
        selectionMode = UPictureLoadEngine.ImageEngineHolder.imageEngine;

        // Results of launched activities go to SelectResultCallback, which receives this activity.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectResultCallback(this));
        mediaAdapter.onAddMediaListener = new NewsImageSelectListener(this);
        mediaAdapter.onMediaPreviewListener = new MediaPreviewListener(this);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        Bundle extras = getIntent().getExtras();
        // Without extras nothing is prefilled and nodeMeta stays null, so a later submit stops at
        // the node check.
        if (extras != null) {
            Serializable extraNodeMetaBean = extras.getSerializable("extra_node_meta_bean");
            // The instanceof check handles a missing key or a value of another type; either leaves
            // the field null.
            if (extraNodeMetaBean instanceof NodeMetaEntity) {
                nodeMeta = (NodeMetaEntity) extraNodeMetaBean;
            }
            Serializable extraNodeNewsBean = extras.getSerializable("extra_node_news_bean");
            if (extraNodeNewsBean instanceof NodeNewsBean) {
                nodeNews = (NodeNewsBean) extraNodeNewsBean;
            }
            // Without a node the submit button is disabled and the method returns before any news
            // fields are filled in.
            if (nodeMeta == null) {
                btn_submit.setEnabled(false);
                showError(getString(R.string.node_meta_cannot_be_empty));
                return;
            }
            if (nodeNews != null) {
                btn_submit.setText(R.string.edit);
                et_name.setText(nodeNews.getTitle());
                et_content.setText(nodeNews.getContent());
                String[] images = nodeNews.getImages();
                if (images != null) {
                    ArrayList<LocalMedia> hasHttpImages = new ArrayList<>();

                    // Example: a path like /storage/x.webp becomes a local item as is, while
                    // up/x.webp becomes an http item for the root URL plus up/x.webp; submit
                    // strips the root URL off again.
                    for (String img : images) {
                        // A picture just posted from this device still has its local path.
                        LocalMedia media = img.startsWith("/") ? LocalMedia.generateLocalMedia(activityContext, img)
                                : LocalMedia.generateHttpAsLocalMedia(nodeMeta.getRootUrl() + img);
                        hasHttpImages.add(media);
                    }
                    // Replaces the grid's content with the stored images in their stored order.
                    setMedia(hasHttpImages);
                }
            }
        }
    }

    /**
     * Returns the path of a Sandbox folder under the external cache directory, creating it when
     * absent; the trailing separator lets callers append a file name directly.
     */
    public final String getSandboxDirectory() {
        File externalCacheDir = activityContext.getExternalCacheDir();
        File customFile = new File(externalCacheDir, "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the picture selector's look into pictureStyle. It reads the cache-directory checkbox,
     * so onClick calls it again whenever that box is toggled.
     */
    public final void initPictureStyle() {
        pictureStyle = new PictureSelectorStyle();
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(true);
        mainStyle.setPreviewDisplaySelectGallery(false);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setSelectNormalBackgroundResources(R.color.transparent);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_half_grey));
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(activityContext, 52));
        mainStyle.setPreviewSelectText(R.string.ps_select);
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(activityContext, 6));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        mainStyle.setSelectText(R.string.ps_send_num);
        mainStyle.setSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_black));
        mainStyle.setCompleteSelectRelativeTop(false);
        mainStyle.setPreviewSelectRelativeBottom(false);
        mainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        // The album title background depends on that checkbox.
        titleBarStyle.setTitleAlbumBackgroundResource(cb_select_from_cache_directory.isChecked() ? R.drawable.ps_demo_only_album_bg : R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow);
        titleBarStyle.setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back);
        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(this, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalText(R.string.ps_preview);
        bottomNavBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(this, R.color.ps_color_half_grey));
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        bottomNavBarStyle.setBottomPreviewSelectText(R.string.ps_preview_num);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(this, R.color.ps_color_white));


        // 设置PictureSelector 风格
        pictureStyle.setTitleBarStyle(titleBarStyle);
        pictureStyle.setBottomBarStyle(bottomNavBarStyle);
        pictureStyle.setSelectMainStyle(mainStyle);
    }

    public final void showError(String message) {
        tv_result.setVisibility(View.VISIBLE);
        tv_result.setText(message);
    }

    /**
     * The message is non-empty only while loading, so the text view is shown only then; hiding
     * also clears the text.
     */
    public final void showLoading(boolean isLoading) {
        String loading_message = "";
        if (isLoading) {
            loading_message = getString(R.string.loading);
        }

        if (isLoading) {
            layout_loading_indicator.setVisibility(View.VISIBLE);
            loading_indicator.smoothToShow();
            loading_text.setText(loading_message);
        } else {
            layout_loading_indicator.setVisibility(View.GONE);
            loading_indicator.smoothToHide();
            loading_text.setText("");
        }

        if (TextUtils.isEmpty(loading_message)) {
            loading_text.setVisibility(View.GONE);
        } else {
            loading_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells the adapter all current rows are gone, counting one extra row when the new list is
     * exactly selectMax long, then swaps in the new items and reports them inserted. Example: 3
     * current items and 9 new ones remove 4 rows and insert 9; 3 current and 5 new remove 3 and
     * insert 5.
     */
    public final void setMedia(ArrayList<LocalMedia> media) {
        int change_count = mediaAdapter.items.size();
        boolean is_full = media.size() == mediaAdapter.selectMax;
        mediaAdapter.notifyItemRangeRemoved(0, is_full ? change_count + 1 : change_count);
        mediaAdapter.items.clear();
        mediaAdapter.items.addAll(media);
        mediaAdapter.notifyItemRangeInserted(0, media.size());
    }

    @OnClick({R.id.btn_submit, R.id.cb_post_to_recommended_node, R.id.cb_select_from_cache_directory})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cb_select_from_cache_directory) {
            // 勾选[从缓存目录下选择文件]时，重新设置风格
            initPictureStyle();
        } else if (viewId == R.id.cb_post_to_recommended_node) {
            // The notice appears only when the box becomes checked and the user has not hidden it;
            // No unchecks the box, the neutral button stores the hide flag and leaves the box
            // checked, and Yes leaves it checked.
            if (cb_post_to_recommended_node.isChecked()) {
                if (!PrefsUtils.getBoolean("DO_NOT_SHOW_AGAIN_POST_TO_RECOMMENDED_LIST_NOTICE", false)) {
                    new AlertDialog.Builder(new ContextThemeWrapper(activityContext, android.R.style.Theme_DeviceDefault_DayNight))
                            .setTitle(R.string.notice_title)
                            .setMessage(R.string.post_to_recommended_node_notice)
                            .setPositiveButton(R.string.yes, new PostNoticePositiveListener())
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cb_post_to_recommended_node.setChecked(false);
                                }
                            })
                            .setNeutralButton(R.string.dont_show_again, new DontShowAgainClickListener())
                            .show();
                }
            }
        } else if (viewId == R.id.btn_submit) {
            // Checks run in the order title, content, node; the first failure marks the field or
            // shows the error and stops.
            final String name = et_name.getText().toString();
            if (TextUtils.isEmpty(name)) {
                et_name.setError(getString(R.string.cannot_be_empty));
                et_name.requestFocus();
                return;
            }
            final String content = et_content.getText().toString();
            if (TextUtils.isEmpty(content)) {
                et_content.setError(getString(R.string.cannot_be_empty));
                et_content.requestFocus();
                return;
            }
            if (nodeMeta == null) {
                showError(getString(R.string.node_meta_cannot_be_empty));
                return;
            }
            // A new post always counts as a change; when editing, a different title or content
            // does too, and otherwise the images decide.
            boolean hasSomeChanges = nodeNews == null || !name.equals(nodeNews.getTitle()) || !content.equals(nodeNews.getContent());
            if (!hasSomeChanges) {
                // With no stored images, any image in the grid is a change; a different image
                // count is a change as well.
                if (nodeNews.getImages() == null) {
                    if (!mediaAdapter.items.isEmpty()) {
                        hasSomeChanges = true;
                    }
                } else if (nodeNews.getImages().length != mediaAdapter.items.size()) {
                    hasSomeChanges = true;
                } else {
                    // 按顺序逐张比较，顺序改变也算修改
                    String[] oldImages = nodeNews.getImages();
                    for (int i = 0; i < oldImages.length; i++) {
                        LocalMedia newImage = mediaAdapter.items.get(i);
                        if (!oldImages[i].equals(newImage.getAvailablePath().replace(nodeMeta.getRootUrl(), ""))) {
                            hasSomeChanges = true;
                            break;
                        }
                    }
                }
            }
            if (!hasSomeChanges) {
                ToastUtils.show(R.string.changed_nothing);
                return;
            }
            tv_result.setVisibility(View.GONE);
            tv_result.setText("");
            // The node was checked above; an empty or null sid still stops the submit.
            String sid = nodeMeta != null ? nodeMeta.getSid() : "";
            if (TextUtils.isEmpty(sid)) {
                showError(getString(R.string.sid_cannot_be_empty));
                return;
            }
            // The overlay shows before the uid check, so that failure path has to hide it again.
            showLoading(true);
            int uid = nodeMeta != null ? nodeMeta.getUid() : 0;
            if (uid <= 0) {
                showLoading(false);
                showError(getString(R.string.uid_cannot_be_zero));
                return;
            }
            // Id 0 marks a new post; uid, sid and id are sent with every request.
            long id = nodeNews != null ? nodeNews.getId() : 0L;
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            multipartBuilder
                    .addFormDataPart("uid", uid + "")
                    .addFormDataPart("sid", sid)
                    .addFormDataPart("id", id + "");
            // Title and content are sent only for a new post or when they differ from the stored
            // ones.
            if (nodeNews == null || !name.equals(nodeNews.getTitle())) {
                multipartBuilder.addFormDataPart("title", name);
            }
            if (nodeNews == null || !content.equals(nodeNews.getContent())) {
                multipartBuilder.addFormDataPart("content", content);
            }
            // Every image part is labelled image/webp, whatever the file actually contains.
            String mineType = "image/webp";
            ArrayList<LocalMedia> images = mediaAdapter.items;
            if (!images.isEmpty()) {
                for (int i = 0; i < images.size(); i++) {
                    LocalMedia media = images.get(i);
                    String imgUrl = media.getAvailablePath();
                    // Local files are uploaded with their grid index as the part's file name.
                    // Remote images become an empty part whose file name is the URL-encoded path
                    // relative to the node root; paths with neither prefix are left out.
                    if (imgUrl.startsWith("/")) {
                        File file = new File(images.get(i).getAvailablePath());
                        RequestBody requestBody = RequestBody.create(MediaType.parse(mineType), file);
                        multipartBuilder.addFormDataPart("images[]", "" + i, requestBody);
                    } else if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
                        imgUrl = imgUrl.replace(nodeMeta.getRootUrl(), "");
                        imgUrl = URLEncoder.encode(imgUrl);
                        multipartBuilder.addFormDataPart("images[]", imgUrl, RequestBody.create(MediaType.parse(mineType), ""));
                    }
                }
            }
            // Form encoding, with the image parts in grid order.
            MultipartBody multipartBody = multipartBuilder.setType(MultipartBody.FORM).build();
            // The request goes to the node's root URL with its API version; the work runs on an IO
            // thread and results arrive on the main thread. Success goes to AddNodeNewsCallback
            // with the submitted name, content and image list; errors hide the overlay and show
            // the message.
            ApiClient.createNodeApi(nodeMeta.getRootUrl()).postNews(nodeMeta.getVer(), multipartBody)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddNodeNewsCallback(this, name, content, images), throwable -> {
                        showLoading(false);
                        showError(throwable.getLocalizedMessage());
                    });
        }
    }

    /**
     * 压缩执行
     */
    public static final class CompressEngine implements CompressFileEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // Luban skips files of 100 KB or less, names outputs via CompressRenameListener, lets
            // CompressFilter choose which files to compress, and hands each result to
            // CompressCallbackListener, which reports it to the selector.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener(new CompressRenameListener()).filter(new CompressFilter()).setCompressListener(new CompressCallbackListener(call)).launch();
        }
    }

    /**
     * 裁剪执行
     */
    public static final class CropInterceptor implements OnMediaEditInterceptListener {
        /**
         * Folder the cropped JPEG is written to.
         */
        private final String outputDirectory;
        private final UCrop.Options options;

        public CropInterceptor(String outputDirectory, UCrop.Options options) {
            this.outputDirectory = outputDirectory;
            this.options = options;
        }

        @Override
        public void onStartMediaEdit(Fragment fragment, LocalMedia currentMedia, int requestCode) {
            // Content URIs are used as they are; plain paths are turned into file URIs.
            String currentEditPath = currentMedia.getAvailablePath();
            Uri inputUri;
            if (PictureMimeType.isContent(currentEditPath)) {
                inputUri = Uri.parse(currentEditPath);
            } else {
                inputUri = Uri.fromFile(new File(currentEditPath));
            }
            // Output is a JPEG with a generated CROP_ name inside outputDirectory.
            Uri destinationUri = Uri.fromFile(new File(outputDirectory, DateUtils.getCreateFileName("CROP_") + ".jpg"));
            UCrop uCrop = UCrop.of(inputUri, destinationUri);
            // This changes the options object passed in, so every crop started through this
            // interceptor shows the bottom controls.
            options.setHideBottomControls(false);
            uCrop.withOptions(options);
            // CropImageLoader supplies the Glide-based loading UCrop needs.
            uCrop.setImageEngine(new CropImageLoader());
            uCrop.startEdit(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 扩展的预览实现
     */
    public static final class PreviewInterceptor implements OnPreviewInterceptListener {
        @Override
        public void onPreview(Context context, int currentPosition, int index, int pageSize, long bucketId, String toolbarTitle, boolean isDisplayCamera, ArrayList<LocalMedia> data, boolean isExternalPreview) {
            // The custom fragment is injected under the tag of the library's own preview fragment.
            CustomPreviewFragment fragment = new CustomPreviewFragment();
            fragment.setArguments(new Bundle());
            fragment.setInternalPreviewData(isExternalPreview, toolbarTitle, isDisplayCamera, currentPosition, index, pageSize, bucketId, data);
            FragmentInjectManager.injectFragment((FragmentActivity) context, PictureSelectorPreviewFragment.TAG, fragment);
        }
    }

    /**
     * 水印执行
     */
    public final class WatermarkEventListener implements OnBitmapWatermarkEventListener {
        /**
         * Folder the watermarked WebP files are written to. The class is an inner class because it
         * reads the activity's nodeMeta.
         */
        private final String outputDirectory;

        public WatermarkEventListener(String outputDirectory) {
            this.outputDirectory = outputDirectory;
        }

        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {
            // Local images are decoded by Glide at 60% of their size, marked, written out, and the
            // new path is passed back for the source.
            if (PictureMimeType.isHasHttp(srcPath) || PictureMimeType.isHasVideo(mimeType)) {
                // 网络图片和视频不添加水印
                call.onCallback(srcPath, "");
            } else {
                // 第一步 通过Glide获取原图，第二步通过相应api加水印，第三部通过Glide回调返回添加后的水印地址
                Glide.with(context).asBitmap().sizeMultiplier(0.6f).load(srcPath).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap watermarkedBitmap;
                        // A blank watermark path, the literal text null, or a file that fails to
                        // decode all produce an unmarked copy instead.
                        if (!TextUtils.isEmpty(nodeMeta.getWatermarkLocalPath()) && !"null".equalsIgnoreCase(nodeMeta.getWatermarkLocalPath())) {
                            final Bitmap watermark = BitmapFactory.decodeFile(nodeMeta.getWatermarkLocalPath());
                            if (watermark == null) {
                                watermarkedBitmap = Bitmap.createBitmap(resource);
                            } else switch (nodeMeta.getWatermarkPosition()) {
                                case 0:    // 左上
                                    watermarkedBitmap = BitmapUtils.addWatermark(resource, watermark, DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetX()), DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetY()));
                                    break;
                                case 1: // 右上
                                    watermarkedBitmap = BitmapUtils.addWatermark(resource,
                                            watermark,
                                            resource.getWidth() - watermark.getWidth() - DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetX()),
                                            DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetY()));
                                    break;
                                case 3:   // 左下
                                    watermarkedBitmap = BitmapUtils.addWatermark(resource,
                                            watermark,
                                            DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetX()),
                                            resource.getHeight() - watermark.getHeight() - DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetY())
                                    );
                                    break;
                                case 4:    // 居中
                                    watermarkedBitmap = BitmapUtils.addWatermark(resource,
                                            watermark,
                                            (resource.getWidth() - watermark.getWidth()) / 2,
                                            (resource.getHeight() - watermark.getHeight()) / 2
                                    );
                                    break;
                                default:   // 右下
                                    watermarkedBitmap = BitmapUtils.addWatermark(resource,
                                            watermark,
                                            resource.getWidth() - watermark.getWidth() - DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetX()),
                                            resource.getHeight() - watermark.getHeight() - DensityUtil.dip2px(context, nodeMeta.getWatermarkOffsetY())
                                    );
                                    break;
                            }
                        } else {
                            watermarkedBitmap = Bitmap.createBitmap(resource);
                        }
                        // WEBP_LOSSY exists only from API 30; older versions use WEBP. Quality is
                        // 60 in both cases.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            watermarkedBitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, 60, baos);
                        } else {
                            watermarkedBitmap.compress(Bitmap.CompressFormat.WEBP, 60, baos);
                        }
                        // The bitmap is recycled once its bytes are in the buffer.
                        watermarkedBitmap.recycle();

                        // Stays null if writing fails, and the callback then receives null.
                        String outputFile = null;
                        FileOutputStream fos = null;
                        try {
                            File watermarkFile = new File(outputDirectory, DateUtils.getCreateFileName("Mark_") + ".webp");
                            fos = new FileOutputStream(watermarkFile);
                            fos.write(baos.toByteArray());
                            fos.flush();
                            outputFile = watermarkFile.getAbsolutePath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            PictureFileUtils.close(fos);
                            PictureFileUtils.close(baos);
                        }
                        if (call != null) {
                            call.onCallback(srcPath, outputFile);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (call != null) {
                            call.onCallback(srcPath, "");
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if (call != null) {
                            call.onCallback(srcPath, "");
                        }
                    }
                });
            }
        }
    }

    /**
     * Keeps the grid in step when an image is deleted from the selector's external preview.
     */
    public final class ExternalPreviewListener implements OnExternalPreviewEventListener {
        @Override
        public void onPreviewDelete(int position) {
            ArrayList<LocalMedia> items = mediaAdapter.items;
            // The removal is reported even when the position lies beyond the list. When the count
            // drops to selectMax - 1, one more row is reported inserted at the end. Example: 9
            // items, one deleted, 8 remain, and a row is inserted at position 8.
            if (position < items.size()) {
                // 预览删除前需要删除已选数据
                items.remove(position);
            }
            mediaAdapter.notifyItemRemoved(position);
            if (items.size() == mediaAdapter.selectMax - 1) {
                mediaAdapter.notifyItemInserted(items.size());
            }
        }

        @Override
        public boolean onLongPressDownload(Context context, LocalMedia media) {
            // Returns false for every long press; nothing is downloaded here.
            return false;
        }
    }

}
