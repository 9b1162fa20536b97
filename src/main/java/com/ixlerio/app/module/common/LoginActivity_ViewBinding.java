package com.ixlerio.app.module.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View deleteUserNameView;

  public View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.test_checkbox_app_button_tint, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.default_activity_button, "field 'mDeleteUserName' and method 'onClick'");
    target.mDeleteUserName = Utils.castView(view, R.id.default_activity_button, "field 'mDeleteUserName'", ImageView.class);
    deleteUserNameView = view;
    view.setOnClickListener(new DeleteClickListener(target));
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new LoginClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mDeleteUserName = null;
    target.et_username = null;
    target.et_password = null;

    deleteUserNameView.setOnClickListener(null);
    deleteUserNameView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
