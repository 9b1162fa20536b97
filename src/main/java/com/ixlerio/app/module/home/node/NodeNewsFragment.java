/*
 * Shows one node news item whose node metadata and news bean arrive in the fragment arguments. It
 * fills the header at once, sets up an image carousel and fetches the full item, with results
 * handled by NodeNewsFragmentHandler. The options menu shows edit and delete only to node admins.
 * It also asks the node whether the user already liked the item, and sends like and delete
 * requests guarded by the liked and deleting flags. On resume it copies an edit published through
 * AppState into its bean and views.
 */
package com.ixlerio.app.module.home.node;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.widget.ImageOverlayView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.carousel.CarouselSnapHelper;
import com.google.android.material.carousel.HeroCarouselStrategy;
import com.stfalcon.imageviewer.StfalconImageViewer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;

import carousel.CarouselAdapter;
import carousel.CarouselItem;
import app.network.ApiClient;
import app.state.AppState;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import base.BaseFragment;
import action.ErrorLogAction;
import v0.MenuActionCallback;

public class NodeNewsFragment extends BaseFragment {
    /**
     * A uid equal to this value means the user has no id on the node, and every request that needs
     * the user's identity is skipped.
     */
    public static final int DEFAULT_ID = 0;
    /**
     * Rebuilt in onResume in the same order as the carousel items.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.user_avatar)
    CircleImageView user_avatar;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.carousel_recycler)
    public RecyclerView carousel_recycler;
    @BindView(R.id.tv_result)
    public TextView tv_result;
    public String rootUrl;
    public String version;
    public NodeNewsBean newsBean;
    public NodeMetaEntity nodeMeta;
    public CarouselAdapter adapter;
    public StfalconImageViewer<String> imageViewer = null;
    public ImageOverlayView overlayView = null;
    public boolean unusedFlag = false;
    /**
     * Set once a like request is sent, so a second tap posts nothing; this class only ever sets it
     * to true.
     */
    public boolean liked = false;
    /**
     * Set once a delete is confirmed and sent; while true, the delete action no longer opens the
     * dialog.
     */
    public boolean deleting = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_node_news;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initViews() {
        setHasOptionsMenu(true);

        // Text is cleared first, so missing arguments leave an empty screen.
        tv_title.setText("");
        tv_content.setText("");
        tv_author.setText("");
        tv_time.setText("");

        final Bundle bundle = getArguments();
        if (bundle != null) {
            final Serializable r1 = bundle.getSerializable("extra_node_meta_bean");
            final Serializable r2 = bundle.getSerializable("extra_node_news_bean");
            if (r1 instanceof NodeMetaEntity) {
                this.nodeMeta = (NodeMetaEntity) r1;
            }
            if (r2 instanceof NodeNewsBean) {
                this.newsBean = (NodeNewsBean) r2;
            }
            // Both beans must be present and of the right type, or nothing is loaded.
            if (nodeMeta == null || newsBean == null) {
                return;
            }

            this.rootUrl = this.nodeMeta.getRootUrl();
            this.version = this.nodeMeta.getVer();

            tv_title.setText(this.newsBean.getTitle());
            tv_author.setText(this.newsBean.getNickname());
            tv_time.setText(util.AppContextHolder.formatTimestamp(this.newsBean.getTimestamp()));

            clearResultView();
            // isLoading is set before loadData and cleared at its end, after the request is
            // subscribed but before any response arrives.
            isLoading = true;
            loadData();
        }
    }

    @Override
    public void loadData() {
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(new HeroCarouselStrategy());
        carousel_recycler.setLayoutManager(layoutManager);
        carousel_recycler.setNestedScrollingEnabled(false);

        // The adapter is given handler code 0, while the news request below uses codes 2 and 3.
        adapter = new CarouselAdapter(carousel_recycler, R.layout.item_carousel, new NodeNewsFragmentHandler(this, 0));

        // Snapping is attached before the adapter is set, so the carousel snaps from the first
        // layout.
        final CarouselSnapHelper helper = new CarouselSnapHelper(false);
        helper.attachToRecyclerView(carousel_recycler);

        carousel_recycler.setAdapter(adapter);

        clearResultView();

        // The news request is bound to the fragment's lifecycle: the result goes to handler code 2
        // and errors go to code 3.
        ApiClient.createNodeApi(this.rootUrl)
                .getNews(this.version, this.newsBean.getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new NodeNewsFragmentHandler(this, 2),
                        new NodeNewsFragmentHandler(this, 3)
                );
        isLoading = false;
    }

