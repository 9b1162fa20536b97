/*
 * Handles the result of an avatar save for UserEditorAvatarActivity, where the constructor's type
 * decides how data is read: 0 as a NodeBooleanResponseInfo, 1 as a RequestTask, and any other
 * value ignores data and only restores the button and shows a failure toast. Each success path
 * records the new avatar, either in AppState or in the saved login, and closes the activity. Each
 * failure path writes a message to tv_error and calls resetSubmitButton so the user can try again.
 */
package com.ixlerio.app.module.user;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;

import request.RequestTask;

import rx.functions.Action1;

import app.state.AppState;

import util.AppContextHolder;
import util.ToastUtils;
import utils.PrefsUtils;

public final class AvatarSaveAction implements Action1 {
    public final int type;
    public final UserEditorAvatarActivity activity;

    public AvatarSaveAction(UserEditorAvatarActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void call(Object data) {
        switch (type) {
            case 0: {
                NodeBooleanResponseInfo info = (NodeBooleanResponseInfo) data;
                int r = info.getR();
                // The node screen gets the picked picture only after the node reports success, so a
                // failed save leaves the app state untouched.
                if (info.isTrue()) {
                    AppState.pendingUrl = activity.faceUrl;
                    activity.finish();
                }
                else {
                    if (r == 0) {
                        activity.tv_error.setText(R.string.submit_faild);
                    } else if (r == -1) {
                        int lastChangeTime = activity.nodeMeta.getAvatarUptm();
                        int nextChangeTime = lastChangeTime + activity.nodeMeta.getEditInterval();
                        // Whole days until the next allowed change: integer division truncates,
                        // then one is added. With a last change at 1000, an interval of 604800 and
                        // now at 173800, next is 605800, (605800 - 173800) / 86400 = 5, plus 1
                        // gives 6. So an exact number of days still shows one extra.
                        int expires = (nextChangeTime - AppContextHolder.currentTimeSeconds()) / (24 * 3600) + 1;
                        activity.tv_error.setText(activity.getString(R.string.avatar_can_change_after_days, expires));
                    } else if (r == -2) {
                        activity.tv_error.setText(R.string.changed_nothing);
                    }
                    // Runs for every r that is not a success, including values other than 0, -1
                    // and -2. Those other values leave whatever text tv_error already had.
                    activity.resetSubmitButton();
                }
                return;
            }
            case 1: {
                activity.requestTask = (RequestTask) data;
                activity.resetSubmitButton();
                // resetSubmitButton has already run, so the button comes back whether or not code
                // equals 1.
                if (activity.requestTask.code != 1) {
                    activity.tv_error.setText(R.string.submit_faild);
                    return;
                }
                // The account screen rereads the saved login when it comes back.
                RequestTask.NodeAuthorPair bean = activity.loginBean != null ? activity.loginBean : new RequestTask.NodeAuthorPair();
                bean.avatarUrl = activity.requestTask.avatar;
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
