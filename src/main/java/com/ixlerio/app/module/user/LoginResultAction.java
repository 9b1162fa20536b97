/*
 * Receives the outcome of LoginActivity's sign-in: kind 0 gets the RequestTask response and any
 * other kind gets the Throwable of a failed request. Both paths first restore the button's label
 * and clickability so the user can try again. A response code of 1 stores the login in preferences
 * and closes the screen; other codes and errors show the failure text.
 */
package com.ixlerio.app.module.user;

import com.ixlerio.app.R;

import request.RequestTask;

import rx.functions.Action1;

import util.AppContextHolder;
import util.DigestUtils;
import utils.PrefsUtils;

public final class LoginResultAction implements Action1 {

    public final int kind;
    public final LoginActivity activity;

    public final void call(final Object o) {
        switch (kind) {
            case 0:
                activity.loginResult = (RequestTask) o;
                activity.btn_login.setText(R.string.signin);
                activity.btn_login.setClickable(true);
                // Only code 1 is success; any other code stops here, with nothing stored and the
                // activity left open.
                if (activity.loginResult.code != 1) {
                    activity.tv_error.setText(R.string.signin_failed);
                    return;
                }
                // The account screen and its daily re-login read the login from these keys.
                PrefsUtils.putString("login_username", activity.et_username.getText().toString());
                // The stored value is a SHA1 digest of the typed password with the lowercased app
                // name appended, and UserSettingActivity sends it back unchanged when it signs in
                // again.
                PrefsUtils.putString("login_password", DigestUtils.digest("SHA1", activity.et_password.getText().toString()
                        + activity.getString(R.string.app_name).toLowerCase()));
                PrefsUtils.putInt(activity.loginResult.uid, "login_uid");
                PrefsUtils.putString("login_sid", activity.loginResult.sid);
                PrefsUtils.putInt(AppContextHolder.currentTimeSeconds(), "login_timestamp");
                PrefsUtils.putBoolean("login_auto", true);
                RequestTask.NodeAuthorPair bean = new RequestTask.NodeAuthorPair();
                bean.nickname = activity.loginResult.nickname;
                bean.avatarUrl = activity.loginResult.avatar;
                // UserSettingActivity.onResume reads this bean back to show the nickname and
                // avatar.
                PrefsUtils.saveLoginBean(bean);
                activity.finish();
                return;

            default:
                Throwable e = (Throwable) o;
                int state = LoginActivity.DEFAULT_STATE;
                activity.btn_login.setText(R.string.signin);
                activity.btn_login.setClickable(true);
                activity.tv_error.setText(R.string.signin_failed);
                break;
        }
    }

    public LoginResultAction(LoginActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
