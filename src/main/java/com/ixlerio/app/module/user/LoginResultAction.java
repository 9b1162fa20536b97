package com.ixlerio.app.module.user;

import com.ixlerio.app.R;

import request.RequestTask;

import rx.functions.Action1;

/**
 * Login request callback. Kind 0 receives the RequestTask result. Any other kind receives the
 * error Throwable.
 */
public final class LoginResultAction implements Action1 {

    public final int kind;
    public final LoginActivity activity;

    public final void call(final Object o) {
        switch (kind) {
            case 0:
                activity.loginResult = (RequestTask) o;
                // The sign-in button comes back whether or not the request worked, so the user can
                // try again.
                activity.btn_login.setText(R.string.signin);
                activity.btn_login.setClickable(true);
                activity.loginResult.getClass();
                activity.loginResult.getClass();
                throw null;

            default:
                Throwable e = (Throwable) o;
                int state = LoginActivity.DEFAULT_STATE;
                activity.btn_login.setText(R.string.signin);
                activity.btn_login.setClickable(true);
                // The error text is set only on failure.
                activity.tv_error.setText(R.string.signin_failed);
                break;
        }
    }

    public LoginResultAction(LoginActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
