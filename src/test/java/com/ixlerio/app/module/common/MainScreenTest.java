package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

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
        activity.mNavigationView.getMenu().performIdentifierAction(R.id.item_settings, 0);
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
    public void navigationButtonTogglesTheDrawer() {
        MainActivity activity = openSettings();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mDrawerLayout.isDrawerOpen(GravityCompat.START));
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
}
