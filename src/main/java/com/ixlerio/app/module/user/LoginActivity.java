/*
 * Sign-in screen whose view fields are filled by the generated binding class; initData attaches
 * focus and username-text listeners, and onClick handles both the clear-username icon and the
 * login button. A login tap checks connectivity, then that both inputs are non-empty, then locks
 * the button and sends the username, a salted SHA1 of the password and the stored device UUID to
 * the sign-in API. The reply arrives on the main thread and goes to one of two LoginResultAction
 * instances, one for a response and one for an error.
 */
package com.ixlerio.app.module.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;

import login.NavigationClickListener;
import login.UsernameTextWatcher;

import base.BaseActivity;

import app.network.ApiClient;
import request.RequestTask;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.DigestUtils;
import utils.AppUtils2;
import utils.PrefsUtils;
import util.ToastUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.test_checkbox_app_button_tint)
    public Toolbar mToolbar;//工具栏
    @BindView(R.id.default_activity_button)
    public ImageView mDeleteUserName;//删除用户名
    @BindView(R.id.et_password)
    public EditText et_username;//用户名输入框
    @BindView(R.id.et_msg)
    public EditText et_password;//密码输入框
    @BindView(R.id.password_visible)
    public ImageView password_visible;
    @BindView(R.id.btn_login)
    public Button btn_login;
    @BindView(R.id.tv_error)
    public TextView tv_error;
    public RequestTask loginResult;
    public static final int DEFAULT_FLAG = 0;
    public static final int DEFAULT_STATE = 0;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void setupToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_btn_game);
        mToolbar.setTitle(getString(R.string.signin));
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this,DEFAULT_FLAG));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The second argument tells the shared handler which field it watches: 0 for the username
        // box, 1 for the password box.
        et_username.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        et_password.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        //用户名输入框内容变化监听事件
        et_username.addTextChangedListener(new UsernameTextWatcher(this));
    }

    /**
     * Reached through DeleteClickListener and LoginClickListener, which the binding class
     * attaches; it branches on the tapped view's id.
     */
    @OnClick({R.id.default_activity_button, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_activity_button://删除用户名
                et_username.setText("");
                et_password.setText("");
                mDeleteUserName.setVisibility(View.GONE);
                // Focusability is restored before requestFocus, because requestFocus has no effect
                // on a view that cannot take focus.
                et_username.setFocusable(true);
                et_username.setFocusableInTouchMode(true);
                et_username.requestFocus();
                break;
            case R.id.btn_login://登录按钮

                // Connectivity is checked first, so an offline user sees the network message even
                // when the fields are empty.
                if (!AppUtils2.isNetworkAvailable(this)) {
                    ToastUtils.show("The current network is not available, please check the network settings");
                    return;
                }
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                // Username is checked before password, so when both are empty only the username
                // message is shown.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.show("username can not be empty");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("password can not be empty");
                    return;
                }
                tv_error.setText("");
                // Stops further taps from starting a second sign-in request while this one is
                // pending.
                btn_login.setClickable(false);
                // The server keeps the same salted hash that the password editor checks against.
                String passwordHash = DigestUtils.digest("SHA1", password + getString(R.string.app_name).toLowerCase());
                // The call runs on the io scheduler and is delivered on the main thread so the
                // handlers can touch views, and bindToLifecycle ties the subscription to this
                // activity. The device UUID comes from preferences with an empty default. The
                // first LoginResultAction (mode 0) takes the response and the second (mode 1)
                // takes errors.
                ApiClient.createAppApi().signIn(username, passwordHash, PrefsUtils.getString("DEVICE_UUID", ""), 2)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LoginResultAction(this, 0), new LoginResultAction(this, 1));
                break;
        }
    }


}
