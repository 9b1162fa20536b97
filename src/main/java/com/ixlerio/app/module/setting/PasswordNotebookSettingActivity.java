/*
 * Shows the password book entry screen and opens the notebook screen for one of two notebook
 * kinds. A tap on a row starts PasswordNotebookActivity with EXTRA_PASSWORD_NOTEBOOK_TYPE set to 1
 * for archive passwords or DEFAULT_TYPE for extract passwords. That activity reads the value in
 * initData to choose its file and title. This screen only sets up its toolbar with an up arrow and
 * status bar styling; initData loads nothing.
 */
package com.ixlerio.app.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;

import util.StatusBarHelper;

/**
 * 密码本
 */
public class PasswordNotebookSettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Value that PasswordNotebookActivity compares its type to when choosing the extract notebook
     * title.
     */
    public static final int DEFAULT_TYPE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_notebook_setting;
    }

    @Override
    public void setupToolbar() {
        mToolbar.setTitle(R.string.password_book);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarHelper.applyStatusBar(this);
        StatusBarHelper.applyToolbar(this, mToolbar);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Both rows share this handler, which tells them apart by view id.
     */
    @OnClick({R.id.layout_archive_passwords, R.id.layout_extract_passwords})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Archive row: sends type 1.
            case R.id.layout_archive_passwords:
                Intent intent1 = new Intent(this, PasswordNotebookActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("EXTRA_PASSWORD_NOTEBOOK_TYPE", 1);
                intent1.putExtras(bundle1);
                startActivity(intent1);

                break;
            case R.id.layout_extract_passwords:
                Intent intent0 = new Intent(this, PasswordNotebookActivity.class);
                Bundle bundle0 = new Bundle();
                bundle0.putInt("EXTRA_PASSWORD_NOTEBOOK_TYPE", DEFAULT_TYPE);
                intent0.putExtras(bundle0);
                startActivity(intent0);

                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow calls onBackPressed, and the item is still passed on to super afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
