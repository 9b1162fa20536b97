package com.ixlerio.app.module.game.local;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.SaveSlot;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.widget.InputControlsView;
import com.ixlerio.app.widget.TouchpadView;
import com.ixlerio.app.widget.game.local.ScrollLockedWebView;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.util.InputProfileStore;
import app.util.MiscUtils;
import util.AppContextHolder;
import util.ToastUtils;
import util.DensityUtils;
import util.FileUtils2;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import app.game.player.EnterKeyListener;
import app.game.player.SaveResultCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {
    public static String[] cachedKeys;
    public RelativeLayout controlPanelBlockTouchLayout;
    public InputControlsView inputControlsView;
    public RelativeLayout rootLayout;
    public GestureOverlayView gestureOverlay;
    public TouchpadView touchpadView;
    public int currentSaveIndex;
    public Button buttonW, buttonX, buttonY, buttonR, buttonU, buttonS, buttonS2, buttonMenu, fontButtonG, gamepadXButton, buttonV, hideButton, buttonMouse, buzzerButton;
    public String baseUrl;
    public BaseInputConnection inputConnection;
    public ScrollLockedWebView gameWebView;
    public GamePlayerWebViewActivity activityRef = null;
    public boolean exitConfirmed;
    public String assetName;
    public String gameTitle = "";
    public String gameVersion = "";
    public String gameDirectory;
    public String[] blockedPaths;
    public int loadMode;
    public String[] profileNames;
    public InputControlProfile inputControlConfig;
    public int currentState;
    public int stepCount;
    public final ArrayList saveSlots;

    /**
     * 按钮列表是否已隐藏
     */
    public boolean buttonsHidden;
    public final ArrayList<Button> buttonList;
    /**
     * 光标灵敏度
     */
    public float cursorSpeed;

    public final void loadProfile(int id) {
        this.inputControlConfig = InputProfileStore.load(this, InputControlProfile.lookup(this, id));
        // A missing profile only shows a toast and is still passed on as null.
        if (this.inputControlConfig == null) {
            ToastUtils.show(R.string.input_control_profile_no_longer_exists);
        }
        this.inputControlsView.setProfile(this.inputControlConfig);
    }

    /**
     * 绑定键值
     *
     * @param button  按钮
     * @param keyCode 键值
     */
    public final void bindKeyCode(Button button, int keyCode) {
        // The button never takes focus, so tapping it leaves focus where it was.
        button.setFocusable(false);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // exitConfirmed is true only while the mouse button is held down.
                        if (view == buttonMouse) {
                            //按下鼠标按钮, 设置标记
                            exitConfirmed = true;
                        }
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
                        //松开鼠标按钮, 重置标记
                        if (view == buttonMouse) {
                            exitConfirmed = false;
                        }
                        break;
                    }
                }
                // Returning false lets the button keep its own touch handling after the key event
                // is sent.
                return false;
            }
        });
    }

    /**
     * 更新输入配置
     */
    public final void applyProfile(InputControlProfile profile) {
        inputControlsView.setVisibility(View.VISIBLE);
        inputControlsView.setProfile(profile);
        // Effective sensitivity is the product of both speeds, for example 1.5 × 2 = 3.
        touchpadView.setSensitivity(profile.cursorSpeed * cursorSpeed);
        touchpadView.setPointerButtonRightEnabled(false);
        inputControlsView.invalidate();
    }

    /**
     * 添加JS头尾内容
     *
     * @param script JS内容
     * @return JS内容
     */
    public final String wrapScript(String script) {
        // Records the last script in assetName; the try/catch discards errors thrown inside the
        // page.
        assetName = script;
        return MiscUtils.concat3("javascript:try {", script, "} catch (e){};");
    }

    /**
     * 切换按钮列表
     */
    public final void toggleButtonList() {
        int visibility;
        //切换状态
        if (buttonsHidden) {
            buttonsHidden = false;
            visibility = View.VISIBLE;
        } else {
            buttonsHidden = true;
            // INVISIBLE keeps the buttons' layout space, so surrounding views do not shift.
            visibility = View.INVISIBLE;
        }
        for (Button button : buttonList) {
            button.setVisibility(visibility);
        }
    }

    /**
     * 此方法用于保存或导入存档, 存档位于存档目录的save路径下
     *
     * @param data            存档数据的json
     * @param description     描述
     * @param saveIndex       存档的相对序号
     * @param needWriteToFile 为true时导入已有的存档数据, 为false时保存当前游戏的存档
     * @return 数组, 第一项代表是否保存成功, 第二项代表是否备份成功
     */
    public final boolean[] importSave(String data, String description, int saveIndex, boolean needWriteToFile) {
        boolean success = false, backupSuccess = false;
        // Negative indices fall back to the first slot.
        if (saveIndex < 0) {
            saveIndex = 0;
        }
        File file;
        String saveDirectory = this.gameDirectory;
        // With no gameDirectory, the save folder depends on loadMode: mode 2 uses save root/title,
        // mode 1 uses baseUrl, and modes 3 and 4 use the game data directory/title, each followed
        // by "/save".
        if (TextUtils.isEmpty(saveDirectory)) {
            if (loadMode == 2) {
                file = new File(FileUtils2.getSaveRootDirectory(), gameTitle);
            } else if (loadMode == 1) {
                file = new File(this.baseUrl);
            } else if (loadMode == 3 || loadMode == 4) {
                file = new File(FileUtils2.getGameDataDirectory(this.baseUrl), gameTitle);
            } else {
                file = null;
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            saveDirectory = file.getPath() + "/save";
        }
        // File numbering is one-based: index 0 writes save 1.
        int saveNumber = saveIndex + 1;
        Bitmap bitmap = null;
        String imageBase64 = null;
        try {
            JSONObject json = new JSONObject(data);
            int result = json.optInt("result");
            // Only result 1 saves. Results 0 and 2 warn the user, and any other value does nothing
            // and returns {false, false}.
            if (result == 0 || result == 2) {
                if (!needWriteToFile) {
                    playBuzzer();
                }
                ToastUtils.showLong(R.string.cannot_save_in_current_scene);
            } else if (result == 1) {
                // 保存截图
                String imageBase64Temp = json.optString("screenshot");
                // A screenshot that is empty or the literal text "null" is skipped; the save
                // itself still proceeds.
                if (!TextUtils.isEmpty(imageBase64Temp) && !"null".equals(imageBase64Temp)) {
                    if (!needWriteToFile) {
                        // Decoding starts at the last comma, dropping any data-URL header before
                        // it. The image is recompressed to WEBP at quality 1 and kept both as a
                        // file and as base64 inside the save JSON.
                        byte[] bytes = Base64.decode(imageBase64Temp.substring(imageBase64Temp.lastIndexOf(",")), Base64.DEFAULT);
                        // 这里途径了压缩
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // 以最低质量压缩为WEBP
                        bitmap.compress(Bitmap.CompressFormat.WEBP, 1, byteArrayOutputStream);
                        // 完成压缩后立即回收bitmap, 减少内存占用
                        bitmap.recycle();
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        byteArrayOutputStream.close();
                        // 再写入文件
                        FileUtils2.writeBytes(FileUtils2.getScreenshotPath(saveDirectory, saveNumber), byteArray);
                        imageBase64 = Base64.encodeToString(byteArray, 0);
                    } else {
                        // Imported screenshots are decoded whole and written without
                        // recompression.
                        FileUtils2.writeBytes(FileUtils2.getScreenshotPath(saveDirectory, saveNumber),
                                Base64.decode(imageBase64Temp, Base64.DEFAULT));
                    }
                }
                File saveFile;
                int saveType;
                String gameName;
                String aopVersion;
                String gameDescription;
                int timestamp;
                // Imports take metadata from the JSON itself, with the given description placed
                // before the stored one on a new line. Live saves use this activity's fields and
                // the current time in seconds.
                if (needWriteToFile) {
                    saveType = json.optInt("gameType", 0);
                    gameName = json.optString("gameName", "");
                    aopVersion = json.optString("gameVersion", "");
                    gameDescription = description;
                    String descriptionTemp = json.optString("gameSaveDescription", "");
                    if (!TextUtils.isEmpty(descriptionTemp)) {
                        gameDescription += "\n" + descriptionTemp;
                    }
                    timestamp = json.optInt("timestamp", 0);
                } else {
                    saveType = this.loadMode;
                    gameName = gameTitle;
                    aopVersion = gameVersion;
                    gameDescription = description;
                    timestamp = AppContextHolder.currentTimeSeconds();
                }
                String savedata = json.optString("savedata");
                // Empty savedata, or the text "null" or "undefined" in any case, writes nothing. A
                // live save then plays the buzzer and leaves the slots untouched.
                if (TextUtils.isEmpty(savedata) || "null".equalsIgnoreCase(savedata)
                        || "undefined".equalsIgnoreCase(savedata)) {
                    saveFile = null;
                } else {
                    // Metadata is stamped into the same JSON before writing so the file carries
                    // everything an import reads back at the top of the import branch.
                    if (!needWriteToFile) {
                        json.put("gameType", loadMode);
                        json.put("gameName", this.gameTitle);
                        json.put("gameVersion", this.gameVersion);
                        json.put("gameSaveDescription", gameDescription);
                        json.put("timestamp", timestamp);
                        json.put("screenshot", imageBase64);
                        String saveJson = FileUtils2.getSaveFilePath(saveDirectory, saveNumber);
                        saveFile = FileUtils2.writeText(saveJson, json.toString());
                    } else {
                        String saveJson = FileUtils2.getSaveFilePath(saveDirectory, saveNumber);
                        // On import, a successful backup means the save file is not written and
                        // saveFile stays null, so no slot is updated and the result is {false,
                        // true}. Only when the backup fails is the raw data written straight to
                        // the save path.
                        backupSuccess = FileUtils2.backup(new File(saveJson).getParentFile(), data);
                        if (!backupSuccess) {
                            saveFile = FileUtils2.writeText(saveJson, data);
                        } else {
                            saveFile = null;
                        }
                    }
                }
                // Sounds play only for live saves; imports stay silent.
                if (!needWriteToFile) {
                    if (saveFile != null) {
                        playSave();
                    } else {
                        playBuzzer();
                    }
                }
                if (saveFile != null) {
                    int engineType;
                    String engineName = json.optString("engineName");
                    // Case-insensitive match: mv gives 1, mz gives 2, anything else gives 0.
                    if (engineName.equalsIgnoreCase("mv")) {
                        engineType = 1;
                    } else if (engineName.equalsIgnoreCase("mz")) {
                        engineType = 2;
                    } else {
                        engineType = 0;
                    }
                    SaveSlot slot = new SaveSlot(false, saveType, engineType,
                            json.optString("engineVersion"), gameName, aopVersion, gameDescription,
                            json.optInt("mapId"), json.optInt("mapX"),
                            json.optInt("mapY"), json.optString("mapName"),
                            json.optInt("gold"), json.optInt("playtime"),
                            timestamp, json.optInt("pluginsQuantity", -1));
                    // set() needs saveIndex < saveSlots.size(). The index file is then rewritten
                    // with "latest" and the whole list serialized through Gson, indented by 4.
                    saveSlots.set(saveIndex, slot);
                    json = new JSONObject();
                    json.put("latest", saveIndex);
                    currentSaveIndex = saveIndex;
                    json.put("list", new JSONArray(new Gson().toJson(saveSlots)));
                    FileUtils2.writeText(FileUtils2.getSaveIndexPath(saveDirectory), json.toString(4));
                    // When the last slot is filled, an empty slot is appended so a free slot
                    // always follows. For example, with size 3, a save at index 2 grows the list
                    // to 4.
                    if ((saveIndex == saveSlots.size() - 1)) {
                        // 添加空存档
                        saveSlots.add(new SaveSlot());
                    }
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the bitmap when an exception is thrown between decoding and the inline
            // recycle.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return new boolean[]{success, backupSuccess};
    }

    /**
     * 显示保存对话框
     *
     * @param saveSlot  存档槽
     * @param saveIndex 索引
     */
    public final void showSaveDialog(SaveSlot saveSlot, int saveIndex) {
        int padding = 20;
        LinearLayout layout = new LinearLayout(activityRef);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(
                DensityUtils.dpToPx(padding),
                DensityUtils.dpToPx(0),
                DensityUtils.dpToPx(padding),
                DensityUtils.dpToPx(10)
        );
        final EditText input = new EditText(activityRef);
        input.setText(saveSlot.description);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setHorizontallyScrolling(false);
        // 限制最大行数
        input.setMaxLines(3);
        input.setOnKeyListener(new EnterKeyListener());
        layout.addView(input, params);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activityRef, android.R.style.Theme_DeviceDefault_DayNight));
        // The title shows the one-based slot number.
        builder.setTitle(getString(R.string.save_title, (saveIndex + 1)));
        builder.setMessage(R.string.enter_save_description);
        // 添加输入框
        builder.setView(layout);
        // The positive button gets no listener here so that a click does not auto-dismiss the
        // dialog. The real listener is attached after show(), because getButton returns null
        // before the dialog is shown.
        builder.setPositiveButton(R.string.save, null);
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GamePlayerWebViewActivity.playCancelSound(GamePlayerWebViewActivity.this);
                dialog.dismiss();
            }
        });
        final AlertDialog saveDialog = builder.create();
        saveDialog.show();
        // 获取确定按钮
        Button okButton = saveDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String description = input.getText().toString();
                //请求保存
                requestSave(saveIndex, description, saveDialog);
            }
        });
    }

    /**
     * 请求保存
     *
     * @param saveIndex   索引
     * @param description 描述
     * @param dialog      对话框
     */
    public final void requestSave(int saveIndex, String description, AlertDialog dialog) {
        // The save result arrives asynchronously in SaveResultCallback, which gets the index,
        // description and dialog.
        rootLayout.setVisibility(View.VISIBLE);
        String saveScript = wrapScript("IxleRio.App.getSaveData()");
        gameWebView.evaluateJavascript(saveScript, new SaveResultCallback(this,
                description, saveIndex, dialog));
    }

    /**
     * 加载文件内容
     *
     * @param relativePath 相对路径
     * @return 文件内容
     */
    public final String loadFileContent(String relativePath) {
        String data = null;
        if (loadMode == 1) {
            data = FileUtils2.readText(new File(this.baseUrl, relativePath).getAbsolutePath());
        } else if (loadMode == 3 || loadMode == 4) {
            // Mode 4 looks files up by lowercased path; mode 3 uses the path as given.
            if (loadMode == 4) {
                // 此模式下以小写路径读取
                data = new String(IxleRio.getInstance().getAopFile(relativePath.toLowerCase()));
            } else {
                data = new String(IxleRio.getInstance().getAopFile(relativePath));
            }
        } else if (loadMode == 2) {
            // execute() blocks, so this branch must run off the main thread. Any IOException or
            // non-2xx response leaves data null.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(baseUrl + relativePath).build();
            try {
                Response response = client.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    data = response.body().string();
                }
            } catch (IOException e) {
                //不处理
            }
        }
        // Each rewrite swaps newer JS syntax for an older equivalent: optional chaining, nullish
        // coalescing, private # names, globalThis, and class-field functions. String.replace swaps
        // every literal occurrence, so text that matches nowhere passes through unchanged.
        if (relativePath.endsWith("js/plugins/ExtraGauge.js")) {
            // "a?.b" becomes "a&&a.b", which evaluates the head twice and yields the falsy value
            // itself rather than undefined, for example 0 instead of undefined.
            data = data.replace("this._data?.", "this._data&&this._data.")
                    .replace("this._data.Battler?.", "this._data.Battler&&this._data.Battler.");
        } else if (relativePath.endsWith("js/plugins/CharacterPictureManager.js")) {
            data = data.replace("this._standSprites.get(id)?.", "this._standSprites.get(id)&&this._standSprites.get(id).")
                    .replace("this._standSpriteScene?.", "this._standSpriteScene&&this._standSpriteScene.")
                    .replace("this._statusWindow?.", "this._statusWindow&&this._statusWindow.")
                    .replace("tempActor?.", "tempActor&&tempActor.")
                    .replace("tempActors?.", "tempActors&&tempActors.");
        } else if (relativePath.endsWith("js/plugins/MessageWindowPopup.js")) {
            data = data.replace("target?.", "target&&target.")
                    .replace("this._nameBoxWindow?.", "this._nameBoxWindow&&this._nameBoxWindow.");
        } else if (relativePath.endsWith("js/plugins/PictureCallCommon.js")) {
            data = data.replace("preference?.", "preference&&preference.");
        } else if (relativePath.endsWith("js/plugins/NRP_LevelUpDirection.js")) {
            // null==x is also true for undefined, so the extra undefined test repeats the same
            // check. setDefault may be called up to three times.
            data = data.replace("setDefault(paramData.DisplayName) ?? TextManager.param(paramId)",
                    "(null==setDefault(paramData.DisplayName)||undefined==setDefault(paramData.DisplayName))?TextManager.param(paramId):setDefault(paramData.DisplayName)");
        } else if (relativePath.endsWith("js/plugins/DarkPlasma_TextLog.js")) {
            data = data.replace("$gameMap.event(this._eventId)?.", "$gameMap.event(this._eventId)&&$gameMap.event(this._eventId).")
                    .replace("this._mapNameWindow?.", "this._mapNameWindow&&this._mapNameWindow.");
        } else if (relativePath.endsWith("js/plugins/Mano_InputConfig.js")) {
            // Dropping the # turns the private members into ordinary properties with the same
            // name.
            data = data.replace("#countUpButtonPressed", "countUpButtonPressed")
                    .replace("#readButtonState", "readButtonState");
        } else if (relativePath.endsWith("js/plugins/MakeScreenCapture.js")) {
            data = data.replace("param.SoundEffect?.name", "param.SoundEffect&&param.SoundEffect.name");
        } else if (relativePath.endsWith("js/plugins/KillBonus.js")) {
            data = data.replace("this._customRewardRate?.", "this._customRewardRate&&this._customRewardRate.");
        } else if (relativePath.endsWith("js/plugins/DarkPlasma_EquipTypeStatusBonusTrait.js")) {
            data = data.replace("$dataSystem?.", "$dataSystem&&$dataSystem.")
                    .replace("globalThis", "window");
        } else if (relativePath.endsWith("js/plugins/DarkPlasma_SkillCooldown.js")) {
            data = data.replace("$gameActors.actor(actorId)?.", "$gameActors.actor(actorId)&&$gameActors.actor(actorId).")
                    .replace("globalThis", "window");
        } else if (relativePath.endsWith("js/plugins/DarkPlasma_ScreenshotGallery.js")) {
            data = data.replace("this._images.find((image) => !image.isReady())?.",
                            "this._images.find((image) => !image.isReady())&&this._images.find((image) => !image.isReady()).")
                    .replace("globalThis", "window");
        } else if (relativePath.endsWith("js/plugins/DarkPlasma_AllocateUniqueTraitId.js")) {
            data = data.replace("globalThis", "window");
        } else if (relativePath.endsWith("js/plugins/DarkPlasma_CGGallery.js")) {
            data = data.replace("globalThis", "window");
        } else if (relativePath.endsWith("js/plugins/MB_PopupMessage.js")) {
            data = data.replace("fontSize = function () {", "fontSize() {");
        } else if (relativePath.endsWith("js/plugins/MapBattle_Main.js")) {
            data = data.replace("labelOutlineWidth = function () {", "labelOutlineWidth() {");
        } else if (relativePath.endsWith("js/plugins/MapBattle_Base.js")) {
            // 不做处理
        } else if (relativePath.endsWith("js/plugins/NRP_ShopCustomize.js")) {
            data = data.replace("pCompareParameters ?? pDisplayParameters",
                    "(null==pCompareParameters||undefined==pCompareParameters)?pDisplayParameters:pCompareParameters");
        }

        return data;
    }

}
