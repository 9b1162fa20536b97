package app.ui.listener;

import android.view.View;

import com.ixlerio.app.module.game.UserCloudSaveDialogActivity;

/**
 * Click handler that closes the given cloud save dialog activity on any click.
 */
public final class ActivityFinishClickListener implements View.OnClickListener {
    public final UserCloudSaveDialogActivity activity;

    public ActivityFinishClickListener(UserCloudSaveDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
