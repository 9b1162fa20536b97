package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ProgressAdapter;

import com.developer.filepicker.model.DialogConfigs;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameEntry;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IArchiveExtractCallback;
import net.sf.sevenzipjbinding.IArchiveOpenCallback;
import net.sf.sevenzipjbinding.IArchiveOpenVolumeCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchive;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.entity.extract.ExtractDetailEntity;
import app.game.archive.ArchiveTypeDetector;
import app.game.archive.CheckboxToggleListener;
import app.game.archive.ConfirmCloseListener;
import app.game.archive.ExtractConfirmListener;
import app.game.archive.OpenPasswordNotebookListener;
import app.game.archive.StartScanRunnable;
import app.game.archive.StoragePermissionHelper;
import app.state.AppState;
import base.BaseActivity;
import okhttp3.OkHttpClient;
import permissions.dispatcher.PermissionUtils;
import okhttp3.Request;
import okhttp3.Response;
import support.BoxHolder;
import util.DefaultProfileStore;
import util.FileUtils2;
import util.ToastUtils;

/**
 * Adds a game to the local library, or edits one handed over as "extra_local_game_bean". The game
 * folder is picked (or extracted from an archive), its engine, title and version are read, the
 * user edits the fields and the option screens' results (handed back through AppState), and
 * saving puts the entity into the box and hands it to the library tab as AppState.localGame.
 */