    public void clearResultView() {
        tv_result.setVisibility(android.view.View.GONE);
        tv_result.setText("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_node_news, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // isAdmin is called before the null check below, so nodeMeta must be set whenever the menu
        // is prepared.
        menu.findItem(R.id.id_action_edit).setVisible(nodeMeta.isAdmin());
        menu.findItem(R.id.id_action_del).setVisible(nodeMeta.isAdmin());
        final MenuItem likeAction = menu.findItem(R.id.id_action_like);
        // The like action starts hidden, and any later change to it comes from the
        // MenuActionCallback given this item.
        likeAction.setVisible(false);

        clearResultView();

        String sid = "";
        int uid = DEFAULT_ID;

        if (nodeMeta != null) {
            // Get the current node's uid and sid.
            sid = nodeMeta.getSid();
            uid = nodeMeta.getUid();
        }
        // Without a uid or sid, no like-state query is made and the like action stays hidden.
        if (uid == DEFAULT_ID || TextUtils.isEmpty(sid)) {
            super.onPrepareOptionsMenu(menu);
            return;
        }

        // Errors from the like-state query go to ErrorLogAction with code 9.
        ApiClient.createNodeApi(this.rootUrl)
                .isLiked(this.nodeMeta.getVer(), uid, sid, this.newsBean.getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new MenuActionCallback(this, likeAction, 1),
                        new ErrorLogAction(9)
                );

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.id_action_edit) {
            AddNodeNewsActivity.start(requireActivity(), this.nodeMeta, this.newsBean);
            return true;
        } else if (itemId == R.id.id_action_like) {
            if (!liked) {
                clearResultView();
                int uid = DEFAULT_ID;
                String sid = "";
                if (this.nodeMeta != null) {
                    // Get the current node's uid and sid.
                    sid = this.nodeMeta.getSid();
                    uid = this.nodeMeta.getUid();
                }
                // With no uid or sid, the tap does nothing and shows no message.
                if (uid != DEFAULT_ID && !TextUtils.isEmpty(sid)) {
                    liked = true;
                    // The icon is swapped before the response arrives; success goes to
                    // MenuActionCallback code 0 and failure to handler code 1.
                    item.setIcon(R.drawable.ic_pulse_line);

                    ApiClient.createNodeApi(this.rootUrl)
                            .postLike(this.nodeMeta.getVer(), uid, sid, this.newsBean.getId())
                            .compose(bindToLifecycle())
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new MenuActionCallback(this, item, 0),
                                    new NodeNewsFragmentHandler(this, 1)
                            );
                }
            }
            return true;
        } else if (itemId == R.id.id_action_del) {
            if (!deleting) {
                // Runs only when the user confirms, and it checks the user's identity again at
                // that moment.
                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearResultView();
                        int uid = DEFAULT_ID;
                        String sid = "";
                        if (nodeMeta != null) {
                            // Get the current node's uid and sid.
                            sid = nodeMeta.getSid();
                            uid = nodeMeta.getUid();
                        }
                        if (uid != DEFAULT_ID && !TextUtils.isEmpty(sid)) {
                            // The delete result goes to MenuActionCallback code 2 and errors go to
                            // handler code 4.
                            deleting = true;
                            item.setIcon(R.drawable.ic_pulse_line);
                            ApiClient.createNodeApi(rootUrl)
                                    .deleteNews(nodeMeta.getVer(), uid, sid, newsBean.getId())
                                    .compose(bindToLifecycle())
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            new MenuActionCallback(NodeNewsFragment.this, item, 2),
                                            new NodeNewsFragmentHandler(NodeNewsFragment.this, 4)
                                    );
                        } else {
                            String errorInfo = getString(R.string.sid_cannot_be_empty);
                            tv_result.setVisibility(View.VISIBLE);
                            tv_result.setText(errorInfo);
                        }
                    }
                };
                new AlertDialog
                        .Builder(new ContextThemeWrapper(requireContext(), android.R.style.Theme_DeviceDefault_Dialog))
                        .setTitle(R.string.notice_title)
                        .setMessage(R.string.remove_node_news_msg)
                        .setPositiveButton(R.string.remove, listener)
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the edit published by AddNodeNewsCallback into the bean shown here; the author is
        // left unchanged, and this method does not reset the flag.
        if (AppState.newsNode != null && AppState.isFirstLaunch) {
            newsBean.setTitle(AppState.newsNode.getTitle());
            newsBean.setContent(AppState.newsNode.getContent());
            newsBean.setTimestamp(AppState.newsNode.getTimestamp());
            newsBean.setCover(AppState.newsNode.getCover());
            newsBean.setImages(AppState.newsNode.getImages());

            tv_title.setText(newsBean.getTitle());
            tv_content.setText(newsBean.getContent());
            tv_time.setText(util.AppContextHolder.formatTimestamp(newsBean.getTimestamp()));

            final String[] images = newsBean.getImages();
            // Null images clear the carousel and the URL list, so an edit that removed every
            // picture shows no slides.
            if (images != null) {
                imageUrls.clear();
                final ArrayList<CarouselItem> dataList = new ArrayList<>();
                for (String image : newsBean.getImages()) {
                    imageUrls.add(image);
                    dataList.add(new CarouselItem(image, ""));
                }
                adapter.submitList(dataList);
            } else {
                imageUrls.clear();
                final ArrayList<CarouselItem> dataList = new ArrayList<>();
                adapter.submitList(dataList);
            }
        }
    }
}
