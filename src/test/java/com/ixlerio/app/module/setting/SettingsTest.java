package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ixlerio.app.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import app.setting.password.PasswordStore;
import app.state.AppState;
import helpers.ClipboardUtils;
import utils.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {


    private static void chooseItem(int position) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uiSettingsStoreSwitchesAndChoices() {
        UISettingActivity activity = Robolectric.buildActivity(UISettingActivity.class).setup().get();
        assertTrue(activity.sw_control_btn.isChecked());

        activity.sw_control_btn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.layout_display_mode).performClick();
        chooseItem(1);

        assertFalse(PrefsUtils.getBoolean("CONTROL_BTN_ON", true));
        assertEquals(1, PrefsUtils.getInt("DISPLAY_MODE", 0));
        // The local games tab takes the new display mode from the name it reads.
        assertEquals(1, AppState.displayIndex);
        assertEquals("Fit inside", activity.tv_display_mode.getText().toString());
    }

    @Test
    public void coverListTypeResetsAnIconTypeItLacks() {
        PrefsUtils.putInt(2, "ICON_TYPE");
        UISettingActivity activity = Robolectric.buildActivity(UISettingActivity.class).setup().get();

        activity.findViewById(R.id.layout_list_type).performClick();
        chooseItem(1);

        assertEquals(0, PrefsUtils.getInt("ICON_TYPE", -1));
        assertEquals(View.GONE, activity.layout_icon_type_corner.getVisibility());
    }

    @Test
    public void archiveNotebookAddsAndImportsFromTheClipboard() throws Exception {
        PasswordNotebookSettingActivity setting = Robolectric.buildActivity(PasswordNotebookSettingActivity.class).setup().get();
        setting.findViewById(R.id.layout_archive_passwords).performClick();
        Intent started = shadowOf(setting).getNextStartedActivity();
        PasswordNotebookActivity activity = Robolectric.buildActivity(PasswordNotebookActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.showPasswordDialog(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(android.R.id.text1)).setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ClipboardUtils.copyText(activity, "secret\nother\n\nthird");
        shadowOf(activity).clickMenuItem(R.id.attach_file);
        chooseItem(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The import result is shown in a dialog; its OK brings the count in the title up to date.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File file = new File(activity.getFilesDir(), "archive_password.bok");
        assertEquals(Arrays.asList("secret", "other", "third"), FileUtils.readLines(file, StandardCharsets.UTF_8));
        assertEquals("Archive passwords (3)", activity.mToolbar.getTitle().toString());
    }

    @Test
    public void recentPasswordsKeepTheNewestFiveAfterSevenWereStored() throws Exception {
        File recent = new File(RuntimeEnvironment.getApplication().getFilesDir(), "password_recent.bok");
        FileUtils.writeLines(recent, Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        PasswordStore store = new PasswordStore(RuntimeEnvironment.getApplication(), 0);

        store.addRecent("new");

        List<String> saved = FileUtils.readLines(recent, StandardCharsets.UTF_8);
        assertEquals(Arrays.asList("new", "1", "2", "3", "4"), saved);
    }
}
