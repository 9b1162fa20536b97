package com.ixlerio.app.module.home.game.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixlerio.app.entity.game.LocalGameEntity;

import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.io.File;

import app.game.archive.ScanningStatusRunnable;
import util.FileUtils2;

/**
 * Reads a game folder on a worker thread: the engine from its core script (js/rmmz_core.js for
 * MZ, else js/rpg_core.js for MV), the title from index.html, the version from package.json, and
 * the values a game's own ixlerio.json sets. It then refreshes the screen; mode is the game type,
 * and types 3 and 4 lock the fields their package fixes.
 */
public final class ActivityUpdater extends Thread {
    public final AddLocalGameActivity activity;
    public final int mode;

    public ActivityUpdater(AddLocalGameActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        String path = activity.gamePath;
        if (FileUtils2.isFileExists(path + "/js/rmmz_core.js")) {
            activity.engineIndex = 2;
            activity.engineVersion = AddLocalGameActivity.getEngineVersion(activity.client, path + "/js/rmmz_core.js");
        } else if (FileUtils2.isFileExists(path + "/js/rpg_core.js")) {
            activity.engineIndex = 1;
            activity.engineVersion = AddLocalGameActivity.getEngineVersion(activity.client, path + "/js/rpg_core.js");
        } else {
            activity.engineIndex = 0;
            activity.engineVersion = "";
        }
        try {
            File index = new File(path, "index.html");
            if (index.isFile()) {
                String title = Jsoup.parse(index, "UTF-8").title();
                if (!TextUtils.isEmpty(title)) {
                    activity.webTitle = title;
                    activity.gameName = title;
                }
            }
            String packageJson = FileUtils2.readFile(path + "/package.json");
            if (!TextUtils.isEmpty(packageJson)) {
                try {
                    String version = new JSONObject(packageJson).optString("version", "");
                    if (!TextUtils.isEmpty(version)) {
                        activity.gameVersion = version;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String ixlerioJson = FileUtils2.readFile(path + "/ixlerio.json");
            if (!TextUtils.isEmpty(ixlerioJson)) {
                LocalGameEntity game = new Gson().fromJson(ixlerioJson, LocalGameEntity.class);
                if (!TextUtils.isEmpty(game.gameName)) activity.gameName = game.gameName;
                if (!TextUtils.isEmpty(game.gameVersion)) activity.gameVersion = game.gameVersion;
                activity.author = game.gameAuthor;
                activity.social = game.gameSocial;
                activity.minAppVersion = game.gameDependApp;
                activity.minWebViewVersion = game.gameDependWebview;
                activity.nwjsEnabled = game.gameNWjsOn;
                activity.downscaleLargeTextures = game.gameDownscaleLargeTexturesOn;
                activity.fixTilemapOrder = game.gameFixTilemapOrderOn;
                activity.toleranceEnabled = game.tolerance;
                activity.dynamicInjectionEnabled = game.dynamicInjection;
                if (!TextUtils.isEmpty(game.gameCover)) activity.coverPath = activity.coverUrl = game.gameCover;
                if (!TextUtils.isEmpty(game.gameIcon)) activity.iconUrl = game.gameIcon;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.tv_engine.setText(activity.engines[activity.engineIndex] + " " + activity.engineVersion);
            }
        });
        activity.runOnUiThread(new RefreshViewsTask(this));
        if (!TextUtils.isEmpty(activity.coverPath)) {
            activity.runOnUiThread(new LoadCoverTask(this));
        }
        activity.runOnUiThread(new LockFieldsTask(this));
        activity.runOnUiThread(new ScanningStatusRunnable(activity));
        activity.runOnUiThread(new UpdateLanguageTask(this));
    }
}
