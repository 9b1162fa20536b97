package com.ixlerio.app.module.user;

import com.ixlerio.app.R;

import request.RequestTask;

import rx.functions.Action1;

import util.ToastUtils;

/**
 * Type 0 stores the RequestTask. Other types restore the logout button's label and clickability,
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
                throw null;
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
