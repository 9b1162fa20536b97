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
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.game.archive.NoOpClickListener;
import app.game.archive.SetPatchGroupsListener;
import app.state.AppState;
import base.BaseActivity;

/**
 * The patch groups of a game. A group comes back from AddPatchGroupActivity in AppState.patchGroup
 * (AppState.patchGroupIndex is its place when edited, -1 when new); a group's changed patches come
 * back from SetPatchesActivity with selectedPosition 14. Every change hands the list on with
 * selectedPosition 15.
 */
public class SetPatchGroupsActivity extends BaseActivity {
    public SetPatchGroupsActivity context;
    public int gameType;
    public String savePath;
    public List<PatchGroupEntity> patchGroups = new ArrayList<>();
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
            gameType = bundle.getInt("extra_local_game_type");
            savePath = bundle.getString("extra_local_game_save_path");
            List<PatchGroupEntity> groups = (List<PatchGroupEntity>) bundle.getSerializable("EXTRA_LOCAL_GAME_PATCH_GROUP");
            if (groups != null) patchGroups = groups;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatchListAdapter(mRecyclerView, patchGroups);
        mRecyclerView.setAdapter(adapter);
        adapter.onItemClickListener = new SetPatchGroupsListener(this);
        adapter.onItemLongClickListener = new SetPatchGroupsListener(this);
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
                AddPatchGroupActivity.start(this, savePath, null, -1, patchGroups.size());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppState.selectedPosition == 14 && AppState.patchList != null && AppState.patchGroupIndex >= 0
                && AppState.patchGroupIndex < patchGroups.size()) {
            patchGroups.get(AppState.patchGroupIndex).setPatches(AppState.patchList);
            AppState.patchList = null;
            publish();
        }
        PatchGroupEntity group = AppState.patchGroup;
        if (group == null) return;
        AppState.patchGroup = null;
        if (AppState.patchGroupIndex >= 0) {
            patchGroups.set(AppState.patchGroupIndex, group);
        } else if (patchGroups.contains(group)) {
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault))
                    .setTitle(R.string.notice_title)
                    .setMessage(R.string.patch_group_exists)
                    .setPositiveButton(R.string.ok, new NoOpClickListener())
                    .show();
            return;
        } else {
            patchGroups.add(group);
        }
        // Groups are put in the order of their sort values, then renumbered 10, 20, 30...
        Collections.sort(patchGroups, new Comparator<PatchGroupEntity>() {
            @Override
            public int compare(PatchGroupEntity a, PatchGroupEntity b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        for (int i = 0; i < patchGroups.size(); i++) patchGroups.get(i).setSort((i + 1) * 10);
        mRecyclerView.smoothScrollToPosition(patchGroups.indexOf(group));
        publish();
    }

    private void publish() {
        adapter.notifyDataSetChanged();
        AppState.selectedPosition = 15;
        AppState.patchGroupList = patchGroups;
    }
}
