/*
 * Screen for editing two dependency values, one for the app and one for the WebView; they arrive
 * as intent extras and are shown in two rows. A tap on a row stores that row in selectedType and
 * opens an edit dialog, while a long press stores it the same way and opens a removal dialog. When
 * OK is pressed in either dialog, its handler reads selectedType to pick the field to change and
 * updates that row's text. It then copies both values into AppState, along with a fixed
 * selectedPosition. The toolbar's up arrow acts as the back button.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ixlerio.app.R;

import base.BaseActivity;
import app.state.AppState;
import utils.AppUtils2;
import util.DensityUtils;
import utils.NetworkUtils;

/**
 * 描述: 依赖设置页面
 **/

public class SetDependenciesActivity extends BaseActivity {

    /**
     * initData sets this to the activity itself, and showEditDialog builds its views and reads the
     * WebView version through it, so initData must run first.
     */
    public SetDependenciesActivity activity;

    /**
     * Views
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * 类型:依赖APP/WEVIEW 组合控件
     */
    @BindView(R.id.layout_depend_app)
    RelativeLayout layout_depend_app;
    @BindView(R.id.layout_depend_webview)
    RelativeLayout layout_depend_webview;
    /**
     * APP/webview 依赖值
     */
    @BindView(R.id.tv_depend_app)
    TextView tv_depend_app;
    @BindView(R.id.tv_depend_webview)
    TextView tv_depend_webview;
    /**
     * 类型标题
     */
    @BindView(R.id.tv_depend_app_title)
    TextView tv_depend_app_title;
    @BindView(R.id.tv_depend_webview_title)
    TextView tv_depend_webview_title;

    /**
     * 类型 预值
     */
    public final int webviewType = 1;
    /**
     * 0 selects the app row and webviewType the WebView row. Before any tap the value is -1, which
     * matches neither branch in the dialogs.
     */
    public int selectedType = -1;
    /**
     * 依赖
     */
    public String appDependency, webviewDependency;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_dependencies;
    }

    @Override
    public final void setupToolbar() {
        //Toolbar
        mToolbar.setTitle(R.string.game_depend);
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
        this.activity = this;

        // Both rows start blank and are filled below only for extras that are neither null nor
        // empty.
        tv_depend_app.setText("");
        tv_depend_webview.setText("");
        // Both titles use the same hint format, filled with either the app name or the WebView
        // label.
        tv_depend_app_title.setText(getString(R.string.game_depend_hint, getString(R.string.app_name)));
        tv_depend_webview_title.setText(getString(R.string.game_depend_hint, getString(R.string.game_depend_webview)));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //依赖变量名
            appDependency = bundle.getString("extra_local_game_depend_app");
            webviewDependency = bundle.getString("extra_local_game_depend_webview");
            if (!TextUtils.isEmpty(appDependency)) {
                tv_depend_app.setText(appDependency);
            }
            if (!TextUtils.isEmpty(webviewDependency)) {
                tv_depend_webview.setText(webviewDependency);
            }
        }
    }

    @OnLongClick({R.id.layout_depend_app, R.id.layout_depend_webview})
    public void onLongClick(View view) {
        switch (view.getId()) {
            case R.id.layout_depend_app:
                // A long press picks the row and then asks for confirmation before clearing its
                // value.
                selectedType = 0;
                showRemoveDialog();
                break;
            case R.id.layout_depend_webview:
                selectedType = webviewType;
                showRemoveDialog();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.layout_depend_app, R.id.layout_depend_webview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_depend_app:
                // selectedType must be set before showEditDialog, because that method reads it to
                // choose the prefill and the hint.
                selectedType = 0;
                showEditDialog();
                break;
            case R.id.layout_depend_webview:
                selectedType = webviewType;
                showEditDialog();
                break;
            default:
                break;
        }
    }

    public final void showEditDialog() {
        // 一个垂直方向的线性布局
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 1. 前后上下，边距
        layoutParams.setMargins(DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(0.0F),
                DensityUtils.dpToPx(20.0F), DensityUtils.dpToPx(10.0F));

        String oldStr = "", hint = "";
        if (selectedType == 0) {
            // 2. 原值
            oldStr = TextUtils.isEmpty(appDependency) ? AppUtils2.getVersionName() : appDependency;
            // 3. 内容
            hint = getString(R.string.game_depend_hint, getString(R.string.app_name));
        } else if (selectedType == webviewType) {
            // Concatenating with an empty string turns whatever getWebViewVersion returns into
            // text.
            oldStr = TextUtils.isEmpty(webviewDependency) ? "" + NetworkUtils.getWebViewVersion(activity) : webviewDependency;
            hint = getString(R.string.game_depend_hint, getString(R.string.game_depend_webview));
        }
        // 4. 输入框
        final EditText input = new EditText(activity);
        // Single-line input, so Enter cannot put a newline into the stored value.
        input.setSingleLine(true); // 最大一行
        input.setText(oldStr); // 填充原值当前值
        layout.addView(input, layoutParams);

        AlertDialog.Builder editDialog =
                new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
        editDialog.setTitle(R.string.game_depend);
        editDialog.setMessage(hint);
        editDialog.setView(layout);

        editDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String str;
                if (selectedType == 0) {
                    appDependency = input.getText().toString();
                    str = appDependency;
                    tv_depend_app.setText(str);
                } else if (selectedType == webviewType) {
                    webviewDependency = input.getText().toString();
                    str = webviewDependency;
                    tv_depend_webview.setText(str);
                }
                // Both values are written to AppState on every OK, so the value that was not
                // edited is written again unchanged.
                AppState.selectedPosition = 13;
                AppState.sourceUrl = appDependency;
                AppState.sourceId = webviewDependency;
            }
        });
        editDialog.setNegativeButton(R.string.cancel, new EditCancelListener());
        editDialog.show();
    }

    public final void showRemoveDialog() {
        AlertDialog.Builder removeDialog =
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));

        removeDialog.setTitle(R.string.notice_title);
        // The message names the app and the chosen item; the item part stays empty if selectedType
        // is neither 0 nor webviewType.
        String str = "";
        if (selectedType == 0) {
            str = getString(R.string.app_name);
        } else if (selectedType == webviewType) {
            str = getString(R.string.game_depend_webview);
        }

        removeDialog.setMessage(getString(R.string.remove_dependency_intro, getString(R.string.app_name), str));
        removeDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //更新移除变量
                if (selectedType == 0) { //移除
                    // Removal stores null, so a later edit dialog treats the value as unset and
                    // offers the version suggestion again.
                    appDependency = null;
                    tv_depend_app.setText("");
                } else if (selectedType == webviewType) {
                    webviewDependency = null;
                    tv_depend_webview.setText("");
                }
                // Same AppState update as in the edit dialog, so a removed value reaches AppState
                // as null.
                AppState.selectedPosition = 13;
                AppState.sourceUrl = appDependency;
                AppState.sourceId = webviewDependency;
            }
        });
        removeDialog.setNegativeButton(R.string.cancel, new RemoveCancelListener());
        removeDialog.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // 左上角导航按钮 返回事件
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the system back button, and any other item goes
            // to the superclass.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
