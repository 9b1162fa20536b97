/*
 * Handles the server response after a text message is sent, updating the static
 * FeedbackMsgActivity.currentFeedback and passing it to AppState.
 */
package com.ixlerio.app.module.feedback;

import android.view.View;

import com.ixlerio.app.entity.feedback.FeedbackMsgEntity;
import com.ixlerio.app.entity.feedback.FeedbackResponseInfo;

import rx.functions.Action1;
import app.state.AppState;

public final class FeedbackSendCallback implements Action1 {
    public final FeedbackMsgActivity activity;
    public final FeedbackMsgEntity message;
    public final int timestamp;

    public FeedbackSendCallback(FeedbackMsgActivity activity, FeedbackMsgEntity feedbackMsg, int time) {
        this.activity = activity;
        this.message = feedbackMsg;
        this.timestamp = time;
    }

    @Override
    public final void call(Object obj) {
        FeedbackResponseInfo convertSuccessResponse = (FeedbackResponseInfo) obj;
        // An id of 0 means this was the first message: the thread takes the returned fid, the text
        // becomes subject and toolbar title, isReady is set, and the send button gives way to the
        // plus button. Later sends only record the latest text, time and type, and clear isReady.
        if (FeedbackMsgActivity.currentFeedback.getId() == 0) {
            FeedbackMsgActivity.currentFeedback.setId(convertSuccessResponse.getCard().getFid());
            FeedbackMsgActivity.currentFeedback.setSubject(this.message.getMsg());
            FeedbackMsgActivity.currentFeedback.setTimestamp(this.timestamp);
            FeedbackMsgActivity.currentFeedback.setMsgType(0);   //0 for text.
            this.activity.mToolbar.setTitle(this.message.getMsg());
            AppState.isReady = true;
            this.activity.btn_plus.setVisibility(View.VISIBLE);
            this.activity.btn_send.setVisibility(View.GONE);
        } else {
            FeedbackMsgActivity.currentFeedback.setMsg(this.message.getMsg());
            FeedbackMsgActivity.currentFeedback.setTimestamp(this.timestamp);
            FeedbackMsgActivity.currentFeedback.setMsgType(0);
            AppState.isReady = false;
        }
        // AppState gets the same object, not a copy.
        AppState.feedbackInfo = FeedbackMsgActivity.currentFeedback;
    }
}
