/*
 * Shows the signed-in account's profile page: uid, masked username, hidden password, nickname and
 * avatar, with rows that open editors or dialogs and a sign-out button. initData fills the fields
 * from the intent's login bean and the login keys in preferences, and it starts a background
 * sign-in once the stored login is a day old. onClick is the single handler for all six bound
 * views and does nothing but show a toast without a network. onResume re-reads the saved bean, so
 * the nickname, the avatar and the bean passed to editors follow later changes.
 */
package com.ixlerio.app.module.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import callbacks.CopyIdDialogListener;
import callbacks.CopyUsernameDialogListener;
import callbacks.DismissDialogListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.module.entry.EntryAction;
import de.hdodenhof.circleimageview.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.network.ApiClient;

import request.RequestTask;

import util.AppContextHolder;
import utils.AppUtils2;
import utils.PrefsUtils;
import util.StatusBarHelper;
import util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserSettingActivity extends base.BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.btn_logout)
    Button btn_logout;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.user_avatar_view)
    CircleImageView user_avatar_view;

    /**
     * Bean handed to each editor screen; initData sets it from the intent and onResume replaces it
     * whenever preferences hold a saved bean.
     */
    public RequestTask.NodeAuthorPair loginBean;
    public RequestTask loginResult;
    public RequestTask requestTask;
    public static final int ZERO = 0;

    /**
     * 初始化视图
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(getString(R.string.profile_edit));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    /**
     * 初始化数据
     */
    @Override
    public final void initData(Bundle bundle) {
        //用户信息
        Intent intent = getIntent();
        // Profile fields are filled only when the intent carries a login_bean; otherwise they keep
        // their layout defaults until onResume sets the nickname and avatar.
        if (intent != null) {
            loginBean = (RequestTask.NodeAuthorPair) intent.getSerializableExtra("login_bean");
            if (loginBean != null) {
                // The uid comes from preferences, not from the bean, and a missing key shows 0.
                tv_uid.setText("" + PrefsUtils.getInt("login_uid", 0));
                String username = PrefsUtils.getString("login_username", "");
                int usernameLength = username.length();

                // Names longer than five characters keep only their first and last characters:
                // abcdefg, length 7, becomes a******g. Names of 1 to 5 characters show six
                // asterisks, and an empty name stays empty.
                if (usernameLength == ZERO) {
                    username = "";
                } else if (usernameLength <= 5) {    //用户名过短
                    username = "******";
                } else {
                    username = username.substring(0, 1) + "******" + username.substring(usernameLength - 1, usernameLength);
                }

                tv_username.setText(username);
                tv_password.setText(R.string.hidden_password);

                if (!TextUtils.isEmpty(loginBean.nickname)) {
                    tv_nickname.setText(loginBean.nickname);
                } else {
                    tv_nickname.setText("");
                }

                // Without an avatar URL the view keeps its layout image; otherwise Glide loads it
                // center-cropped with no fade, shows the launcher icon while loading and caches
                // both source and resized images on disk.
                if (!TextUtils.isEmpty(loginBean.avatarUrl)) {
                    Glide.with(this)
                            .load(loginBean.avatarUrl)
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.mipmap.ic_launcher)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(user_avatar_view);
                }
            }
        }

        //用户自动登录
        boolean isAutoLogin = PrefsUtils.getBoolean("login_auto", false);
        // Re-login needs auto login on and at least 86400 seconds since login_timestamp: a
        // timestamp of 1000 triggers from 87400 on. A missing timestamp reads as 0, so the time
        // check passes.
        if (isAutoLogin && PrefsUtils.getInt("login_timestamp", 0) + 86400 <= AppContextHolder.currentTimeSeconds()) {
            String username = PrefsUtils.getString("login_username", "");
            String password = PrefsUtils.getString("login_password", "");

            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                String device_uuid = PrefsUtils.getString("DEVICE_UUID", "");
                // The request runs on the IO scheduler, and AutoLoginAction kinds 1 and 2 receive
                // the result and the error on the main thread.
                ApiClient.createAppApi().signIn(username, password, device_uuid, 2)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AutoLoginAction(1), new AutoLoginAction(2));
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_user_setting;
    }

    @OnClick({R.id.btn_logout, R.id.rl_avatar, R.id.rl_nickname, R.id.rl_password, R.id.rl_uid, R.id.rl_username})
    public void onClick(View view) {
        // The check comes before the switch, so with no connection even the editor rows and info
        // dialogs only show a toast.
        if (!AppUtils2.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.net_gone);
            return;
        }

        switch (view.getId()) {
            case R.id.btn_logout:
                // The button is disabled before the request so a second tap cannot start another
                // sign-out while this one runs.
                tv_error.setText("");
                btn_logout.setText(R.string.signing_out);
                btn_logout.setClickable(false);

                // These are the keys written by LoginResultAction; missing ones are sent as 0 and
                // an empty string.
                final int uid = PrefsUtils.getInt("login_uid", 0);
                String sid = PrefsUtils.getString("login_sid", "");

                // LogoutAction kind 0 gets the response and kind 1 the error, both on the main
                // thread; EntryAction kind 14 runs when the subscription starts.
                ApiClient.createAppApi().signOut(uid, sid)
                        .compose(bindToLifecycle())
                        .doOnSubscribe(new EntryAction(this, 14))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LogoutAction(this, 0), new LogoutAction(this, 1));
                break;

            case R.id.rl_avatar:
                Intent avatarIntent = new Intent(this, UserEditorAvatarActivity.class);
                avatarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // loginBean can be null here when the intent had none and onResume found no saved
                // bean.
                avatarIntent.putExtra("login_bean", loginBean);
                startActivity(avatarIntent);
                break;

            case R.id.rl_nickname:
                Intent nicknameIntent = new Intent(this, UserEditorNicknameActivity.class);
                nicknameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                nicknameIntent.putExtra("login_bean", loginBean);
                startActivity(nicknameIntent);
                break;

            case R.id.rl_password:
                Intent passwordIntent = new Intent(this, UserEditorPasswordActivity.class);
                passwordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                passwordIntent.putExtra("login_bean", loginBean);
                startActivity(passwordIntent);
                break;

            case R.id.rl_uid:
                AlertDialog.Builder builderUid = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builderUid.setTitle(R.string.uid);
                builderUid.setMessage("" + PrefsUtils.getInt("login_uid", 0));
                builderUid.setPositiveButton(R.string.ok, new DismissDialogListener());
                builderUid.setNegativeButton(R.string.copy, new CopyIdDialogListener(this));
                builderUid.show();
                break;

            case R.id.rl_username:
                AlertDialog.Builder builderName = new AlertDialog.Builder(
                        new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
                builderName.setTitle(R.string.username);
                // Unlike the masked tv_username, this dialog shows the full stored username.
                builderName.setMessage(PrefsUtils.getString("login_username", ""));
                builderName.setPositiveButton(R.string.ok, new DismissDialogListener());
                builderName.setNegativeButton(R.string.copy, new CopyUsernameDialogListener(this));
                builderName.show();
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar Up acts like Back, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        RequestTask.NodeAuthorPair loginBean = (RequestTask.NodeAuthorPair) PrefsUtils.getLoginBean();
        if (loginBean != null) {
            if (!TextUtils.isEmpty(loginBean.avatarUrl)) {
                Glide.with(this)
                        .load(loginBean.avatarUrl)
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(user_avatar_view);
            }
            // The nickname is set without the empty check initData makes.
            tv_nickname.setText(loginBean.nickname);
            // Storing the fresh bean makes editors opened afterwards receive the latest nickname
            // and avatar.
            this.loginBean = loginBean;
        }
    }
}
