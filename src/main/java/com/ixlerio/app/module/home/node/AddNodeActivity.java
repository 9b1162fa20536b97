/*
 * Adds or edits a node record: it takes a server root URL, checks it, fetches the server's
 * metadata, and saves the resulting NodeMetaEntity to the local ObjectBox store. Callers enter
 * through start, or through startWithNotice, which may first show a notice dialog; both pass the
 * node and URL as intent extras, and initData reads them back. When an existing node is passed,
 * initData pre-fills the form from it, shows the user and watermark sections, and asks the server
 * whether the stored uid and sid belong to an admin. The network results go to callback objects
 * built with this activity, so the public fields (node, baseUrl, responseInfo) are shared state
 * between the activity and those callbacks. A submit only works once baseUrl is set, either by a
 * URL check or by the extras. onResume applies nickname or avatar changes left in AppState, saves
 * them at once, and switches the screen into edit wording.
 */
package com.ixlerio.app.module.home.node;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaEntity_;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.ixlerio.app.module.entry.EntryAction;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;

import action.ErrorLogAction;

import base.BaseActivity;

import support.BoxHolder;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import listener.ItemClickListener;

import request.RequestTask;

import app.network.ApiClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.state.AppState;

import util.DensityUtils;
import util.DurationFormatter;
import util.HttpClient;
import utils.PrefsUtils;

/**
 * Activity to add/edit node
 */
public class AddNodeActivity extends BaseActivity {

    /**
     * Resource id of zero, given to setImageResource to clear the icon, cover and avatar views.
     */
    public static final int DEFAULT_VALUE = 0x0;

