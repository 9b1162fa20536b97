package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.preference.PreferenceManager;

import com.ixlerio.app.R;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.InputProfileStore;

@RunWith(RobolectricTestRunner.class)
public class InputControlSettingTest {
    @Test
    public void newProfileKeepsItsCursorSpeedAndOpacityIsSnappedAndStored() {
        InputControlSettingActivity activity = Robolectric.buildActivity(InputControlSettingActivity.class).setup().get();
        activity.findViewById(R.id.BTAddProfile).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Pad");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) activity.findViewById(R.id.SBCursorSpeed)).setProgress(75);
        SeekBar opacity = activity.findViewById(R.id.SBOverlayOpacity);
        shadowOf(opacity).getOnSeekBarChangeListener().onProgressChanged(opacity, 63, true);

        InputControlProfile saved = InputProfileStore.loadProfile(activity, InputControlProfile.getProfileFile(activity, activity.selectedProfile.id));
        assertEquals("Pad", saved.name);
        assertEquals(0.75f, saved.cursorSpeed, 0.001f);
        assertEquals(0.65f, PreferenceManager.getDefaultSharedPreferences(activity).getFloat("overlay_opacity", 0), 0.001f);
        assertEquals(65, opacity.getProgress());
    }
}
