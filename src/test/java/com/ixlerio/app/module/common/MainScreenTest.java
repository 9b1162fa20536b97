package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.ixlerio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.ServerUrls;
import app.settings.UserConfigPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.item_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsSwitchesPersistAcrossStarts() {
        MainActivity activity = openSettings();
        Switch handleSave = activity.findViewById(R.id.sw_handle_save);
        handleSave.performClick();
        assertTrue(handleSave.isChecked());

        MainActivity again = openSettings();
        assertTrue(((Switch) again.findViewById(R.id.sw_handle_save)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.sw_auto_scan_language)).isChecked());
    }

    @Test
    public void chosenServerNodeIsKeptAndUsed() {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.rl_node_select).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, UserConfigPrefs.getInstance(activity).getServerNode());
        assertEquals(ServerUrls.baseUrls[0], ServerUrls.baseUrl);
        assertEquals("Local network node", ((TextView) activity.findViewById(R.id.tv_node)).getText().toString());
    }

    @Test
    public void chosenLanguageIsKeptAndShown() {
        MainActivity activity = openSettings();
        activity.findViewById(R.id.rl_language_select).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", UserConfigPrefs.getInstance(activity).getGlobalValue(6, "0"));
        assertEquals("English", ((TextView) activity.findViewById(R.id.tv_language)).getText().toString());
    }
}
