package com.ixlerio.app.module.feedback;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.feedback.FeedbackInfo;

import base.BaseActivity;
import util.StatusBarHelper;
import utils.AppUtils2;
import utils.PrefsUtils;

/**
 * The device's feedback threads (FeedbackFragment); the add button starts a new thread.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Hosted on its own, the list is seen at once and need not wait to be shown in a pager.
        FeedbackFragment.lazyLoad = false;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FeedbackFragment()).commit();
        }
    }

    @Override
    public final void setupToolbar() {
        mToolbar.setTitle(getString(R.string.feedback));
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);
    }

    /** A thread with id 0 does not exist yet: its first message creates it. */
    @OnClick(R.id.fab_add)
    public void onClick(View view) {
        FeedbackMsgActivity.start(this, new FeedbackInfo.Bean(0, 0, PrefsUtils.getString("DEVICE_UUID", ""), "", "",
                "", "", 0, 0, 0, Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, AppUtils2.getVersionName()));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
