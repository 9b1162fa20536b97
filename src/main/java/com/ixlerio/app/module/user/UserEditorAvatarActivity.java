package com.ixlerio.app.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import app.network.ApiClient;
import base.BaseActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import picture.UPictureLoadEngine;
import request.RequestTask;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.StatusBarHelper;
import util.ToastUtils;
import utils.AppUtils2;
import utils.PrefsUtils;

/**
 * The avatar editor, opened from the account screen's avatar row and from a node's avatar row,
 * with the same extras as the nickname editor. The picked picture is sent to the account server,
 * or to the node when the node has a session; without one (local mode) it is only kept with the
 * saved login, which the node's sign-in sends.
 */
public class UserEditorAvatarActivity extends BaseActivity implements OnResultCallbackListener<LocalMedia> {
    public Toolbar mToolbar;
    public ImageView user_avatar_view;
    public Button btn_submit;
    public TextView tv_error;

    public boolean isLocal;
    public boolean isSyncNode;
    public RequestTask.NodeAuthorPair loginBean;
    public NodeMetaEntity nodeMeta;
    public RequestTask requestTask;
    /** The picked picture's path on the device; null until one is picked. */
    public String faceUrl;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_user_editor_avatar;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        mToolbar = findViewById(R.id.toolbar);
        user_avatar_view = findViewById(R.id.user_avatar_view);
        btn_submit = findViewById(R.id.btn_submit);
        tv_error = findViewById(R.id.tv_error);
        Intent intent = getIntent();
        isLocal = intent.getBooleanExtra("EXTRA_IS_LOCAL", false);
        isSyncNode = intent.getBooleanExtra("EXTRA_IS_SYNC_NODE", false);
        loginBean = (RequestTask.NodeAuthorPair) intent.getSerializableExtra("login_bean");
        nodeMeta = (NodeMetaEntity) intent.getSerializableExtra("extra_node_meta_bean");
        if (loginBean != null && !TextUtils.isEmpty(loginBean.avatarUrl)) {
            Glide.with(this).load(loginBean.avatarUrl).placeholder(R.mipmap.ic_launcher).into(user_avatar_view);
        }
        user_avatar_view.setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(UPictureLoadEngine.ImageEngineHolder.imageEngine)
                .setMaxSelectNum(1)
                .forResult(this));
        btn_submit.setOnClickListener(v -> submit());
    }

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(getString(R.string.profile_edit_avatar));
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    /** The gallery's answer: the one picture picked. */
    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        faceUrl = result.get(0).getRealPath();
        Glide.with(this).load(faceUrl).into(user_avatar_view);
    }

    @Override
    public void onCancel() {
    }

    public final void resetSubmitButton() {
        btn_submit.setText(R.string.submit);
        btn_submit.setClickable(true);
    }

    public final void submit() {
        if (TextUtils.isEmpty(faceUrl)) {
            tv_error.setText(R.string.changed_nothing);
            return;
        }
        if (isLocal) {
            if (loginBean == null) loginBean = new RequestTask.NodeAuthorPair();
            loginBean.avatarUrl = faceUrl;
            PrefsUtils.saveLoginBean(loginBean);
            finish();
            return;
        }
        if (!AppUtils2.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.net_gone);
            return;
        }
        tv_error.setText("");
        btn_submit.setText(R.string.submitting);
        btn_submit.setClickable(false);
        File file = new File(faceUrl);
        RequestBody picture = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (isSyncNode && nodeMeta != null) {
            builder.addFormDataPart("uid", "" + nodeMeta.getUid()).addFormDataPart("sid", nodeMeta.getSid())
                    .addFormDataPart("avatar", file.getName(), picture);
            ApiClient.createNodeApi(nodeMeta.getRootUrl()).postAvatar(nodeMeta.getVer(), builder.build())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AvatarSaveAction(this, 0), new AvatarSaveAction(this, 2));
        } else {
            builder.addFormDataPart("i", "" + PrefsUtils.getInt("login_uid", 0))
                    .addFormDataPart("s", PrefsUtils.getString("login_sid", ""))
                    .addFormDataPart("a", file.getName(), picture);
            ApiClient.createAppApi().postPa(builder.build())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AvatarSaveAction(this, 1), new AvatarSaveAction(this, 2));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
