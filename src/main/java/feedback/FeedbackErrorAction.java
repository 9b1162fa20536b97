/*
 * Rx error callback for the feedback upload that shows the submit-failed toast on any error; mode
 * is stored but both branches of call show the same message.
 */
package feedback;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackMsgActivity;

import util.ToastUtils;

import rx.functions.Action1;

public final class FeedbackErrorAction implements Action1 {
    public final int mode;
    public final FeedbackMsgActivity activity;

    public FeedbackErrorAction(FeedbackMsgActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        int i = this.mode;
        // Mode 0 and every other mode end the same way, so the mode passed in never changes the
        // outcome.
        switch (i) {
            case 0:
                ToastUtils.show(R.string.submit_faild);
                return;
            default:
                ToastUtils.show(R.string.submit_faild);
                return;
        }
    }
}
