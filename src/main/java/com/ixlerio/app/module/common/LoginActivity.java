package com.ixlerio.app.module.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;

import login.NavigationClickListener;
import login.PasswordFocusListener;
import login.UsernameTextWatcher;

import base.BaseActivity;

import utils.NetworkUtil;
import utils.PreferenceUtil;
import utils.ToastUtil;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.test_checkbox_app_button_tint)
    public Toolbar mToolbar;//工具栏
    @BindView(R.id.default_activity_button)
    public ImageView mDeleteUserName;//删除用户名
    @BindView(R.id.et_password)
    public EditText et_username;//用户名输入框
    @BindView(R.id.et_msg)
    public EditText et_password;//密码输入框
    public static final int DEFAULT_FLAG = 0;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void setupToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_btn_game);
        mToolbar.setTitle(getString(R.string.keywords_filter));
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this,DEFAULT_FLAG));
    }

    @Override
    public final void initListeners() {
        et_username.setOnFocusChangeListener(new listener.FocusChangeListener(this,2));
        et_password.setOnFocusChangeListener(PasswordFocusListener.INSTANCE);
        //用户名输入框内容变化监听事件
        et_username.addTextChangedListener(new UsernameTextWatcher(this));
    }

    @OnClick({R.id.default_activity_button, R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_activity_button://删除用户名
                et_username.setText("");
                et_password.setText("");
                mDeleteUserName.setVisibility(View.GONE);
                et_username.setFocusable(true);
                et_username.setFocusableInTouchMode(true);
                et_username.requestFocus();
                break;
            case R.id.btn_login://登录按钮

                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.showShort("The current network is not available, please check the network settings");
                    return;
                }
                String username = et_username.getText().toString();
                String password = et_password.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtil.showShort("username can not be empty");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showShort("password can not be empty");
                    return;
                }
                PreferenceUtil.putBoolean("login", true);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }


}
