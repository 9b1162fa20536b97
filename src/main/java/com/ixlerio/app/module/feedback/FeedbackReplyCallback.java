/*
 * Handles two kinds of response. For kind 0, the target is FeedbackMsgActivity, the result is a
 * FeedbackResponseInfo after an image is sent, and value is the timestamp; it updates the static
 * FeedbackMsgActivity.currentFeedback and passes it to AppState. For any other kind, the target is
 * FeedbackMsgFragment, the result is a ChangelogResponseInfo, and value is the thread status used
 * to rewrite the first message's text.
 */
package com.ixlerio.app.module.feedback;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.changelog.ChangelogResponseInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.entity.feedback.FeedbackResponseInfo;

import rx.functions.Action1;
import app.state.AppState;
import util.AppContextHolder;

public final class FeedbackReplyCallback implements Action1 {
    public final Object target;
    public final int value;
    public final int kind;

    public FeedbackReplyCallback(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void call(Object result) {
        switch (this.kind) {
            case 0:
                FeedbackMsgActivity activity = (FeedbackMsgActivity) this.target;
                FeedbackResponseInfo info = (FeedbackResponseInfo) result;
                // An id of 0 means the thread has no server id yet: the returned fid is adopted,
                // the image label becomes subject and toolbar title, and AppState.isReady is set.
                // Otherwise only the latest message fields change and isReady is cleared.
                if (FeedbackMsgActivity.currentFeedback.getId() == 0) {
                    FeedbackMsgActivity.currentFeedback.setId(info.getCard().getFid());
                    FeedbackMsgActivity.currentFeedback.setSubject(activity.getString(R.string.msg_type_img));
                    FeedbackMsgActivity.currentFeedback.setTimestamp(value);
                    FeedbackMsgActivity.currentFeedback.setMsgType(1);   // 1: image.
                    activity.mToolbar.setTitle(activity.getString(R.string.msg_type_img));
                    AppState.isReady = true;
                } else {
                    FeedbackMsgActivity.currentFeedback.setMsg(activity.getString(R.string.msg_type_img));
                    FeedbackMsgActivity.currentFeedback.setTimestamp(value);
                    FeedbackMsgActivity.currentFeedback.setMsgType(1);   // 1: image.
                    AppState.isReady = false;
                }
                // Both branches hand AppState the same currentFeedback object.
                AppState.feedbackInfo = FeedbackMsgActivity.currentFeedback;
                return;
            default:
                FeedbackMsgFragment fragment = (FeedbackMsgFragment) this.target;
                ChangelogResponseInfo data = (ChangelogResponseInfo) result;
                // With no messages, there is no item 0 to rewrite.
                if (fragment.messages.isEmpty()) {
                    return;
                }
                if (data.getCode() == 1) {
                    // getSizeUnit must be a valid index into the file_size array; the other card
                    // fields fill in the detailed solved text.
                    String[] fileSizeUnits = IxleRioApplication.instance.getResources().getStringArray(R.array.file_size);
                    ((FeedbackMsgInfo.ListBean) fragment.messages.get(0)).setMsg(fragment.getString(R.string.msg_type_solved1,
                            data.getCard().getVersionName(),
                            data.getCard().getChangelog(),
                            data.getCard().getSize(),
                            fileSizeUnits[data.getCard().getSizeUnit()],
                            AppContextHolder.formatTimestamp(data.getCard().getTimestamp())));
                } else {
                    ((FeedbackMsgInfo.ListBean) fragment.messages.get(0)).setMsg(fragment.getString(R.string.msg_type_solved, Integer.valueOf(value)));
                }
                // Every row is redrawn because item 0's text changed in place.
                fragment.messageAdapter.notifyDataSetChanged();
                return;
        }
    }
}
