/*
 * Rx on-subscribe hook, built by FeedbackSubmitTask with mode 1; it keeps the activity and mode,
 * but call does nothing.
 */
package feedback;

import com.ixlerio.app.module.feedback.FeedbackMsgActivity;

import rx.functions.Action0;

public final class FeedbackStartAction implements Action0 {
    public final int mode;
    public final FeedbackMsgActivity activity;

    public FeedbackStartAction(FeedbackMsgActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // rx.functions.Action0
    public final void call() {
        // Neither mode changes the activity on subscribe.
    }
}
