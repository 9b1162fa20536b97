package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void longPressOnAPatchOffersItsRemoval() {
        Intent intent = new Intent(app, SetPatchesActivity.class);
        intent.putExtra("extra_local_game_type", 1);
        ArrayList<PatchEntity> list = new ArrayList<>();
        list.add(new PatchEntity(true, 10, 1, "", "", "Faster", "", "js/plugins.js", "speed = 1", "speed = 2"));
        intent.putExtra("EXTRA_LOCAL_GAME_PATCHES", list);
        SetPatchesActivity patches = Robolectric.buildActivity(SetPatchesActivity.class, intent).setup().get();
        layOut(patches.mRecyclerView);

        patches.mRecyclerView.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(patches.patches.isEmpty());
        assertEquals(14, AppState.selectedPosition);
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
