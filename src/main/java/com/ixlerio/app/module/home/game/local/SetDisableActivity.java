/*
 * Screen of six switches, each tied to one boolean in AppState. initData reads the game type from
 * the intent, closes the page for types 3 and 4, and sets each switch from its flag. A tap on a
 * switch writes its new state back to that flag and sets AppState.selectedPosition. The toolbar's
 * up arrow acts as back.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;

import base.BaseActivity;
import app.state.AppState;

/**
 * 描述: 禁用设置页面
 **/

public class SetDisableActivity extends BaseActivity {

    /**
     * Views
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    //禁用 Playtest
    @BindView(R.id.layout_disable_playtest)
    RelativeLayout layout_disable_playtest;
    @BindView(R.id.sw_disable_playtest)
    Switch sw_disable_playtest;
    //禁用 CheatMenu
    @BindView(R.id.layout_disable_cheat)
    RelativeLayout layout_disable_cheatmenu;
    @BindView(R.id.sw_disable_cheat)
    Switch sw_disable_cheatmenu;
    //禁用 Terminal
    @BindView(R.id.layout_disable_terminal)
    RelativeLayout layout_disable_terminal;
    @BindView(R.id.sw_disable_terminal)
    Switch sw_disable_terminal;
    //禁用 ExternalAssets
    @BindView(R.id.layout_disable_external_assets)
    RelativeLayout layout_disable_external_assets;
    @BindView(R.id.sw_disable_external_assets)
    Switch sw_disable_external_assets;
    //禁用 ApplyPatch
    @BindView(R.id.layout_disable_patch)
    RelativeLayout layout_disable_patch;
    @BindView(R.id.sw_disable_patch)
    Switch sw_disable_patch;
    //禁用 Save
    @BindView(R.id.layout_disable_save)
    RelativeLayout layout_disable_save;
    @BindView(R.id.sw_disable_save)
    Switch sw_disable_save;

    /**
     * 游戏类型
     */
    public int gameType = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_disable;
    }

    @Override
    public final void setupToolbar() {
        //Toolbar
        mToolbar.setTitle(R.string.game_disable);
        setSupportActionBar(mToolbar);
        //ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //左上角导航按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameType = bundle.getInt("extra_local_game_type");
        }
        // Game types 3 and 4 close this page.
        if (gameType == 3 || gameType == 4) {
            finish();
        }
        //禁用
        sw_disable_playtest.setChecked(AppState.isSwitching);
        sw_disable_cheatmenu.setChecked(AppState.isSaving);
        sw_disable_terminal.setChecked(AppState.isRefreshing);
        sw_disable_external_assets.setChecked(AppState.isPaused);
        sw_disable_patch.setChecked(AppState.isPlaying);
        sw_disable_save.setChecked(AppState.isLoading);
    }

    @OnClick({R.id.sw_disable_playtest, R.id.sw_disable_cheat, R.id.sw_disable_terminal,
            R.id.sw_disable_external_assets, R.id.sw_disable_patch, R.id.sw_disable_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sw_disable_playtest:
                AppState.isSwitching = sw_disable_playtest.isChecked();
                break;
            case R.id.sw_disable_cheat:
                AppState.isSaving = sw_disable_cheatmenu.isChecked();
                break;
            case R.id.sw_disable_terminal:
                AppState.isRefreshing = sw_disable_terminal.isChecked();
                break;
            case R.id.sw_disable_external_assets:
                AppState.isPaused = sw_disable_external_assets.isChecked();
                break;
            case R.id.sw_disable_patch:
                AppState.isPlaying = sw_disable_patch.isChecked();
                break;
            case R.id.sw_disable_save:
                AppState.isLoading = sw_disable_save.isChecked();
                break;
            default:
                break;
        }
        // Set after every click, including ids that fall to the default branch.
        AppState.selectedPosition = 16;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // 左上角导航按钮 返回事件
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, and any other menu item goes to the superclass.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
