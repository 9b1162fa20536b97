package androidx.constraintlayout.helper.widget;

import com.ixlerio.app.module.feedback.FeedbackMsgFragment;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import com.ixlerio.app.module.setting.GestureActivity;

/**
 * Posted tasks, one kind each: 6 starts loading a feedback thread's messages, 7 switches the
 * player's virtual gamepad on or off, 19 loads the gesture list.
 */
public final class PostedTask implements Runnable {
    public final Object owner;
    public final int kind;

    public PostedTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                FeedbackMsgFragment.startRefresh((FeedbackMsgFragment) owner);
                break;
            case 7:
                GamePlayerWebViewActivity.toggleInputControls((GamePlayerWebViewActivity) owner);
                break;
            case 19:
                GestureActivity.refreshData((GestureActivity) owner);
                break;
            default:
                break;
        }
    }
}
