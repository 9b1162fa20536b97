package com.ixlerio.app.module.game.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.state.AppState;
import util.FileUtils2;
import util.ToastUtils;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {

    public static String[] cachedKeys;

    public Button menuButton;

    public Button extraButton;

    public Button dialogButton;

    public Button zoomButton;

    public Button resetButton;

    public Button keyboardButton;

    public RelativeLayout extraPanelLayout;

    public Button mouseButton;

    public Button hideButton;

    public Button homeButton;

    public Button volumeButton;

    public Button fullscreenButton;

    public RelativeLayout rootLayout;

    public Button backButton;

    public Button exitButton;

    public Button cancelButton;

    public Button gamepadButton;

    public int currentSaveIndex;

    public Button fontButton;

    public int engineType;

    public Button confirmButton;

    public PopupWindow menuPopup;

    public RelativeLayout controlPanelLayout;

    public Button saveButton;

    public Button loadButton;

    public Button settingsButton;

    public Button speedButton;

    public boolean controlsVisible;

    public Button screenshotButton;

    public Button cheatButton;

    public Button rotateButton;

    public Button closeButton;

    public long lastActionTime;

    public boolean exitPending;

    public int selectedProfileIndex;

    public int pendingIndex;

    public int cacheSize;

    public final androidx.constraintlayout.helper.widget.a_2 gameLayoutHelper;

    public final static class JsBridge {

        public final Context context;

        public final LocalGameEntity entity;

        public String gameName = "";
        public String gameVersionName = "";
        public String brand = "";
        public String model = "";
        public String osVersion = "";
        public String appName = "";
        public String appVersionName = "";
        public String webViewVersion = "";
        public boolean showFps = true; // 显示帧数
        public boolean showPatchAuthor = false; // 显示补丁制作人名单
        public String[] patchAuthors = new String[]{}; // 补丁作者名单

        public JsBridge(final GamePlayerWebViewActivity activity, final LocalGameEntity entity, final String gameName,
                 final String gameVersionName, final String brand, final String model, final String osVersion,
                 final String appName, final String appVersionName, final int webViewVersion, final boolean showFps,
                 final boolean showPatchAuthor, final String[] patchAuthors) {
            context = activity.getApplicationContext();
            this.entity = entity;
            this.gameName = gameName;
            this.gameVersionName = gameVersionName;
            this.brand = brand;
            this.model = model;
            this.osVersion = osVersion;
            this.appName = appName;
            this.appVersionName = appVersionName;
            this.webViewVersion = webViewVersion + "";
            this.showFps = showFps;
            this.showPatchAuthor = showPatchAuthor;
            this.patchAuthors = patchAuthors;
        }

        private static boolean isInsideDir(final String dirPath, final File file) {
            try {
                final String base = new File(dirPath == null ? "" : dirPath).getCanonicalPath();
                final String target = file.getCanonicalPath();
                return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (final IOException e) {
                return false;
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getGameName() {
            return gameName;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getGameVersionName() {
            return gameVersionName;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isShowFPS() {
            return showFps;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getPatchAuthor() {
            if (showPatchAuthor) {
                String str = "<b>" + context.getString(R.string.patch_author) + "</b>";
                for (String name: patchAuthors) {
                    str += "<br>" + name;
                }
                return str;
            }

            return "";
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isDisableCheat() {
            return entity.isDisableCheat();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isHandleSvActors() {
            return entity.isHandleSvActors();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isFixTilemapOrder() {
            return entity.isFixTilemapOrder();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public int getRendererMode() {
            return entity.getRendererMode();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public int getLanguageIndex() {
            return entity.getLanguageIndex();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getLanguageKey() {
            return entity.getLanguageKeys()[entity.getLanguageIndex()];
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getLanguageName() {
            return entity.getLanguageNames()[entity.getLanguageIndex()];
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isDisableTerminal() {
            return entity.isDisableTerminal();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isAndroidChrome() {
            return entity.isAndroidChrome();
        }

        // 当前游戏是否为【本地模式】
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isLocalMode() {
            return entity.isLocalMode();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isMobileDevice() {
            return entity.isMobileDevice();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isNwjs() {
            return entity.isNwjs();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getWebViewVersionName() {
            return webViewVersion;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void setMaxTextureSize(int value) {
            if (value > 0) {
                AppState.bufferSize = value;
            }
        }
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void loadSaveFullModeReport(final int value) {
            if (value == 1) {
                ToastUtils.show(R.string.loaded_successfully);
            } else {
                ToastUtils.show(R.string.timeout_loading_full);
            }
        }
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public int getDownscaledTextureScale(final String fileKey) {
            final Integer value;

            if (entity.getGameType() == 4) {
                // 此类型的键统一为小写
                value = (Integer) AppState.cache.get(fileKey.toLowerCase());
            } else {
                value = (Integer) AppState.cache.get(fileKey);
            }

            if (value != null) {
                return value;
            }

            // 读取不到则默认返回0
            return 0;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getOsName() {
            String brandName = "";
            try {
                final int resourceId = Resources.getSystem().getIdentifier("config_os_brand",
                        "string", "android");
                brandName = context.getString(resourceId);
            } catch (final Exception e) {
            }

            return brandName;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isDownscaleLargeTexture() {
            return entity.isDownscaleLargeTexture();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isPlaytest() {
            if (entity.isPlaytestDisabled()) {
                return false;
            }

            return entity.isPlaytest();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean handleSaveFile() {
            final String fileDirPath = entity.getSavePath();
            return fileDirPath != null && !"".equals(fileDirPath) && !"null".equals(fileDirPath);
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean existsSync(final String filePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorFile = new File(aopDirUnpack, filePath.replace("\\", "/"));
                if (isInsideDir(aopDirUnpack, interiorFile)) {
                    return interiorFile.exists();
                }
            }

            return false;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void unlinkSync(final String filePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorFile = new File(aopDirUnpack, filePath.replace("../", "_"));
                if (interiorFile.isFile() && isInsideDir(aopDirUnpack, interiorFile)) {
                    interiorFile.delete();
                }
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void mkdirSync(final String dirPath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorDir = new File(aopDirUnpack, dirPath.replace("../", "_"));
                if (isInsideDir(aopDirUnpack, interiorDir)) {
                    FileUtils2.createDirs(interiorDir.getAbsolutePath());
                }
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String readdirSync(final String dirPath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorDir = new File(aopDirUnpack, dirPath.replace("../", "_"));
                if (interiorDir.isDirectory() && isInsideDir(aopDirUnpack, interiorDir)) {
                    final String[] fileNames = interiorDir.list();
                    final File[] files = interiorDir.listFiles();
                    try {
                        return new JSONArray(fileNames).toString();
                    } catch (final JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            return "[]";
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void renameSync(final String oldPath, final String newPath) {

            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorFile = new File(aopDirUnpack, oldPath.replace("../", "_"));
                final File interiorFileNew = new File(aopDirUnpack, newPath.replace("../", "_"));
                if (isInsideDir(aopDirUnpack, interiorFile) && isInsideDir(aopDirUnpack, interiorFileNew)) {
                    interiorFile.renameTo(interiorFileNew);
                }
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void copyFileSync(final String srcFilePath, final String destFilePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorFile = new File(aopDirUnpack, srcFilePath.replace("../", "_"));
                final File interiorFileNew = new File(aopDirUnpack, destFilePath.replace("../", "_"));
                if (interiorFile.isFile() && interiorFileNew.isFile() && isInsideDir(aopDirUnpack, interiorFile) && isInsideDir(aopDirUnpack, interiorFileNew)) {
                    FileUtils2.copyFile(interiorFile, interiorFileNew);
                }
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void writeFile(final String filePath, final String content, final String encoding) {
            String aopDirUnpack = "";

            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                // 此模式下不写入文件
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                FileUtils2.createDirs(aopDirUnpack);
                final File interiorFile = new File(aopDirUnpack, filePath.replace("\\", "/"));
                if (isInsideDir(aopDirUnpack, interiorFile)) {
                    if (encoding.equals("base64")) {
                        FileUtils2.writeBytes(interiorFile.getPath(), android.util.Base64.decode(content, android.util.Base64.DEFAULT));
                    } else {
                        FileUtils2.writeString(interiorFile.getPath(), content);
                    }
                }
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void setSaveFile(final String key, final String value, final String moreValue) {
            if (!TextUtils.isEmpty(moreValue)) {
                if (!"undefined".equalsIgnoreCase(moreValue)) {
                    final File jsonFile = new File(entity.getSavePath(), key + ".ixlerio.json");
                    if (isInsideDir(entity.getSavePath(), jsonFile)) {
                        FileUtils2.writeFile(jsonFile, moreValue);
                    }
                }
            }

            if (!TextUtils.isEmpty(value)) {
                if (!"undefined".equalsIgnoreCase(value)) {
                    final File dataFile = new File(entity.getSavePath(), key);
                    if (isInsideDir(entity.getSavePath(), dataFile)) {
                        FileUtils2.writeFile(dataFile, value);
                    }
                }
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void openBrowser(final String url) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IxleRioApplication.instance.startActivity(intent);
        }

        @JavascriptInterface
        public void log(final String message) {
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isDirectory(final String filePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
                if (!TextUtils.isEmpty(aopDirUnpack)) {
                    final File interiorDir = new File(aopDirUnpack, filePath.replace("../", "_"));
                    return interiorDir.isDirectory() && isInsideDir(aopDirUnpack, interiorDir);
                }
            }

            return false;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isFile(final String filePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
                if (!TextUtils.isEmpty(aopDirUnpack)) {
                    final File interiorFile = new File(aopDirUnpack, filePath.replace("../", "_"));
                    return interiorFile.isFile() && isInsideDir(aopDirUnpack, interiorFile);
                }
            } else if (entity.getGameType() == 3) {
                final byte[] value = IxleRio.getInstance().getAopFile(filePath);
                return value != null;
            } else if (entity.getGameType() == 4) {
                final byte[] value = IxleRio.getInstance().getAopFile(filePath.toLowerCase());
                return value != null;
            }

            return false;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getAppVersionName() {
            return appVersionName;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public int getIxleRioJsonFileVersion() {
            return entity.getIxleRioJsonFileVersion();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isSaveFileExists(final String key) {
            final File saveFile = new File(entity.getSavePath(), key);
            final File saveJson = new File(entity.getSavePath(), key + ".ixlerio.json");
            final byte[] dataFile = isInsideDir(entity.getSavePath(), saveFile) && saveFile.exists() ? new byte[]{1} : null;
            final byte[] dataJson = isInsideDir(entity.getSavePath(), saveJson) && saveJson.exists() ? new byte[]{1} : null;
            byte[] value = null;
            byte[] valueJson = null;
            if (entity.getGameType() == 3) {
                value = IxleRio.getInstance().getAopFile("save/" + key);
                valueJson = IxleRio.getInstance().getAopFile("save/" + key + ".ixlerio.json");
            } else if (entity.getGameType() == 4) {
                value = IxleRio.getInstance().getAopFile("save/" + key.toLowerCase());
                valueJson = IxleRio.getInstance().getAopFile("save/" + key.toLowerCase() + ".ixlerio.json");
            }

            return dataFile != null || dataJson != null || value != null || valueJson != null;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getSaveFileFullPath(final String path) {
            final String type = FileUtils2.getFileExtension(path);

            final JSONObject jsonValue = new JSONObject();

            try {
                jsonValue.put("type", type);
                if (isInsideDir(entity.getSavePath(), new File(path))) {
                    jsonValue.put("data", FileUtils2.readFile(path));
                } else {
                    jsonValue.put("data", "");
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            return jsonValue.toString();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getSaveFile(final String key) {
            final File dataFile = new File(entity.getSavePath(), key);
            final File dataJson = new File(entity.getSavePath(), key + ".ixlerio.json");
            byte[] value = null;
            byte[] valueJson = null;

            final JSONObject jsonValue = new JSONObject();

            try {
                if (!isInsideDir(entity.getSavePath(), dataFile) || !isInsideDir(entity.getSavePath(), dataJson)) {
                    jsonValue.put("type", "");
                    jsonValue.put("data", "");
                    return jsonValue.toString();
                }
                // 如果json文件与原数据文件同时存在，则考虑读取修改日期更新的那一个文件
                if (dataFile.exists() && dataJson.exists()) {
                    // 比较 dataFile 和 jsonFile 的最后修改日期
                    if (dataFile.lastModified() > dataJson.lastModified()) {
                        // dataFile 较新，读取文本
                        jsonValue.put("type", "");
                        jsonValue.put("data", FileUtils2.readFile(dataFile.getAbsolutePath()));
                    } else {
                        // dataJson 较新，读取json
                        jsonValue.put("type", "json");
                        jsonValue.put("data", FileUtils2.readFile(dataJson.getAbsolutePath()));
                    }
                } else if (dataJson.exists()) {
                    jsonValue.put("type", "json");
                    jsonValue.put("data", FileUtils2.readFile(dataJson.getAbsolutePath()));
                } else if (dataFile.exists()) {
                    jsonValue.put("type", "");
                    jsonValue.put("data", FileUtils2.readFile(dataFile.getAbsolutePath()));
                } else {
                    if (entity.getGameType() == 3) {
                        value = IxleRio.getInstance().getAopFile("save/" + key);
                        valueJson = IxleRio.getInstance().getAopFile("save/" + key + ".ixlerio.json");

                        if (valueJson != null) {
                            jsonValue.put("type", "json");
                            jsonValue.put("data", new String(valueJson));
                        } else {
                            if (value != null) {
                                jsonValue.put("type", "");
                                jsonValue.put("data", new String(value));
                            } else {
                                jsonValue.put("type", "");
                                jsonValue.put("data", "");
                            }
                        }
                    } else if (entity.getGameType() == 4) {
                        value = IxleRio.getInstance().getAopFile("save/" + key.toLowerCase());
                        valueJson = IxleRio.getInstance().getAopFile("save/" + key.toLowerCase() + ".ixlerio.json");

                        if (valueJson != null) {
                            jsonValue.put("type", "json");
                            jsonValue.put("data", new String(valueJson));
                        } else {
                            if (value != null) {
                                jsonValue.put("type", "");
                                jsonValue.put("data", new String(value));
                            } else {
                                jsonValue.put("type", "");
                                jsonValue.put("data","");
                            }
                        }
                    } else {
                        jsonValue.put("type", "");
                        jsonValue.put("data", "");
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            return jsonValue.toString();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public int writeJsonToFile(final String filePath, final String content, final String encoding) {
            return 0;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getBrand() {
            return brand;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getModel() {
            return model;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getLocale() {
            return Locale.getDefault().toString();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getOsVersionName() {
            return "Android " + osVersion;
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getTranslationName() {
            String translationName = "";
            if (entity.getLanguageIndex() > 0) {
                translationName = "<b>" + context.getString(R.string.plugin_translation) + "</b><br>" + entity.getLanguageNames()[entity.getLanguageIndex()];
            }
            return translationName;
        }
    }
}
