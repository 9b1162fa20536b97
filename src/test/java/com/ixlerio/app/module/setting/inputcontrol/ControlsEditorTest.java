package com.ixlerio.app.module.setting.inputcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import com.ixlerio.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.InputProfileStore;

@RunWith(RobolectricTestRunner.class)
public class ControlsEditorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ControlsEditorActivity open(int profileId) {
        Intent intent = new Intent(app, ControlsEditorActivity.class).putExtra("profile_id", profileId);
        return Robolectric.buildActivity(ControlsEditorActivity.class, intent).setup().get();
    }

    @Test
    public void addedButtonIsSavedToTheProfileFile() throws Exception {
        InputControlProfile profile = new InputProfileStore(app).importProfile(new JSONObject("{\"name\":\"Pad\"}"));
        ControlsEditorActivity editor = open(profile.id);

        editor.findViewById(R.id.btn_add_element).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(4);
        editor.findViewById(R.id.btn_save).performClick();

        InputControlProfile saved = InputProfileStore.loadProfile(app, InputControlProfile.getProfileFile(app, profile.id));
        assertEquals(1, saved.elements.size());
        assertEquals(KeyEvent.KEYCODE_ENTER, saved.elements.get(0).keyCode);
        assertEquals("Pad", saved.name);
    }

    @Test
    public void missingProfileClosesTheEditor() {
        ControlsEditorActivity editor = open(42);

        assertTrue(editor.isFinishing());
        assertEquals(app.getString(R.string.input_control_profile_no_longer_exists), ShadowToast.getTextOfLatestToast());
    }
}
