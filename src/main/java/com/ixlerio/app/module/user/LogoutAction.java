package com.ixlerio.app.module.user;

import com.ixlerio.app.R;

import request.RequestTask;

import rx.functions.Action1;

import util.ToastUtils;
import utils.PrefsUtils;

/**
 * Type 0 stores the RequestTask and, when the server signed out, forgets the saved login and
 * closes the screen. Other types restore the logout button's label and clickability,
 * then show a failure toast.
 */
public final class LogoutAction implements Action1 {
    public final int type;
    public final UserSettingActivity activity;

    public LogoutAction(UserSettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void call(Object data) {
        switch (type) {
            case 0: {
                activity.requestTask = (RequestTask) data;
                activity.btn_logout.setText(R.string.signout);
                activity.btn_logout.setClickable(true);
                if (activity.requestTask.code != 1) {
                    ToastUtils.show(R.string.signout_failed);
                    return;
                }
                for (String key : new String[]{"login_uid", "login_sid", "login_password", "login_timestamp", "login_bean"}) {
                    PrefsUtils.remove(activity, key);
                }
                activity.finish();
                return;
            }
            default: {
                activity.btn_logout.setText(R.string.signout);
                activity.btn_logout.setClickable(true);
                ToastUtils.show(R.string.signout_failed);
                return;
            }
        }
    }
}
