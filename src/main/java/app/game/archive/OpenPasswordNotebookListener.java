/*
 * On click, starts PasswordNotebookSettingActivity from the held activity with
 * FLAG_ACTIVITY_NEW_TASK added. No extras are passed and no result is awaited.
 */
package app.game.archive;

import android.content.Intent;
import android.view.View;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;
import com.ixlerio.app.module.setting.PasswordNotebookSettingActivity;

public final class OpenPasswordNotebookListener implements View.OnClickListener {

    public final AddLocalGameActivity activity;

    @Override
    public final void onClick(final View view) {
        Intent intent =
                new Intent(activity, PasswordNotebookSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public OpenPasswordNotebookListener(final AddLocalGameActivity activity) {
        this.activity = activity;
    }

}
