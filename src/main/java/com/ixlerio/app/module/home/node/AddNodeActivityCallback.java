/*
 * Handles the results of the network calls made by AddNodeActivity, with one class serving as
 * several RxJava subscribers picked by an integer code. A node-metadata response either builds a
 * new NodeMetaEntity or refreshes the existing one on the activity. It then shows the node's name,
 * version, icon and cover. In add mode it goes on to post a multipart sign-in form; otherwise it
 * asks the activity for the node detail. The error codes hide the loading state and, except for
 * the silent one, write a formatted message into the activity's result text. Every handler reads
 * and writes fields on the activity it was given.
 */
package com.ixlerio.app.module.home.node;

import android.text.TextUtils;
import android.view.View;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.bumptech.glide.Glide;

import app.network.ApiClient;
import request.RequestTask;
import base.BaseActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The code given at construction picks the handler, and call casts its argument to that handler's
 * type, so a subscriber must pair each code with the matching payload or a ClassCastException is
 * thrown.
 */
public final class AddNodeActivityCallback implements Action1 {
    /**
     * 0 handles metadata, 1 a metadata error, 2 a silent error and 3 the admin check; any other
     * value, such as the 4 used for sign-in below, handles an update error.
     */
    public final int type;
    public final AddNodeActivity activity;

