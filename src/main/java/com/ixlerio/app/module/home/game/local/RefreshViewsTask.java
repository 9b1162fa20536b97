/*
 * Copies the activity's loaded game settings into its switches, labels and text fields, then
 * checks the game's minimum app and WebView versions and shows one notice listing every unmet or
 * unreadable requirement. At the end it applies the same mode 3 and 4 locking as LockFieldsTask.
 * All state is read through the updater's activity reference, and since it touches views it must
 * run on the UI thread.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;

import app.game.archive.DismissDialogListener5;
import utils.AppUtils2;
import utils.NetworkUtils;

/**
 *刷新页面设置
 */
public final class RefreshViewsTask implements Runnable {
    public final ActivityUpdater owner;

    public RefreshViewsTask(final ActivityUpdater parent) {
        owner = parent;
    }

    @Override
    public final void run() {
        owner.activity.sw_nwjs.setChecked(owner.activity.nwjsEnabled);
        owner.activity.sw_downscale_large_textures.setChecked(owner.activity.downscaleLargeTextures);
        owner.activity.sw_fix_tilemap_order.setChecked(owner.activity.fixTilemapOrder);
        // rendererIndex and orientationIndex must be valid indexes into their name arrays, or this
        // throws.
        owner.activity.tv_renderer.setText(owner.activity.rendererNames[owner.activity.rendererIndex]);
        owner.activity.tv_orientation.setText(owner.activity.orientationNames[owner.activity.orientationIndex]);
        owner.activity.sw_tolerance.setChecked(owner.activity.toleranceEnabled);
        owner.activity.sw_dynamic_injection.setChecked(owner.activity.dynamicInjectionEnabled);
        owner.activity.refreshSettingViews();
        owner.activity.refreshOptionViews();
        owner.activity.refreshExtraViews();
        owner.activity.refreshDetailViews();
        owner.activity.refreshStatusViews();
        owner.activity.refreshSummaryViews();
        owner.activity.refreshInputViews();
        // This collects the dependency messages; if it is still empty after the checks, no dialog
        // is shown.
        String depIssue = "";
        try {
            if (!TextUtils.isEmpty(owner.activity.minAppVersion)) {
                // 版本格式不合法时抛出异常
                Integer.parseInt(owner.activity.minAppVersion.replace(".", ""));
                // The value is split into major, minor and optional patch parts, so "2.5" gives
                // 2*1000+5*100+0 = 2500 and "1.2.3" gives 1203. A single part with no dot makes
                // parts[1] throw, and the catch below handles that.
                String[] parts = owner.activity.minAppVersion.split("\\.");
                int target_apk_version = Integer.parseInt(parts[0]) * 1000 + Integer.parseInt(parts[1]) * 100 + (parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
                // The computed number is compared directly with the installed app's version code.
                if (AppUtils2.getVersionCode() < target_apk_version) {
                    depIssue = owner.activity.getString(R.string.dependencies_intro, owner.activity.getString(R.string.app_name), AppUtils2.getVersionName(), owner.activity.minAppVersion);
                }
            }
            if (!TextUtils.isEmpty(owner.activity.minWebViewVersion)) {
                // minWebViewVersion must be a plain integer, which is compared against the device
                // WebView version.
                int devWebVer = Integer.parseInt(owner.activity.minWebViewVersion);
                int webVer = NetworkUtils.getWebViewVersion(owner.activity.context);
                if (webVer < devWebVer) {
                    // A newline separates the WebView message from an app version message when
                    // both are present.
                    if (!TextUtils.isEmpty(depIssue)) {
                        depIssue += "\n";
                    }
                    depIssue += owner.activity.getString(R.string.dependencies_intro, owner.activity.getString(R.string.game_depend_webview), webVer + "", owner.activity.minWebViewVersion);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Any parse failure replaces all collected messages with the single
            // invalid-requirement message.
            depIssue = owner.activity.getString(R.string.dependencies_intro_invalid);
        }
        if (!TextUtils.isEmpty(depIssue)) {
            final AlertDialog.Builder builder_5 = new AlertDialog.Builder(new ContextThemeWrapper(owner.activity, android.R.style.Theme_DeviceDefault_DayNight));
            builder_5.setTitle(R.string.notice_title);
            builder_5.setMessage(depIssue);
            builder_5.setPositiveButton(R.string.ok, new DismissDialogListener5());
            builder_5.show();
        }
        owner.activity.et_author.setText(owner.activity.author);
        owner.activity.et_social.setText(owner.activity.social);
        // An empty game name or version leaves whatever text the field already holds.
        if (!TextUtils.isEmpty(owner.activity.gameName)) {
            owner.activity.et_name.setText(owner.activity.gameName);
        }
        if (!TextUtils.isEmpty(owner.activity.gameVersion)) {
            owner.activity.et_version.setText(owner.activity.gameVersion);
        }
        // This repeats the LockFieldsTask rules so the fields stay locked after their text is
        // filled in.
        if (owner.mode == 3 || owner.mode == 4) {
            owner.activity.et_author.setEnabled(false);
            owner.activity.et_social.setEnabled(false);
            owner.activity.iv_author_arrow.setImageResource(R.drawable.ic_player_locked_2);
            owner.activity.iv_social_arrow.setImageResource(R.drawable.ic_player_locked_2);
            owner.activity.iv_depend_arrow.setImageResource(R.drawable.ic_player_locked_2);
            if (owner.activity.patchGroupLocked || TextUtils.isEmpty(owner.activity.patchGroupName) || owner.activity.patchGroups.isEmpty()) {
                owner.activity.iv_patch_group_arrow.setImageResource(R.drawable.ic_player_locked_2);
            }
            owner.activity.iv_disable_arrow.setImageResource(R.drawable.ic_player_locked_2);
        }
    }
}
