package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.patch.PatchEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.game.archive.NoOpClickListener;
import app.game.archive.PatchItemActionListener;
import app.state.AppState;
import base.BaseActivity;

/**
 * The patches of one patch group. A patch comes back from AddPatchActivity in AppState.patch
 * (AppState.patchIndex is its place when edited, -1 when new). Every change hands the list on with
 * selectedPosition 14; AppState.patchGroupIndex tells SetPatchGroupsActivity whose list it is.
 */
public class SetPatchesActivity extends BaseActivity {
    public SetPatchesActivity context;
    /** The game's type: patches can be changed for types 1 and 2 only. */
    public int state;
    /** The game's save folder; patched files are picked in the game's folder, its parent. */
    public String patchTarget;
    public int groupPosition;
    public List<PatchEntity> patches = new ArrayList<>();
    public Toolbar mToolbar;
    public RecyclerView mRecyclerView;
    public PatchListAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle savedInstanceState) {
        context = this;
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recycle);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("extra_local_game_type");
            patchTarget = bundle.getString("extra_local_game_save_path");
            groupPosition = bundle.getInt("EXTRA_LOCAL_GAME_PATCH_GROUP_POSITION", -1);
            List<PatchEntity> list = (List<PatchEntity>) bundle.getSerializable("EXTRA_LOCAL_GAME_PATCHES");
            if (list != null) patches = list;
        }
        AppState.patchGroupIndex = groupPosition;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatchListAdapter(mRecyclerView, patches);
        mRecyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new PatchItemActionListener(this);
        adapter.onItemLongClickListener = new PatchItemActionListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_virtual_gamepad;
    }

    @Override
    public void setupToolbar() {
        mToolbar.setTitle(R.string.game_patch);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_patch_group, menu);
        menu.findItem(R.id.attach_file).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.add:
                AddPatchActivity.start(this, patchTarget, null, -1, patches.size());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        PatchEntity patch = AppState.patch;
        if (patch == null) return;
        AppState.patch = null;
        if (AppState.patchIndex >= 0) {
            patches.set(AppState.patchIndex, patch);
        } else if (patches.contains(patch)) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault))
                    .setTitle(R.string.notice_title)
                    .setMessage(R.string.patch_exists)
                    .setPositiveButton(R.string.ok, new NoOpClickListener())
                    .show();
            return;
        } else {
            patches.add(patch);
        }
        // Patches are put in the order of their sort values, then renumbered 10, 20, 30...
        Collections.sort(patches, new Comparator<PatchEntity>() {
            @Override
            public int compare(PatchEntity a, PatchEntity b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        for (int i = 0; i < patches.size(); i++) patches.get(i).setSort((i + 1) * 10);
        adapter.notifyDataSetChanged();
        mRecyclerView.smoothScrollToPosition(patches.indexOf(patch));
        AppState.selectedPosition = 14;
        AppState.patchList = patches;
    }
}
