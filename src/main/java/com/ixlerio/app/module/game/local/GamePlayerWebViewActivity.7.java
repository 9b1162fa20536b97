package com.ixlerio.app.module.game.local;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.widget.InputControlsView;
import com.ixlerio.app.widget.game.local.ScrollLockedWebView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import utils.AppUtils2;
import helper.Decryptor;
import util.FileUtils2;
import util.StoragePermission;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.game.player.CloseDialogListener;
import app.game.player.FinishActivityListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;
import text.StringHelper;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {
    public final GamePlayerWebViewActivity self = this;
    
    private final static String NWJS_EMU = "nwjsemu.js";

    public LocalGameEntity gameEntity;

    public ScrollLockedWebView gameWebView;
    public RelativeLayout rootLayout;
    
    public String gameTitle = "", gameVersion = "";
    public String baseUrl;
    public String[] engineNames, patchAuthors;
    public boolean assetFallbackEnabled;
    public boolean hasPatches;
    public int engineType, stateValue, loadMode;
    public final ArrayList patches;
    public int apiLevel;
    public boolean exitConfirmed;

    public ThreadPoolExecutor executor;

    public InputControlProfile inputControlConfig;
    public InputControlsView inputControlsView;
    public Button buttonMenu, buttonKeyboard;
    public Button buttonMouse, buttonExit, buttonLoad, buttonReset;
    public Button buttonHome, buttonL2, buttonR, buttonS2;

    @Override
    public final void onDestroy() {
        // The WebView is destroyed before super.onDestroy. shutdown lets queued tasks finish but
        // accepts no new ones.
        if (gameWebView != null) {
            gameWebView.destroy();
        }
        if (executor != null) executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            
            // Back is always consumed, even after exit is confirmed, so the activity closes only
            // through the dialog's positive button. The dialog cannot be cancelled, so the user
            // must choose a button.
            case KeyEvent.KEYCODE_BACK:
                if (!exitConfirmed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(self, android.R.style.Theme_DeviceDefault_Dialog));
                    builder.setTitle(gameTitle);
                    builder.setMessage(R.string.exit_dialog_body);
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.ok), new FinishActivityListener(this));
                    builder.setNegativeButton(getString(R.string.cancel), new CloseDialogListener());
                    builder.show();
                }
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Only request code 6 is handled, and other codes are ignored.
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    showSaveFilePicker();
                } else {
                    // When the permission was denied and no rationale should be shown, the user
                    // has chosen "never ask again", so a different message is shown.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(self, StoragePermission.STORAGE)) {
                        Toast.makeText(self, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(self, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapply the input settings, which may have been changed in the settings screen.
        if (inputControlsView != null && inputControlsView.getVisibility() == View.VISIBLE) {
            applyInputMode(inputControlConfig.inputMode);
            applyInputConfig(inputControlConfig);
        }
    }

    public final String loadNwjsEmulatorScript() {
        byte[] data = new byte[0];
        // Only engine types 1 and 2 get the script. All others get null.
        if (engineType == 1 || engineType == 2) {

            InputStream inputStream = FileUtils2
                    .openAssetFile(getApplicationContext(), NWJS_EMU);

            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int b;

                // Copies the asset one byte at a time. A read error keeps the bytes already copied
                // only if toByteArray was reached, and otherwise leaves the data empty.
                while ((b = inputStream.read()) != -1) {
                    outputStream.write(b);
                }

                data = outputStream.toByteArray();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String result = null;
            try {
                // Decryption key and IV (placeholders)
                byte[] liveKey = new byte[16];
                byte[] liveIv = new byte[16];
                result = Decryptor
                        .decrypt(new String(data), liveKey, liveIv);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If decryption throws or gives an empty result, the raw asset text is used unchanged.
            return TextUtils.isEmpty(result) ? new String(data) : result;

        }
        return null;
    }

    public final String buildHtml(String html) {
        // Only the text after the first "var x=null;" marker is kept, and it stops at a second
        // marker if there is one. If the template has no marker, resArr has one element and this
        // line throws.
        String[] resArr = html.split("var x=null;");
        html = resArr[1];
        String appName = getString(R.string.app_name);
        String appVersion = AppUtils2.getVersionName();
        html = html.replace("{$app_name_ver}",
                escapeQuotes(appName + " " + colorizeIfOutdated(0, appVersion)));
        html = html.replace("{$game_name_ver}",
                escapeQuotes(gameTitle + " " + gameVersion));
        html = html.replace("{$device_brand_model}",
                escapeQuotes(Build.BRAND + " " + Build.MODEL));
        
        // engineType indexes engineNames directly, so it must be a valid index into that array.
        String enginenName = engineNames[engineType];
        
        String findedEngineVer = gameEntity.getEngineVersion();
        if (TextUtils.isEmpty(findedEngineVer)) {
            findedEngineVer = "";
            String coreScriptPath;
            switch (engineType) {
                case 1:
                    coreScriptPath = "js/rpg_core.js";
                    break;

                case 2:
                    coreScriptPath = "js/rmmz_core.js";
                    break;

                default:
                    coreScriptPath = null;
                    break;
            }

            // How the core script is read depends on loadMode: 1 reads a file path, 3 reads the
            // IxleRio archive, 4 reads the archive with a lower-cased path, and 2 uses HTTP. Any
            // other mode leaves the version empty.
            switch (loadMode) {
                case 1:

                    if (!TextUtils.isEmpty(coreScriptPath)) {
                        final String url = baseUrl + "/" + coreScriptPath;
                        findedEngineVer = FileUtils2.readTextFile(url);
                    }

                    break;

                case 3:
                    if (!TextUtils.isEmpty(coreScriptPath)) {
                        byte[] bytes = IxleRio.getInstance().getAopFile(coreScriptPath);
                        if (bytes != null) findedEngineVer = new String(bytes);
                    }

                    break;

                case 4:
                    if (!TextUtils.isEmpty(coreScriptPath)) {
                        byte[] bytes = IxleRio.getInstance().getAopFile(coreScriptPath.toLowerCase());
                        if (bytes != null) {
                            findedEngineVer = new String(bytes);
                        }
                    }

                    break;

                // This is a blocking HTTP call, so buildHtml must not run on the main thread when
                // loadMode is 2. On failure or a non-2xx response the version stays empty.
                case 2:
                    if (!TextUtils.isEmpty(coreScriptPath)) {
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.
                                Builder().url(baseUrl + "/" + coreScriptPath).build();

                        try {
                            Response response = client.newCall(request).execute();
                            if (response.isSuccessful()) {
                                findedEngineVer = response.body().string();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;

            }

            if (!TextUtils.isEmpty(findedEngineVer)) {
                // Pulls the version out of the engine core script. For example,
                // `Utils.RPGMAKER_VERSION = "1.6.2";` becomes "1.6.2": the text after the marker
                // is cut at the first ';', and the '=' and quotes are stripped. If there is no
                // marker, the version is cleared, so no version is appended.
                resArr = findedEngineVer.split("Utils.RPGMAKER_VERSION");
                if (resArr.length > 1) {
                    findedEngineVer = resArr[1]
                            .split(";")[0]
                            .replace("=", "")
                            .replace("\"", "")
                            .trim();
                } else {
                    findedEngineVer = "";
                }
            }

        }

        if (!TextUtils.isEmpty(findedEngineVer)) {
            enginenName = StringHelper.concat3(enginenName, " ", findedEngineVer);
        }

        html = html.replace("{$engine_name_ver}", escapeQuotes(enginenName));
        
        // Builds a string of the form "Android <release>(<api level>)".
        String releaseVer = StringHelper.appendAndBuild(
                new StringBuilder("Android ").append(Build.VERSION.RELEASE).append("("),
                colorizeIfOutdated(1, "" + apiLevel), ")");

        String modelName = "";
        try {
            // getIdentifier returns 0 when the resource does not exist, and getString(0) then
            // throws. The catch leaves modelName empty, so no suffix is added.
            int resourceId = Resources.getSystem().getIdentifier("config_os_brand", "string", "android");
            modelName = getString(resourceId);
        } catch (Exception ignore) { }

        if (!TextUtils.isEmpty(modelName))
            releaseVer = releaseVer + "(" + modelName + ")";

        html = html.replace("{$os_name_ver}", escapeQuotes(releaseVer));
        
        modelName = "";
        int translationId = gameEntity.getTranslationIndex();
        // An index of 0 means no translation, and the names array is read only for higher indexes.
        if (translationId > 0) {
            modelName = "<b>"
                    + getString(R.string.plugin_translation)
                    + "</b>"
                    + "<br>"
                    + gameEntity.getTranslationNames()[gameEntity.getTranslationIndex()];
        }
        html = html.replace("{$translation_name}",
                escapeQuotes(modelName));
        
        modelName = "";
        if (hasPatches) {
            modelName = "<b>" + getString(R.string.patch_author) + "</b>";
            // Each patch author goes on its own line under the heading.
            for (String author : patchAuthors) {
                modelName = StringHelper.newBuilder(modelName, "<br>").append(author).toString();
            }
        }
        html = html.replace("{$patch_author}", escapeQuotes(modelName));
        // Newlines in the author and social text become <br>, so they show as line breaks in the
        // HTML.
        html = html.replace("{$game_author}", escapeQuotes(
                (!TextUtils.isEmpty(gameEntity.getAuthor()))
                        ? gameEntity.getAuthor().replace("\n", "<br>")
                        : ""));
        html = html.replace("{$game_social}", escapeQuotes(
                (!TextUtils.isEmpty(gameEntity.getSocial()))
                        ? gameEntity.getSocial().replace("\n", "<br>")
                        : ""));
        return html;
    }
    
    public final String applyPatches(String targetName, String data) {
        if (hasPatches) {
            // Patches run in list order, so each one sees the text as changed by the earlier ones.
            // A patch with an empty target file applies to every file. File names are matched
            // ignoring case, and a patch with an empty pattern is skipped.
            for (int i = 0, length = patches.size(); i < length; i++) {
                PatchEntity item = (PatchEntity) patches.get(i);
                String fileName = item.getInFile();
                if (TextUtils.isEmpty(fileName) || targetName.equalsIgnoreCase(fileName)) {
                    String pattern = item.getPattern();
                    String replacement = item.getReplacement();
                    if (!TextUtils.isEmpty(pattern)) data = data.replace(pattern, replacement);
                }
            }
        }
        // The window.open rewrite is applied to every file, whether or not there are patches.
        data = data.replace("window.open(", "ixlerio2js.openBrowser(");

        return data;
    }
    
    public final InputStream openMediaStream(String filePath, String ext) {
        FileInputStream fis = null;
        try {
            // Keeps the directory and base name but swaps the extension. For example,
            // ".../bgm/Battle%201.ogg" with ext "m4a" decodes to ".../bgm/Battle 1.m4a".
            String newFilePath = FileUtils2.getParentPath(filePath)
                    + File.separator
                    + FileUtils2.getBaseName(filePath)
                    + "."
                    + ext;
            filePath = URLDecoder.decode(newFilePath, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }

        // A missing file, or a path that failed to decode, is served from the bundled
        // audio/noaudio.ogg asset. If opening an existing file fails, null is returned.
        if (!FileUtils2.exists(filePath)) {
            return FileUtils2.openAsset(getApplicationContext(), "audio/noaudio.ogg");
        }

        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return fis;
    }
    
    public final WebResourceResponse interceptRequest(String url) {
        // With fallback disabled this returns null, so the WebView loads the URL itself. With it
        // enabled, an unmatched extension gets a response with a null stream.
        if (assetFallbackEnabled) {
            InputStream inputStream = null;

            final String ext = FileUtils2.getExtension(url);
            if (!TextUtils.isEmpty(ext)) {
                final String lowerExt = ext.toLowerCase();
                
                switch (lowerExt) {

                    case "png":
                    case "png_":
                    case "rpgmvp":
                        // The image placeholder is chosen by the first folder that matches, in
                        // this order. Anything else gets img/noimg.png.
                        if (url.indexOf(
                                "img/battlebacks1/") != -1) {
                            inputStream = FileUtils2.openAsset(getApplicationContext(),
                                    "img/battlebacks1/DarkSpace.jpg");
                        } else if (url.indexOf(
                                "img/battlebacks2/") != -1) {
                            inputStream = FileUtils2.openAsset(getApplicationContext(),
                                    "img/battlebacks2/DarkSpace.png");
                        } else if (url.indexOf("img/characters/") != -1) {
                            inputStream = FileUtils2.openAsset(getApplicationContext(),
                                    "img/characters/actor1_cyan.png");
                        } else if (url.indexOf("img/faces/") != -1) {
                            inputStream = FileUtils2.openAsset(getApplicationContext(),
                                    "img/faces/actor1_cyan.png");
                        } else if (url.indexOf("img/sv_actors/") != -1) {
                            inputStream = FileUtils2.openAsset(getApplicationContext(),
                                    "img/sv_actors/actor1_1_cyan.png");
                        } else if (url.indexOf("img/sv_enemies/") != -1) {
                            inputStream = FileUtils2.openAsset(getApplicationContext(),
                                    "img/sv_enemies/bat_cyan.png");
                        } else if (url.indexOf("img/system/LaunchWithIxleRio") != -1) {
                            inputStream = FileUtils2.openAsset(getApplicationContext(),
                                    "img/system/LaunchWithIxleRio.png");
                        } else {
                            inputStream = FileUtils2.openAsset(getApplicationContext(), "img/noimg.png");
                        }

                        break;

                    case "m4a":
                    case "ogg":
                        // A request for .ogg is served from the .m4a file beside it, and a request
                        // for .m4a from the .ogg file.
                        inputStream = openMediaStream(url, lowerExt.equals("ogg") ? "m4a" : "ogg");
                        break;
                    
                    case "m4a_":
                    case "ogg_":
                    case "rpgmvm":
                    case "rpgmvo":
                        // Maps each encrypted audio extension to its counterpart: m4a_ to ogg_,
                        // ogg_ to m4a_, rpgmvo to rpgmvm, and rpgmvm to rpgmvo.
                        inputStream = openMediaStream(url, lowerExt.startsWith("m4a") ? "ogg_" : ((lowerExt.startsWith("ogg")) ? "m4a_" : ((lowerExt.equals("rpgmvo")) ? "rpgmvm" : "rpgmvo")));
                        break;

                }
            }

            return new WebResourceResponse(null, null, inputStream);
        }

        return null;
    }
}
