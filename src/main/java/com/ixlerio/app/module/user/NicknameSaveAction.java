package com.ixlerio.app.module.user;

import com.ixlerio.app.R;

import request.RequestTask;

import rx.functions.Action1;

import util.ToastUtils;
import utils.PrefsUtils;

/**
 * Type 0 stores the RequestTask; on success it saves the new nickname with the login and closes
 * the editor, otherwise it shows the failure inline. Any other type ignores data and only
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
                activity.user = (RequestTask) data;
                activity.resetSubmitButton();
                if (activity.user.code != 1) {
                    activity.tv_error.setText(R.string.submit_faild);
                    return;
                }
                // The account screen rereads the saved login when it comes back.
                RequestTask.NodeAuthorPair bean = activity.loginBean != null ? activity.loginBean : new RequestTask.NodeAuthorPair();
                bean.nickname = activity.nickname;
                PrefsUtils.saveLoginBean(bean);
                activity.finish();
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