public class AddLocalGameActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    public final OkHttpClient client = new OkHttpClient();

    public Toolbar mToolbar;
    public EditText et_name, et_version, et_author, et_social;
    public ImageView iv_icon, iv_cover;
    public ImageView iv_author_arrow, iv_social_arrow, iv_depend_arrow, iv_patch_group_arrow, iv_disable_arrow;
    public TextView tv_path, tv_save, tv_engine, tv_language, tv_orientation, tv_renderer;
    public TextView tv_font, tv_depend, tv_disable, tv_patch_group, tv_gamepad, tv_status;
    public Switch sw_nwjs, sw_downscale_large_textures, sw_fix_tilemap_order, sw_tolerance, sw_dynamic_injection;

    /** Picker item names; the indexes below point into them. */
    public String[] engines, languages, orientations, renderers;
    public String[] languageNames, orientationNames, rendererNames;
    public int engineIndex, languageIndex, orientationIndex, rendererIndex;
    public String engineVersion = "";

    /** The game being edited, or null when a new one is added. */
    public LocalGameEntity editGame;
    public int gameType;
    public String gamePath, savePath, serverUrl;
    public String gameName, webTitle, gameVersion, author, social, originalLanguage;
    public String iconUrl, coverUrl, coverPath;
    public boolean nwjsEnabled, downscaleLargeTextures, fixTilemapOrder, toleranceEnabled, dynamicInjectionEnabled;
    public String minAppVersion, minWebViewVersion;
    public String fontMainPath, fontNumberPath;
    public boolean disablePlaytest, disableCheat, disableTerminal, disableExternalAssets, disablePatch, disableSave;
    public boolean patchGroupLocked;
    public String patchGroupName;
    public List<PatchGroupEntity> patchGroups = new ArrayList<>();
    public List<GameEntry> gamepads = new ArrayList<>();
    public boolean loading, scanning;
    public int step;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_local_game;
    }

    @Override
    public void setupToolbar() {
        mToolbar.setTitle(editGame == null ? R.string.add_local_game : R.string.edit_local_game);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        context = this;
        mToolbar = findViewById(R.id.toolbar);
        et_name = findViewById(R.id.et_name);
        et_version = findViewById(R.id.et_version);
        et_author = findViewById(R.id.et_author);
        et_social = findViewById(R.id.et_social);
        iv_icon = findViewById(R.id.iv_icon);
        iv_cover = findViewById(R.id.iv_cover);
        iv_author_arrow = findViewById(R.id.iv_author_arrow);
        iv_social_arrow = findViewById(R.id.iv_social_arrow);
        iv_depend_arrow = findViewById(R.id.iv_depend_arrow);
        iv_patch_group_arrow = findViewById(R.id.iv_patch_group_arrow);
        iv_disable_arrow = findViewById(R.id.iv_disable_arrow);
        tv_path = findViewById(R.id.tv_path);
        tv_save = findViewById(R.id.tv_save);
        tv_engine = findViewById(R.id.tv_engine);
        tv_language = findViewById(R.id.tv_language);
        tv_orientation = findViewById(R.id.tv_orientation);
        tv_renderer = findViewById(R.id.tv_renderer);
        tv_font = findViewById(R.id.tv_font);
        tv_depend = findViewById(R.id.tv_depend);
        tv_disable = findViewById(R.id.tv_disable);
        tv_patch_group = findViewById(R.id.tv_patch_group);
        tv_gamepad = findViewById(R.id.tv_gamepad);
        tv_status = findViewById(R.id.tv_status);
        sw_nwjs = findViewById(R.id.sw_nwjs);
        sw_downscale_large_textures = findViewById(R.id.sw_downscale_large_textures);
        sw_fix_tilemap_order = findViewById(R.id.sw_fix_tilemap_order);
        sw_tolerance = findViewById(R.id.sw_tolerance);
        sw_dynamic_injection = findViewById(R.id.sw_dynamic_injection);
        int[] clickable = {R.id.layout_path, R.id.layout_url, R.id.layout_icon, R.id.layout_cover,
                R.id.layout_engine, R.id.layout_language, R.id.layout_orientation, R.id.layout_renderer,
                R.id.layout_font, R.id.layout_depend, R.id.layout_disable, R.id.layout_patch_group,
                R.id.layout_gamepad, R.id.btn_save, R.id.layout_archive, R.id.tv_save};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }

        engines = getResources().getStringArray(R.array.game_engine);
        languages = languageNames = getResources().getStringArray(R.array.game_language);
        orientations = orientationNames = getResources().getStringArray(R.array.game_orientation);
        renderers = rendererNames = getResources().getStringArray(R.array.game_renderer);

        // The library tab hands over a stored game to edit; the home page's scan a game file it found.
        Bundle extras = getIntent().getExtras();
        Serializable bean = extras == null ? null : extras.getSerializable("extra_local_game_bean");
        if (bean instanceof LocalGameEntity) {
            editGame = (LocalGameEntity) bean;
            loadGame(editGame);
        }
        refreshAll();
        if (bean instanceof LocalGameScanEntity) {
            setGameFile((LocalGameScanEntity) bean);
        }
    }

    /** Puts an entity's values into the screen's state. */
    public void loadGame(LocalGameEntity game) {
        gameType = game.gameType;
        gamePath = game.gamePath;
        savePath = game.gameSavePath;
        if (gameType == 2) {
            serverUrl = game.gamePath;
        }
        gameName = game.gameName;
        webTitle = game.gameOriginName;
        gameVersion = game.gameVersion;
        author = game.gameAuthor;
        social = game.gameSocial;
        originalLanguage = game.gameOriginalLanguage;
        iconUrl = game.gameIcon;
        coverUrl = coverPath = game.gameCover;
        engineIndex = index(game.gameEngine, engines);
        engineVersion = game.gameEngineVersionName == null ? "" : game.gameEngineVersionName;
        languageIndex = index(game.gameLanguage, languages);
        orientationIndex = index(game.gameOrientation, orientations);
        rendererIndex = index(game.gameRenderer, renderers);
        toleranceEnabled = game.tolerance;
        nwjsEnabled = game.gameNWjsOn;
        downscaleLargeTextures = game.gameDownscaleLargeTexturesOn;
        fixTilemapOrder = game.gameFixTilemapOrderOn;
        dynamicInjectionEnabled = game.dynamicInjection;
        minAppVersion = game.gameDependApp;
        minWebViewVersion = game.gameDependWebview;
        fontMainPath = game.gameFontMain;
        fontNumberPath = game.gameFontNumber;
        disablePlaytest = game.disablePlaytest;
        disableCheat = game.disableCheat;
        disableTerminal = game.disableTerminal;
        disableExternalAssets = game.disableExternalAssets;
        disablePatch = game.disablePatch;
        disableSave = game.disableSave;
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(game.gamePatches)) {
            try {
                List<PatchGroupEntity> list = gson.fromJson(game.gamePatches, new TypeToken<List<PatchGroupEntity>>() {}.getType());
                if (list != null) patchGroups = list;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(game.inputControls)) {
            try {
                List<GameEntry> list = gson.fromJson(game.inputControls, new TypeToken<List<GameEntry>>() {}.getType());
                if (list != null) gamepads = list;
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static int index(int value, String[] names) {
        return value >= 0 && value < names.length ? value : 0;
    }

    /** Shows every value of the screen's state in its view. */
    public void refreshAll() {
        et_name.setText(gameName == null ? "" : gameName);
        et_version.setText(gameVersion == null ? "" : gameVersion);
        et_author.setText(author == null ? "" : author);
        et_social.setText(social == null ? "" : social);
        tv_path.setText(gamePath == null ? "" : gamePath);
        tv_save.setText(getDisplayPath(savePath));
        tv_engine.setText(engines[engineIndex] + " " + engineVersion);
        tv_language.setText(languageNames[languageIndex]);
        tv_orientation.setText(orientationNames[orientationIndex]);
        tv_renderer.setText(rendererNames[rendererIndex]);
        sw_nwjs.setChecked(nwjsEnabled);
        sw_downscale_large_textures.setChecked(downscaleLargeTextures);
        sw_fix_tilemap_order.setChecked(fixTilemapOrder);
        sw_tolerance.setChecked(toleranceEnabled);
        sw_dynamic_injection.setChecked(dynamicInjectionEnabled);
        refreshSettingViews();
        refreshOptionViews();
        refreshExtraViews();
        refreshDetailViews();
        refreshStatusViews();
        refreshSummaryViews();
        refreshInputViews();
        ActivityUpdater updater = new ActivityUpdater(this, gameType);
        if (!TextUtils.isEmpty(coverPath)) {
            new LoadCoverTask(updater).run();
        }
        new LockFieldsTask(updater).run();
    }

    /** The fonts row: the main and number font names. */
    public void refreshSettingViews() {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(fontMainPath)) text.append(FileUtils2.getNameWithoutExtension(fontMainPath));
        if (!TextUtils.isEmpty(fontNumberPath)) {
            if (text.length() > 0) text.append(", ");
            text.append(FileUtils2.getNameWithoutExtension(fontNumberPath));
        }
        tv_font.setText(text);
    }

    /** The dependencies row: the lowest app and WebView versions. */
    public void refreshOptionViews() {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(minAppVersion)) text.append(getString(R.string.app_name)).append(' ').append(minAppVersion);
        if (!TextUtils.isEmpty(minWebViewVersion)) {
            if (text.length() > 0) text.append(", ");
            text.append(getString(R.string.game_depend_webview)).append(' ').append(minWebViewVersion);
        }
        tv_depend.setText(text);
    }

    /** The disable row: how many of the six features are disabled. */
    public void refreshExtraViews() {
        boolean[] flags = {disablePlaytest, disableCheat, disableTerminal, disableExternalAssets, disablePatch, disableSave};
        int count = 0;
        for (boolean flag : flags) {
            if (flag) count++;
        }
        tv_disable.setText(count == 0 ? "" : getString(R.string.disabled_count, count));
    }

    /** The patch group row. */
    public void refreshDetailViews() {
        tv_patch_group.setText(!TextUtils.isEmpty(patchGroupName) ? patchGroupName
                : (patchGroups.isEmpty() ? "" : getString(R.string.patch_count, patchGroups.size())));
    }

    /** The folder and save rows. */
    public void refreshStatusViews() {
        tv_path.setText(gamePath == null ? "" : gamePath);
        tv_save.setText(getDisplayPath(savePath));
    }

    /** The title shown above the form: the game name once known. */
    public void refreshSummaryViews() {
        tv_status.setText(TextUtils.isEmpty(gameName) ? "" : gameName);
    }

    /** The virtual gamepad row. */
    public void refreshInputViews() {
        tv_gamepad.setText(gamepads.isEmpty() ? "" : getString(R.string.gamepad_count, gamepads.size()));
    }

    /** A path as shown to the user: the storage root written as /sdcard. */
    public String getDisplayPath(String path) {
        if (TextUtils.isEmpty(path)) return "";
        return path.replace("/storage/emulated/0/", "/sdcard/");
    }

    @Override
    protected void onResume() {
        super.onResume();
        takeOptionResult();
    }

    /**
     * The option screens hand back their result through AppState.selectedPosition and its value
     * fields; each hand-off is taken once.
     */
    public void takeOptionResult() {
        switch (AppState.selectedPosition) {
            case 12:
                fontMainPath = AppState.savedPath;
                fontNumberPath = AppState.savedName;
                refreshSettingViews();
                break;
            case 13:
                minAppVersion = AppState.sourceUrl;
                minWebViewVersion = AppState.sourceId;
                refreshOptionViews();
                break;
            case 15:
                if (AppState.patchGroupList != null) patchGroups = AppState.patchGroupList;
                refreshDetailViews();
                break;
            case 16:
                disablePlaytest = AppState.isSwitching;
                disableCheat = AppState.isSaving;
                disableTerminal = AppState.isRefreshing;
                disableExternalAssets = AppState.isPaused;
                disablePatch = AppState.isPlaying;
                disableSave = AppState.isLoading;
                refreshExtraViews();
                break;
            case 18:
                if (AppState.gameList != null) gamepads = AppState.gameList;
                refreshInputViews();
                break;
            default:
                return;
        }
        AppState.selectedPosition = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_path) {
            withStorage(0);
        } else if (id == R.id.layout_archive) {
            withStorage(1);
        } else if (id == R.id.layout_url) {
            withStorage(2);
        } else if (id == R.id.layout_icon) {
            showUrlEditDialog(R.string.game_icon, iconUrl, true);
        } else if (id == R.id.layout_cover) {
            showUrlEditDialog(R.string.game_cover, coverUrl, false);
        } else if (id == R.id.layout_engine) {
            dialog(R.string.game_engine).setSingleChoiceItems(engines, engineIndex, new EngineClickListener(this)).show();
        } else if (id == R.id.layout_language) {
            dialog(R.string.game_language).setSingleChoiceItems(languages, languageIndex, new LanguageClickListener(this)).show();
        } else if (id == R.id.layout_orientation) {
            dialog(R.string.game_orientation).setSingleChoiceItems(orientations, orientationIndex, new OrientationClickListener(this)).show();
        } else if (id == R.id.layout_renderer) {
            dialog(R.string.game_renderer).setSingleChoiceItems(renderers, rendererIndex, new RendererClickListener(this)).show();
        } else if (id == R.id.layout_font) {
            withStorage(3);
        } else if (id == R.id.layout_depend) {
            if (gameType == 3 || gameType == 4) return;
            Intent intent = gameIntent(SetDependenciesActivity.class);
            intent.putExtra("extra_local_game_depend_app", minAppVersion);
            intent.putExtra("extra_local_game_depend_webview", minWebViewVersion);
            startActivity(intent);
        } else if (id == R.id.layout_disable) {
            // The disable screen reads its six switches from AppState.
            AppState.isSwitching = disablePlaytest;
            AppState.isSaving = disableCheat;
            AppState.isRefreshing = disableTerminal;
            AppState.isPaused = disableExternalAssets;
            AppState.isPlaying = disablePatch;
            AppState.isLoading = disableSave;
            startActivity(gameIntent(SetDisableActivity.class));
        } else if (id == R.id.layout_patch_group) {
            startActivity(gameIntent(SetPatchGroupsActivity.class).putExtra("EXTRA_LOCAL_GAME_PATCH_GROUP", new ArrayList<>(patchGroups)));
        } else if (id == R.id.layout_gamepad) {
            // The gamepad screen reads its list under the same key as the patch group screen.
            startActivity(gameIntent(SetVirtualGamepadActivity.class).putExtra("EXTRA_LOCAL_GAME_PATCH_GROUP", new ArrayList<>(gamepads)));
        } else if (id == R.id.tv_save) {
            // A game played from an address keeps its saves on its server.
            if (gameType == 2 && !TextUtils.isEmpty(serverUrl)) {
                dialog(R.string.restore_save_from_url_title)
                        .setMessage(getString(R.string.restore_save_from_url, serverUrl))
                        .setPositiveButton(R.string.ok, new SaveDownloadListener(this, savePath))
                        .setNegativeButton(R.string.cancel, new EditCancelListener()).show();
            }
        } else if (id == R.id.btn_save) {
            saveGame();
        }
    }

    /**
     * Runs what the request code stands for once storage access is granted: 0 the folder
     * picker, 1 the archive picker, 2 the address dialog, 3 the font screen.
     * StoragePermissionHelper routes the system's answer back.
     */
    public void withStorage(int requestCode) {
        if (PermissionUtils.hasSelfPermissions(this, StoragePermissionHelper.storagePermissions0)) {
            switch (requestCode) {
                case 0: onStorageGranted0(); break;
                case 1: onStorageGranted1(); break;
                case 2: onStorageGranted2(); break;
                default: onStorageGranted3(); break;
            }
        } else {
            ActivityCompat.requestPermissions(this, StoragePermissionHelper.storagePermissions0, requestCode);
        }
    }

    public void onStorageGranted0() {
        pickGameFolder();
    }

    public void onStorageGranted1() {
        pickArchive();
    }

    public void onStorageGranted2() {
        showUrlDialog();
    }

    public void onStorageGranted3() {
        Intent intent = gameIntent(SetFontsActivity.class);
        intent.putExtra("extra_local_game_font_main", fontMainPath);
        intent.putExtra("extra_local_game_font_number", fontNumberPath);
        startActivity(intent);
    }

    public void onStorageDenied() {
        ToastUtils.show(R.string.permission_storage_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    private AlertDialog.Builder dialog(int title) {
        return new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_DayNight)).setTitle(title);
    }

    /** An intent to an option screen, carrying the game's type and paths. */
    private Intent gameIntent(Class<?> target) {
        Intent intent = new Intent(this, target);
        intent.putExtra("extra_local_game_type", gameType);
        intent.putExtra("extra_local_game_path", gamePath);
        intent.putExtra("extra_local_game_save_path", savePath);
        return intent;
    }

    /** Opens the folder picker; the chosen folder becomes the game (type 1). */
    public void pickGameFolder() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.DIR_SELECT;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File(TextUtils.isEmpty(gamePath) ? DefaultProfileStore.getDefaultPath(this) : gamePath);
        FilePickerDialog dialog = new FilePickerDialog(this, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_game_folder);
        dialog.setDialogSelectionListener(files -> setGameFolder(files[0]));
        dialog.show();
    }

    /** Takes a game folder and reads what it tells about the game on a worker thread. */
    public void setGameFolder(String path) {
        gameType = 1;
        gamePath = path;
        savePath = path + "/save";
        refreshStatusViews();
        new StartScanRunnable(this).run();
        new ActivityUpdater(this, gameType).start();
    }

    /**
     * Takes a game package file (.aop or .aop.png, type 3); its saves go in a folder named after
     * it, beside it. What the package tells about the game is read by the native library, which
     * is not here, so the form starts from the file's name.
     */
    public void setGameFile(LocalGameScanEntity file) {
        String folder = file.gamePath.replace(".aop.png", "").replace(".aop", "");
        gameType = 3;
        gamePath = file.gamePath;
        savePath = folder + "/save";
        gameName = new File(folder).getName();
        iconUrl = file.gameIcon;
        refreshStatusViews();
        new StartScanRunnable(this).run();
        new ActivityUpdater(this, gameType).start();
    }

    /** Asks for the address of a game served over HTTP (type 2). */
    public void showUrlDialog() {
        EditText input = new EditText(this);
        input.setText(serverUrl == null ? "" : serverUrl);
        dialog(R.string.game_url).setView(input)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    String url = input.getText().toString().trim();
                    while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
                    if (TextUtils.isEmpty(url)) return;
                    // The address is kept without a trailing slash (saves are at <address>/save);
                    // the page and engine probes take it with one.
                    gameType = 2;
                    serverUrl = gamePath = url;
                    savePath = DefaultProfileStore.getStorageDir(this) + "/" + folderName(url) + "/save";
                    refreshStatusViews();
                    updateStep(1);
                    new TitleFetchThread(this, url + "/").start();
                })
                .setNegativeButton(R.string.cancel, new EditCancelListener()).show();
    }

    /** A folder name for a game's address: its host and path with the separators replaced. */
    private static String folderName(String url) {
        return url.replaceFirst("^[a-zA-Z]+://", "").replaceAll("[/:?*]", "_");
    }

    private void showUrlEditDialog(int title, String value, boolean icon) {
        EditText input = new EditText(this);
        input.setText(value == null ? "" : value);
        AlertDialog.Builder builder = dialog(title).setView(input);
        builder.setPositiveButton(R.string.ok, icon ? new IconUrlDialogListener(this, input) : new CoverUrlDialogListener(this, input));
        builder.setNegativeButton(R.string.cancel, new EditCancelListener());
        builder.show();
    }

    /** The step of adding a game by address: 1 fetching the page, 2 reading its engine. */
    public void updateStep(int step) {
        this.step = step;
        runOnUiThread(() -> setLoading(this, step < 2));
    }

    public static void setLoading(AddLocalGameActivity activity, boolean loading) {
        activity.loading = loading;
        activity.tv_status.setText(loading ? activity.getString(R.string.loading)
                : (TextUtils.isEmpty(activity.gameName) ? "" : activity.gameName));
    }

    public static void setScanningState(AddLocalGameActivity activity, boolean scanning) {
        activity.scanning = scanning;
        setLoading(activity, scanning);
    }

    public void showScanningStatus(String message, boolean show) {
        tv_status.setText(show ? message : "");
    }

    /** Keeps the game's original language: the one its text files are written in. */
    public static void applyLanguage(AddLocalGameActivity activity, String language) {
        activity.originalLanguage = language;
    }

    /**
     * Reads an RPG Maker core script (a local path or an address) and returns the version in its
     * "RPGMAKER_VERSION" line, or "" when there is none.
     */
    public static String getEngineVersion(OkHttpClient client, String location) {
        String script = null;
        try {
            if (location.startsWith("http://") || location.startsWith("https://")) {
                try (Response response = client.newCall(new Request.Builder().url(location).build()).execute()) {
                    if (response.isSuccessful() && response.body() != null) script = response.body().string();
                }
            } else {
                script = FileUtils2.readFile(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (script == null) return "";
        Matcher matcher = Pattern.compile("RPGMAKER_VERSION\\s*=\\s*[\"']([^\"']*)[\"']").matcher(script);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** Saves the game into the box and hands it to the library tab. */
    public void saveGame() {
        if (TextUtils.isEmpty(gamePath)) {
            ToastUtils.show(R.string.select_game_folder_first);
            return;
        }
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.game_name_empty);
            return;
        }
        LocalGameEntity game = editGame != null ? editGame : new LocalGameEntity();
        game.gameType = gameType;
        game.gameName = name;
        game.gameOriginName = TextUtils.isEmpty(webTitle) ? name : webTitle;
        game.gameVersion = et_version.getText().toString().trim();
        game.gamePath = gamePath;
        game.gameSavePath = savePath;
        game.gameIcon = iconUrl;
        game.gameCover = coverUrl;
        game.gameAuthor = et_author.getText().toString().trim();
        game.gameSocial = et_social.getText().toString().trim();
        game.gameOriginalLanguage = originalLanguage;
        game.gameLanguage = languageIndex;
        game.gameEngine = engineIndex;
        game.gameEngineVersionName = engineVersion;
        game.gameRenderer = rendererIndex;
        game.gameOrientation = orientationIndex;
        game.tolerance = sw_tolerance.isChecked();
        game.gameNWjsOn = sw_nwjs.isChecked();
        game.gameDownscaleLargeTexturesOn = sw_downscale_large_textures.isChecked();
        game.gameFixTilemapOrderOn = sw_fix_tilemap_order.isChecked();
        game.dynamicInjection = sw_dynamic_injection.isChecked();
        game.gameDependApp = minAppVersion;
        game.gameDependWebview = minWebViewVersion;
        game.gameFontMain = fontMainPath;
        game.gameFontNumber = fontNumberPath;
        game.disablePlaytest = disablePlaytest;
        game.disableCheat = disableCheat;
        game.disableTerminal = disableTerminal;
        game.disableExternalAssets = disableExternalAssets;
        game.disablePatch = disablePatch;
        game.disableSave = disableSave;
        Gson gson = new Gson();
        game.gamePatches = patchGroups.isEmpty() ? null : gson.toJson(patchGroups);
        game.inputControls = gamepads.isEmpty() ? null : gson.toJson(gamepads);
        game.timestamp = (int) (System.currentTimeMillis() / 1000L);
        BoxHolder.boxStore.boxFor(LocalGameEntity.class).put(game);
        // An edited game replaces its row on the library tab; a new one is inserted at the top.
        AppState.isMuted = editGame != null;
        AppState.localGame = game;
        finish();
    }

    // ---- Adding a game from an archive ----

    /** Counts and totals of the running extraction; ExtractConfirmListener resets them. */
    public int extractedFileCount, totalFileCount;
    public long extractedBytes, totalBytes;
    public volatile boolean extractCancelled, extractCompleted, extractFailed, extractError, extracting;
    public ArrayList<ExtractDetailEntity> extractDetails;
    public TextView progressTitle, progressPercent, progressCount, progressByte, progressTotalByte;
    public TextView progressResult, progressResult2, progressTimer;
    public RelativeLayout fileCountLayout, fileSizeLayout;
    public RecyclerView resultRecyclerView;
    public LinearProgressIndicator progressBar;
    public ImageView keepScreenOnView;
    public ProgressAdapter detailAdapter;
    public Button positiveButton, negativeButton, neutralButton;
    public IInArchive archive;
    public AlertDialog extractDialog;
    public boolean keepScreenOn = true;
    /** The stop dialog's and the details button's states. */
    public boolean confirmed, detailMode, briefMode, selectionActive, filterActive;

    /** Opens the file picker for an archive; its type and first volume are worked out off the UI thread. */
    public void pickArchive() {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_SELECT;
        properties.root = new File("/sdcard");
        properties.error_dir = new File("/sdcard");
        properties.offset = new File(DefaultProfileStore.getDefaultPath(this));
        FilePickerDialog dialog = new FilePickerDialog(this, properties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_game_archive);
        dialog.setDialogSelectionListener(files -> new Thread(new ArchiveTypeDetector(this, files[0])).start());
        dialog.show();
    }

    /**
     * Asks how to extract archivePath into outputDir: the archive's password (none when the box
     * is ticked) and whether to delete the archive afterwards (always for a joined split file).
     */
    public static void startExtract(AddLocalGameActivity activity, String outputDir, String archivePath,
            String knownPassword, String type, boolean split, boolean deleteSource) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        CheckBox noPassword = new CheckBox(activity);
        noPassword.setText(R.string.archive_no_password);
        noPassword.setChecked(TextUtils.isEmpty(knownPassword));
        EditText password = new EditText(activity);
        password.setText(knownPassword);
        password.setHint(R.string.archive_password);
        CheckBox delete = new CheckBox(activity);
        delete.setText(R.string.delete_archive_after_extraction);
        delete.setChecked(deleteSource);
        Button notebook = new Button(activity);
        notebook.setId(R.id.layout_password_notebook);
        notebook.setText(R.string.setting_password_notebook);
        notebook.setOnClickListener(new OpenPasswordNotebookListener(activity));
        // Ticking the box locks the password field. The listener's progress views have no part in
        // this dialog, so it is handed ones that are never shown.
        CheckboxToggleListener toggle = new CheckboxToggleListener(noPassword, password, new RelativeLayout(activity),
                new LinearProgressIndicator(activity), new TextView(activity), new TextView(activity));
        noPassword.setOnClickListener(toggle);
        toggle.onClick(noPassword);
        layout.addView(noPassword);
        layout.addView(password);
        layout.addView(notebook);
        layout.addView(delete);
        new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_DayNight))
                .setTitle(R.string.extract_archive)
                .setMessage(activity.getString(R.string.extract_a_to_b, archivePath, outputDir))
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialog, which) -> new ExtractConfirmListener(activity, noPassword,
                        password, split, outputDir, archivePath, knownPassword, type, delete.isChecked()).onClick(dialog, which))
                .setNegativeButton(R.string.cancel, new EditCancelListener())
                .show();
    }

    /** A split zip joined into one file is extracted in its turn, and the joined file deleted. */
    public static void finishExtract(AddLocalGameActivity activity, String outputDir, String archivePath,
            String knownPassword, String type, boolean split, boolean deleteSource) {
        startExtract(activity, outputDir, archivePath, knownPassword, type, split, deleteSource);
    }

    /** The extraction dialog's state line. */
    public void showLoading(String message, boolean show) {
        setLoading(this, show);
        if (show) tv_status.setText(message);
    }

    public void showError(String title, String message, boolean show) {
        extracting = false;
        if (progressResult != null) progressResult.setText(title);
        if (progressResult2 != null) progressResult2.setText(message);
        if (positiveButton != null) positiveButton.setVisibility(View.INVISIBLE);
        if (negativeButton != null) {
            // Nothing is left to stop: the button now only closes the dialog.
            negativeButton.setText(R.string.close);
            negativeButton.setOnClickListener(new ConfirmCloseListener(this, negativeButton, extractDialog, negativeButton, new boolean[1]));
        }
        if (show) ToastUtils.show(title);
    }

    /** Closes the extraction dialog and leaves the extraction state. */
    public void closeExtraction() {
        if (extractDialog != null) extractDialog.dismiss();
        extracting = false;
        keepScreenOn = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setLoading(this, false);
    }

    /** The details button names what a tap on it will show. */
    public void refreshDetailsButton() {
        neutralButton.setText(detailMode ? R.string.hide_details : R.string.show_details);
    }

    /** Shows or hides the extraction details: the file counts and sizes, and the list in detail mode. */
    public void applyMode() {
        int counts = detailMode || briefMode ? View.VISIBLE : View.GONE;
        fileCountLayout.setVisibility(counts);
        fileSizeLayout.setVisibility(counts);
        resultRecyclerView.setVisibility(detailMode ? View.VISIBLE : View.GONE);
        if (detailMode && resultRecyclerView.getLayoutManager() == null) {
            resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        refreshDetailsButton();
    }

    /** Turns keeping the screen on during extraction off and on again; the sun icon shows it. */
    public void switchKeepScreenOn(boolean ignored) {
        keepScreenOn = !keepScreenOn;
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        keepScreenOnView.setAlpha(keepScreenOn ? 1f : 0.3f);
    }

    /** The failed extraction's Close (nothing saved): leaves the extraction, the screen stays. */
    public void closeActivity(boolean saved) {
        closeExtraction();
    }

    /**
     * The end of an extraction: a stopped one leaves the screen as it was; otherwise the
     * extracted folder becomes the game.
     */
    public void addGame(String sourcePath, String gameDir, boolean stopped) {
        closeExtraction();
        if (stopped) {
            ToastUtils.show(R.string.extraction_stopped);
            return;
        }
        setGameFolder(gameDir);
    }

    /** Shows the counts and the progress bar; runs on the UI thread. */
    public void refreshProgress() {
        int percent = (int) (totalBytes > 0 ? extractedBytes * 100 / totalBytes : 0);
        progressPercent.setText("" + percent);
        progressBar.setProgress(percent);
        progressCount.setText("" + extractedFileCount);
        progressByte.setText("" + extractedBytes);
        progressTotalByte.setText("" + totalBytes);
    }

    /** Extraction has ended well: OK takes the folder, stop is no longer offered. */
    public void showExtractDone() {
        extractCompleted = true;
        extracting = false;
        refreshProgress();
        progressResult.setText(R.string.extraction_done);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setVisibility(View.GONE);
    }

    /** Opens the volumes of a multi-volume archive by name and closes them all at the end. */
    public class VolumeOpenCallback implements IArchiveOpenVolumeCallback, ICryptoGetTextPassword, Closeable {
        public final String password;
        public final Map<String, RandomAccessFile> files = new HashMap<>();
        public String name;

        public VolumeOpenCallback(String password) {
            this.password = password;
        }

        @Override
        public Object getProperty(PropID propID) {
            return propID == PropID.NAME ? name : null;
        }

        @Override
        public IInStream getStream(String filename) throws SevenZipException {
            try {
                RandomAccessFile file = files.get(filename);
                if (file == null) {
                    file = new RandomAccessFile(filename, "r");
                    files.put(filename, file);
                }
                file.seek(0);
                name = filename;
                return new RandomAccessFileInStream(file);
            } catch (FileNotFoundException e) {
                // A missing volume ends the set.
                return null;
            } catch (IOException e) {
                throw new SevenZipException(e);
            }
        }

        @Override
        public String cryptoGetTextPassword() {
            return password == null ? "" : password;
        }

        @Override
        public void close() throws IOException {
            for (RandomAccessFile file : files.values()) {
                file.close();
            }
        }
    }

    /** Volumes of a split (rar, zip) set: the same opener also answers the open progress. */
    public class SplitStreamOpener extends VolumeOpenCallback implements IArchiveOpenCallback {
        public SplitStreamOpener(String password) {
            super(password);
        }

        @Override
        public void setTotal(Long files, Long bytes) {
        }

        @Override
        public void setCompleted(Long files, Long bytes) {
        }
    }

    public class ArchiveOpenCallback implements IArchiveOpenCallback, ICryptoGetTextPassword {
        public final String password;

        public ArchiveOpenCallback(String password) {
            this.password = password;
        }

        @Override
        public void setTotal(Long files, Long bytes) {
        }

        @Override
        public void setCompleted(Long files, Long bytes) {
        }

        @Override
        public String cryptoGetTextPassword() {
            return password == null ? "" : password;
        }
    }

    /**
     * Writes each item under gameDir, counts files and bytes for the dialog, and ends the
     * extraction with "abort" once it is stopped. Without a typed password the one the dialog was
     * opened with is used.
     */
    public class ArchiveExtractCallback implements IArchiveExtractCallback, ICryptoGetTextPassword {
        public final String gameDir;
        public final ISimpleInArchive simpleArchive;
        public final String password;
        public final File outDir;
        public OutputStream out;
        public String currentPath;

        public ArchiveExtractCallback(String gameDir, ISimpleInArchive simpleArchive, String password, String knownPassword) {
            this.gameDir = gameDir;
            this.simpleArchive = simpleArchive;
            this.password = password != null ? password : knownPassword;
            this.outDir = new File(gameDir);
        }

        @Override
        public ISequentialOutStream getStream(int index, ExtractAskMode mode) throws SevenZipException {
            if (extractCancelled) {
                throw new SevenZipException("abort");
            }
            if (mode != ExtractAskMode.EXTRACT) return null;
            ISimpleInArchiveItem item = simpleArchive.getArchiveItem(index);
            currentPath = item.getPath();
            File target = new File(outDir, currentPath);
            try {
                // An item whose path leaves the output folder is skipped.
                if (!target.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                    return null;
                }
                if (item.isFolder()) {
                    target.mkdirs();
                    return null;
                }
                target.getParentFile().mkdirs();
                out = new FileOutputStream(target);
            } catch (IOException e) {
                throw new SevenZipException(e);
            }
            return data -> {
                try {
                    out.write(data);
                } catch (IOException e) {
                    throw new SevenZipException(e);
                }
                return data.length;
            };
        }

        @Override
        public void prepareOperation(ExtractAskMode mode) {
        }

        @Override
        public void setOperationResult(ExtractOperationResult result) throws SevenZipException {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
            if (currentPath == null) return;
            extractedFileCount++;
            if (result != ExtractOperationResult.OK) {
                extractError = true;
                extractDetails.add(new ExtractDetailEntity(currentPath, result.toString()));
            }
            currentPath = null;
            final boolean done = extractedFileCount >= totalFileCount;
            runOnUiThread(() -> {
                refreshProgress();
                if (detailAdapter != null) detailAdapter.notifyDataSetChanged();
                if (done && !extractCancelled) showExtractDone();
            });
        }

        @Override
        public void setTotal(long total) {
            totalBytes = total;
        }

        @Override
        public void setCompleted(long complete) {
            extractedBytes = complete;
        }

        @Override
        public String cryptoGetTextPassword() {
            return password == null ? "" : password;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