    public AddNodeActivityCallback(AddNodeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void call(Object t) {
        switch (type) {
            case 0:
                handleNodeMeta((NodeMetaResponseInfo) t);
                break;
            case 1:
                handleMetaError((Throwable) t);
                break;
            case 2:
                handleSilentError((Throwable) t);
                break;
            case 3:
                handleAdminCheck((NodeBooleanResponseInfo) t);
                break;
            default:
                handleUpdateError((Throwable) t);
        }
    }

    public void handleNodeMeta(NodeMetaResponseInfo responseInfo) {
        final String baseUrl = activity.baseUrl;
        final NodeMetaEntity node = activity.node;
        // The response is stored before any early return, so the activity keeps it even when no
        // node can be built.
        activity.responseInfo = responseInfo;

        // With no node yet, a new entity is built, and that needs a stored device id.
        if (node == null) {
            final String deviceId = utils.PrefsUtils.getString("DEVICE_UUID", "");
            // Without a device id the method stops here: the node stays null and none of the node
            // fields are shown.
            if (TextUtils.isEmpty(deviceId)) {
                activity.showLoading(false);
                final String errorInfo = activity.getString(R.string.error_occurred_lack_permissions);
                activity.tv_result.setVisibility(View.VISIBLE);
                activity.tv_result.setText(errorInfo);
                return;
            }
            // The sid is a SHA-256 digest of the device id followed by the host, so the same
            // device and host always give the same sid.
            final String sid = util.DigestUtils.digest("SHA-256", app.util.MiscUtils.newBuilder(deviceId).append(activity.host).toString());
            if (TextUtils.isEmpty(sid)) {
                return;
            }
            final RequestTask.NodeAuthorPair pair = activity.userCache;
            // The cached user pair supplies the nickname and avatar, while the literal zeros and
            // false are the new entity's starting values.
            activity.node = new NodeMetaEntity(0L,
                    false,
                    responseInfo.isOpenness(),
                    responseInfo.isReviewFirst(),
                    0,
                    util.DurationFormatter.now(),
                    responseInfo.getEditInterval(),
                    responseInfo.getPageSize(),
                    activity.baseUrl,
                    responseInfo.getName(),
                    responseInfo.getIcon(),
                    responseInfo.getCover(),
                    responseInfo.getVer(),
                    sid,
                    pair.nickname,
                    pair.avatarUrl);
        } else {
            // An existing node is refreshed in place; its sid, uid, nickname and avatar are not
            // touched here.
            node.setOpenness(responseInfo.isOpenness());
            node.setReviewFirst(responseInfo.isReviewFirst());
            node.setTimestamp(util.DurationFormatter.now());
            node.setEditInterval(responseInfo.getEditInterval());
            node.setPageSize(responseInfo.getPageSize());
            node.setRootUrl(activity.baseUrl);
            node.setName(responseInfo.getName());
            node.setIcon(responseInfo.getIcon());
            node.setCover(responseInfo.getCover());
            node.setVer(responseInfo.getVer());
        }
        // Both branches stamp the update time, so activity.node is non-null from this line on.
        activity.node.setNodeUptm(util.DurationFormatter.now());
        activity.showLoading(false);

        activity.layout_name.setVisibility(View.VISIBLE);
        activity.layout_version.setVisibility(View.VISIBLE);
        activity.layout_icon.setVisibility(View.VISIBLE);
        activity.layout_cover.setVisibility(View.VISIBLE);
        activity.btn_submit.setVisibility(View.VISIBLE);

        activity.tv_name.setText(activity.node.getName());
        activity.tv_version.setText(activity.node.getVer());

        // The icon path is appended to baseUrl with no separator added, so a base of "root/" and
        // an icon of "img/a.png" give "root/img/a.png"; the cover is built the same way.
        activity.iconUrl = baseUrl + activity.node.getIcon();
        Glide.with(activity).load(activity.iconUrl)
                .placeholder(R.drawable.ic_server_line)
                .dontAnimate()
                .into(activity.iv_icon);

        activity.coverUrl = baseUrl + activity.node.getCover();
        Glide.with(activity).load(activity.coverUrl)
                .placeholder(R.drawable.ic_image_line)
                .dontAnimate()
                .into(activity.iv_cover);

        if (activity.isAddMode) {
            activity.hideResult();
            final String sid;
            if (activity.node != null) {
                sid = activity.node.getSid();
            } else {
                sid = "";
            }
            // An empty sid shows an error and nothing is posted.
            if (TextUtils.isEmpty(sid)) {
                final String errorInfo = activity.getString(R.string.sid_cannot_be_empty);
                activity.tv_result.setVisibility(View.VISIBLE);
                activity.tv_result.setText(errorInfo);
            } else {
                activity.showLoading(true);

                final NodeMetaEntity nodeMetaEntity = activity.node;
                final int uid;
                if (nodeMetaEntity != null) {
                    uid = nodeMetaEntity.getUid();
                } else {
                    uid = 0;
                }

                final RequestTask.NodeAuthorPair pair = activity.userCache;
                final String avatarUrl = pair.avatarUrl;
                RequestBody svatar = null;
                File svatarFile = null;
                // The cached avatar value is used as a local file path and is sent with the
                // image/webp media type.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    svatarFile = new File(avatarUrl);
                    svatar = RequestBody.create(MediaType.parse("image/webp"), svatarFile);
                }

                final MultipartBody.Builder builder = new MultipartBody.Builder();
                // The uid is sent as decimal text, so 0 becomes "0".
                builder.addFormDataPart("uid", "" + uid).addFormDataPart("sid", sid);
                final String sNickname = pair.nickname;
                // Nickname and avatar are only sent for a user without an id yet.
                if (uid == 0) {
                    // The literal text "null" is treated the same as a missing nickname.
                    if (!TextUtils.isEmpty(sNickname) && !"null".equals(sNickname)) {
                        builder.addFormDataPart("nickname", sNickname);
                    }
                    if (svatarFile != null) {
                        builder.addFormDataPart("avatar", svatarFile.getName(), svatar);
                        // The hash part is a SHA-256 digest of the avatar file's content and is
                        // added only when the digest is non-empty.
                        String param = util.FileUtils2.fileDigest(svatarFile, "SHA-256");
                        if (!TextUtils.isEmpty(param)) {
                            builder.addFormDataPart("hash", param);
                        }
                    }
                }
                MultipartBody requestBody = builder.setType(MultipartBody.FORM).build();

                // The request is bound to the activity's lifecycle and runs on the IO scheduler,
                // with results on the main thread. Success goes to AddNodeResult with code 3 and
                // the nickname and avatar that were sent. Failure comes back here as code 4.
                ApiClient.createNodeApi(activity.baseUrl)
                        .postSignin(activity.node.getVer(), requestBody)
                        .compose(activity.bindToLifecycle())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new androidx.transition.AddNodeResult(activity, 3, sNickname, avatarUrl),
                                new AddNodeActivityCallback(activity, 4)
                        );
            }
        } else {
            activity.fetchNodeDetail();
        }
    }

    /**
     * The error text is built from the throwable's message and the base URL, and then shown in the
     * result view.
     */
    public void handleMetaError(Throwable throwable) {
        activity.showLoading(false);
        final String errorInfo = BaseActivity.formatError(activity.self, throwable.getMessage(), activity.baseUrl);
        activity.tv_result.setVisibility(View.VISIBLE);
        activity.tv_result.setText(errorInfo);
    }

    /**
     * Only ends the loading state; no message is shown.
     */
    public void handleSilentError(Throwable throwable) {
        activity.showLoading(false);
    }

    /**
     * activity.node is dereferenced without a check, so it must already be set when this handler
     * runs.
     */
    public void handleAdminCheck(NodeBooleanResponseInfo responseInfo) {
        final NodeMetaEntity nodeMetaEntity = activity.node;
        // The node's answer sets the admin flag either way, then the watermark is refreshed.
        nodeMetaEntity.setAdmin(responseInfo.isTrue());
        activity.showWatermark();
    }

    /**
     * Receives sign-in failures (code 4) and shows them the same way metadata errors are shown.
     */
    public void handleUpdateError(Throwable throwable) {
        activity.showLoading(false);
        final String errorInfo = BaseActivity.formatError(activity.self, throwable.getMessage(), activity.baseUrl);
        activity.tv_result.setVisibility(View.VISIBLE);
        activity.tv_result.setText(errorInfo);
    }
}