    /**
     * some views reference
     */
    @BindView(R.id.layout_loading_indicator)
    RelativeLayout layout_loading_indicator;
    @BindView(R.id.loading_indicator)
    AVLoadingIndicatorView loading_indicator;
    @BindView(R.id.loading_text)
    TextView loading_text;
    @BindView(R.id.iv_url_check)
    ImageView iv_url_check;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.rl_uid)
    RelativeLayout rl_uid;
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_avatar)
    RelativeLayout rl_avatar;
    @BindView(R.id.layout_name)
    RelativeLayout layout_name;
    @BindView(R.id.layout_version)
    RelativeLayout layout_version;
    @BindView(R.id.layout_icon)
    RelativeLayout layout_icon;
    @BindView(R.id.layout_cover)
    RelativeLayout layout_cover;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.user_nickname)
    TextView user_nickname;
    @BindView(R.id.user_avatar_view)
    ImageView user_avatar_view;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_result)
    public TextView tv_result;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.layout_position)
    RelativeLayout layout_position;
    @BindView(R.id.layout_watermark)
    RelativeLayout layout_watermark;
    @BindView(R.id.layout_watermark_preview)
    RelativeLayout layout_watermark_preview;
    @BindView(R.id.iv_watermark_preview)
    ImageView iv_watermark_preview;
    @BindView(R.id.iv_watermark_preview_icon)
    ImageView iv_watermark_preview_icon;
    @BindView(R.id.iv_watermark)
    ImageView iv_watermark;
    @BindView(R.id.tv_position)
    TextView tv_position;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Entity instance of the edit node
     */
    public NodeMetaEntity editNode;
    /**
     * the node meta entity being added or edited
     */
    public NodeMetaEntity node;
    /**
     * Host part of the checked URL, with IPv6 brackets removed; it is reset to empty at the start
     * of each host parse.
     */
    public String host;
    public String name = null;
    public String version = null;
    public String iconUrl = null;
    public String coverUrl = null;
    /**
     * Server metadata; when it is non-null, showWatermark reads the watermark from it instead of
     * from the node's stored fields.
     */
    public NodeMetaResponseInfo responseInfo;
    /**
     * Root URL of the node. After a URL check it ends in "/", because icon, cover and watermark
     * paths are appended to it directly.
     */
    public String baseUrl = null;
    /**
     * Set in initData and passed as the callback target by fetchNodeDetail.
     */
    public AddNodeActivity self;
    /**
     * Login info from preferences, or a placeholder with empty strings, so that showUserInfo can
     * read its nickname and avatar without null checks.
     */
    public RequestTask.NodeAuthorPair userCache;
    /**
     * Opened in initData; saveNode and the duplicate-URL query in onClick both depend on it, so
     * they must not run before initData.
     */
    public Box<NodeMetaEntity> nodeBox;
    public boolean isAddMode = true;
    /**
     * Set by onResume once a nickname or avatar change has been saved, so that submit overwrites
     * the node by its id instead of running the duplicate-URL check.
     */
    public boolean needsUpdate = false;

    public AddNodeActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Open this activity with the given node meta entity [nodeMeta] and [url]
     */
    public static void start(Activity activity, NodeMetaEntity nodeMeta, String url) {
        // The extra keys used here must match the ones initData reads; a null node means the
        // screen opens in add mode.
        Intent intent = new Intent(activity, AddNodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_node_meta_bean", nodeMeta);
        bundle.putString("extra_node_url", url);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Show a notice before enter [this] activity to add a new node
     */
    public static void startWithNotice(FragmentActivity activity, NodeMetaEntity nodeMeta, String url) {
        // does nothing once the current time is past this cutoff
        if (DurationFormatter.now() > 1761700000) {
            return;
        }
        // A node being edited never triggers the notice.
        if (nodeMeta != null) {
            start(activity, nodeMeta, url);
            return;
        }
        // The preference holds the don't-show-again flag, so false means the dialog is still
        // wanted.
        boolean show = PrefsUtils.getBoolean("DO_NOT_SHOW_AGAIN_ADD_NODE_NOTICE", false);
        if (!show) {
            // OK opens the screen through ConfirmClickListener. Cancel only closes the dialog, and
            // the neutral button only stores the flag, so pressing either of them leaves the
            // screen unopened.
            new AlertDialog.Builder(new ContextThemeWrapper(activity,
                    android.R.style.Theme_DeviceDefault_DayNight))
                    .setTitle(R.string.notice_title)
                    .setMessage(R.string.notice_msg_add_node)
                    .setPositiveButton(R.string.ok, new ConfirmClickListener(activity, nodeMeta, url))
                    .setNegativeButton(R.string.cancel, null)
                    .setNeutralButton(R.string.dont_show_again, new DontShowAgainListener()).show();
        } else {
            start(activity, nodeMeta, url);
        }
    }

    /**
     * override method to get layout id
     *
     * @return the layout resource id
     */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_node;
    }

    /**
     * Handles clicks on the submit and url check buttons
     */
    @OnClick({R.id.btn_submit, R.id.iv_url_check})
    public void onClick(View view) {
        // Holds the normalized URL during the check branch.
        String url;
        switch (view.getId()) {
            case R.id.iv_url_check:
                baseUrl = et_url.getText().toString();
                // Appends a trailing slash, turning "a" into "a/", because relative paths are
                // later joined straight onto baseUrl. An empty input stays empty, so the next
                // empty check still catches it.
                if (!baseUrl.isEmpty() && !baseUrl.endsWith("/")) {
                    baseUrl += "/";
                }
                // Writing the normalized text back fires the TextWatcher, which hides the detail
                // rows and the submit button until the new check responds.
                et_url.setText(baseUrl);
                url = baseUrl;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null && imm != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(url)) {
                    et_url.setError(getString(R.string.empty_url));
                    break;
                }
                if (!HttpClient.isValidUrl(url)) {
                    et_url.setError(getString(R.string.invalid_url, url));
                    break;
                }
                String[] strings = url.split("/");
                host = "";
                if (strings.length > 2) {
                    String hs = strings[2];
                    // For a bracketed IPv6 authority like "[::1]:8080", the text between "[" and
                    // the first "]" gives "::1".
                    if (hs.startsWith("[")) {
                        host = hs.substring(1, hs.indexOf("]"));
                    } else {
                        strings = hs.split(":");
                        // Exactly two parts means name:port, so only the name is kept. With no
                        // port the split returns one part and the whole authority is used.
                        if (strings.length == 2) {
                            host = strings[0];
                        } else {
                            host = hs;
                        }
                    }
                }
                if (TextUtils.isEmpty(host)) {
                    et_url.setError(getString(R.string.invalid_url2, url));
                    break;
                }
                baseUrl = url;
                hideResult();
                showLoading(true);
                // Fetches the metadata on the IO scheduler and delivers the result on the main
                // thread; AddNodeActivityCallback codes 0 and 1 receive the result and the error.
                ApiClient.createNodeApi(baseUrl)
                        .getMeta(baseUrl)
                        .compose(bindToLifecycle())
                        .doOnSubscribe(new EntryAction(this, 8))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AddNodeActivityCallback(this, 0), new AddNodeActivityCallback(this, 1));
                break;
            case R.id.btn_submit:
                // Submitting without a checked or passed-in URL only flags the field.
                if (TextUtils.isEmpty(baseUrl)) {
                    et_url.setError(getString(R.string.url_cannot_be_empty));
                    break;
                } else if (editNode != null) {
                    saveNode(editNode.getId(), node);
                    AppState.isRunning = true;
                    finish();
                } else if (needsUpdate) {
                    saveNode(node.getId(), node);
                    finish();
                } else {
                    // In add mode, a node with the same root URL blocks the save. The comparison
                    // is exact text, so URLs with and without a trailing slash count as different.
                    Query<NodeMetaEntity> query = nodeBox.query(NodeMetaEntity_.rootUrl.equal(baseUrl))
                            .order(NodeMetaEntity_.id).build();
                    List<NodeMetaEntity> list = query.find();
                    query.close();
                    if (list.isEmpty()) {
                        // An id of 0 leaves the entity's id untouched in saveNode, so ObjectBox
                        // inserts a new record if that id is still 0.
                        saveNode(0, node);
                        finish();
                    } else {
                        String text = getString(R.string.node_exists);
                        tv_result.setVisibility(View.VISIBLE);
                        tv_result.setText(text);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void setupToolbar() {
        // editNode is set from the intent in initData, so the title shows edit wording only when a
        // node was passed in.
        if (editNode != null) {
            mToolbar.setTitle(getString(R.string.edit_node));
        } else {
            mToolbar.setTitle(getString(R.string.add_node));
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void initData(Bundle savedInstanceState) {
        self = this;
        // Starts with every optional section hidden and empty; later steps show only what the
        // intent or a server response provides.
        showLoading(false);
        nodeBox = BoxHolder.boxStore.boxFor(NodeMetaEntity.class);
        hideResult();
        et_url.setText("");
        // Any edit to the URL hides the metadata rows and the submit button, which forces a new
        // check before the changed URL can be saved.
        et_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                layout_name.setVisibility(View.GONE);
                layout_version.setVisibility(View.GONE);
                layout_icon.setVisibility(View.GONE);
                layout_cover.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_name.setText("");
        tv_version.setText("");
        iv_icon.setImageResource(DEFAULT_VALUE);
        iv_cover.setImageResource(DEFAULT_VALUE);
        user_nickname.setText("");
        user_avatar_view.setImageResource(DEFAULT_VALUE);
        // A missing login gives empty strings instead of null, which showUserInfo's fallbacks rely
        // on.
        userCache = (RequestTask.NodeAuthorPair) PrefsUtils.getLoginBean();
        if (userCache == null) {
            userCache = new RequestTask.NodeAuthorPair();
            userCache.nickname = "";
            userCache.avatarUrl = "";
        }
        // Codes 0 and 1 tie the nickname row and the avatar row to ItemClickListener.
        rl_nickname.setOnClickListener(new ItemClickListener(this, 0));
        rl_avatar.setOnClickListener(new ItemClickListener(this, 1));
        layout_name.setVisibility(View.GONE);
        layout_version.setVisibility(View.GONE);
        layout_icon.setVisibility(View.GONE);
        layout_cover.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        rl_uid.setVisibility(View.GONE);
        rl_nickname.setVisibility(View.GONE);
        rl_avatar.setVisibility(View.GONE);
        layout_position.setVisibility(View.GONE);
        layout_watermark.setVisibility(View.GONE);
        layout_watermark_preview.setVisibility(View.GONE);

        // The extras come from start: a NodeMetaEntity selects edit mode, and otherwise only the
        // URL is pre-filled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Serializable node2 = bundle.getSerializable("extra_node_meta_bean");
            if (node2 instanceof NodeMetaEntity) {
                editNode = (NodeMetaEntity) node2;
            }
            baseUrl = bundle.getString("extra_node_url");
            if (editNode != null) {
                isAddMode = false;
                btn_submit.setText(R.string.edit);
                // In edit mode the entity's stored root URL replaces the URL extra.
                baseUrl = editNode.getRootUrl();
                et_url.setText(baseUrl);
                layout_name.setVisibility(View.VISIBLE);
                layout_version.setVisibility(View.VISIBLE);
                layout_icon.setVisibility(View.VISIBLE);
                layout_cover.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                name = editNode.getName();
                version = editNode.getVer();
                tv_name.setText(name);
                tv_version.setText(version);
                // Icon and cover are stored as paths relative to the root URL, so each is appended
                // to baseUrl before loading; an empty path leaves the cleared view as it is.
                if (!TextUtils.isEmpty(editNode.getIcon())) {
                    iconUrl = baseUrl + editNode.getIcon();
                    Glide.with(this)
                            .load(iconUrl)
                            .placeholder(R.drawable.ic_server_line)
                            .into(iv_icon);
                }
                if (!TextUtils.isEmpty(editNode.getCover())) {
                    coverUrl = baseUrl + editNode.getCover();
                    Glide.with(this)
                            .load(coverUrl)
                            .placeholder(R.drawable.ic_image_line)
                            .into(iv_cover);
                }
                // The edited entity is also the working node, so changes made through node and
                // saves under editNode's id reach the same object.
                node = editNode;
                showUserInfo();
                // The watermark section appears only for admin nodes, built from the node's stored
                // watermark fields because responseInfo is still null at this point.
                if (editNode.isAdmin()) {
                    showWatermark();
                }
                // The stored uid and sid are sent to the server again to refresh the admin check.
                fetchNodeDetail();
            } else if (!TextUtils.isEmpty(baseUrl)) {
                et_url.setText(baseUrl);
            }
        }
    }

    public final void fetchNodeDetail() {
        hideResult();
        // Defaults that fail the check below when there is no node.
        String sid = "";
        int uid = 0;
        if (node != null) {
            sid = node.getSid();
            uid = node.getUid();
        }
        // A uid of 0 or an empty sid stops the request and shows a message instead.
        if (uid == 0 || TextUtils.isEmpty(sid)) {
            String text = getString(R.string.sid_cannot_be_empty);
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText(text);
            return;
        }
        // The isAdmin request sends the node's version, uid and sid; callback code 3 handles the
        // result and ErrorLogAction(4) handles errors.
        ApiClient.createNodeApi(baseUrl)
                .isAdmin(node.getVer(), uid, sid)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddNodeActivityCallback(self, 3), new ErrorLogAction(4));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if(id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Pending values are consumed once and then cleared, so a later resume does not apply them
        // again. Only one is applied per resume; if both are set, the avatar change waits for the
        // next resume.
        if (AppState.pendingTitle != null) {
            node.setNickname(AppState.pendingTitle);
            node.setNicknameUptm(DurationFormatter.now());
            // The change is written to the store immediately, and needsUpdate then makes submit
            // save by id as well.
            saveNode(node.getId(), node);

            needsUpdate = true;

            mToolbar.setTitle(getString(R.string.edit_node));
            btn_submit.setText(R.string.edit);
            showUserInfo();
            AppState.pendingTitle = null;
        } else if (AppState.pendingUrl != null) {
            node.setAvatarLocal(AppState.pendingUrl);
            node.setAvatarUptm(DurationFormatter.now());
            saveNode(node.getId(), node);

            needsUpdate = true;

            mToolbar.setTitle(getString(R.string.edit_node));
            btn_submit.setText(R.string.edit);
            showUserInfo();
            AppState.pendingUrl = null;
        }
    }

    /**
     * save the node with [nodeId] to local db
     */
    public final void saveNode(long nodeId, NodeMetaEntity nodeMeta) {
        // An id of 0 or less keeps the entity's current id; a positive id makes put overwrite that
        // record.
        if (nodeId > 0) {
            nodeMeta.setId(nodeId);
        }
        nodeMeta.setTimestamp(DurationFormatter.now());
        nodeBox.put(nodeMeta);
        // The saved entity is also published to AppState.nodeMeta for other screens.
        AppState.nodeMeta = nodeMeta;
    }

    /**
     * show/hide the loading indicator and its text
     */
    public final void showLoading(boolean show) {
        // The message is set only when showing, so hiding always ends with the loading text
        // cleared and gone.
        String msg = "";
        if (show) msg = getString(R.string.loading);
        if (show) {
            layout_loading_indicator.setVisibility(View.VISIBLE);
            loading_indicator.smoothToShow();
            loading_text.setText(msg);
        } else {
            layout_loading_indicator.setVisibility(View.GONE);
            loading_indicator.smoothToHide();
            loading_text.setText("");
        }
        if (TextUtils.isEmpty(msg)) {
            loading_text.setVisibility(View.GONE);
        } else {
            loading_text.setVisibility(View.VISIBLE);
        }
    }

    public final void showUserInfo() {
        // The three user rows are cleared and made visible even when there is no node, and stay
        // empty in that case.
        tv_uid.setText("");
        user_nickname.setText("");
        user_avatar_view.setImageResource(DEFAULT_VALUE);
        rl_uid.setVisibility(View.VISIBLE);
        rl_nickname.setVisibility(View.VISIBLE);
        rl_avatar.setVisibility(View.VISIBLE);
        if (node == null) {
            return;
        }
        // A uid of 0 or less leaves the uid text empty.
        if (node.getUid() > 0) {
            tv_uid.setText(node.getUid() + "");
        }
        // The node's own nickname takes priority and the cached login nickname is the fallback;
        // the literal string "null" counts as missing. The avatar below follows the same rule.
        if (!TextUtils.isEmpty(node.getNickname()) && !"null".equals(node.getNickname())) {
            user_nickname.setText(node.getNickname());
        } else if (!TextUtils.isEmpty(userCache.nickname) && !"null".equals(userCache.nickname)) {
            user_nickname.setText(userCache.nickname);
        }
        String avatarUrl = "";
        if (!TextUtils.isEmpty(node.getAvatarLocal()) && !"null".equals(node.getAvatarLocal())) {
            avatarUrl = node.getAvatarLocal();
        } else if (!TextUtils.isEmpty(userCache.avatarUrl) && !"null".equals(userCache.avatarUrl)) {
            avatarUrl = userCache.avatarUrl;
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.ic_user_line)
                    .dontAnimate()
                    .into(user_avatar_view);
        }
    }

    public final void showWatermark() {
        // Server metadata, when present, is the watermark source, with its path appended to
        // baseUrl. Otherwise the node's stored local path and position fields are used. If the
        // server data has no usable path, wmUrl stays empty and the section is hidden.
        NodeMetaResponseInfo.Watermark watermark = null;
        String wmUrl = "";
        if (responseInfo != null) {
            watermark = responseInfo.getWatermark();
            if (watermark != null && !TextUtils.isEmpty(watermark.getPath()) && !"null".equals(watermark.getPath())) {
                wmUrl = baseUrl + watermark.getPath();
            }
        } else if (node != null && !TextUtils.isEmpty(node.getWatermarkLocalPath()) && !"null".equals(node.getWatermarkLocalPath())) {
            watermark = new NodeMetaResponseInfo.Watermark(
                    node.getWatermarkPosition(), node.getWatermarkOffsetX(),
                    node.getWatermarkOffsetY(), node.getWatermarkLocalPath());
            wmUrl = node.getWatermarkLocalPath();
        }
        if (watermark != null && !TextUtils.isEmpty(wmUrl) && !"null".equalsIgnoreCase(wmUrl)) {
            layout_position.setVisibility(View.VISIBLE);
            layout_watermark.setVisibility(View.VISIBLE);
            layout_watermark_preview.setVisibility(View.VISIBLE);
            Resources res = IxleRioApplication.instance.getResources();
            String[] titles = res.getStringArray(R.array.watermark_position);
            int offsetX = watermark.getOffsetX();
            int offsetY = watermark.getOffsetY();
            int position = watermark.getPosition();
            // Positions outside 0..4 fall back to 2, and the corrected value is written back into
            // the watermark object.
            if (position < 0 || position > 4) {
                position = 2;
                watermark.setPosition(position);
            }
            // Position 4 shows a plain center label; positions 0 to 3 index the watermark_position
            // array and show the offsets with it.
            if (position == 4) {
                tv_position.setText(R.string.center);
            } else {
                tv_position.setText(getString(R.string.position_xy, titles[position], offsetX, offsetY));
            }

            Glide.with(this)
                    .load(wmUrl)
                    .placeholder(R.drawable.ic_server_line)
                    .dontAnimate()
                    .into(iv_watermark);

            Glide.with(this)
                    .load(wmUrl)
                    .placeholder(R.drawable.ic_server_line)
                    .dontAnimate()
                    .into(iv_watermark_preview_icon);
            // The node's cover is used as the backdrop so the watermark can be previewed over it.
            Glide.with(this)
                    .load(baseUrl + node.getCover())
                    .placeholder(R.drawable.ic_image_line)
                    .dontAnimate()
                    .into(iv_watermark_preview);
            // Position 2 with offsets of 10 and 10 keeps the icon's layout params as they are; any
            // other combination repositions the preview icon.
            if (position != 2 || offsetX != 10 || offsetY != 10) {
                // Both casts wrap the same LayoutParams object, so margins set through params2
                // apply to params too.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        iv_watermark_preview_icon.getLayoutParams();
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)
                        iv_watermark_preview_icon.getLayoutParams();
                boolean changed = false;
                int theId = iv_watermark_preview.getId();
                // Offsets are in dp and are converted to pixels before being used as margins.
                int marginX = DensityUtils.dpToPx(offsetX);
                int marginY = DensityUtils.dpToPx(offsetY);
                switch (position) {
                    // For each corner, the icon is aligned to two edges of the preview and the
                    // opposite rules are removed, so stale rules from an earlier call do not
                    // conflict. The margin then goes on the two aligned sides.
                    case 0:
                        changed = true;
                        params.addRule(RelativeLayout.ALIGN_TOP, theId);
                        params.addRule(RelativeLayout.ALIGN_LEFT, theId);
                        params.removeRule(RelativeLayout.ALIGN_BOTTOM);
                        params.removeRule(RelativeLayout.ALIGN_RIGHT);
                        params2.setMargins(marginX, marginY, 0, 0);
                        break;
                    case 1:
                        changed = true;
                        params.addRule(RelativeLayout.ALIGN_TOP, theId);
                        params.addRule(RelativeLayout.ALIGN_RIGHT, theId);
                        params.removeRule(RelativeLayout.ALIGN_BOTTOM);
                        params.removeRule(RelativeLayout.ALIGN_LEFT);
                        params2.setMargins(0, marginY, marginX, 0);
                        break;
                    case 3:
                        changed = true;
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, theId);
                        params.addRule(RelativeLayout.ALIGN_LEFT, theId);
                        params.removeRule(RelativeLayout.ALIGN_TOP);
                        params.removeRule(RelativeLayout.ALIGN_RIGHT);
                        params2.setMargins(marginX, 0, 0, marginY);
                        break;
                    // Centering needs measured sizes, so it is posted to run after layout. For a
                    // 300 px preview and a 60 px icon the margin is (300 - 60) / 2 = 120; it goes
                    // on the right and bottom, and the runnable requests its own layout because
                    // changed stays false.
                    case 4:
                        final AddNodeActivity activity = this;
                        iv_watermark_preview.post(new Runnable() {
                            @Override
                            public void run() {
                                int previewW = activity.iv_watermark_preview.getMeasuredWidth();
                                int previewH = activity.iv_watermark_preview.getMeasuredHeight();
                                int iconW = activity.iv_watermark_preview_icon.getMeasuredWidth();
                                int iconH = activity.iv_watermark_preview_icon.getMeasuredHeight();
                                int marginX = (previewW - iconW) / 2;
                                int marginY = (previewH - iconH) / 2;
                                params2.setMargins(0, 0, marginX, marginY);
                                activity.iv_watermark_preview_icon.requestLayout();
                            }
                        });
                        break;
                    // Reached by position 2 with non-default offsets: only the right and bottom
                    // margins change, and the alignment rules stay as they are.
                    default:
                        changed = true;
                        params2.setMargins(0, 0, marginX, marginY);
                        break;
                }
                if (changed) {
                    iv_watermark_preview_icon.setLayoutParams(params);
                    iv_watermark_preview_icon.requestLayout();
                }
            }
            // Only server-supplied watermarks are downloaded. AddNodeResult with code 2 receives
            // the stream together with the path and the watermark, and callback code 2 handles
            // errors. The loading indicator is shown first.
            if (responseInfo != null) {
                hideResult();
                if (node != null) {
                    final String path2 = watermark.getPath();
                    if (!TextUtils.isEmpty(path2)) {
                        showLoading(true);
                        ApiClient.createNodeApi(baseUrl)
                                .downloadStream(path2)
                                .compose(bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new androidx.transition.AddNodeResult(this, 2, path2, watermark), new AddNodeActivityCallback(this, 2));
                    }
                }
            }
        } else {
            // With no usable watermark, the node's local path is cleared, so a later saveNode
            // stores the node without one.
            if (node != null) {
                node.setWatermarkLocalPath("");
            }
            layout_position.setVisibility(View.GONE);
            layout_watermark.setVisibility(View.GONE);
            layout_watermark_preview.setVisibility(View.GONE);
        }
    }

    public final void hideResult() {
        tv_result.setVisibility(View.GONE);
        tv_result.setText("");
    }
}
