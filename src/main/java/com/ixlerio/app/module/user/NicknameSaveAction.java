package com.ixlerio.app.module.user;

import com.ixlerio.app.R;

import request.RequestTask;

import rx.functions.Action1;

import util.ToastUtils;

/**
 * Type 0 stores the RequestTask and shows the failure inline. Any other type ignores data and only
 * re-enables the button and shows a toast.
 */
public final class NicknameSaveAction implements Action1 {
    public final int type;
    public final UserEditorNicknameActivity activity;

    public NicknameSaveAction(UserEditorNicknameActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void call(Object data) {
        switch (type) {
            case 0: {
                activity.requestTask = (RequestTask) data;
                activity.resetSubmitButton();
                activity.tv_error.setText(R.string.submit_faild);
                return;
            }
            default: {
                activity.resetSubmitButton();
                ToastUtils.show(R.string.submit_faild);
                return;
            }
        }
    }
}
