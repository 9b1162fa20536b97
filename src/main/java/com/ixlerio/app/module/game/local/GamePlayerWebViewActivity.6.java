package com.ixlerio.app.module.game.local;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.widget.CircleProgressView;
import com.ixlerio.app.widget.game.local.ScrollLockedWebView;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wang.avi.AVLoadingIndicatorView;

import support.BoxHolder;

import app.state.AppState;

import utils.AppUtils2;
import util.DensityUtils;
import util.FileUtils2;
import utils.NetworkUtils;
import utils.PrefsUtils;

import io.objectbox.Box;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import app.game.player.ActionClickListener;
import player.AmbulanceClickListener;
import player.GamepadClickListener;
import player.GamepadLongClickListener;
import player.MainButtonTouchListener;
import player.NodeNewsFragmentListener;
import player.RotateClickListener;
import player.SaveClickListener;
import player.TerminalClickListener;
import app.game.player.ToggleKeyboardClickListener;
import app.game.player.ToggleMuteClickListener;
import app.game.player.TranslateToolClickListener;
import app.game.player.VirtualKeyboardClickListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {
    public static String[] cachedKeys;
    public Button buttonA;
    public Button buttonB;
    public RelativeLayout gamepadLayout;
    public Button buttonE;
    public Button buttonF;
    public Button buttonG;
    public ScrollLockedWebView gameWebView;
    public Button buttonH;
    public View loadingLayout;
    public Button buttonI;
    public ProgressBar progressBar;
    public Button buttonK;
    public TextView introText;
    public Button reloadButton;
    public Button buttonO;
    public ThreadPoolExecutor executor;
    public Button buttonR;
    public Button buttonS;
    public Button buttonT;
    public Button buttonU;
    public Button buttonV;
    public String gameDirectory;
    public Button buttonW;
    public String indexUrl;
    public Button buttonX;
    public boolean virtualKeysEnabled;
    public boolean dynamicInjection;
    public RelativeLayout controlPanelBlockTouchLayout;
    public InputControlProfile inputControlConfig;
    public LinearLayout buttonBar;
    public Button mainButton;
    public Button gamepadButton;
    public Button touchButton;
    public Button languageButton;
    public int screenWidth;
    public Button fpsButton;
    public Button functionButton;
    public int screenHeight;
    public int[] keyCodeMap;
    public Button muteButton;
    public int statusBarHeight;
    public Button rotateButton;
    public Button saveButton;
    public RelativeLayout loadingIndicatorLayout;
    public Button terminalButton;
    public Button keyboardButton;
    public LocalGameEntity gameEntity;
    public Button magicButton;
    public String[] engineNames;
    public Button ambulanceButton;
    public String[] orientationNames;
    public Button buttonLowerO;
    public Button optionButton;
    public Button buttonLowerQ;
    public String baseUrl;
    public String coverUrl;
    public Button buttonLowerS;
    public boolean readOnlyMode;
    public Button buttonLowerT;
    public LocalGameEntity activeGameEntity;
    public Button buttonLowerU;
    public ImageView backgroundImageView;
    public Button buttonLowerV;
    public TextView gameNameText;
    public Button buttonLowerW;
    public View mergeLayout;
    public Button buttonLowerX;
    public Button buttonLowerY;
    public Button buttonLowerZ;
    public final GamePlayerWebViewActivity self = this;
    public GamePlayerWebViewActivity activityRef = null;
    public int gameId = 0;
    public String gameTitle = "";
    public String gameVersion = "";
    public String gameAuthors = "";
    public String gameSummary = "";
    public long lastClickTime;
    public int engineIndex;
    public int orientation;
    public int loadMode;
    public int webViewVersion;
    public final boolean fpsMeterOn;
    public boolean hasPatches;
    public String[] patches;
    public final ArrayList<Button> buttonList;

    @Override
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void onCreate(Bundle savedInstanceState) {

        activityRef = this;
        engineNames = getResources().getStringArray(R.array.game_engine_array);
        orientationNames = DensityUtils.getStringArray(this.activityRef, R.array.game_orientation_array);
        DensityUtils.getStringArray(this.activityRef, R.array.gesture_name_array);

        Bundle gameInfoBundle = getIntent().getExtras();

        if (gameInfoBundle != null) {
            gameEntity = (LocalGameEntity) gameInfoBundle.getSerializable("extra_local_game_bean");

            if (gameEntity != null) {
                gameId = (int) gameEntity.getId();//索引ID
                loadMode = gameEntity.getLoadMode();
                baseUrl = gameEntity.getPath();
                gameTitle = gameEntity.getName();
                gameAuthors = gameEntity.getAuthors();
                gameSummary = gameEntity.getSummary();
                engineIndex = gameEntity.getEngine();
                orientation = gameEntity.getOrientation();
                coverUrl = gameEntity.getCoverUrl();
                gameVersion = gameEntity.getVersion();
                virtualKeysEnabled = gameEntity.isVirtualKeysEnabled();
                dynamicInjection = gameEntity.isDynamicInjection();
                readOnlyMode = gameEntity.isReadOnly();

                if (gameEntity.isConfigPending()){

                    LocalGameEntity localGameEntity = gameEntity;
                    Box<LocalGameEntity> localGameEntityBox = BoxHolder.boxStore.boxFor(LocalGameEntity.class);

                    String jsonPath = "";
                    String fileName = "";
                    if (loadMode == 3){
                        fileName = "package.json";
                    }else {
                        fileName = "ixlerio.json";
                    }

                    // get json
                    if (loadMode == 1){
                        jsonPath = baseUrl +  "/"+fileName;

                        if (FileUtils2.isFileExists(jsonPath)){
                            jsonPath = FileUtils2.readFile(jsonPath);
                        }else{

                            fileName = "package.json";

                            jsonPath = baseUrl +  "/"+fileName;

                            if (FileUtils2.isFileExists(jsonPath)){
                                jsonPath = FileUtils2.readFile(jsonPath);
                            }else{
                                jsonPath = "";
                            }

                        }

                    }else if(loadMode == 3 || loadMode == 4){

                        // storage
                        String jsonString = "";

                        byte[]  listString = IxleRio.getInstance().getAopFile(fileName);
                        if (listString != null){
                            jsonString = new String(listString);
                        }
                        jsonPath = jsonString;

                    }else if (loadMode == 2){

                        String jsonString = "";

                        try {
                            OkHttpClient httpClient = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(baseUrl +  fileName)
                                    .build();

                            Response response = httpClient.newCall(request).execute();
                            if (response.isSuccessful()) {
                                String htmlString = response.body().string();
                                jsonString = htmlString;
                            }else{

                                fileName = "package.json";

                                Request request2 = new Request.Builder()
                                        .url(baseUrl +  fileName)
                                        .build();

                                Response response2 = httpClient.newCall(request2).execute();

                                if (response2.isSuccessful()) {
                                    String htmlString2 = response2.body().string();
                                    jsonString = htmlString2;
                                }else {
                                    jsonString = "";
                                }

                            }
                            jsonPath = jsonString;
                        }catch (Exception e){
                            e.printStackTrace();
                            jsonPath = "";
                        }

                    }

                    if (!TextUtils.isEmpty(jsonPath)){

                        try {

                            JSONObject jsonObject = new JSONObject(jsonPath);
                            JSONObject ixleRioObj ;
                            if (!"null".equals(jsonObject)){

                                // package.json keeps the settings under "ixlerio", ixlerio.json holds them at top level
                                if (loadMode == 3 || fileName.equals("package.json")){
                                    ixleRioObj = jsonObject.optJSONObject("ixlerio");
                                } else if(loadMode == 4 || fileName.equals("ixlerio.json")){
                                    ixleRioObj = jsonObject;
                                }else{
                                    ixleRioObj = null;
                                }

                                if (ixleRioObj != null && !"null".equals(ixleRioObj)){
                                    boolean disable_cheat = ixleRioObj.optBoolean("disable_cheat",false);
                                    boolean disable_terminal = ixleRioObj.optBoolean("disable_terminal",false);
                                    boolean disable_playtest = ixleRioObj.optBoolean("disable_playtest",false);
                                    boolean disable_external_assets = ixleRioObj.optBoolean("disable_external_assets",false);
                                    boolean disable_patch = ixleRioObj.optBoolean("disable_patch",false);

                                    localGameEntity.setDisableCheat(disable_cheat);
                                    localGameEntity.setDisableTerminal(disable_terminal);
                                    localGameEntity.setDisablePlaytest(disable_playtest);
                                    localGameEntity.setDisableExternalAssets(disable_external_assets);
                                    localGameEntity.setDisablePatch(disable_patch);
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    localGameEntity.setConfigPending(false);
                    localGameEntityBox.put(localGameEntity);
                    AppState.localGame = localGameEntity;
                    AppState.isMuted = true;
                }
                activeGameEntity = gameEntity;

            }

        }

        final String engineName = engineNames[engineIndex];
        final String orientationName = orientationNames[orientation];

        this.gameDirectory = activeGameEntity.getSaveDir();
        if (TextUtils.isEmpty(this.gameDirectory)){
            File gameDirectory = null;
            if (loadMode == 1){

                gameDirectory = new File(baseUrl , "save");

            }else if(loadMode == 3 || loadMode == 4){
                gameDirectory = new File(FileUtils2.getParentDir(baseUrl) , gameTitle  + "/save");
            }else if (loadMode == 2 || loadMode == 0){

                gameDirectory = new File(FileUtils2.getAppDataDir() , gameTitle  + "/save");

            }

            gameDirectory.mkdirs();
            this.gameDirectory = gameDirectory.getPath();
        }

        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        //设置透明状态栏,这样才能让 ContentView 向上
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        setContentView(R.layout.activity_game_player_webview);

        //全屏模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        mergeLayout = findViewById(R.id.layout_merge);

        if (loadMode == 1){
            indexUrl = "file://" +baseUrl + "/index.html";
        }else if(loadMode == 2){
            indexUrl = baseUrl;
        }else{
            indexUrl = "file://" + baseUrl + "/index.html";
        }


        Bundle extras = getIntent().getExtras();
        extras.getString("gameContact", "");
        extras.getBoolean("isCloudGame", false);
        extras.getBoolean("isLocalEncryptionGame", false);
        extras.getLong("timeEndTrial", 0);
        extras.getBoolean("enableJoystick", true);

        backgroundImageView = (ImageView) findViewById(R.id.iv_bgimg);

        if (loadMode == 3 ||loadMode == 4){
            byte[] coverBytes =  IxleRio.getInstance().getCover();
            if (coverBytes != null){
                Glide.with(this).load(coverBytes).into(backgroundImageView);

            }
        }else{
            Glide.with(this).load(coverUrl).into(backgroundImageView);
        }

        cachedKeys = GamePlayerWebViewActivity.this.getResources().getStringArray(R.array.tips_array);
        int index = (int) (Math.random()*(cachedKeys.length));
        TextView tipsTextView = (TextView)this.findViewById(R.id.tv_tips);
        tipsTextView.setText(cachedKeys[index]);

        loadingLayout = this.findViewById(R.id.layout_loading);
        //进度条
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);//获取布局文件中中的id

        final CircleProgressView circleProgressView = (CircleProgressView)findViewById(R.id.circle_progress);

        gameNameText = (TextView) this.findViewById(R.id.tv_gamename);

        String displayName = "";
        if (!TextUtils.isEmpty(gameTitle)) {

            displayName += "" + gameTitle;

        }
        if (!TextUtils.isEmpty(gameVersion)) {
            String space = " ";
            StringBuilder displayNameBuilder = new StringBuilder(displayName);
            displayNameBuilder.append(space);
            displayNameBuilder.append(gameVersion);
            displayName = displayNameBuilder.toString();
        }
        if (!TextUtils.isEmpty(gameAuthors)) {
            String breakLine = "\n";
            StringBuilder displayNameBuilder = new StringBuilder(displayName);
            displayNameBuilder.append(breakLine);
            displayNameBuilder.append(gameAuthors.replace("\n", ", "));
            displayName = displayNameBuilder.toString();
        }
        if (!TextUtils.isEmpty(gameSummary)) {
            String breakLine = "\n";
            StringBuilder displayNameBuilder = new StringBuilder(displayName);
            displayNameBuilder.append(breakLine);
            displayNameBuilder.append(gameSummary);
            displayName = displayNameBuilder.toString();
        }

        gameNameText.setText(displayName);

        introText = (TextView)this.findViewById(R.id.tv_intro);
        introText.setText(extras.getString("shortIntro"));
        String dependencies = "";

        // check game dependencies
        final String requiredAppVersion = gameEntity.getRequiredAppVersion();
        final String requiredWebViewVersion = gameEntity.getRequiredWebViewVersion();
        try {
            if (!TextUtils.isEmpty(requiredAppVersion)) {
                // game depend on specific engine version
                int requiredVersion = Integer.parseInt(requiredAppVersion.replace(".", ""));
                int currentAopVersion = AppUtils2.getVersionCode();
                if (currentAopVersion < requiredVersion) {
                    dependencies = getString(R.string.dependencies_intro, getString(R.string.app_name), AppUtils2.getVersionName(), requiredAppVersion);
                }
            }

            if (!TextUtils.isEmpty(requiredWebViewVersion)) {
                // game depend on specific webview version
                int requiredVersion = Integer.parseInt(requiredWebViewVersion);
                int currentVersion = NetworkUtils.getWebViewVersion(activityRef);
                if (currentVersion < requiredVersion) {
                    if (!TextUtils.isEmpty(dependencies)) {
                        dependencies += "\n";
                    }
                    dependencies += getString(R.string.dependencies_intro, getString(R.string.game_depend_webview), currentVersion + "", requiredWebViewVersion);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            dependencies = getString(R.string.dependencies_intro_invalid);
        }
        if (!TextUtils.isEmpty(dependencies)) {
            introText.setText(dependencies);
        }

        reloadButton = (Button)findViewById(R.id.btn_reload);
        reloadButton.setVisibility(View.GONE);
        reloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                introText.setText(getIntent().getExtras().getString("shortIntro"));
                introText.setTextColor(getResources().getColor(R.color.blue));
                reloadButton.setVisibility(View.GONE);
                startLoader();
                gameWebView.reload();
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        loadingIndicatorLayout =  (RelativeLayout)findViewById(R.id.rl_loading_indicator);

        loadingIndicatorLayout.setVisibility(View.GONE);

        AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_indicator);

        // init webview
        this.gameWebView = (ScrollLockedWebView)findViewById(R.id.webView);
        gameWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        String userAgent = gameWebView.getSettings().getUserAgentString().replace("AppleWebKit", "App1eWebKit");
        webViewVersion = NetworkUtils.parseWebViewVersion(userAgent);

        int sdkVersion = Build.VERSION.SDK_INT;
        boolean devmode = ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (!devmode)  {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        gameWebView.getSettings().setJavaScriptEnabled(true);
        gameWebView.getSettings().setSupportZoom(true);
        gameWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        gameWebView.getSettings().setDatabaseEnabled(true);
        String dir = this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        gameWebView.getSettings().setDatabasePath(dir);
        gameWebView.getSettings().setDomStorageEnabled(true);
        gameWebView.getSettings().setGeolocationEnabled(true);
        gameWebView.getSettings().setLoadWithOverviewMode(true);
        gameWebView.getSettings().setUseWideViewPort(true);
        gameWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        if (sdkVersion >= Build.VERSION_CODES.O) {
            kotlin.io.path.b_2.t(gameWebView.getSettings());
        }

        gameWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        Class clazz = gameWebView.getSettings().getClass();
        try {
            Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (method != null) {
                method.invoke(gameWebView.getSettings(), true);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        gameWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        gameWebView.getSettings().setJavaScriptEnabled(true);
        gameWebView.getSettings().setAllowFileAccess(true);
        gameWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        gameWebView.getSettings().setDomStorageEnabled(true);
        gameWebView.getSettings().setAllowContentAccess(true);
        gameWebView.getSettings().setLoadsImagesAutomatically(true);
        gameWebView.getSettings().setSupportMultipleWindows(true);
        gameWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        gameWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        gameWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        gameWebView.setScrollContainer(false);
        gameWebView.setVerticalScrollBarEnabled(false);
        gameWebView.setHorizontalScrollBarEnabled(false);

        final boolean debug = ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (debug)  {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        loadPatches(loadMode);

        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();


        System.getProperty("os.name");
        gameWebView.addJavascriptInterface(new JsBridge(self, gameEntity, gameTitle, gameVersion, android.os.Build.BRAND, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, getString(R.string.app_name), AppUtils2.getVersionName(), webViewVersion, fpsMeterOn, hasPatches, patches), "ixlerio2js");

        gameWebView.setWebChromeClient(new GameWebChromeClient(this));

        startLoader();

        gameWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (error.getErrorCode() == ERROR_UNSUPPORTED_SCHEME) {
                    // unsupported scheme, fall back to the bundled test page
                    view.loadUrl("file:///android_asset/h5/test.html");
                } else {
                    super.onReceivedError(view, request, error);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (loadMode == 2) {
                    return resolveResource(request.getUrl().toString(), request.isForMainFrame());
                } else if (loadMode == 1) {
                    return resolveFileResource(request.getUrl().toString(), request.isForMainFrame());
                } else if (loadMode == 3 || loadMode == 4) {
                    return makeResponse(request.getUrl().toString(), request.isForMainFrame());
                }
                return null;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                boolean useDefault = new Random().nextBoolean();

                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } else {
                    if (!useDefault) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
                if (loadMode == 2) {
                    final boolean isIndex = url.equals(indexUrl) || url.equals(indexUrl + "/") || url.endsWith("/") || url.toLowerCase(Locale.ROOT).endsWith("index.html");
                    return resolveResource(url, isIndex);
                } else if (loadMode == 1) {
                    return resolveFileResource(url, true);
                } else if (loadMode == 3 || loadMode == 4) {
                    return makeResponse(url, true);
                }

                return null;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });



        mainButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_main);
        gamepadButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_gamepad);
        touchButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_touch);
        languageButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_language);
        fpsButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_fps);
        muteButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_mute);
        rotateButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_rotate);
        saveButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_save);
        terminalButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_terminal);
        keyboardButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_keyboard);
        magicButton = (Button) findViewById(R.id.btn_controlpanel_float_control_set_magic);
        ambulanceButton = (Button)findViewById(R.id.btn_controlpanel_float_control_set_ambulance);

        buttonBar = (LinearLayout)findViewById(R.id.controlpanel);
        controlPanelBlockTouchLayout = (RelativeLayout)findViewById(R.id.layout_blocktouch);
        if (PrefsUtils.getBoolean("CONTROL_BTN_ON",true)) {
            buttonBar.setVisibility(View.VISIBLE);
        } else {
            buttonBar.setVisibility(View.INVISIBLE);
        }

        languageButton.setVisibility(View.GONE);

        if (activeGameEntity.isDisableCheat()){
            saveButton.setVisibility(View.GONE);
        }
        if (activeGameEntity.isDisableTerminal()){
            terminalButton.setVisibility(View.GONE);
        }

        buttonList.clear();
        buttonList.add(gamepadButton);
        buttonList.add(magicButton);
        buttonList.add(keyboardButton);
        buttonList.add(fpsButton);
        buttonList.add(muteButton);
        buttonList.add(touchButton);

        buttonList.add(rotateButton);
        buttonList.add(ambulanceButton);
        if (!activeGameEntity.isDisableCheat()){
            buttonList.add(saveButton);
        }
        if (!activeGameEntity.isDisableTerminal()){
            buttonList.add(terminalButton);
        }

        layoutControlPanel();


        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager  = (WindowManager)activityRef.getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        int aScreenWidth = metric.widthPixels;

        int aScreenWidthPer2 = aScreenWidth / 2;

        DisplayMetrics metrica = new DisplayMetrics();
        WindowManager windowManageraa =(WindowManager)activityRef.getSystemService(WINDOW_SERVICE);
        windowManageraa.getDefaultDisplay().getMetrics(metrica);
        screenHeight = metrica.heightPixels;
        statusBarHeight = -1;
        AppCompatActivity contexth = activityRef;
        // read the status bar height from the internal dimension resources
        try {
            Class<?> clazzH = Class.forName("com.android.internal.R$dimen");
            Object obj = clazzH.newInstance();
            Field field = clazzH.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = contexth.getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WindowManager windowManagermm = (WindowManager) activityRef.getSystemService(WINDOW_SERVICE);
        Display displayh = windowManagermm.getDefaultDisplay();
        DisplayMetrics metrichmm = new DisplayMetrics();
        @SuppressLint("PrivateApi") Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressLint("DiscouragedPrivateApi") Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(displayh, metrichmm);
            windowManagermm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 折叠按钮隐藏或显示事件
        mainButton.setOnClickListener(new ActionClickListener(this));

        mainButton.setOnTouchListener(new MainButtonTouchListener(this));

        gamepadButton.setOnClickListener(new GamepadClickListener(this));  //绑定事件监听器
        gamepadButton.setOnLongClickListener(new GamepadLongClickListener(this));

        magicButton.setOnClickListener(new ToggleKeyboardClickListener(this));  //绑定事件监听器

        keyboardButton.setOnClickListener(new VirtualKeyboardClickListener(this));  //绑定事件监听器

        languageButton.setOnClickListener(new TranslateToolClickListener(this));

        muteButton.setOnClickListener(new ToggleMuteClickListener(this));
        touchButton.setOnClickListener(new NodeNewsFragmentListener(this));
        if (orientation == 0) {
            rotateButton.setRotation(0);
        }
        else if (orientation == 1) {
            rotateButton.setRotation(-90);
        }
        else if (orientation == 2) {
            rotateButton.setRotation(0);
        }
        rotateButton.setOnClickListener(new RotateClickListener(this));
        ambulanceButton.setOnClickListener(new AmbulanceClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        terminalButton.setOnClickListener(new TerminalClickListener(this));

        bindKeyCode(fpsButton, 132);

        initGamepad();

        initNumpad();

        initKeyboard();

        initGestures();

        if (indexUrl.contains("#")) {
            gameWebView.loadUrl(indexUrl.replace("#", "%23"));
        } else {
            gameWebView.loadUrl(indexUrl);
        }

        applyFonts();
    }
}
