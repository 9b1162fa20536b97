/*
 * Wires UserSettingActivity's views from its layout and routes six clickable views to its onClick,
 * each through its own debounced listener class. The one-argument constructor uses the window's
 * decor view as the lookup root; the two-argument one assigns eight view fields and keeps each
 * click source in a field of its own. unbind clears the activity's fields, detaches every listener
 * it set, drops those references and throws if called a second time.
 */
package com.ixlerio.app.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlerio.app.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserSettingActivity_ViewBinding implements Unbinder {
  public UserSettingActivity target;

  public View logoutView;
  public View avatarRow;
  public View nicknameRow;
  public View passwordRow;
  public View uidRow;
  public View usernameRow;

  @UiThread
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    // btn_logout is both a field and a click source, so it is found once as a plain View and then
    // cast to Button; a missing id or a wrong type throws with the quoted description.
    View logout = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'onClick'");
    target.btn_logout = Utils.castView(logout, R.id.btn_logout, "field 'btn_logout'", Button.class);
    // Kept so unbind can detach the listener; each row field below serves the same purpose.
    this.logoutView = logout;
    logout.setOnClickListener(new LogoutClickListener(target));
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.user_avatar_view = Utils.findRequiredViewAsType(source, R.id.user_avatar_view, "field 'user_avatar_view'", CircleImageView.class);
    // The five rows are looked up only as click sources, with no activity field, and the local
    // view variable is reused for each of them.
    View view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
    this.avatarRow = view;
    view.setOnClickListener(new AvatarClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    this.nicknameRow = view;
    view.setOnClickListener(new NicknameClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_password, "method 'onClick'");
    this.passwordRow = view;
    view.setOnClickListener(new PasswordClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_uid, "method 'onClick'");
    this.uidRow = view;
    view.setOnClickListener(new UidClickListener(target));
    view = Utils.findRequiredView(source, R.id.rl_username, "method 'onClick'");
    this.usernameRow = view;
    view.setOnClickListener(new UsernameClickListener(target));
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_error = null;
    target.btn_logout = null;
    target.tv_nickname = null;
    target.tv_username = null;
    target.tv_password = null;
    target.tv_uid = null;
    target.user_avatar_view = null;

    // Listeners are removed from the stored views so that clicks no longer reach the activity
    // after unbind.
    this.logoutView.setOnClickListener(null);
    this.logoutView = null;
    this.avatarRow.setOnClickListener(null);
    this.avatarRow = null;
    this.nicknameRow.setOnClickListener(null);
    this.nicknameRow = null;
    this.passwordRow.setOnClickListener(null);
    this.passwordRow = null;
    this.uidRow.setOnClickListener(null);
    this.uidRow = null;
    this.usernameRow.setOnClickListener(null);
    this.usernameRow = null;
  }
}
