/*
 * Handles the result of a nickname update for UserEditorNicknameActivity, reading data as a
 * NodeBooleanResponseInfo for type 0 and as a Throwable for any other type. On success the
 * nickname given to the constructor goes into AppState.pendingTitle and the activity closes. A
 * refused save or an error puts text in tv_error and restores the submit button.
 */
package com.ixlerio.app.module.user;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;

import base.BaseActivity;

import rx.functions.Action1;

import app.state.AppState;

import util.AppContextHolder;

public final class NicknameUpdateAction implements Action1 {
    public final int type;
    public final UserEditorNicknameActivity activity;
    public final String nickname;

    public NicknameUpdateAction(UserEditorNicknameActivity activity, String nickname, int type) {
        this.type = type;
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void call(Object data) {
        switch (type) {
            case 0: {
                NodeBooleanResponseInfo info = (NodeBooleanResponseInfo) data;
                int r = info.getR();
                if (info.isTrue()) {
                    AppState.pendingTitle = nickname;
                    activity.finish();
                }
                else {
                    if (r == 0) {
                        activity.tv_error.setText(R.string.submit_faild);
                    } else if (r == -1) {
                        int lastChangeTime = activity.nodeMeta.getNicknameUptm();
                        int nextChangeTime = lastChangeTime + activity.nodeMeta.getEditInterval();
                        // Same day count as the avatar case: with 90000 seconds left, 90000 /
                        // 86400 = 1, plus 1 shows 2 days.
                        int expires = (nextChangeTime - AppContextHolder.currentTimeSeconds()) / (24 * 3600) + 1;
                        activity.tv_error.setText(
                                activity.getString(R.string.nickname_can_change_after_days, expires)
                        );
                    } else if (r == -2) {
                        // An r of -2 shows the duplicate-name message. Any r other than 0, -1 and
                        // -2 sets no text.
                        activity.tv_error.setText(R.string.nickname_duplicate);
                    }
                    activity.resetSubmitButton();
                }
                return;
            }
            default: {
                Throwable error = (Throwable) data;
                activity.resetSubmitButton();
                // The error's message and the rejected nickname both go to
                // BaseActivity.formatError, and its result replaces tv_error's text.
                String message = BaseActivity.formatError(activity, error.getMessage(), nickname);
                activity.tv_error.setText(message);
                return;
            }
        }
    }
}
