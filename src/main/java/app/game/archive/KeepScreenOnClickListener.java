/*
 * Passes each tap on the extraction dialog's keep-screen-on icon to the activity's
 * switchKeepScreenOn, always with false, so that method alone decides the effect.
 */
package app.game.archive;

import android.view.View;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

/** 解压进度：切换屏幕常亮 */
public final class KeepScreenOnClickListener implements View.OnClickListener {

    public final AddLocalGameActivity activity;

    public KeepScreenOnClickListener(AddLocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.switchKeepScreenOn(false);
    }
}
