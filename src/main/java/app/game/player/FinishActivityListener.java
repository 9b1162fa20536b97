/*
 * Dialog button listener that dismisses the dialog at once and finishes the activity 200 ms later
 * through a Handler.
 */
package app.game.player;

import android.content.DialogInterface;
import android.os.Handler;

import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    private final GamePlayerWebViewActivity activity;

    public FinishActivityListener(GamePlayerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // new Handler() binds to the calling thread's looper, so finish runs on that thread after
        // the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 200);
        dialog.dismiss();
    }
}
