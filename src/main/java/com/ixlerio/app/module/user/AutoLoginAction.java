package com.ixlerio.app.module.user;

import request.RequestTask;

import rx.functions.Action1;

import util.AppContextHolder;
import utils.PrefsUtils;

/**
 * The answer to the daily automatic sign-in on the account screen (the kinds 1 and 2 of
 * callbacks.DispatchCallback, which can't join this build). Kind 1 keeps the new session and when
 * it was made, so the next visit within a day signs in no more; kind 2, the error, leaves the saved
 * login as it is.
 */
public final class AutoLoginAction implements Action1 {
    public final int kind;

    public AutoLoginAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Object obj) {
        if (kind == 1 && ((RequestTask) obj).code == 1) {
            RequestTask result = (RequestTask) obj;
            PrefsUtils.putInt(result.uid, "login_uid");
            PrefsUtils.putString("login_sid", result.sid);
            PrefsUtils.putInt(AppContextHolder.currentTimeSeconds(), "login_timestamp");
        }
    }
}
