package androidx.constraintlayout.motion.widget;

import android.widget.SeekBar;

import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

/**
 * Tasks that act on an owner and one of its views, one kind each: 8 shows the input-control
 * screen's selected profile on its cursor-speed bar, which is usable only while a profile is
 * selected.
 */
public final class ViewTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object view;

    public ViewTask(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                InputControlProfile profile = ((InputControlSettingActivity) owner).selectedProfile;
                SeekBar cursorSpeed = (SeekBar) view;
                cursorSpeed.setEnabled(profile != null);
                if (profile != null) {
                    cursorSpeed.setProgress((int) (profile.cursorSpeed * 100));
                }
                break;
            default:
                break;
        }
    }
}
