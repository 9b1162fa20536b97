package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.state.AppState;

@RunWith(RobolectricTestRunner.class)
public class PatchesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<SetPatchGroupsActivity> openGroups(int gameType, String savePath) {
        Intent intent = new Intent(app, SetPatchGroupsActivity.class);
        intent.putExtra("extra_local_game_type", gameType);
        intent.putExtra("extra_local_game_save_path", savePath);
        intent.putExtra("EXTRA_LOCAL_GAME_PATCH_GROUP", new ArrayList<PatchGroupEntity>());
        return Robolectric.buildActivity(SetPatchGroupsActivity.class, intent).setup();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void groupWithAPatchFromAGameFileIsHandedOverAs15() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File game = new File(app.getCacheDir(), "game");
        new File(game, "js").mkdirs();
        new File(game, "js/plugins.js").createNewFile();
        ActivityController<SetPatchGroupsActivity> groups = openGroups(1, game.getPath());

        shadowOf(groups.get()).clickMenuItem(R.id.add);
        AddPatchGroupActivity addGroup = Robolectric.buildActivity(AddPatchGroupActivity.class,
                shadowOf(groups.get()).getNextStartedActivity()).setup().get();
        type(addGroup, R.id.et_title, "Speed");
        addGroup.findViewById(R.id.btn_save).performClick();
        groups.pause().resume();
        assertEquals(1, groups.get().patchGroups.size());
        assertEquals(15, AppState.selectedPosition);

        layOut(groups.get().mRecyclerView);
        groups.get().mRecyclerView.getChildAt(0).performClick();
        ActivityController<SetPatchesActivity> patches = Robolectric.buildActivity(SetPatchesActivity.class,
                shadowOf(groups.get()).getNextStartedActivity()).setup();
        shadowOf(patches.get()).clickMenuItem(R.id.add);
        AddPatchActivity addPatch = Robolectric.buildActivity(AddPatchActivity.class,
                shadowOf(patches.get()).getNextStartedActivity()).setup().get();
        addPatch.findViewById(R.id.tv_in_file).performClick();
        ((FilePickerDialog) ShadowDialog.getLatestDialog()).select(new File(game, "js/plugins.js"));
        type(addPatch, R.id.et_title, "Faster");
        type(addPatch, R.id.et_pattern, "speed = 1");
        type(addPatch, R.id.et_replacement, "speed = 2");
        addPatch.findViewById(R.id.btn_save).performClick();
        patches.pause().resume();
        assertEquals(14, AppState.selectedPosition);
        assertEquals("js/plugins.js", patches.get().patches.get(0).getInFile());

        groups.pause().resume();
        assertEquals(15, AppState.selectedPosition);
        assertSame(groups.get().patchGroups, AppState.patchGroupList);
        assertEquals("speed = 2", AppState.patchGroupList.get(0).getPatches().get(0).getReplacement());
    }

    @Test
    public void groupsOfOtherGameTypesOfferNoActions() {
        ActivityController<SetPatchGroupsActivity> groups = openGroups(3, "");
        groups.get().patchGroups.add(new PatchGroupEntity(true, 10, 1, "", "", "Speed", "", null));
        groups.get().adapter.notifyDataSetChanged();
        layOut(groups.get().mRecyclerView);

        groups.get().mRecyclerView.getChildAt(0).performLongClick();

        assertEquals(app.getString(R.string.no_more_actions_in_the_current_situation), ShadowToast.getTextOfLatestToast());
    }
}
