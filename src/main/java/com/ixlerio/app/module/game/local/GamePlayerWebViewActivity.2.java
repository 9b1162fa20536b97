package com.ixlerio.app.module.game.local;

import app.util.InputProfileStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.widget.game.local.ScrollLockedWebView;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import util.ToastUtils;
import utils.FontLoader;
import util.FileUtils2;
import util.DefaultProfileStore;
import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import app.game.player.SaveImportCallback;
import app.game.player.PollingTask;
import app.game.player.ProgressBarThread;
import app.game.player.NoopStringCallback;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher processor generates a companion class that requests the storage
 * permissions before calling pickSaveFiles.
 */
@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {
    public static String[] sharedStrings;
    public Button numpadDivide;
    public Button keyF7;
    public Button numpadMultiply;
    public Button keyF8;
    public Button numpadMinus;
    public Button keyF9;
    public RelativeLayout menuPanel;
    public Button keyF10;
    public Button quickSaveButton;
    public Button keyF11;
    public Button quickLoadButton;
    public Button keyF12;
    public Button importButton;
    public ScrollLockedWebView gameWebView;
    public Button exportButton;
    public Button profileButton;
    public ProgressBar progressBar;
    public Button closeButton;
    public Button confirmButton;
    public RelativeLayout keyboardLayout;
    public Button keyEsc;
    public Button keyTab;
    public Button keySpace;
    public Button keyEnter;
    public Button keyQ;
    public Button keyW;
    public Button keyE;
    public Button keyR;
    public Button keyT;
    public String saveDirPath;
    public Button keyY;
    public Button keyU;
    public Button keyI;
    public Button keyO;
    public RelativeLayout rootLayout;
    public Button keyP;
    public LinearLayout menuBar;
    public Button keyA;
    public Button backButton;
    public Button menuButton;
    public Button keyS;
    public Button saveButton;
    public Button keyD;
    public Button loadButton;
    public Button keyF;
    public int controlMode;
    public String[] profileNames;
    public Button keyboardButton;
    public Button keyG;
    public int[] profileIds;
    public Button numpadButton;
    public Button keyH;
    public Button screenshotButton;
    public Button keyJ;
    public Button speedButton;
    public Button keyK;
    public RelativeLayout overlayLayout;
    public Button settingsButton;
    public Button keyL;
    public View loadingView;
    public Button hideButton;
    public Button keyZ;
    public LocalGameEntity localGame;
    public Button refreshButton;
    public Button keyX;
    public Button exitButton;
    public Button keyC;
    public RelativeLayout numpadLayout;
    public Button keyV;
    public Button numpad1;
    public Button keyB;
    public Button numpad2;
    public Button keyN;
    public Button numpad3;
    public Button keyM;
    public String gameDirPath;
    public Button numpad4;
    public Button keyCtrl;
    public Button numpad5;
    public Button keyAlt;
    public Button numpad6;
    public Button keyShift;
    public Button numpad7;
    public Button keyF1;
    public Button numpad8;
    public Button keyF2;
    public Button numpad9;
    public Button keyF3;
    public Button numpad0;
    public Button keyF4;
    public Button numpadPlus;
    public Button keyF5;
    public Button numpadDot;
    public Button keyF6;
    public boolean progressRunning = false;
    public ProgressBarThread progressThread = null;
    public int progressValue = 0;
    public GamePlayerWebViewActivity activityRef = null;
    public String gameTitle = "";
    public int gameType;
    public final ArrayList saveEntries;
    public int selectedSaveIndex;
    public int pageProgress;
    public int selectedProfileIndex;
    public int currentProfileId;

    public final void initKeyboard() {
        this.keyboardLayout = (RelativeLayout) this.findViewById(R.id.keyboard);
        this.keyF1 = (Button) this.findViewById(R.id.btn_keyboard_f1);
        this.keyF2 = (Button) this.findViewById(R.id.btn_keyboard_f2);
        this.keyF3 = (Button) this.findViewById(R.id.btn_keyboard_f3);
        this.keyF4 = (Button) this.findViewById(R.id.btn_keyboard_f4);
        this.keyF5 = (Button) this.findViewById(R.id.btn_keyboard_f5);
        this.keyF6 = (Button) this.findViewById(R.id.btn_keyboard_f6);
        this.keyF7 = (Button) this.findViewById(R.id.btn_keyboard_f7);
        this.keyF8 = (Button) this.findViewById(R.id.btn_keyboard_f8);
        this.keyF9 = (Button) this.findViewById(R.id.btn_keyboard_f9);
        this.keyF10 = (Button) this.findViewById(R.id.btn_keyboard_f10);
        this.keyF11 = (Button) this.findViewById(R.id.btn_keyboard_f11);
        this.keyF12 = (Button) this.findViewById(R.id.btn_keyboard_f12);
        this.keyEsc = (Button) this.findViewById(R.id.btn_keyboard_esc);
        this.keyTab = (Button) this.findViewById(R.id.btn_keyboard_tab);
        this.keySpace = (Button) this.findViewById(R.id.btn_keyboard_space);
        this.keyEnter = (Button) this.findViewById(R.id.btn_keyboard_enter);
        this.keyQ = (Button) this.findViewById(R.id.btn_keyboard_q);
        this.keyW = (Button) this.findViewById(R.id.btn_keyboard_w);
        this.keyE = (Button) this.findViewById(R.id.btn_keyboard_e);
        this.keyR = (Button) this.findViewById(R.id.btn_keyboard_r);
        this.keyT = (Button) this.findViewById(R.id.btn_keyboard_t);
        this.keyY = (Button) this.findViewById(R.id.btn_keyboard_y);
        this.keyU = (Button) this.findViewById(R.id.btn_keyboard_u);
        this.keyI = (Button) this.findViewById(R.id.btn_keyboard_i);
        this.keyO = (Button) this.findViewById(R.id.btn_keyboard_o);
        this.keyP = (Button) this.findViewById(R.id.btn_keyboard_p);
        this.keyA = (Button) this.findViewById(R.id.btn_keyboard_a);
        this.keyS = (Button) this.findViewById(R.id.btn_keyboard_s);
        this.keyD = (Button) this.findViewById(R.id.btn_keyboard_d);
        this.keyF = (Button) this.findViewById(R.id.btn_keyboard_f);
        this.keyG = (Button) this.findViewById(R.id.btn_keyboard_g);
        this.keyH = (Button) this.findViewById(R.id.btn_keyboard_h);
        this.keyJ = (Button) this.findViewById(R.id.btn_keyboard_j);
        this.keyK = (Button) this.findViewById(R.id.btn_keyboard_k);
        this.keyL = (Button) this.findViewById(R.id.btn_keyboard_l);
        this.keyZ = (Button) this.findViewById(R.id.btn_keyboard_z);
        this.keyX = (Button) this.findViewById(R.id.btn_keyboard_x);
        this.keyC = (Button) this.findViewById(R.id.btn_keyboard_c);
        this.keyV = (Button) this.findViewById(R.id.btn_keyboard_v);
        this.keyB = (Button) this.findViewById(R.id.btn_keyboard_b);
        this.keyN = (Button) this.findViewById(R.id.btn_keyboard_n);
        this.keyM = (Button) this.findViewById(R.id.btn_keyboard_m);
        this.keyCtrl = (Button) this.findViewById(R.id.btn_keyboard_ctrl);
        this.keyAlt = (Button) this.findViewById(R.id.btn_keyboard_alt);
        this.keyShift = (Button) this.findViewById(R.id.btn_keyboard_shift);
        // INVISIBLE rather than GONE keeps the keyboard measured and laid out while hidden. The
        // numpad does the same.
        this.keyboardLayout.setVisibility(View.INVISIBLE);

        // Android key codes sent by each on-screen key
        bindKeyCode(this.keyF1, 131);
        bindKeyCode(this.keyF2, 132);
        bindKeyCode(this.keyF3, 133);
        bindKeyCode(this.keyF4, 134);
        bindKeyCode(this.keyF5, 135);
        bindKeyCode(this.keyF6, 136);
        bindKeyCode(this.keyF7, 137);
        bindKeyCode(this.keyF8, 138);
        bindKeyCode(this.keyF9, 139);
        bindKeyCode(this.keyF10, 140);
        bindKeyCode(this.keyF11, 141);
        bindKeyCode(this.keyF12, 142);
        bindKeyCode(this.keyEsc, 111);
        bindKeyCode(this.keyTab, 61);
        bindKeyCode(this.keySpace, 62);
        bindKeyCode(this.keyEnter, 66);
        bindKeyCode(this.keyQ, 45);
        bindKeyCode(this.keyW, 51);
        bindKeyCode(this.keyE, 33);
        bindKeyCode(this.keyR, 46);
        bindKeyCode(this.keyT, 48);
        bindKeyCode(this.keyY, 53);
        bindKeyCode(this.keyU, 49);
        bindKeyCode(this.keyI, 37);
        bindKeyCode(this.keyO, 43);
        bindKeyCode(this.keyP, 44);
        bindKeyCode(this.keyA, 29);
        bindKeyCode(this.keyS, 47);
        bindKeyCode(this.keyD, 32);
        bindKeyCode(this.keyF, 34);
        bindKeyCode(this.keyG, 35);
        bindKeyCode(this.keyH, 36);
        bindKeyCode(this.keyJ, 38);
        bindKeyCode(this.keyK, 39);
        bindKeyCode(this.keyL, 40);
        bindKeyCode(this.keyZ, 54);
        bindKeyCode(this.keyX, 52);
        bindKeyCode(this.keyC, 31);
        bindKeyCode(this.keyV, 50);
        bindKeyCode(this.keyB, 30);
        bindKeyCode(this.keyN, 42);
        bindKeyCode(this.keyM, 41);
        bindKeyCode(this.keyCtrl, 113);
        bindKeyCode(this.keyAlt, 57);
        bindKeyCode(this.keyShift, 60);
        Button[] bottomRow = new Button[]{this.keyZ, this.keyX, this.keyC, this.keyV, this.keyB, this.keyN, this.keyM, this.keyAlt, this.keyShift};
        Button[] homeRow = new Button[]{this.keyS, this.keyD, this.keyF, this.keyG, this.keyH, this.keyJ, this.keyK, this.keyL};
        Button[] topRow = new Button[]{this.keyW, this.keyE, this.keyR, this.keyT, this.keyY, this.keyU, this.keyI, this.keyO, this.keyP};
        Button[] f9ToF11 = new Button[]{this.keyF11, this.keyF10, this.keyF9};
        Button[] f5ToF7 = new Button[]{this.keyF7, this.keyF6, this.keyF5};
        Button[] f1ToF3 = new Button[]{this.keyF3, this.keyF2, this.keyF1};
        Button[] spaceRow = new Button[]{this.keyTab, this.keySpace, this.keyEnter};
        // Each row is anchored at its first key; the others are placed next to it
        layoutKeyButton(this.keyCtrl, 8, 0, 8, false);
        bindAdjacentKeys(this.keyCtrl, bottomRow, false);
        layoutKeyButton(this.keyA, 32, 0, 58, false);
        bindAdjacentKeys(this.keyA, homeRow, false);
        layoutKeyButton(this.keyQ, 8, 0, 108, false);
        bindAdjacentKeys(this.keyQ, topRow, false);
        layoutKeyButton(this.keyF12, 0, 8, 8, true);
        bindAdjacentKeys(this.keyF12, f9ToF11, true);
        layoutKeyButton(this.keyF8, 0, 8, 58, true);
        bindAdjacentKeys(this.keyF8, f5ToF7, true);
        layoutKeyButton(this.keyF4, 0, 8, 108, true);
        bindAdjacentKeys(this.keyF4, f1ToF3, true);
        layoutKeyButton(this.keyEsc, 32, 0, 158, false);
        bindAdjacentKeys(this.keyEsc, spaceRow, false);
    }

    public final void initNumpad() {
        this.numpadLayout = (RelativeLayout) this.findViewById(R.id.numpad);
        this.numpad1 = (Button) this.findViewById(R.id.btn_numpad_1);
        this.numpad2 = (Button) this.findViewById(R.id.btn_numpad_2);
        this.numpad3 = (Button) this.findViewById(R.id.btn_numpad_3);
        this.numpad4 = (Button) this.findViewById(R.id.btn_numpad_4);
        this.numpad5 = (Button) this.findViewById(R.id.btn_numpad_5);
        this.numpad6 = (Button) this.findViewById(R.id.btn_numpad_6);
        this.numpad7 = (Button) this.findViewById(R.id.btn_numpad_7);
        this.numpad8 = (Button) this.findViewById(R.id.btn_numpad_8);
        this.numpad9 = (Button) this.findViewById(R.id.btn_numpad_9);
        this.numpad0 = (Button) this.findViewById(R.id.btn_numpad_0);
        this.numpadPlus = (Button) this.findViewById(R.id.btn_numpad_plus);
        this.numpadDot = (Button) this.findViewById(R.id.btn_numpad_dot);
        this.numpadDivide = (Button) this.findViewById(R.id.btn_numpad_divide);
        this.numpadMultiply = (Button) this.findViewById(R.id.btn_numpad_multiply);
        this.numpadMinus = (Button) this.findViewById(R.id.btn_numpad_minus);
        this.numpadLayout.setVisibility(View.INVISIBLE);
        // The digits send the top-row digit codes (KEYCODE_0 to KEYCODE_9), while multiply, divide
        // and dot send the numpad codes.
        bindKeyCode(this.numpad0, 7);
        bindKeyCode(this.numpad1, 8);
        bindKeyCode(this.numpad2, 9);
        bindKeyCode(this.numpad3, 10);
        bindKeyCode(this.numpad4, 11);
        bindKeyCode(this.numpad5, 12);
        bindKeyCode(this.numpad6, 13);
        bindKeyCode(this.numpad7, 14);
        bindKeyCode(this.numpad8, 15);
        bindKeyCode(this.numpad9, 16);
        bindKeyCode(this.numpadPlus, 81);
        bindKeyCode(this.numpadMinus, 69);
        bindKeyCode(this.numpadMultiply, 155);
        bindKeyCode(this.numpadDivide, 154);
        bindKeyCode(this.numpadDot, 158);
    }

    /**
     * Every button must already be bound from the layout, or this throws a NullPointerException.
     */
    public final void applyIconTypeface() {
        this.backButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.menuButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.refreshButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.hideButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.loadButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.keyboardButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.numpadButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.saveButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.screenshotButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.speedButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.settingsButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.exitButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.quickSaveButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.quickLoadButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.importButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
        this.exportButton.setTypeface(FontLoader.getTypeface(this.getApplicationContext()));
    }

    // True for the listed plugin scripts while the page progress is still below 80
    public final boolean isDeferredPlugin(String url) {
        // Once page progress reaches 80, no URL is deferred. Below that, matching is by path
        // suffix, so the same plugin from any host or folder matches.
        if (this.pageProgress >= 80) {
            return false;
        } else {
            return url.endsWith("js/plugins/ExtraGauge.js") || url.endsWith("js/plugins/CharacterPictureManager.js") || url.endsWith("js/plugins/MessageWindowPopup.js") || url.endsWith("js/plugins/PictureCallCommon.js") || url.endsWith("js/plugins/NRP_LevelUpDirection.js") || url.endsWith("js/plugins/DarkPlasma_TextLog.js") || url.endsWith("js/plugins/Mano_InputConfig.js") || url.endsWith("js/plugins/MakeScreenCapture.js") || url.endsWith("js/plugins/KillBonus.js") || url.endsWith("js/plugins/DarkPlasma_EquipTypeStatusBonusTrait.js") || url.endsWith("js/plugins/DarkPlasma_SkillCooldown.js") || url.endsWith("js/plugins/DarkPlasma_AllocateUniqueTraitId.js") || url.endsWith("js/plugins/DarkPlasma_CGGallery.js") || url.endsWith("js/plugins/DarkPlasma_ScreenshotGallery.js") || url.endsWith("js/plugins/MB_PopupMessage.js") || url.endsWith("js/plugins/MapBattle_Main.js") || url.endsWith("js/plugins/MapBattle_Base.js") || url.endsWith("js/plugins/NRP_ShopCustomize.js");
        }
    }

    @SuppressWarnings("unchecked")
    public final void loadInputProfiles() {
        ArrayList<Integer> allIds = DefaultProfileStore.getProfileIds(this.activityRef);
        ArrayList<Integer> existingIds = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int count = allIds.size();

        for (int i = 0; i < count; ++i) {
            int profileId = allIds.get(i);
            File profileFile = InputControlProfile.getProfileFile(this.activityRef, profileId);
            if (profileFile.exists()) {
                existingIds.add(profileId);
                InputControlProfile profile = InputProfileStore.readProfile(this.activityRef, profileFile);
                // The number in the label is the profile's position in the full id list, not among
                // existing files. For example, with ids [5, 9, 12] and no file for 9, the labels
                // are numbered 1 and 3. For duplicate ids, indexOf gives the first position.
                String label = this.getString(R.string.default_profile, allIds.indexOf(profileId) + 1) + " " + profile.name;
                labels.add(label);
            }
        }

        count = existingIds.size();
        // profileNames and profileIds are parallel arrays of equal length, holding only profiles
        // whose file exists.
        this.profileNames = labels.toArray(new String[0]);
        this.profileIds = new int[count];

        for (int i = 0; i < count; ++i) {
            this.profileIds[i] = existingIds.get(i);
        }

        // When no profile is chosen yet, the first existing one is selected, so at least one
        // profile file must exist at this point. A positive id is kept as is, even if its file is
        // gone.
        if (this.currentProfileId <= 0) {
            this.currentProfileId = this.profileIds[0];
            this.selectSave(this.currentProfileId);
            this.selectedProfileIndex = 0;
        }

    }

    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public final void pickSaveFiles() {
        DialogProperties dialogProperties = new DialogProperties();
        // multiple selection, files only
        dialogProperties.selection_mode = 1;
        dialogProperties.selection_type = 0;
        dialogProperties.root = new File("/sdcard");
        dialogProperties.error_dir = new File("/sdcard");
        if (this.localGame != null && this.localGame.getSavePath() != null && !TextUtils.isEmpty(this.localGame.getSavePath())) {
            // Choose the folder the picker opens in, in priority order: the parent of the entity's
            // save path, then a game-type-specific folder under the game directory or the games
            // root. "/storage/emulated/0/" is rewritten to "/sdcard/" so the offset lies under the
            // picker root.
            dialogProperties.offset = new File(FileUtils2.getParentPath(this.localGame.getSavePath()).replace("/storage/emulated/0/", "/sdcard/"));
        } else if (this.gameType == 1) {
            String saveFolder;
            // An empty gameDirPath leaves the offset as an empty path, and no folder is created.
            if (!TextUtils.isEmpty(this.gameDirPath)) {
                saveFolder = this.gameDirPath + "/save";
                if (!FileUtils2.exists(saveFolder)) {
                    FileUtils2.mkdirs(saveFolder);
                }
            } else {
                saveFolder = "";
            }

            dialogProperties.offset = new File(saveFolder.replace("/storage/emulated/0/", "/sdcard/"));
        } else if (this.gameType == 2) {
            dialogProperties.offset = new File(DefaultProfileStore.getGamesRootPath(this.activityRef).replace("/storage/emulated/0/", "/sdcard/"), this.gameTitle);
        } else {
            dialogProperties.offset = new File(DefaultProfileStore.getGamesRootPath(this.activityRef).replace("/storage/emulated/0/", "/sdcard/"), this.gameTitle + "/save");
        }

        dialogProperties.extensions = new String[]{".rmmzsave", ".rpgsave", ".json", ".aop.sav"};
        dialogProperties.invalid = new String[]{"config.", "global.", "list.", "common."};
        dialogProperties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(this, dialogProperties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_game_save_files);
        dialog.setDialogSelectionListener(paths -> {
            this.loadingView.setVisibility(View.VISIBLE);
            String savePath = this.saveDirPath.replace("/storage/emulated/0/", "/sdcard/");
            String parentPath = FileUtils2.getParentPath(savePath);
            String aopSaveDir = parentPath + "/IxleRioSave/";
            // Single-element arrays let the lambda and the callbacks update a flag that must stay
            // effectively final.
            final boolean[] anyImported = new boolean[]{false};
            // results is parallel to paths: results[i] belongs to paths[i]. Files that are neither
            // .aop.sav nor a recognised save type leave their entry null. Asynchronous imports
            // fill theirs later from the script callback.
            final String[] results = new String[paths.length];
            int index = 0;

            for (String path : paths) {
                String saveType = FileUtils2.getSaveType(path);
                if (path.endsWith(".aop.sav")) {
                    String fileName = FileUtils2.getFileName(path);

                    // A file already stored under the app's IxleRioSave folder with the same name
                    // is skipped. The comparison ignores case.
                    if (!path.equalsIgnoreCase(aopSaveDir + fileName)) {
                        String fileHash = FileUtils2.getFileHash(path);
                        ArrayList entries = this.saveEntries;
                        int count = entries.size();
                        boolean duplicate = false;
                        int slot = 1;

                        // Skip files identical to one of the existing save slots
                        while (true) {
                            // Only slots 1 to saveEntries.size() are compared, so the entry list
                            // must match the numbered slot files.
                            if (slot > count) {
                                break;
                            }

                            String existing = FileUtils2.getSaveFilePath(savePath, slot);
                            if (FileUtils2.exists(existing) && fileHash.equals(FileUtils2.getFileHash(existing))) {
                                duplicate = true;
                                break;
                            }

                            ++slot;
                        }

                        if (duplicate) {
                            results[index] = this.getString(R.string.skipped_same);
                        } else {
                            String description;
                            // Every "file" substring is removed before the check, so
                            // "file0.aop.sav" becomes "0" and is described as the autosave.
                            if (fileName.replace(".aop.sav", "").replace("file", "").equals("0")) {
                                description = this.getString(R.string.imported_save_from_file, path, " ", this.getString(R.string.imported_save_from_autosaved));
                            } else {
                                description = this.getString(R.string.imported_save_from_file, path, "", "");
                            }

                            // importSave returns two flags: [0] means the save was imported, [1]
                            // means it matched an existing save. Both false is reported as a
                            // failure.
                            boolean[] imported = this.importSave(FileUtils2.readText(path), description, this.selectedSaveIndex, true);
                            if (!anyImported[0] && imported[0]) {
                                anyImported[0] = true;
                            }

                            if (imported[0]) {
                                // Assumes a successful import appends to saveEntries. The next
                                // file in the same batch is then imported relative to this new
                                // last index.
                                this.selectedSaveIndex = entries.size() - 1;
                                results[index] = this.getString(R.string.succeeded);
                            } else if (imported[1]) {
                                results[index] = this.getString(R.string.skipped_same);
                            } else {
                                results[index] = this.getString(R.string.failed);
                            }
                        }
                    } else {
                        results[index] = this.getString(R.string.skipped_same);
                    }
                } else if (!TextUtils.isEmpty(saveType)) {
                    JSONObject saveObject = new JSONObject();

                    try {
                        saveObject.put("type", saveType);
                        saveObject.put("data", FileUtils2.readText(path));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // JSONObject.quote escapes the path so it can sit inside the script as a
                    // string literal.
                    this.gameWebView.evaluateJavascript(this.wrapScript("IxleRio.App.getSaveDataInIxleRioFormat(" + JSONObject.quote(path) + ")"), new SaveImportCallback(this, results, index, path, anyImported));
                }

                ++index;
            }

            // Poll until all imports have reported their result
            int[] pollCount = new int[]{0};
            Timer timer = new Timer();
            // The task runs once immediately and then every 3000 ms on the Timer thread, not the
            // UI thread.
            timer.schedule(new PollingTask(this, pollCount, results, timer, paths, anyImported), 0L, 3000L);
        });
        dialog.show();
    }

    public final void loadSave(int saveIndex, int slot) {
        // saveIndex is zero-based but save files are numbered from 1, so index 0 reads slot file
        // 1.
        String saveData = FileUtils2.readText(FileUtils2.getSaveFilePath(this.saveDirPath, saveIndex + 1));
        if (TextUtils.isEmpty(saveData)) {
            ToastUtils.show(R.string.error);
            return;
        }

        try {
            // If the file text is not a JSON object, the exception is swallowed and the raw text
            // is passed on unchanged. A JSON object without "savedata" yields an empty string.
            saveData = new JSONObject(saveData).optString("savedata");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Result: 1 loaded, 2 parsing failed, 3 needs full mode, otherwise not loadable in the current scene
        this.gameWebView.evaluateJavascript(this.wrapScript("IxleRio.App.readSave(" + slot + "," + JSONObject.quote(saveData) + ")"), value -> {
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                int result = Integer.parseInt(value);
                if (result == 1) {
                    this.gameWebView.evaluateJavascript(this.wrapScript("IxleRio.App.SoundManager.playLoad()"), new NoopStringCallback());
                    ToastUtils.show(R.string.loaded_successfully);
                    dismissPopup(this);
                    this.backButton.performClick();
                } else if (result == 2) {
                    this.playBuzzer();
                    ToastUtils.show(R.string.parsing_failed);
                } else if (result == 3) {
                    dismissPopup(this);
                    this.backButton.performClick();
                    ToastUtils.showLong(R.string.load_using_full_mode);
                } else {
                    this.playBuzzer();
                    ToastUtils.showLong(R.string.cannot_load_in_current_scene);
                }
            } else {
                this.playBuzzer();
                ToastUtils.showLong(R.string.load_failed);
            }

        });
    }

    public final void startProgress() {
        this.progressRunning = true;
        this.progressValue = 0;
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(this.progressValue);
        // One ProgressBarThread is kept per activity and reused across calls.
        if (this.progressThread == null) {
            this.progressThread = new ProgressBarThread(this);
        }

        // A thread that has already finished is not alive but cannot be started again. start()
        // then throws IllegalThreadStateException, which is caught here, so later calls only reset
        // the bar above.
        if (!this.progressThread.isAlive()) {
            try {
                this.progressThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
        }

    }

}
