/*
 * Connects LoginActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, assigns it to the activity, and attaches debouncing
 * listeners to the delete and login views. unbind reverses all of this and may run only once per
 * binding.
 */
package com.ixlerio.app.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so it also marks the binding as already cleared.
   */
  public LoginActivity target;

  /**
   * Held only so unbind can later detach the click listeners from the delete and login views.
   */
  public View deleteUserNameView;

  public View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // error message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.test_checkbox_app_button_tint, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.default_activity_button, "field 'mDeleteUserName' and method 'onClick'");
    target.mDeleteUserName = Utils.castView(view, R.id.default_activity_button, "field 'mDeleteUserName'", ImageView.class);
    deleteUserNameView = view;
    view.setOnClickListener(new DeleteClickListener(target));
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_password'", EditText.class);
    target.password_visible = Utils.findRequiredViewAsType(source, R.id.password_visible, "field 'password_visible'", ImageView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    loginView = view;
    view.setOnClickListener(new LoginClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    LoginActivity target = this.target;
    // A second call fails here rather than reaching the view references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they are not used after
    // unbinding.
    target.mToolbar = null;
    target.mDeleteUserName = null;
    target.et_username = null;
    target.et_password = null;
    target.password_visible = null;
    target.btn_login = null;
    target.tv_error = null;

    deleteUserNameView.setOnClickListener(null);
    deleteUserNameView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
