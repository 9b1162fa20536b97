package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameEntry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.state.AppState;
import app.util.InputProfileStore;
import util.DefaultProfileStore;

@RunWith(RobolectricTestRunner.class)
public class VirtualGamepadTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new InputProfileStore(app).importProfile(new JSONObject("{\"name\":\"Arrows\",\"elements\":[]}"));
        AppState.currentGame = null;
        AppState.selectedPosition = 0;
        AppState.gameList = null;
    }

    private ActivityController<SetVirtualGamepadActivity> openList(ArrayList<GameEntry> entries) {
        Intent intent = new Intent(app, SetVirtualGamepadActivity.class);
        intent.putExtra("extra_local_game_type", 1);
        intent.putExtra("EXTRA_LOCAL_GAME_PATCH_GROUP", entries);
        return Robolectric.buildActivity(SetVirtualGamepadActivity.class, intent).setup();
    }

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void addedGamepadIsListedAndHandedOverAs18() {
        ActivityController<SetVirtualGamepadActivity> list = openList(new ArrayList<GameEntry>());
        shadowOf(list.get()).clickMenuItem(R.id.add);
        Intent next = shadowOf(list.get()).getNextStartedActivity();

        AddVirtualGamepadActivity add = Robolectric.buildActivity(AddVirtualGamepadActivity.class, next).setup().get();
        add.findViewById(R.id.tv_virtual_gamepad).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("Arrows", ((EditText) add.findViewById(R.id.et_title)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());

        list.pause().resume();
        SetVirtualGamepadActivity activity = list.get();
        assertEquals(1, activity.entries.size());
        assertEquals("Arrows", activity.entries.get(0).title);
        assertEquals(10, activity.entries.get(0).sort);
        assertEquals(18, AppState.selectedPosition);
        assertSame(activity.entries, AppState.gameList);
    }

    @Test
    public void longPressRemovesAGamepad() {
        ArrayList<GameEntry> entries = new ArrayList<>();
        entries.add(new GameEntry(true, 10, 1, "", "A", ""));
        entries.add(new GameEntry(true, 20, 2, "", "B", ""));
        SetVirtualGamepadActivity activity = openList(entries).get();
        layOut(activity.mRecyclerView);

        activity.mRecyclerView.getChildAt(0).performLongClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, activity.entries.size());
        assertEquals("B", activity.entries.get(0).title);
        assertEquals(10, activity.entries.get(0).sort);
        assertSame(activity.entries, AppState.gameList);
    }

    @Test
    public void importedIcpIsAddedOnceThenRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File icp = new File(DefaultProfileStore.getDefaultPath(app), "pad.icp");
        icp.getParentFile().mkdirs();
        Files.write(icp.toPath(), "{\"name\":\"Pad\",\"elements\":[{\"keyCode\":66,\"text\":\"ENTER\",\"x\":0.5,\"y\":0.5}]}".getBytes());
        SetVirtualGamepadActivity activity = openList(new ArrayList<GameEntry>()).get();

        activity.showProfilePicker();
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        picker.open(picker.entries.get(picker.entries.indexOf(icp)));
        assertEquals(1, activity.entries.size());
        assertEquals("Pad", activity.entries.get(0).title);
        assertEquals(10, activity.entries.get(0).sort);

        activity.showProfilePicker();
        ((FilePickerDialog) ShadowDialog.getLatestDialog()).select(icp);
        assertEquals(1, activity.entries.size());
        assertEquals(app.getString(R.string.input_control_profile_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bundleKeepsItsOwnValuesAndSkipsKnownProfiles() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File bundle = new File(app.getCacheDir(), "ixlerio.json");
        Files.write(bundle.toPath(), ("{\"input_controls\":["
                + "{\"enable\":false,\"sort\":30,\"author\":\"Ann\",\"title\":\"Keys\",\"profile\":{\"name\":\"Keys\"}},"
                + "{\"enable\":true,\"sort\":40,\"title\":\"Again\",\"profile\":{\"name\":\"Arrows\",\"elements\":[]}}]}").getBytes());
        SetVirtualGamepadActivity activity = openList(new ArrayList<GameEntry>()).get();

        activity.showProfilePicker();
        ((FilePickerDialog) ShadowDialog.getLatestDialog()).select(bundle);

        assertEquals(1, activity.entries.size());
        GameEntry entry = activity.entries.get(0);
        assertEquals("Ann", entry.author);
        assertEquals(30, entry.sort);
        assertEquals(false, entry.enabled);
        assertEquals(app.getString(R.string.input_control_profile_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProfileAddedTwiceIsRefusedWithANotice() {
        ArrayList<GameEntry> entries = new ArrayList<>();
        entries.add(new GameEntry(true, 10, 1, "", "Arrows", ""));
        ActivityController<SetVirtualGamepadActivity> list = openList(entries);
        shadowOf(list.get()).clickMenuItem(R.id.add);
        AddVirtualGamepadActivity add = Robolectric.buildActivity(AddVirtualGamepadActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.tv_virtual_gamepad).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        add.findViewById(R.id.btn_save).performClick();

        list.pause().resume();

        assertEquals(1, list.get().entries.size());
        assertEquals(app.getString(R.string.virtual_gamepad_exists),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }
}
