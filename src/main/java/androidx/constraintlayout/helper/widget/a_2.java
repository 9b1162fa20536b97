package androidx.constraintlayout.helper.widget;

import com.ixlerio.app.module.feedback.FeedbackMsgFragment;

/**
 * Posted tasks, one kind each: 6 starts loading a feedback thread's messages.
 */
public final class a_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            FeedbackMsgFragment.startRefresh((FeedbackMsgFragment) owner);
        }
    }
}
