/*
 * Hosts a game in a full-screen WebView and answers its resource requests from the source loadMode
 * selects: a folder (1), an HTTP base URL (2), or an archive read through IxleRio (3, and 4 with
 * lower-cased paths). onCreate reads the LocalGameEntity extra, settles the save folder,
 * configures the WebView, loads patches, registers JsBridge as ixlerio2js and routes requests to
 * resolveRequest, resolveResource or makeResponse before loading indexUrl. Those loaders inject
 * emulator script pieces into index.html, patch scripts, downscale oversized textures and fall
 * back to sibling formats or placeholders. Saves pass through page calls and importSave, which
 * keeps saveSlots and the numbered save files in step.
 */
package com.ixlerio.app.module.game.local;

import adapters.ProfileAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.GameEntry;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;
import com.ixlerio.app.widget.InputControlsView;
import com.ixlerio.app.widget.TouchpadView;
import com.ixlerio.app.widget.game.local.ScrollLockedWebView;
import com.ixlerio.app.xserver.ScreenInfo;
import com.ixlerio.app.xserver.XServer;
import helper.GameHelper;
import java.util.ArrayList;
import app.terminal.TerminalEntity;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;
import app.game.player.ImportResultRunnable;
import app.game.player.NoopValueCallback;
import app.game.player.ProgressBarThread;
import util.DefaultProfileStore;
import util.DensityUtils;
import utils.PrefsUtils;
import util.ToastUtils;
import app.util.InputProfileStore;
import com.developer.filepicker.model.DialogProperties;
import com.developer.filepicker.view.FilePickerDialog;
import utils.FontLoader;
import util.FileUtils2;
import java.io.File;
import java.util.Timer;
import app.game.player.SaveImportCallback;
import app.game.player.PollingTask;
import app.game.player.NoopStringCallback;
import permissions.dispatcher.NeedsPermission;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.widget.EditText;
import com.ixlerio.app.IxleRio;
import com.ixlerio.app.entity.game.SaveSlot;
import com.google.gson.Gson;
import app.util.MiscUtils;
import util.AppContextHolder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import app.game.player.EnterKeyListener;
import app.game.player.RemoveSaveListener;
import app.game.player.ResetCacheListener;
import app.game.player.SaveResultCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import android.webkit.WebResourceResponse;
import util.DigestUtils;
import util.ImageUtils;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import app.state.AppState;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import com.ixlerio.app.widget.CircleProgressView;
import com.bumptech.glide.Glide;
import com.wang.avi.AVLoadingIndicatorView;
import support.BoxHolder;
import utils.AppUtils2;
import utils.NetworkUtils;
import io.objectbox.Box;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executors;
import app.game.player.ActionClickListener;
import player.AmbulanceClickListener;
import player.GamepadClickListener;
import player.GamepadLongClickListener;
import player.MainButtonTouchListener;
import player.NodeNewsFragmentListener;
import player.RotateClickListener;
import player.SaveClickListener;
import player.TerminalClickListener;
import app.game.player.ToggleInputControlsClickListener;
import app.game.player.ToggleMuteClickListener;
import app.game.player.TranslateToolClickListener;
import app.game.player.VirtualKeyboardClickListener;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import com.ixlerio.app.entity.patch.PatchEntity;
import helper.Decryptor;
import app.game.archive.StoragePermissions;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URLDecoder;
import app.game.player.CloseDialogListener;
import app.game.player.FinishActivityListener;
import permissions.dispatcher.PermissionUtils;
import util.TextSanitizer;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import com.google.protobuf.ResourcePaths;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.io.RandomAccessFile;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import android.content.Context;
import android.webkit.JavascriptInterface;
import com.ixlerio.app.application.IxleRioApplication;
import androidx.core.content.ContextCompat;
import com.ixlerio.app.entity.patch.PatchGroupEntity;
import java.util.List;

@RuntimePermissions
public class GamePlayerWebViewActivity extends AppCompatActivity {
    public static String[] storedNames;
    public Button buttonA;
    public Button buttonA0;
    public GestureLibrary gestureLibrary;
    public Button buttonB;
    public Button buttonB0;
    public Button buttonC;
    public Button buttonC0;
    public RelativeLayout gamepadLayout;
    public Button buttonD0;
    public Button gamepadUpButton;
    public Button buttonE0;
    public Button gamepadDownButton;
    public Button buttonF0;
    public Button gamepadLeftButton;
    /**
     * The WebView running the game; every sound, save, load and key action reaches the page
     * through it, mostly via evaluateJavascript with a script built by wrapScript.
     */
    public ScrollLockedWebView gameWebView;
    public GameHelper gameHelper;
    public Button gamepadRightButton;
    public View loadingView;
    public Button gamepadQButton;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public Button gamepadWButton;
    public ProfileAdapter profileAdapter;
    public Button gamepadZButton;
    public Button gamepadXButton;
    public RelativeLayout containerLayout;
    public TextView gameNameText;
    public Button buttonN;
    public Button buttonN0;
    public Button buttonO;
    /**
     * Cached thread pool created in onCreate and shut down in onDestroy; shutdown lets tasks
     * already submitted finish.
     */
    public ThreadPoolExecutor executor;
    public Button buttonP;
    public Button buttonQ;
    public Button buttonR;
    public Button buttonS;
    /**
     * The patches.json array for the current engine key, as last read by loadPatches; null when
     * that file or key is missing.
     */
    public JSONArray currentPatchArray;
    public Button buttonT;
    public Button buttonU;
    public Button buttonV;
    /**
     * Folder holding the numbered save files and the save index. onCreate takes the entity's save
     * path or builds one from loadMode, so loadSave, importSave and the import flow can rely on it
     * once onCreate has run.
     */
    public String gameDirectory;
    public Button buttonW;
    /**
     * Entry page URL built in onCreate. The interceptors compare each cleaned request with it to
     * decide when to serve a rewritten index.html instead of a plain resource.
     */
    public String indexUrl;
    public Button buttonX;
    public boolean pageFinished;
    public String cachedHtml;
    public Button buttonY;
    public boolean paused;
    public SharedPreferences preferences;
    public Button buttonZ;
    public InputControlsView inputControlsView;
    public RelativeLayout rootLayout;
    public Button buttonLowerA0;
    /**
     * Created by initGamepad over the WebView. Every listener made by bindKeyCode sends its key
     * events through this connection when touched, and initInputControls hands it to the overlay,
     * so initGamepad has to run before initInputControls.
     */
    public BaseInputConnection inputConnection;
    /**
     * Profile shown by the touch overlay, set by loadProfile; null when the profile file could not
     * be read.
     */
    public InputControlProfile inputControlConfig;
    public LinearLayout buttonBar;
    public Button buttonLowerB0;
    public Button buttonLowerB1;
    public Button buttonLowerC;
    public Button buttonLowerC0;
    public TouchpadView touchpadView;
    public Button buttonLowerD;
    public Button buttonLowerD0;
    public XServer xServer;
    public Button buttonLowerE;
    public Button buttonLowerE0;
    public int viewWidth;
    /**
     * Display labels of the offered input profiles, parallel to profileIds: entry i names the
     * profile whose id is profileIds[i].
     */
    public String[] profileNames;
    public Button buttonLowerF;
    public Button buttonLowerF0;
    public int viewHeight;
    public int[] profileIds;
    public Button buttonLowerG;
    public Button buttonLowerG0;
    public int displayMode;
    public Button buttonLowerH;
    public Button buttonLowerH0;
    /**
     * Popup of the in-game menu; dismissPopup closes it and sets this back to null.
     */
    public PopupWindow menuPopup;
    public Button buttonLowerI;
    public Button buttonLowerI0;
    public RelativeLayout menuLayout;
    public Button buttonLowerJ;
    public Button buttonLowerJ0;
    public View menuView;
    public Button buttonLowerK;
    public Button buttonLowerK0;
    /**
     * The game being played, read from the intent in onCreate and passed to JsBridge; most loader
     * decisions read its flags.
     */
    public LocalGameEntity gameEntity;
    public Button buttonLowerL;
    public Button buttonLowerL0;
    public String[] assetNames;
    public Button buttonLowerM;
    public Button buttonLowerM0;
    public RelativeLayout overlayLayout;
    public Button buttonLowerN0;
    public String[] scriptNames;
    public Button buttonLowerO;
    public Button buttonLowerO0;
    public Button buttonLowerP;
    public Button buttonLowerP0;
    public Button buttonLowerQ;
    public Button buttonLowerQ0;
    public String startPage;
    public Button buttonLowerR;
    public Button buttonLowerR0;
    public String gameFolder;
    public Button buttonLowerS;
    public Button buttonLowerS0;
    public boolean menuShown;
    public Button buttonLowerT;
    public Button buttonLowerT0;
    public Button buttonLowerU;
    public Button buttonLowerU0;
    public ImageView backgroundImageView;
    public Button buttonLowerV;
    public Button buttonLowerV0;
    public TextView introText;
    public Button buttonLowerW;
    public Button buttonLowerW0;
    public View loadingLayout;
    public Button buttonLowerX;
    public Button buttonLowerX0;
    public Button buttonLowerY;
    public Button buttonLowerY0;
    public Button buttonLowerZ;
    public Button buttonLowerZ0;
    public GestureOverlayView gestureOverlay;
    public boolean started = false;
    /**
     * Started at most once by startProgress; a new thread object is made only while this field is
     * null.
     */
    public ProgressBarThread progressThread = null;
    public int progress = 0;
    /**
     * Same object as this, kept for inner classes and helpers that need the activity explicitly.
     */
    public final GamePlayerWebViewActivity self = this;
    /**
     * Set first thing in onCreate; methods that use it as a context, such as initGestures and
     * loadInputProfiles, must run after that.
     */
    public GamePlayerWebViewActivity activityRef = null;
    public int retryCount = 0;
    public String gameTitle = "";
    public String gameVersion = "";
    public String pendingScript = "";
    public String pendingMessage = "";
    public final String gamePath;
    public long lastActionTime;
    public boolean errorShown;
    public int launchMode;
    public int engineType;
    public int loadMode;
    public int gesturePredictionThreshold;
    public int gestureDrawDuration;
    public int gestureRecognizeDelay;
    public int gestureDrawInterval;
    public boolean gestureDrawing;
    /**
     * Patches applied by applyPatches in list order. loadPatches adds an entry only when an equal
     * one is not already contained.
     */
    public final ArrayList patchList;
    public final ArrayList resourceList;
    public int lastKeyCode;
    public boolean keyboardShown;
    public boolean resultsReported;
    public int frameCount;
    /**
     * Read from the FPS_METER_ON preference (default true) when the object is constructed, then
     * handed to JsBridge, which reports it to the page through isShowFPS.
     */
    public final boolean fpsMeterOn;
    public boolean advancedFontOn;
    public String[] patchNames;
    public final ArrayList pendingTasks;
    public boolean hasPatches;
    public final byte[] pngSignature;
    /**
     * Base pointer sensitivity from the cursor_speed preference; applyProfile multiplies it by the
     * profile's own speed.
     */
    public float cursorSpeed;
    /**
     * Position in profileNames of the active profile; -1 until initInputControls or
     * loadInputProfiles selects one.
     */
    public int selectedProfileIndex;
    public int selectedProfileId;
    /**
     * Id of the active input profile; 0 or less means none yet, which lets loadInputProfiles pick
     * the first available default.
     */
    public int currentProfileId;
    public final ArrayList<Button> virtualButtons;
    public final androidx.constraintlayout.helper.widget.PostedTask gameLayoutHelper;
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
    public Button exportButton;
    public Button profileButton;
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
    public Button keyboardButton;
    public Button keyG;
    public Button numpadButton;
    public Button keyH;
    public Button screenshotButton;
    public Button keyJ;
    public Button speedButton;
    public Button keyK;
    public Button settingsButton;
    public Button keyL;
    public Button hideButton;
    public Button keyZ;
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
    public int progressValue = 0;
    public int gameType;
    /**
     * Zero-based slot the next import writes into; pickSaveFiles moves it to the last slot before
     * a batch and to the new last slot after each successful file.
     */
    public int selectedSaveIndex;
    /**
     * Page load progress in percent; isDeferredPlugin reports its listed plugins only while this
     * is below 80.
     */
    public int pageProgress;
    public static String[] cachedKeys;
    public RelativeLayout controlPanelBlockTouchLayout;
    /**
     * Slot last written by importSave, also stored as "latest" in the save index file.
     */
    public int currentSaveIndex;
    public Button buttonS2;
    public Button buttonMenu;
    public Button fontButtonG;
    public Button buttonMouse;
    public Button buzzerButton;
    public String baseUrl;
    /**
     * True while the mouse button is held down, as tracked by bindKeyCode; onKeyDown then swallows
     * the back key without asking to exit.
     */
    public boolean exitConfirmed;
    /**
     * The last script given to wrapScript.
     */
    public String assetName;
    public String[] blockedPaths;
    public int currentState;
    public int stepCount;
    /**
     * One entry per save slot, entry i describing save file i+1. importSave replaces the entry it
     * writes and appends an empty SaveSlot when it wrote the last one, so the last entry stays a
     * free slot.
     */
    public final ArrayList<SaveSlot> saveSlots = new ArrayList<>();
    public final ArrayList<TerminalEntity> consoleEntities = new ArrayList<>();
    /**
     * Set by importFromWebStorage while saves are being fetched from the page's web storage.
     */
    public boolean importingSave;
    public boolean flagF;
    /**
     * 按钮列表是否已隐藏
     */
    public boolean buttonsHidden;
    /**
     * Panel buttons that the main button folds and unfolds. onCreate fills it and leaves out the
     * save and terminal buttons when the game disables them, so toggleButtonList does not make
     * those visible again.
     */
    public final ArrayList<Button> buttonList = new ArrayList<>();
    public static String[] sharedValues;
    public Button primaryButton;
    public int currentIndex;
    public String[] secondaryValues;
    public String[] primaryValues;
    public Button secondaryButton;
    public boolean active;
    public int pendingIndex;
    public Button buttonE;
    public Button buttonF;
    public Button buttonG;
    public Button buttonH;
    public Button buttonI;
    public Button buttonK;
    public Button reloadButton;
    public boolean virtualKeysEnabled;
    /**
     * From the entity; when true, each loader appends a dynamic_injection.js script tag after the
     * closing html tag of the entry page.
     */
    public boolean dynamicInjection;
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
    public RelativeLayout loadingIndicatorLayout;
    public Button terminalButton;
    public Button magicButton;
    public String[] engineNames;
    public Button ambulanceButton;
    public String[] orientationNames;
    public Button optionButton;
    public String coverUrl;
    public boolean readOnlyMode;
    public View mergeLayout;
    public int gameId = 0;
    public String gameAuthors = "";
    public String gameSummary = "";
    public long lastClickTime;
    public int orientation;
    /**
     * WebView major version parsed from the user agent in onCreate and passed to JsBridge as text.
     */
    public int webViewVersion;
    /**
     * Asset holding the emulator script that the loaders split into override.js, node.js and
     * dynamic_injection.js.
     */
    private final static String NWJS_EMU = "nwjsemu.js";
    /**
     * When false, interceptRequest returns null for missing files instead of placeholders, leaving
     * the missing file to the WebView's own handling.
     */
    public boolean assetFallbackEnabled;
    public int stateValue;
    public int apiLevel;
    public Button buttonKeyboard;
    public Button buttonExit;
    public Button buttonLoad;
    public Button buttonReset;
    public Button buttonHome;
    public Button buttonL2;
    /**
     * Subfolder number under the cache directory for side-view frames cut by resolveRequest; a
     * different number means a separate set of frame and marker files.
     */
    public int cacheDirIndex = 0;
    /**
     * Read by resolveRequest (folder games) to add node.js to the entry page; makeResponse uses
     * flagD and resolveResource uses nodeEnabled for the same step.
     */
    public boolean nodeInjection;
    public int cacheSize;
    /**
     * Read by makeResponse to add node.js to an archive game's entry page.
     */
    public boolean flagD;
    /**
     * Read by resolveResource to add node.js to an HTTP game's entry page.
     */
    public boolean nodeEnabled;
    public boolean gamePaused;
    public Button zoomButton;
    public Button cancelButton;
    public Button returnButton;
    public Button toggleButton;
    public Button optionsButton;
    public Button extraButton;
    public Button dialogButton;
    public Button resetButton;
    public RelativeLayout extraPanelLayout;
    public Button mouseButton;
    public Button homeButton;
    public Button volumeButton;
    public Button fullscreenButton;
    public Button fontButton;
    public RelativeLayout controlPanelLayout;
    public boolean controlsVisible;
    public Button cheatButton;
    public boolean exitPending;
    public Button ambulanceControlButton;
    public Button firstButton;
    public Button backButton2;
    public Button moreButton;
    public boolean pluginExists;
    // 作者列表
    public String[] authorList;


    static {
        new ArrayList<>();
    }


    /**
     * Field defaults; the four gesture values only remain when the GESTURE_ON preference is off,
     * because initGestures rereads them with its own defaults (3 rather than 5 for the prediction
     * threshold).
     */
    public GamePlayerWebViewActivity() {
        gamePath = "";
        lastActionTime = 0L;
        errorShown = false;
        launchMode = 0;
        engineType = 0;
        loadMode = 0;
        gesturePredictionThreshold = 5;
        gestureDrawDuration = 3000;
        gestureRecognizeDelay = 200;
        gestureDrawInterval = 200;
        gestureDrawing = false;
        patchList = new ArrayList<>();
        resourceList = new ArrayList<>();
        lastKeyCode = -1;
        keyboardShown = false;
        resultsReported = false;
        frameCount = 0;
        fpsMeterOn = PrefsUtils.getBoolean("FPS_METER_ON", true);
        advancedFontOn = false;
        patchNames = new String[0];
        pendingTasks = new ArrayList<>();
        hasPatches = false;
        // PNG file signature followed by the IHDR chunk header
        pngSignature = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82};
        cursorSpeed = 1.0F;
        selectedProfileIndex = -1;
        selectedProfileId = -1;
        currentProfileId = 0;
        virtualButtons = new ArrayList<>();
        new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);

                switch (message.what) {
                    case 0:
                        Toast.makeText(GamePlayerWebViewActivity.this.getApplicationContext(), message.obj.toString(), Toast.LENGTH_SHORT).show();
                        GamePlayerWebViewActivity.this.finish();
                        return;
                    case 1:
                        if ((GamePlayerWebViewActivity.this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                            WebView.setWebContentsDebuggingEnabled(false);
                        }
                        String url = GamePlayerWebViewActivity.this.indexUrl;
                        if (url.contains("#")) {
                            GamePlayerWebViewActivity.this.gameWebView.loadUrl(url.replace("#", "%23"));
                            return;
                        } else {
                            GamePlayerWebViewActivity.this.gameWebView.loadUrl(url);
                            return;
                        }
                    case 2:
                        if ((GamePlayerWebViewActivity.this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                            WebView.setWebContentsDebuggingEnabled(false);
                        }
                        GamePlayerWebViewActivity.this.gameWebView.loadUrl("file://" + GamePlayerWebViewActivity.this.gamePath);
                        return;
                    case 3:
                        Toast.makeText(GamePlayerWebViewActivity.this.getApplicationContext(), message.obj.toString(), Toast.LENGTH_SHORT).show();
                        return;
                    default:
                        return;
                }
            }
        };
        gameLayoutHelper = new androidx.constraintlayout.helper.widget.PostedTask(this, 7);
    }


    /**
     * Passes the entity as a Serializable extra under the key onCreate reads back. Game types 1
     * and 2 open with the default transition; every other type fades in.
     */
    public static void start(Activity activity, LocalGameEntity entity) {
        Intent intent = new Intent(activity, GamePlayerWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_game_bean", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        if (entity.getGameType() != 1 && entity.getGameType() != 2) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }


    /**
     * Backslash-escapes both quote kinds so buildHtml can place the text inside a quoted
     * JavaScript string; e.g. It's "x" becomes It\'s \"x\". Null or empty text comes back
     * unchanged.
     */
    public static String escapeQuotes(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replace("'", "\\'").replace("\"", "\\\"");
    }


    /**
     * Places a row of keys beside an anchor: each key copies the anchor's layout params and Y, and
     * X advances by 48dp plus 2dp per key, leftwards when negateGap. At density 2 the step is
     * 100px, so the third key sits 300px from the anchor's X. The anchor's current X and Y are
     * read, so it has to be positioned first.
     */
    public static void bindAdjacentKeys(Button b, Button[] buttons, boolean negateGap) {
        ViewGroup.LayoutParams params = b.getLayoutParams();
        float x = b.getX();
        final float y = b.getY();
        int width = DensityUtils.dpToPx(48.0F);

        float xGap = (float) width + DensityUtils.dpToPx(2.0F);
        if (negateGap) {
            xGap = -xGap;
        }

        // Each button is placed one step further along the row
        int length = buttons.length;
        for (int i = 0; i < length; i++) {
            buttons[i].setLayoutParams(params);

            x += xGap;
            buttons[i].setX(x);
            buttons[i].setY(y);
        }
    }


    /**
     * Gives a button a 48dp square, bottom-aligned layout anchored to the start or end edge;
     * margins are taken in dp and the top margin is 0.
     */
    public static void setBottomButtonLayout(Button button, int startMargin, int endMargin, int bottomMargin, boolean alignEnd) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(48.0F), DensityUtils.dpToPx(48.0F));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (alignEnd) {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        params.setMargins(DensityUtils.dpToPx(startMargin), DensityUtils.dpToPx(0), DensityUtils.dpToPx(endMargin), DensityUtils.dpToPx(bottomMargin));
        button.setLayoutParams(params);
    }


    /**
     * Builds one line per chosen file as "result, name" and shows it on the UI thread; names and
     * results must be parallel arrays of equal length. E.g. names [a, b] with results ["", "ok"]
     * give the timeout label for a and "ok, b". resultsReported is set before the report is built.
     */
    public static void reportResults(GamePlayerWebViewActivity activity, String[] names, String[] results, boolean complete) {
        activity.resultsReported = true;
        String report = "";
        int index = 0;
        for (String name : names) {
            // An empty result means no answer arrived in time
            if (TextUtils.isEmpty(results[index])) {
                report = MiscUtils.newBuilder(report).append(activity.getString(R.string.timeout)).append(", ").append(name)
                        .append("\n").toString();
            } else {
                report = MiscUtils.newBuilder(report).append(results[index]).append(", ").append(name).append("\n").toString();
            }
            index++;
        }
        activity.runOnUiThread(new ImportResultRunnable(activity, report, complete));
    }


    /**
     * Builds the touch controls on first use, which also fills profileNames. With at least one
     * profile it switches to the gamepad layout and toggles the overlay: visible hides it, hidden
     * shows inputControlConfig. With none it only shows a toast.
     */
    public static void toggleInputControls(GamePlayerWebViewActivity activity) {
        if (activity.inputControlsView == null) {
            activity.initInputControls();
        }
        String[] names = activity.profileNames;
        if (names != null && names.length != 0) {
            activity.switchLayout(activity.gamepadLayout);
            if (activity.inputControlsView.getVisibility() == View.VISIBLE) {
                activity.hideTouchControls();
            } else {
                activity.applyProfile(activity.inputControlConfig);
            }
        } else {
            ToastUtils.show(R.string.no_input_control_profile_available);
        }
    }


    /**
     * Closes the menu popup if it is showing and drops the reference, so a later show creates a
     * new one.
     */
    public static void dismissPopup(GamePlayerWebViewActivity activity) {
        final PopupWindow menu = activity.menuPopup;
        if (menu != null && menu.isShowing()) {
            activity.menuPopup.dismiss();
            activity.menuPopup = null;
        }
    }


    /**
     * Asks the page to play its cancel sound; an exception inside the page is swallowed by the
     * wrapper.
     */
    public static void playCancelSound(GamePlayerWebViewActivity activity) {
        activity.gameWebView.evaluateJavascript(activity.wrapScript("IxleRio.App.SoundManager.playCancel()"), new NoopValueCallback());
    }


    /**
     * Reads the "advanced" object of a System.json text and returns its two font file names under
     * the same keys; a missing key gives an empty string. Returns null when the object is absent
     * or the text is not JSON.
     */
    public static HashMap parseAdvancedFonts(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s).optJSONObject("advanced");
            if (jsonObject == null) {
                return null;
            }
            HashMap map = new HashMap();
            map.put("mainFontFilename", jsonObject.optString("mainFontFilename"));
            map.put("numberFontFilename", jsonObject.optString("numberFontFilename"));
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Must run after gameWebView is set, since the connection created here targets the WebView.
     * The gamepad stays hidden until a layout switch shows it.
     */
    public final void initGamepad() {
        this.gamepadLayout = this.findViewById(R.id.gamepad);
        this.gamepadUpButton = this.findViewById(R.id.btn_gamepad_up);
        this.gamepadDownButton = this.findViewById(R.id.btn_gamepad_down);
        this.gamepadLeftButton = this.findViewById(R.id.btn_gamepad_left);
        this.gamepadRightButton = this.findViewById(R.id.btn_gamepad_right);
        this.gamepadQButton = this.findViewById(R.id.btn_gamepad_q);
        this.gamepadWButton = this.findViewById(R.id.btn_gamepad_w);
        this.gamepadZButton = this.findViewById(R.id.btn_gamepad_z);
        this.gamepadXButton = this.findViewById(R.id.btn_gamepad_x);

        this.gamepadLayout.setVisibility(View.INVISIBLE);
        this.inputConnection = new BaseInputConnection(this.gameWebView, true);
        bindKeyCode(this.gamepadUpButton, KeyEvent.KEYCODE_DPAD_UP);
        bindKeyCode(this.gamepadDownButton, KeyEvent.KEYCODE_DPAD_DOWN);
        bindKeyCode(this.gamepadLeftButton, KeyEvent.KEYCODE_DPAD_LEFT);
        bindKeyCode(this.gamepadRightButton, KeyEvent.KEYCODE_DPAD_RIGHT);
        bindKeyCode(this.gamepadQButton, KeyEvent.KEYCODE_Q);
        bindKeyCode(this.gamepadWButton, KeyEvent.KEYCODE_W);
        bindKeyCode(this.gamepadZButton, KeyEvent.KEYCODE_Z);
        bindKeyCode(this.gamepadXButton, KeyEvent.KEYCODE_X);
        // Hands focus back to the WebView; bindKeyCode makes every bound button non-focusable so
        // none of them takes it away.
        this.gameWebView.requestFocus();
    }


    /**
     * Does nothing unless the GESTURE_ON preference is true. Otherwise it reads the four timing
     * preferences, loads gestures from the gestures file in the app's external files folder, and
     * draws strokes transparent with zero width so recognition happens without visible ink.
     */
    public final void initGestures() {
        if (!PrefsUtils.getBoolean("GESTURE_ON", false)) {
            return;
        }
        this.gestureOverlay = (GestureOverlayView)this.findViewById(R.id.gestureOverlayView);
        this.gesturePredictionThreshold = PrefsUtils.getInt("GESTURE_PREDICTION_THRESHOLD", 3);
        this.gestureDrawDuration = PrefsUtils.getInt("GESTURE_DRAW_DURATION", 3000);
        this.gestureRecognizeDelay = PrefsUtils.getInt("GESTURE_RECOGNIZE_DELAY", 200);
        this.gestureDrawInterval = PrefsUtils.getInt("GESTURE_DRAW_INTERVAL", 200);
        this.gestureLibrary = GestureLibraries.fromFile(this.getExternalFilesDir(null) + "/gestures");
        this.gestureOverlay.setGestureColor(this.getResources().getColor(android.R.color.transparent));
        this.gestureOverlay.setGestureStrokeWidth(0.0f);
        this.gestureOverlay.setFadeOffset(200L);
        this.gestureOverlay.setOrientation(8);
        // Two-slot state shared with the gesture listener
        final boolean[] array = { false, false };
        final long[] array2 = { 0L, 0L };
        final long[] array3 = { 0L, 0L };
        // The listener is attached only when the library loads; otherwise a toast reports the
        // failure and gestures stay inactive.
        if (this.gestureLibrary.load()) {
            this.gestureOverlay.addOnGestureListener(new GestureListener(this, array3, array, array2));
        }
        else {
            Toast.makeText(this.activityRef, R.string.gesture_load_fail, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Needs gameEntity and the inputConnection from initGamepad. The X server screen is always
     * 1280x720. The cursor speed default is 1.0 and the overlay opacity default is 0.4.
     */
    public final void initInputControls() {
        final ViewGroup xServerView = (FrameLayout) this.findViewById(R.id.FLXServerDisplay);

        // Cursor speed and overlay opacity both come from the default shared preferences.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.xServer = new XServer(new ScreenInfo("1280x720"));
        this.cursorSpeed = this.preferences.getFloat("cursor_speed", 1.0f);
        this.touchpadView = new TouchpadView(this, this.xServer);
        this.touchpadView.setSensitivity(this.cursorSpeed);
        xServerView.addView(this.touchpadView);

        this.inputControlsView = new InputControlsView(this);
        final float opacity = this.preferences.getFloat("overlay_opacity", 0.4f);
        this.inputControlsView.setOverlayOpacity(opacity);
        this.inputControlsView.setTouchpadView(this.touchpadView);
        this.inputControlsView.setXServer(this.xServer);
        this.inputControlsView.setVisibility(View.GONE);
        this.inputControlsView.setBaseInputConnection(this.inputConnection);
        this.inputControlsView.setSwitchVirtualGamepad(gameLayoutHelper);

        // The game's own list is a JSON array of objects with enable, sort, profileId, author,
        // title and description. An empty or unparsable list falls back to loadInputProfiles, as
        // does a list whose enabled entries all lack a profile file.
        final String inputControls = this.gameEntity.getInputControls();
        JSONArray inputJsonArray = null;
        if (!TextUtils.isEmpty(inputControls)) {
            try {
                inputJsonArray = new JSONArray(inputControls);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final int length = (inputJsonArray != null) ? inputJsonArray.length() : 0;
        if (length > 0) {

            final ArrayList<GameEntry> inputConfigList = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                final JSONObject optJSONObject = inputJsonArray.optJSONObject(i);
                if (optJSONObject.optBoolean("enable")) {
                    final int optInt = optJSONObject.optInt("profileId");
                    // Only profiles whose file is present can be offered
                    if (InputControlProfile.getProfileFile(this.activityRef, optInt).exists()) {
                        inputConfigList.add(new GameEntry(optJSONObject.optBoolean("enable"), optJSONObject.optInt("sort"), optJSONObject.optInt("profileId"), optJSONObject.optString("author"), optJSONObject.optString("title"), optJSONObject.optString("description")));
                    }
                }
            }
            final int size2 = inputConfigList.size();
            if (size2 > 0) {
                this.profileNames = new String[size2];
                this.profileIds = new int[size2];
                for (int i = 0; i < size2; ++i) {
                    final GameEntry entity = inputConfigList.get(i);
                    this.profileNames[i] = entity.title;
                    this.profileIds[i] = entity.profileId;
                }
                // The first offered profile becomes the active one; the loop below marks its index
                // as selected.
                this.loadProfile(this.profileIds[0]);
                final ArrayList defaultProfiles = DefaultProfileStore.getDefaultProfileIds(this.activityRef);
                // Profiles that are also app defaults get the "default N" prefix, N being their
                // 1-based position in the default list; e.g. id 12 at position 2 of the defaults
                // is labelled with 3.
                for (int count = this.profileIds.length, j = 0; j < count; ++j) {
                    final String profileName = this.profileNames[j];
                    if (defaultProfiles.contains(this.profileIds[j])) {
                        this.profileNames[j] = this.getString(R.string.default_profile, new Object[] { defaultProfiles.indexOf(this.profileIds[j]) + 1 }) + " " + profileName;
                    }
                    final int activeId = this.inputControlConfig.id;
                    if (activeId == this.profileIds[j]) {
                        this.selectedProfileIndex = j;
                        this.currentProfileId = activeId;
                    }
                }
            }
            else {
                this.loadInputProfiles();
            }
        }
        else {
            this.loadInputProfiles();
        }
        // Added after the touchpad, so in the frame layout the overlay is drawn on top of it.
        xServerView.addView(this.inputControlsView);
    }


    /**
     * Finds every key of the on-screen keyboard, binds its key code and positions the rows from
     * the bottom edge; the keyboard stays hidden until a layout switch shows it.
     */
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
        // Function key groups are listed right to left because they grow leftwards from an anchor
        // at the right edge: F12 anchors and F11, F10, F9 follow to its left.
        Button[] bottomRow = new Button[]{this.keyZ, this.keyX, this.keyC, this.keyV, this.keyB, this.keyN, this.keyM, this.keyAlt, this.keyShift};
        Button[] homeRow = new Button[]{this.keyS, this.keyD, this.keyF, this.keyG, this.keyH, this.keyJ, this.keyK, this.keyL};
        Button[] topRow = new Button[]{this.keyW, this.keyE, this.keyR, this.keyT, this.keyY, this.keyU, this.keyI, this.keyO, this.keyP};
        Button[] f9ToF11 = new Button[]{this.keyF11, this.keyF10, this.keyF9};
        Button[] f5ToF7 = new Button[]{this.keyF7, this.keyF6, this.keyF5};
        Button[] f1ToF3 = new Button[]{this.keyF3, this.keyF2, this.keyF1};
        Button[] spaceRow = new Button[]{this.keyTab, this.keySpace, this.keyEnter};
        // Each row is anchored at its first key; the others are placed next to it
        setBottomButtonLayout(this.keyCtrl, 8, 0, 8, false);
        bindAdjacentKeys(this.keyCtrl, bottomRow, false);
        setBottomButtonLayout(this.keyA, 32, 0, 58, false);
        bindAdjacentKeys(this.keyA, homeRow, false);
        setBottomButtonLayout(this.keyQ, 8, 0, 108, false);
        bindAdjacentKeys(this.keyQ, topRow, false);
        setBottomButtonLayout(this.keyF12, 0, 8, 8, true);
        bindAdjacentKeys(this.keyF12, f9ToF11, true);
        setBottomButtonLayout(this.keyF8, 0, 8, 58, true);
        bindAdjacentKeys(this.keyF8, f5ToF7, true);
        setBottomButtonLayout(this.keyF4, 0, 8, 108, true);
        bindAdjacentKeys(this.keyF4, f1ToF3, true);
        setBottomButtonLayout(this.keyEsc, 32, 0, 158, false);
        bindAdjacentKeys(this.keyEsc, spaceRow, false);
    }


    /**
     * Finds the numpad keys, binds their key codes and hides the numpad until a layout switch
     * shows it.
     */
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
     * Gives each listed menu button the icon typeface loaded by FontLoader.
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
        // Callers read a listed plugin through loadFileContent, which rewrites its syntax; once
        // progress reaches 80 the same plugins are served by the plain paths without that rewrite.
        // The list has to match the suffixes loadFileContent handles.
        if (this.pageProgress >= 80) {
            return false;
        } else {
            return url.endsWith("js/plugins/ExtraGauge.js") || url.endsWith("js/plugins/CharacterPictureManager.js") || url.endsWith("js/plugins/MessageWindowPopup.js") || url.endsWith("js/plugins/PictureCallCommon.js") || url.endsWith("js/plugins/NRP_LevelUpDirection.js") || url.endsWith("js/plugins/DarkPlasma_TextLog.js") || url.endsWith("js/plugins/Mano_InputConfig.js") || url.endsWith("js/plugins/MakeScreenCapture.js") || url.endsWith("js/plugins/KillBonus.js") || url.endsWith("js/plugins/DarkPlasma_EquipTypeStatusBonusTrait.js") || url.endsWith("js/plugins/DarkPlasma_SkillCooldown.js") || url.endsWith("js/plugins/DarkPlasma_AllocateUniqueTraitId.js") || url.endsWith("js/plugins/DarkPlasma_CGGallery.js") || url.endsWith("js/plugins/DarkPlasma_ScreenshotGallery.js") || url.endsWith("js/plugins/MB_PopupMessage.js") || url.endsWith("js/plugins/MapBattle_Main.js") || url.endsWith("js/plugins/MapBattle_Base.js") || url.endsWith("js/plugins/NRP_ShopCustomize.js");
        }
    }


    @SuppressWarnings("unchecked")
    public final void loadInputProfiles() {
        // Falls back to the app's default profiles. Only ids whose file exists are offered, each
        // labelled "default N" plus its name, N being the position in the full default list, so
        // numbering keeps gaps: defaults [5, 7, 9] with 7 missing give labels 1 and 3.
        ArrayList<Integer> allIds = DefaultProfileStore.getDefaultProfileIds(this.activityRef);
        ArrayList<Integer> existingIds = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        int count = allIds.size();

        for (int i = 0; i < count; ++i) {
            int profileId = allIds.get(i);
            File profileFile = InputControlProfile.getProfileFile(this.activityRef, profileId);
            if (profileFile.exists()) {
                existingIds.add(profileId);
                InputControlProfile profile = InputProfileStore.loadProfile(this.activityRef, profileFile);
                String label = this.getString(R.string.default_profile, allIds.indexOf(profileId) + 1) + " " + profile.name;
                labels.add(label);
            }
        }

        count = existingIds.size();
        this.profileNames = labels.toArray(new String[0]);
        this.profileIds = new int[count];

        for (int i = 0; i < count; ++i) {
            this.profileIds[i] = existingIds.get(i);
        }

        // A profile is loaded only when none is active yet; an existing currentProfileId keeps its
        // profile and selection.
        if (this.currentProfileId <= 0 && count > 0) {
            this.currentProfileId = this.profileIds[0];
            this.loadProfile(this.currentProfileId);
            this.selectedProfileIndex = 0;
        }

    }


    /**
     * Opens a multi-file picker near where this game's saves are likely kept, then imports every
     * chosen file. It is marked for the storage permissions; importSaveFiles and the permission
     * result handler call it once they are granted.
     */
    @NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    public final void pickSaveFiles() {
        DialogProperties dialogProperties = new DialogProperties();
        // multiple selection, files only
        dialogProperties.selection_mode = 1;
        dialogProperties.selection_type = 0;
        // Root and error folder are /sdcard, so the start folder below has its
        // /storage/emulated/0/ prefix rewritten to /sdcard/ to lie under the picker's root.
        dialogProperties.root = new File("/sdcard");
        dialogProperties.error_dir = new File("/sdcard");
        // Start folder: the parent of the entity's save path when it has one; otherwise
        // baseUrl/save (created if missing) for game type 1, storage folder/title for type 2, and
        // storage folder/title/save for any other type.
        if (this.gameEntity != null && this.gameEntity.getGameSavePath() != null && !TextUtils.isEmpty(this.gameEntity.getGameSavePath())) {
            dialogProperties.offset = new File(FileUtils2.getParentPath(this.gameEntity.getGameSavePath()).replace("/storage/emulated/0/", "/sdcard/"));
        } else if (this.gameType == 1) {
            String saveFolder;
            if (!TextUtils.isEmpty(this.baseUrl)) {
                saveFolder = this.baseUrl + "/save";
                if (!FileUtils2.exists(saveFolder)) {
                    FileUtils2.mkdirs(saveFolder);
                }
            } else {
                saveFolder = "";
            }

            dialogProperties.offset = new File(saveFolder.replace("/storage/emulated/0/", "/sdcard/"));
        } else if (this.gameType == 2) {
            dialogProperties.offset = new File(DefaultProfileStore.getStorageDir(this.activityRef).replace("/storage/emulated/0/", "/sdcard/"), this.gameTitle);
        } else {
            dialogProperties.offset = new File(DefaultProfileStore.getStorageDir(this.activityRef).replace("/storage/emulated/0/", "/sdcard/"), this.gameTitle + "/save");
        }

        dialogProperties.extensions = new String[]{".rmmzsave", ".rpgsave", ".json", ".aop.sav"};
        dialogProperties.invalid = new String[]{"config.", "global.", "list.", "common."};
        dialogProperties.show_hidden_files = false;
        FilePickerDialog dialog = new FilePickerDialog(this, dialogProperties, android.R.style.Theme_DeviceDefault);
        dialog.setTitle(R.string.select_game_save_files);
        // Runs with the chosen paths. .aop.sav files go straight to importSave; other files with a
        // recognised save type are converted by the page first; results[i] collects the outcome
        // for paths[i].
        dialog.setDialogSelectionListener(paths -> {
            this.loadingView.setVisibility(View.VISIBLE);
            String savePath = this.gameDirectory.replace("/storage/emulated/0/", "/sdcard/");
            String parentPath = FileUtils2.getParentPath(savePath);
            String aopSaveDir = parentPath + "/IxleRioSave/";
            final boolean[] anyImported = new boolean[]{false};
            // One entry per chosen path; an entry still null or empty when reportResults runs, for
            // example for a file with neither .aop.sav nor a known save type, is shown as a
            // timeout.
            final String[] results = new String[paths.length];
            int index = 0;
            // The batch starts after the last slot, as the other import paths do.
            this.selectedSaveIndex = this.saveSlots.size() - 1;

            for (String path : paths) {
                String saveType = FileUtils2.getSaveType(path);
                if (path.endsWith(".aop.sav")) {
                    String fileName = FileUtils2.getFileName(path);

                    // A file already stored under the app's IxleRioSave folder with the same name
                    // is skipped. The comparison ignores case.
                    if (!path.equalsIgnoreCase(aopSaveDir + fileName)) {
                        // Hash compared against each existing numbered save file to find exact
                        // duplicates.
                        String fileHash = FileUtils2.getFileHash(path);
                        ArrayList entries = this.saveSlots;
                        int count = entries.size();
                        boolean duplicate = false;
                        int slot = 1;

                        // Skip files identical to one of the existing save slots
                        while (true) {
                            // Only slots 1 to saveSlots.size() are compared, so the entry list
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
                            // A file whose name reduces to "0" once ".aop.sav" and "file" are
                            // removed is labelled as an autosave: file0.aop.sav and 0.aop.sav
                            // qualify, file3.aop.sav does not.
                            if (fileName.replace(".aop.sav", "").replace("file", "").equals("0")) {
                                description = this.getString(R.string.imported_save_from_file, path, " ", this.getString(R.string.imported_save_from_autosaved));
                            } else {
                                description = this.getString(R.string.imported_save_from_file, path, "", "");
                            }

                            // needWriteToFile is true, so importSave stores the file's JSON as it
                            // is instead of taking data from the running game.
                            boolean[] imported = this.importSave(FileUtils2.readText(path), description, this.selectedSaveIndex, true);
                            if (!anyImported[0] && imported[0]) {
                                anyImported[0] = true;
                            }

                            if (imported[0]) {
                                // Assumes a successful import appends to saveSlots. The next
                                // file in the same batch is then imported relative to this new
                                // last index.
                                this.selectedSaveIndex = entries.size() - 1;
                                results[index] = this.getString(R.string.succeeded);
                            } else if (imported[1]) {
                                // The second flag means FileUtils2.backup took the data, in which
                                // case importSave wrote no save file; that case is reported as
                                // skipped rather than failed.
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

                    // The page converts the file named by its path; SaveImportCallback is handed
                    // the shared results array, this file's index and the anyImported flag for the
                    // outcome.
                    this.gameWebView.evaluateJavascript(this.wrapScript("IxleRio.App.getSaveDataInIxleRioFormat(" + JSONObject.quote(path) + ")"), new SaveImportCallback(this, results, index, path, anyImported));
                }

                ++index;
            }

            // Poll until all imports have reported their result
            int[] pollCount = new int[]{0};
            // Checks start at once and repeat every 3 seconds; PollingTask gets the timer together
            // with the shared arrays and the path list.
            Timer timer = new Timer();
            timer.schedule(new PollingTask(this, pollCount, results, timer, paths, anyImported), 0L, 3000L);
        });
        dialog.show();
    }


    public final void loadSave(int saveIndex, int slot) {
        // Slot saveIndex is read from save file saveIndex+1 (slot 0 reads file 1) and its savedata
        // field goes to the page's readSave for the game slot given. If the file is not JSON, its
        // raw text is passed instead, since the parse error is only logged.
        String saveData = FileUtils2.readText(FileUtils2.getSaveFilePath(this.gameDirectory, saveIndex + 1));
        if (TextUtils.isEmpty(saveData)) {
            ToastUtils.show(R.string.error);
            return;
        }

        try {
            saveData = new JSONObject(saveData).optString("savedata");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Result: 1 loaded, 2 parsing failed, 3 needs full mode, otherwise not loadable in the current scene
        this.gameWebView.evaluateJavascript(this.wrapScript("IxleRio.App.readSave(" + slot + "," + JSONObject.quote(saveData) + ")"), value -> {
            // An empty or "null" result means the script produced no value, for instance because
            // the wrapper swallowed an error; it counts as a failed load.
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                int result = Integer.parseInt(value);
                if (result == 1) {
                    this.gameWebView.evaluateJavascript(this.wrapScript("IxleRio.App.SoundManager.playLoad()"), new NoopStringCallback());
                    ToastUtils.show(R.string.loaded_successfully);
                    dismissPopup(this);
                    this.mainButton.performClick();
                } else if (result == 2) {
                    this.playBuzzer();
                    ToastUtils.show(R.string.parsing_failed);
                } else if (result == 3) {
                    dismissPopup(this);
                    this.mainButton.performClick();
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
        // Resets both progress values to 0 and starts the progress thread if it is not alive. A
        // thread that has already run to completion is not alive either; starting it again throws
        // IllegalThreadStateException, which is caught and logged.
        this.progressRunning = true;
        this.progressValue = 0;
        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(this.progressValue);
        if (this.progressThread == null) {
            this.progressThread = new ProgressBarThread(this);
        }

        if (!this.progressThread.isAlive()) {
            try {
                this.progressThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
        }

    }


    public final void loadProfile(int id) {
        // Reads the profile file for id and gives the result to the overlay even when it is null;
        // inputControlsView must already exist.
        this.inputControlConfig = InputProfileStore.loadProfile(this, InputControlProfile.getProfileFile(this, id));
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
        // Touch down sends a key down and touch up a key up, so holding the button holds the key.
        // Returning false leaves the touch to the button's normal handling as well.
        button.setFocusable(false);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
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
                return false;
            }
        });
    }


    /**
     * 更新输入配置
     */
    public final void applyProfile(InputControlProfile profile) {
        // Shows the overlay with the given profile; pointer speed is the profile's cursorSpeed
        // times the saved cursorSpeed, e.g. 1.5 × 0.8 = 1.2. The touchpad's right-button action is
        // switched off each time.
        inputControlsView.setVisibility(View.VISIBLE);
        inputControlsView.setProfile(profile);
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
        // The try/catch makes an exception inside the page end silently; e.g. "f()" becomes
        // "javascript:try {f()} catch (e){};". The script is also recorded in assetName.
        assetName = script;
        return MiscUtils.concat3("javascript:try {", script, "} catch (e){};");
    }


    /**
     * 切换按钮列表
     */
    public final void toggleButtonList() {
        // INVISIBLE rather than GONE keeps each folded button's space in the layout, so unfolding
        // does not shift the panel.
        int visibility;
        //切换状态
        if (buttonsHidden) {
            buttonsHidden = false;
            visibility = View.VISIBLE;
        } else {
            buttonsHidden = true;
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
        // Either mode, once a save file is written, replaces saveSlots[saveIndex] and rewrites the
        // save index file; the dialog and import flows read the returned pair to pick their
        // messages.
        boolean success = false, backupSuccess = false;
        // Negative indexes are clamped to slot 0, e.g. the -1 pickSaveFiles computes when
        // saveSlots is empty.
        if (saveIndex < 0) {
            saveIndex = 0;
        }
        File file;
        String saveDirectory = this.gameDirectory;
        // Without a save folder it is derived from loadMode: save root/title for 2, baseUrl for 1,
        // game data folder/title for 3 and 4, each followed by /save.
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
        // Save files are numbered from 1: slot 0 is file 1, slot 4 is file 5.
        int saveNumber = saveIndex + 1;
        Bitmap bitmap = null;
        String imageBase64 = null;
        try {
            JSONObject json = new JSONObject(data);
            int result = json.optInt("result");
            // Only result 1 proceeds; 0 and 2 mean the current scene cannot be saved, and the
            // buzzer plays only for a live save.
            if (result == 0 || result == 2) {
                if (!needWriteToFile) {
                    playBuzzer();
                }
                ToastUtils.showLong(R.string.cannot_save_in_current_scene);
            } else if (result == 1) {
                // 保存截图
                String imageBase64Temp = json.optString("screenshot");
                if (!TextUtils.isEmpty(imageBase64Temp) && !"null".equals(imageBase64Temp)) {
                    if (!needWriteToFile) {
                        // Decoding starts after the last comma, dropping any data-URL header
                        // before it. The image is recompressed to WEBP at quality 1 and kept both as a
                        // file and as base64 inside the save JSON.
                        byte[] bytes = Base64.decode(imageBase64Temp.substring(imageBase64Temp.lastIndexOf(",") + 1), Base64.DEFAULT);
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
                        // An imported save already carries its compressed screenshot as base64, so
                        // it is decoded and written back without recompressing.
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
                // An imported save keeps the metadata inside its JSON, with the caller's text
                // first in the description and the save's own description on the next line. A live
                // save takes the current game's type, title, version and the current time.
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
                // An empty, "null" or "undefined" savedata leaves saveFile null: nothing is
                // written, success stays false, and a live save plays the buzzer.
                String savedata = json.optString("savedata");
                if (TextUtils.isEmpty(savedata) || "null".equalsIgnoreCase(savedata)
                        || "undefined".equalsIgnoreCase(savedata)) {
                    saveFile = null;
                } else {
                    // Live save: metadata and the recompressed screenshot are added to the page's
                    // JSON itself before it is written.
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
                        // Import: when FileUtils2.backup accepts the data no save file is written
                        // here; only otherwise does the text go to the numbered file.
                        backupSuccess = FileUtils2.backup(new File(saveJson).getParentFile(), data);
                        if (!backupSuccess) {
                            saveFile = FileUtils2.writeText(saveJson, data);
                        } else {
                            saveFile = null;
                        }
                    }
                }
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
                    // Engine names "mv" and "mz" become 1 and 2 regardless of case; anything else
                    // is 0.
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
                    // saveIndex must name an existing entry, since set does not grow the list.
                    saveSlots.set(saveIndex, slot);
                    json = new JSONObject();
                    json.put("latest", saveIndex);
                    currentSaveIndex = saveIndex;
                    // The index file holds the latest slot and the whole slot list serialised with
                    // Gson, indented by 4 spaces.
                    json.put("list", new JSONArray(new Gson().toJson(saveSlots)));
                    FileUtils2.writeText(FileUtils2.getSaveIndexPath(saveDirectory), json.toString(4));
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
        input.setTransformationMethod(null);
        input.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        input.setHorizontallyScrolling(false);
        // 限制最大行数
        input.setMaxLines(3);
        input.setOnKeyListener(new EnterKeyListener());
        layout.addView(input, params);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(activityRef, android.R.style.Theme_DeviceDefault_DayNight));
        // Titles are 1-based: slot index 0 shows as save 1.
        builder.setTitle(getString(R.string.save_title, (saveIndex + 1)));
        builder.setMessage(R.string.enter_save_description);
        // 添加输入框
        builder.setView(layout);
        // The positive button gets no listener here; one is attached after show, which keeps a tap
        // from closing the dialog on its own and passes the text and the dialog to requestSave.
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
        // Shows the spinner and asks the page for its save data; SaveResultCallback receives the
        // description, slot and dialog along with the returned JSON.
        loadingIndicatorLayout.setVisibility(View.VISIBLE);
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
        // Reads a script from the current source, then rewrites newer syntax into older forms for
        // the plugins isDeferredPlugin lists: optional chaining a?.b becomes a&&a.b, ?? becomes an
        // explicit null/undefined test, private # names lose the #, and globalThis becomes window.
        String data = null;
        if (loadMode == 1) {
            data = FileUtils2.readText(new File(this.baseUrl, relativePath).getAbsolutePath());
        } else if (loadMode == 3 || loadMode == 4) {
            if (loadMode == 4) {
                // 此模式下以小写路径读取
                data = new String(IxleRio.getInstance().getAopFile(relativePath.toLowerCase()));
            } else {
                data = new String(IxleRio.getInstance().getAopFile(relativePath));
            }
        } else if (loadMode == 2) {
            // Mode 2 fetches baseUrl plus the path synchronously on the calling thread; an I/O
            // error leaves data null.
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
        // Exactly one rewrite set applies, chosen by path suffix; any other path returns its text
        // unchanged. E.g. "target?.x" in MessageWindowPopup.js becomes "target&&target.x".
        if (relativePath.endsWith("js/plugins/ExtraGauge.js")) {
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
            data = data.replace("setDefault(paramData.DisplayName) ?? TextManager.param(paramId)",
                    "(null==setDefault(paramData.DisplayName)||undefined==setDefault(paramData.DisplayName))?TextManager.param(paramId):setDefault(paramData.DisplayName)");
        } else if (relativePath.endsWith("js/plugins/DarkPlasma_TextLog.js")) {
            data = data.replace("$gameMap.event(this._eventId)?.", "$gameMap.event(this._eventId)&&$gameMap.event(this._eventId).")
                    .replace("this._mapNameWindow?.", "this._mapNameWindow&&this._mapNameWindow.");
        } else if (relativePath.endsWith("js/plugins/Mano_InputConfig.js")) {
            // Names written with a leading # are renamed to plain names.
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
            // An assignment-style member "fontSize = function () {" is turned into method
            // shorthand "fontSize() {".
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


    /**
     * For image bytes already in memory: returns null when the image fits AppState.bufferSize in
     * both dimensions, so the caller serves the original bytes; otherwise the image is subsampled
     * once, cached as PNG and served from the cache.
     */
    public final WebResourceResponse createScaledResponse(byte[] bytes, String key, boolean encrypted) {
        if (encrypted) {
            // An encrypted file's first 32 bytes are replaced by the 16 pngSignature bytes: a
            // 1,000-byte input becomes 984 bytes, 16 header bytes followed by input bytes 32 to
            // 999. Empty input gives null.
            if (bytes.length > 0) {
                byte[] decoded = new byte[bytes.length - 16];
                System.arraycopy(pngSignature, 0, decoded, 0, 16);
                System.arraycopy(bytes, 32, decoded, 16, bytes.length - 32);
                bytes = decoded;
            } else {
                bytes = null;
            }
        }
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options boundsOpt = new BitmapFactory.Options();
        boundsOpt.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, boundsOpt);

        // E.g. with bufferSize 4096, a 4096 × 2000 image is left alone while 5000 × 2000 is
        // scaled.
        if (boundsOpt.outWidth <= AppState.bufferSize
                && boundsOpt.outHeight <= AppState.bufferSize) {
            return null;
        }
        File cacheDir = getCacheDir();
        byte[] digest;
        try {
            // The cache file is named by the MD5 of the decrypted bytes, so identical images share
            // one cached copy.
            digest = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
            digest = null;
        }
        File file = new File(cacheDir, DigestUtils.toHex(digest));
        // The key without its extension, e.g. img/pictures/a.png becomes img/pictures/a; it is the
        // AppState.cache key and also names a small file holding the sample size.
        String name = key.replace("." + FileUtils2.getExtension(key), "");
        File temp = new File(cacheDir, name);
        // Keys that resolve outside the cache directory, for example through .. segments, get no
        // cached copy.
        if (!isInside(cacheDir, temp)) {
            return null;
        }
        // Both files exist when an earlier run scaled this image; its factor is registered again
        // so the page can read it through getDownscaledTextureScale.
        if (file.exists() && temp.exists()) {
            Integer sample = Integer.valueOf(FileUtils2.readInt(temp));
            AppState.cache.put(name, sample);
            return new WebResourceResponse(null, null, FileUtils2.openStream(file));
        }
        temp.getParentFile().mkdirs();
        // Subsample factor chosen by ImageUtils for the bufferSize bounds; the decoder shrinks
        // each side by it.
        int sampleSize = ImageUtils.calculateSampleSize(boundsOpt.outWidth,
                boundsOpt.outHeight, AppState.bufferSize, AppState.bufferSize);
        BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
        decodeOpt.inSampleSize = sampleSize;
        decodeOpt.inJustDecodeBounds = false;

        Bitmap tmpBm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOpt);
        if (tmpBm != null) {
            FileOutputStream fileStream = null;
            try {
                fileStream = new FileOutputStream(file);
                // PNG is lossless, so the quality argument has no effect.
                tmpBm.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                tmpBm.recycle();
                tmpBm = null;
                fileStream.close();
                fileStream = null;
                // The factor is recorded in memory and on disk before the cached file is served.
                AppState.cache.put(name, sampleSize);
                FileUtils2.writeText(temp, "" + sampleSize);
                return new WebResourceResponse(null, null, FileUtils2.openStream(file));
            } catch (Exception ez) {
                ez.printStackTrace();
            } finally {
                try {
                    if (fileStream != null) {
                        fileStream.close();
                    }
                    if (tmpBm != null) {
                        tmpBm.recycle();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Runs the request on a new thread and waits for it with join, so the caller blocks but the
     * network call is not made on the calling thread, which Android rejects on the main thread.
     * Returns null on failure, a non-success status, a missing body or interruption; interruption
     * also restores the caller's interrupt flag.
     */
    private static String fetchBodyOffMain(final OkHttpClient client, final Request request) {
        final String[] body = {null};
        Thread thread = new Thread(() -> {
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    body[0] = response.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return body[0];
    }


    /**
     * Canonical paths resolve .. and symbolic links first; the base itself does not count, only
     * paths strictly below it. E.g. base /c with target /c/../d resolves to /d and is rejected.
     */
    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * HTTP counterpart of createScaledResponse: the URL is fetched up to three times, first for
     * the bounds (or the whole body when encrypted), then for the MD5 that names the cache file,
     * then for decoding. Images within bufferSize give null so the WebView downloads them itself.
     */
    public final WebResourceResponse downloadScaledResponse(String url, String key, boolean encrypted) {
        OkHttpClient clientzz = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // stream that is still open when the method leaves
        InputStream tempIs = null;
        try {
            Response response = clientzz.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            tempIs = response.body().byteStream();
            if (tempIs == null) {
                return null;
            }

            BitmapFactory.Options options;
            byte[] arrbyte;
            if (!encrypted) {
                options = ImageUtils.decodeBounds(tempIs);
                tempIs.close();
                tempIs = null;
                arrbyte = null;
            } else {
                tempIs.available();
                // Encrypted: the whole body is kept in memory with its first 32 bytes swapped for
                // the 16-byte PNG header, and that array is reused for the final decode.
                byte[] bytes = response.body().bytes();
                if (bytes != null && bytes.length > 0) {
                    arrbyte = new byte[bytes.length - 16];
                    System.arraycopy(pngSignature, 0, arrbyte, 0, 16);
                    System.arraycopy(bytes, 32, arrbyte, 16, bytes.length - 32);
                } else {
                    arrbyte = null;
                }
                if (arrbyte == null) {
                    return null;
                }
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(arrbyte, 0, arrbyte.length, options);
            }
            if (options.outWidth <= AppState.bufferSize && options.outHeight <= AppState.bufferSize) {
                return null;
            }

            File cache = getCacheDir();
            // Second download, used only to hash the content.
            Response tmpResp = clientzz.newCall(request).execute();
            if (tmpResp.isSuccessful() && tmpResp.body() != null) {
                tempIs = tmpResp.body().byteStream();
            }
            if (tempIs == null) {
                return null;
            }
            String digest = DigestUtils.toHex(DigestUtils.md5(tempIs));
            tempIs.close();
            tempIs = null;

            // Same naming as createScaledResponse: content hash for the image file, key without
            // extension for the factor file.
            File file = new File(cache, digest);
            String name = key.replace("." + FileUtils2.getExtension(key), "");
            File uploadFile = new File(cache, name);
            if (!isInside(cache, uploadFile)) {
                return null;
            }
            if (file.exists() && uploadFile.exists()) {
                Integer sample = Integer.valueOf(FileUtils2.readInt(uploadFile));
                AppState.cache.put(name, sample);
                return new WebResourceResponse(null, null, FileUtils2.openStream(file));
            }
            uploadFile.getParentFile().mkdirs();
            // Third download, decoded as a stream when the image is not encrypted.
            Response limitBoundRes = clientzz.newCall(request).execute();
            if (limitBoundRes.isSuccessful() && limitBoundRes.body() != null) {
                tempIs = limitBoundRes.body().byteStream();
            } else {
                tempIs = null;
            }
            if (tempIs == null) {
                return null;
            }

            int w = options.outWidth;
            int h = options.outHeight;
            int scale = ImageUtils.calculateSampleSize(w, h, AppState.bufferSize, AppState.bufferSize);
            Bitmap tempBitmap;
            if (encrypted) {
                if (arrbyte == null) {
                    return null;
                }
                BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
                decodeOpt.inSampleSize = scale;
                decodeOpt.inJustDecodeBounds = false;
                tempBitmap = BitmapFactory.decodeByteArray(arrbyte, 0, arrbyte.length, decodeOpt);
            } else {
                BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
                decodeOpt.inSampleSize = scale;
                decodeOpt.inJustDecodeBounds = false;
                tempBitmap = BitmapFactory.decodeStream(tempIs, null, decodeOpt);
                tempIs.close();
                tempIs = null;
            }
            if (tempBitmap == null) {
                return null;
            }

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file);
                tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                tempBitmap.recycle();
                tempBitmap = null;
                fout.close();
                fout = null;
                AppState.cache.put(name, scale);
                FileUtils2.writeText(uploadFile, "" + scale);
                return new WebResourceResponse(null, null, FileUtils2.openStream(file));
            } catch (Exception e8) {
                e8.printStackTrace();
            } finally {
                try {
                    if (fout != null) {
                        fout.close();
                    }
                    if (tempBitmap != null) {
                        tempBitmap.recycle();
                    }
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
            }
            return null;
        } catch (IOException ee) {
            return null;
        } finally {
            if (tempIs != null) {
                try {
                    tempIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads the game from the intent and prepares everything before the page loads: settings, save
     * folder, window, WebView, patches, bridge, request routing, control panel and on-screen
     * inputs. The order matters where noted below.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void onCreate(Bundle savedInstanceState) {

        activityRef = this;
        // engineType and orientation index these two arrays here and in buildHtml, so they must be
        // valid positions in them.
        engineNames = getResources().getStringArray(R.array.game_engine_array);
        orientationNames = DensityUtils.getStringArray(this.activityRef, R.array.game_orientation_array);
        DensityUtils.getStringArray(this.activityRef, R.array.gesture_name_array);

        Bundle gameInfoBundle = getIntent().getExtras();

        if (gameInfoBundle != null) {
            gameEntity = (LocalGameEntity) gameInfoBundle.getSerializable("extra_local_game_bean");

            if (gameEntity != null) {
                gameId = (int) gameEntity.getId();//索引ID
                loadMode = gameEntity.getGameType();
                baseUrl = gameEntity.getGamePath();
                gameTitle = gameEntity.getGameName();
                gameAuthors = gameEntity.getGameAuthor();
                gameSummary = gameEntity.getGameSocial();
                engineType = gameEntity.getGameEngine();
                orientation = gameEntity.getGameOrientation();
                coverUrl = gameEntity.getGameCover();
                gameVersion = gameEntity.getGameVersion();
                dynamicInjection = gameEntity.isDynamicInjection();
                // With error tolerance on, a game's missing images and sounds get the app's placeholders.
                assetFallbackEnabled = gameEntity.isTolerance();

                // Runs once per game: reads its JSON config, copies five disable flags into the
                // entity, marks it restored and stores it in ObjectBox, so later launches skip
                // this block.
                if (!gameEntity.isRestored()){

                    LocalGameEntity localGameEntity = gameEntity;
                    Box<LocalGameEntity> localGameEntityBox = BoxHolder.boxStore.boxFor(LocalGameEntity.class);

                    String jsonPath = "";
                    // Folder games try ixlerio.json and then package.json; archives read
                    // package.json for mode 3 and ixlerio.json for mode 4; HTTP games try
                    // ixlerio.json and then package.json.
                    String fileName = "";
                    if (loadMode == 3){
                        fileName = "package.json";
                    }else {
                        fileName = "ixlerio.json";
                    }

                    // get json
                    if (loadMode == 1){
                        // jsonPath first holds the file's path and is then overwritten with its
                        // text; an empty value means no config was found.
                        jsonPath = baseUrl +  "/"+fileName;

                        if (FileUtils2.exists(jsonPath)){
                            jsonPath = FileUtils2.readText(jsonPath);
                        }else{

                            fileName = "package.json";

                            jsonPath = baseUrl +  "/"+fileName;

                            if (FileUtils2.exists(jsonPath)){
                                jsonPath = FileUtils2.readText(jsonPath);
                            }else{
                                jsonPath = "";
                            }

                        }

                    }else if(loadMode == 3 || loadMode == 4){

                        // storage
                        String jsonString = "";

                        // Archives get a single lookup under the chosen name, with no second file
                        // tried.
                        byte[]  listString = IxleRio.getInstance().getAopFile(fileName);
                        if (listString != null){
                            jsonString = new String(listString);
                        }
                        jsonPath = jsonString;

                    }else if (loadMode == 2){

                        // Both URLs are baseUrl directly followed by the file name, so baseUrl
                        // needs its trailing slash here.
                        String jsonString = "";

                        try {
                            OkHttpClient httpClient = new OkHttpClient();
                            Request request = new Request.Builder()
                                    .url(baseUrl +  fileName)
                                    .build();

                            String htmlString = fetchBodyOffMain(httpClient, request);
                            if (htmlString != null) {
                                jsonString = htmlString;
                            }else{

                                fileName = "package.json";

                                Request request2 = new Request.Builder()
                                        .url(baseUrl +  fileName)
                                        .build();

                                String htmlString2 = fetchBodyOffMain(httpClient, request2);

                                if (htmlString2 != null) {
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
                    // The entity is marked restored and stored even when no config was found, so
                    // the lookup is not repeated.
                    localGameEntity.setRestored(true);
                    localGameEntityBox.put(localGameEntity);
                    // Also publishes the entity as AppState's current game and sets the shared
                    // mute flag.
                    AppState.localGame = localGameEntity;
                    AppState.isMuted = true;
                }
                gameEntity = gameEntity;

            }

        }

        final String engineName = engineNames[engineType];
        final String orientationName = orientationNames[orientation];

        // Save folder: the entity's own path, else baseUrl/save for mode 1, archive's
        // parent/title/save for modes 3 and 4, and save root/title/save for modes 0 and 2; it is
        // created on disk.
        this.gameDirectory = gameEntity.getGameSavePath();
        if (TextUtils.isEmpty(this.gameDirectory)){
            File gameDirectory = null;
            if (loadMode == 1){

                gameDirectory = new File(baseUrl , "save");

            }else if(loadMode == 3 || loadMode == 4){
                gameDirectory = new File(FileUtils2.getParentPath(baseUrl) , gameTitle  + "/save");
            }else if (loadMode == 2 || loadMode == 0){

                gameDirectory = new File(FileUtils2.getSaveRootDirectory() , gameTitle  + "/save");

            }

            gameDirectory.mkdirs();
            this.gameDirectory = gameDirectory.getPath();
        }

        // Orientation 0 follows the device, 1 allows either landscape and 2 either portrait.
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (orientation == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which follows below.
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

        // For modes 3 and 4 baseUrl names the archive, so this URL points at no real file;
        // makeResponse recognises it and serves index.html from the archive. Mode 2 loads baseUrl
        // itself.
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

        // Archive games show the archive's cover bytes behind the loading screen; others load
        // coverUrl.
        if (loadMode == 3 ||loadMode == 4){
            byte[] coverBytes =  IxleRio.getInstance().getCover();
            if (coverBytes != null){
                Glide.with(this).load(coverBytes).into(backgroundImageView);

            }
        }else{
            Glide.with(this).load(coverUrl).into(backgroundImageView);
        }

        cachedKeys = GamePlayerWebViewActivity.this.getResources().getStringArray(R.array.tips_array);
        // Math.random() is below 1, so the index falls within the tips array.
        int index = (int) (Math.random()*(cachedKeys.length));
        TextView tipsTextView = (TextView)this.findViewById(R.id.tv_tips);
        tipsTextView.setText(cachedKeys[index]);

        loadingLayout = this.findViewById(R.id.layout_loading);
        //进度条
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);//获取布局文件中中的id

        final CircleProgressView circleProgressView = (CircleProgressView)findViewById(R.id.circle_progress);

        gameNameText = (TextView) this.findViewById(R.id.tv_gamename);

        // Built as title and version, then authors on one line, then the social text, e.g. "Quest
        // 1.2\nA, B\nsite"; line breaks in the authors become commas.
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
        final String requiredAppVersion = gameEntity.getGameDependApp();
        final String requiredWebViewVersion = gameEntity.getGameDependWebview();
        try {
            if (!TextUtils.isEmpty(requiredAppVersion)) {
                // game depend on specific engine version
                int requiredVersion = Integer.parseInt(requiredAppVersion.replace(".", ""));
                // Versions are compared as digits joined into one integer: "1.2.3" becomes 123 and
                // is checked against the app's version code.
                int currentAopVersion = AppUtils2.getVersionCode();
                if (currentAopVersion < requiredVersion) {
                    dependencies = getString(R.string.dependencies_intro, getString(R.string.app_name), AppUtils2.getVersionName(), requiredAppVersion);
                }
            }

            if (!TextUtils.isEmpty(requiredWebViewVersion)) {
                // game depend on specific webview version
                int requiredVersion = Integer.parseInt(requiredWebViewVersion);
                // The WebView requirement is a plain integer compared with the installed WebView's
                // version.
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
            // Any unparsable requirement shows the invalid-dependency message instead.
            dependencies = getString(R.string.dependencies_intro_invalid);
        }
        if (!TextUtils.isEmpty(dependencies)) {
            // A dependency warning replaces the short intro on the loading screen.
            introText.setText(dependencies);
        }

        reloadButton = (Button)findViewById(R.id.btn_reload);
        reloadButton.setVisibility(View.GONE);
        // Reload restores the intro text, hides itself, restarts progress and reloads the page.
        reloadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                introText.setText(getIntent().getExtras().getString("shortIntro"));
                introText.setTextColor(getResources().getColor(R.color.blue));
                reloadButton.setVisibility(View.GONE);
                startProgress();
                gameWebView.reload();
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        loadingIndicatorLayout =  (RelativeLayout)findViewById(R.id.rl_loading_indicator);

        loadingIndicatorLayout.setVisibility(View.GONE);

        loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_indicator);
        menuLayout = (RelativeLayout) findViewById(R.id.layout_menu);

        // init webview
        this.gameWebView = (ScrollLockedWebView)findViewById(R.id.webView);
        gameWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The changed string is only parsed for the WebView version; it is not set back on the
        // settings.
        String userAgent = gameWebView.getSettings().getUserAgentString().replace("AppleWebKit", "App1eWebKit");
        webViewVersion = NetworkUtils.parseWebViewVersion(userAgent);

        int sdkVersion = Build.VERSION.SDK_INT;
        boolean devmode = ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Remote debugging of page content is switched off for non-debuggable builds here and
        // switched on below for debuggable ones.
        if (!devmode)  {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        gameWebView.getSettings().setJavaScriptEnabled(true);
        gameWebView.getSettings().setSupportZoom(true);
        gameWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        gameWebView.getSettings().setDatabaseEnabled(true);
        // Web databases live in the app's private "database" folder.
        String dir = this.getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        gameWebView.getSettings().setDatabasePath(dir);
        gameWebView.getSettings().setDomStorageEnabled(true);
        gameWebView.getSettings().setGeolocationEnabled(true);
        gameWebView.getSettings().setLoadWithOverviewMode(true);
        gameWebView.getSettings().setUseWideViewPort(true);
        gameWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        if (sdkVersion >= Build.VERSION_CODES.O) {
            kotlin.io.path.SafeBrowsing.disable(gameWebView.getSettings());
        }

        // The same setting is applied again through reflection; any failure there is only logged.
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

        // Must run before the bridge is built: JsBridge receives hasPatches as a value and the
        // authorList array as it stands at construction.
        loadPatches(loadMode);

        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();


        System.getProperty("os.name");
        // Registered as ixlerio2js, the name applyPatches substitutes for window.open, so page
        // links open through the bridge's openBrowser.
        gameWebView.addJavascriptInterface(new JsBridge(self, gameEntity, gameTitle, gameVersion, android.os.Build.BRAND, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, getString(R.string.app_name), AppUtils2.getVersionName(), webViewVersion, fpsMeterOn, hasPatches, authorList), "ixlerio2js");

        gameWebView.setWebChromeClient(new GameWebChromeClient(this));

        // Progress starts before routing is set up and the page begins loading.
        startProgress();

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
                // Routing by source: 2 goes to resolveResource, 1 to resolveRequest, 3 and 4 to
                // makeResponse. Any other mode returns null and the WebView loads the request
                // itself.
                if (loadMode == 2) {
                    return resolveResource(request.getUrl().toString(), request.isForMainFrame());
                } else if (loadMode == 1) {
                    return resolveRequest(request.getUrl().toString(), request.isForMainFrame());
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

                // Phone, SMS and mail links are handed to other apps through ACTION_VIEW and are
                // not loaded in the game view.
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
                    // This older callback gives no main-frame flag, so for mode 2 the page is
                    // recognised by URL: indexUrl with or without a slash, any URL ending in "/",
                    // or any ending in index.html. The other modes pass true and the callee
                    // compares against indexUrl itself.
                    final boolean isIndex = url.equals(indexUrl) || url.equals(indexUrl + "/") || url.endsWith("/") || url.toLowerCase(Locale.ROOT).endsWith("index.html");
                    return resolveResource(url, isIndex);
                } else if (loadMode == 1) {
                    return resolveRequest(url, true);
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
        // The panel starts visible unless the CONTROL_BTN_ON preference is false; invisible keeps
        // its space.
        if (PrefsUtils.getBoolean("CONTROL_BTN_ON",true)) {
            buttonBar.setVisibility(View.VISIBLE);
        } else {
            buttonBar.setVisibility(View.INVISIBLE);
        }

        languageButton.setVisibility(View.GONE);

        if (gameEntity.isDisableCheat()){
            saveButton.setVisibility(View.GONE);
        }
        if (gameEntity.isDisableTerminal()){
            terminalButton.setVisibility(View.GONE);
        }

        // Buttons folded by the main button. Save and terminal are added only when the game allows
        // them, so unfolding does not reveal a disabled one.
        buttonList.clear();
        buttonList.add(gamepadButton);
        buttonList.add(magicButton);
        buttonList.add(keyboardButton);
        buttonList.add(fpsButton);
        buttonList.add(muteButton);
        buttonList.add(touchButton);

        buttonList.add(rotateButton);
        buttonList.add(ambulanceButton);
        if (!gameEntity.isDisableCheat()){
            buttonList.add(saveButton);
        }
        if (!gameEntity.isDisableTerminal()){
            buttonList.add(terminalButton);
        }

        // Applies the current folded state to the buttons just collected.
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
        // Stays -1 when the internal dimension cannot be read.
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

        magicButton.setOnClickListener(new ToggleInputControlsClickListener(this));  //绑定事件监听器

        keyboardButton.setOnClickListener(new VirtualKeyboardClickListener(this));  //绑定事件监听器

        languageButton.setOnClickListener(new TranslateToolClickListener(this));

        muteButton.setOnClickListener(new ToggleMuteClickListener(this));
        touchButton.setOnClickListener(new NodeNewsFragmentListener(this));
        // The rotate icon is turned a quarter to the left for landscape games and left upright
        // otherwise.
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

        // Sends the same key code as the keyboard's F2 key. The listener reads inputConnection
        // when touched, so binding it before initGamepad works.
        bindKeyCode(fpsButton, 132);

        // initGamepad creates inputConnection, which the keys bound by the numpad and keyboard use
        // when pressed.
        initGamepad();

        initNumpad();

        initKeyboard();

        initGestures();

        // A '#' in the path is encoded as %23 so the WebView does not treat the rest as a
        // fragment.
        if (indexUrl.contains("#")) {
            gameWebView.loadUrl(indexUrl.replace("#", "%23"));
        } else {
            gameWebView.loadUrl(indexUrl);
        }

        // The panel's buttons get the icon font last, after all of them exist.
        applyFonts();
    }


    @Override
    public final void onDestroy() {
        // The WebView is destroyed and the pool told to stop before the activity's own teardown;
        // tasks already running still finish.
        if (gameWebView != null) {
            gameWebView.destroy();
        }
        if (executor != null) executor.shutdown();
        super.onDestroy();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; the exit dialog appears only while the mouse button is
        // not held. Every other key goes to the default handling.
        switch (keyCode) {
            
            case KeyEvent.KEYCODE_BACK:
                if (!exitConfirmed) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(self, android.R.style.Theme_DeviceDefault_Dialog));
                    builder.setTitle(gameTitle);
                    builder.setMessage(R.string.exit_dialog_body);
                    builder.setCancelable(false);
                    // OK finishes the activity through FinishActivityListener; the dialog cannot
                    // be dismissed by tapping outside.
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
            case 6:
                // Request code 6 is the one importSaveFiles uses; granted permissions open the
                // picker, while a refusal shows one of two toasts depending on whether Android
                // will ask again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    pickSaveFiles();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(self, StoragePermissions.STORAGE_PERMISSIONS)) {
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
            // inputControlConfig must not be null while the overlay is visible, since its input
            // mode and profile are reapplied here.
            applyInputMode(inputControlConfig.inputMode);
            applyProfile(inputControlConfig);
        }
    }


    public final String loadNwjsEmulatorScript() {
        byte[] data = new byte[0];
        // Only engine types 1 and 2 get the script; others get null, which every caller turns into
        // a null response. Callers split the result at "var x=null;": part 0 is node.js, part 1
        // goes through buildHtml as override.js, part 2 is dynamic_injection.js.
        if (engineType == 1 || engineType == 2) {

            InputStream inputStream = FileUtils2
                    .openAsset(getApplicationContext(), NWJS_EMU);

            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int b;

                // Read byte by byte into memory; the asset is read again on every call.
                while ((b = inputStream.read()) != -1) {
                    outputStream.write(b);
                }

                data = outputStream.toByteArray();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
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

            // When decryption gives nothing or fails, the raw asset text is used as it is.
            return TextUtils.isEmpty(result) ? new String(data) : result;

        }
        return null;
    }


    public final String buildHtml(String html) {
        // Keeps the part between the first and second "var x=null;" and fills its {$...}
        // placeholders with app, game, device, engine, OS, translation and author text, each
        // escaped by escapeQuotes. The input needs at least one marker.
        String[] resArr = html.split("var x=null;");
        html = resArr[1];
        String appName = getString(R.string.app_name);
        String appVersion = AppUtils2.getVersionName();
        // The app version is wrapped in an orange span when the game requires a newer app.
        html = html.replace("{$app_name_ver}",
                escapeQuotes(appName + " " + colorizeIfOutdated(0, appVersion)));
        html = html.replace("{$game_name_ver}",
                escapeQuotes(gameTitle + " " + gameVersion));
        html = html.replace("{$device_brand_model}",
                escapeQuotes(Build.BRAND + " " + Build.MODEL));
        
        String enginenName = engineNames[engineType];
        
        // A version stored on the entity wins; otherwise it is read from the engine's core script
        // through the same source the game loads from.
        String findedEngineVer = gameEntity.getGameEngineVersionName();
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
                        findedEngineVer = FileUtils2.readText(url);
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

            // Takes the text after the first Utils.RPGMAKER_VERSION up to the next ';' and drops
            // '=' and quotes: ' = "1.6.2"' yields 1.6.2. A script without the marker gives an
            // empty version.
            if (!TextUtils.isEmpty(findedEngineVer)) {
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
            enginenName = MiscUtils.concat3(enginenName, " ", findedEngineVer);
        }

        html = html.replace("{$engine_name_ver}", escapeQuotes(enginenName));
        
        // E.g. "Android 13(33)", and "Android 13(33)(name)" when the system defines
        // config_os_brand; the SDK number goes through colorizeIfOutdated with key 1.
        String releaseVer = MiscUtils.appendStrings(
                new StringBuilder("Android ").append(Build.VERSION.RELEASE).append("("),
                colorizeIfOutdated(1, "" + Build.VERSION.SDK_INT), ")");

        String modelName = "";
        try {
            int resourceId = Resources.getSystem().getIdentifier("config_os_brand", "string", "android");
            modelName = getString(resourceId);
        } catch (Exception ignore) { }

        if (!TextUtils.isEmpty(modelName))
            releaseVer = releaseVer + "(" + modelName + ")";

        html = html.replace("{$os_name_ver}", escapeQuotes(releaseVer));
        
        modelName = "";
        int translationId = gameEntity.getGameLanguage();
        // Language index 0 means no translation and leaves the placeholder empty.
        if (translationId > 0) {
            modelName = "<b>"
                    + getString(R.string.plugin_translation)
                    + "</b>"
                    + "<br>"
                    + gameEntity.getGameLanguageValueArray()[gameEntity.getGameLanguage()];
        }
        html = html.replace("{$translation_name}",
                escapeQuotes(modelName));
        
        modelName = "";
        // A bold heading followed by one author per line, only when patches are loaded.
        if (hasPatches) {
            modelName = "<b>" + getString(R.string.patch_author) + "</b>";
            for (String author : authorList) {
                modelName = MiscUtils.newBuilderPair(modelName, "<br>").append(author).toString();
            }
        }
        html = html.replace("{$patch_author}", escapeQuotes(modelName));
        html = html.replace("{$game_author}", escapeQuotes(
                (!TextUtils.isEmpty(gameEntity.getGameAuthor()))
                        ? gameEntity.getGameAuthor().replace("\n", "<br>")
                        : ""));
        html = html.replace("{$game_social}", escapeQuotes(
                (!TextUtils.isEmpty(gameEntity.getGameSocial()))
                        ? gameEntity.getGameSocial().replace("\n", "<br>")
                        : ""));
        return html;
    }

    
    public final String applyPatches(String targetName, String data) {
        if (hasPatches) {
            // Each patch whose inFile is empty (every file) or equals targetName ignoring case is
            // applied in list order as a literal replace of every occurrence, not a regex; later
            // patches see earlier results. E.g. pattern "a.b" does not match "axb".
            for (int i = 0, length = patchList.size(); i < length; i++) {
                PatchEntity item = (PatchEntity) patchList.get(i);
                String fileName = item.getInFile();
                if (TextUtils.isEmpty(fileName) || targetName.equalsIgnoreCase(fileName)) {
                    String pattern = item.getPattern();
                    String replacement = item.getReplacement();
                    // An empty pattern is skipped, since replacing the empty string would insert
                    // the replacement between every character.
                    if (!TextUtils.isEmpty(pattern)) data = data.replace(pattern, replacement);
                }
            }
        }
        // Done for every file whether or not patches exist, so page calls to window.open reach the
        // bridge's openBrowser.
        data = data.replace("window.open(", "ixlerio2js.openBrowser(");

        return data;
    }

    
    public final InputStream openMediaStream(String filePath, String ext) {
        // Opens the same file with another extension, URL-decoded: .../bgm/x%20y.ogg with ext m4a
        // opens .../bgm/x y.m4a. A missing file gives the bundled audio/noaudio.ogg asset; a path
        // that fails to build counts as missing.
        FileInputStream fis = null;
        try {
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
        // Last resort for missing files while error tolerance is on: images get a bundled
        // placeholder chosen by folder, audio is retried in the other format. An unknown extension
        // still yields a response with no stream. With tolerance off it returns null and the
        // WebView handles the request.
        if (assetFallbackEnabled) {
            InputStream inputStream = null;

            final String ext = FileUtils2.getExtension(url);
            if (!TextUtils.isEmpty(ext)) {
                final String lowerExt = ext.toLowerCase();
                
                switch (lowerExt) {

                    case "png":
                    case "png_":
                    case "rpgmvp":
                        // The first matching folder wins; e.g. .../img/faces/Hero.png gets the
                        // faces placeholder and an unlisted folder the generic noimg.png.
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
                        // ogg is retried as m4a and m4a as ogg.
                        inputStream = openMediaStream(url, lowerExt.equals("ogg") ? "m4a" : "ogg");
                        break;
                    
                    case "m4a_":
                    case "ogg_":
                    case "rpgmvm":
                    case "rpgmvo":
                        // The encrypted kinds swap pairwise: m4a_ with ogg_, and rpgmvo with
                        // rpgmvm.
                        inputStream = openMediaStream(url, lowerExt.startsWith("m4a") ? "ogg_" : ((lowerExt.startsWith("ogg")) ? "m4a_" : ((lowerExt.equals("rpgmvo")) ? "rpgmvm" : "rpgmvo")));
                        break;

                }
            }

            return new WebResourceResponse(null, null, inputStream);
        }

        return null;
    }


    /**
     * Serves folder games (mode 1). In order it handles the entry page, the injected scripts,
     * node_modules assets, fonts, then existing files by extension, and for missing files sibling
     * formats and interceptRequest. Null lets the WebView load the URL itself.
     */
    public final WebResourceResponse resolveRequest(String requestedUrl, boolean forMainFrame) {
        String cleanUrl;
        // Query strings are dropped before decoding, so "a.js?v=2" resolves to a.js.
        int queryIndex = requestedUrl.indexOf("?");
        if (queryIndex > -1) {
            cleanUrl = requestedUrl.substring(0, queryIndex);
        } else {
            cleanUrl = requestedUrl;
        }
        String decodedPath = TextSanitizer.decode(cleanUrl);

        // Only the main-frame request for indexUrl is rewritten; a subframe asking for the same
        // file gets the plain file through the generic path.
        if (forMainFrame && decodedPath.equals(indexUrl)) {
            String htmlContent;
            String fileUri = decodedPath.replace("file://", "");
            if (!FileUtils2.exists(fileUri)) {
                htmlContent = null;
            } else {
                byte[] bytes = FileUtils2.readBytes(fileUri);
                htmlContent = applyPatches("index.html", new String(bytes));

                // override.js goes in before the closing head tag; node.js is inserted before the
                // same tag afterwards, so it follows override.js.
                htmlContent = htmlContent.replace("</head>", "\t<script type=\"text/javascript\" src=\"override.js\"></script>\n\t</head>");

                if (nodeInjection) {
                    htmlContent = htmlContent.replace("</head>", "\t<script type=\"text/javascript\" src=\"node.js\"></script>\n\t</head>");
                }

                if (dynamicInjection) {
                    htmlContent = htmlContent.replace("</html>", "</html>\n<script type=\"text/javascript\" src=\"dynamic_injection.js\"></script>\n");
                }
            }
            // An unreadable entry page gives null, handing the request back to the WebView.
            if (TextUtils.isEmpty(htmlContent)) return null;
            byte[] htmlBuffer = htmlContent.getBytes(StandardCharsets.UTF_8);
            InputStream htmlStream = new ByteArrayInputStream(htmlBuffer);

            return new WebResourceResponse("text/html", "utf-8", htmlStream);
        } else if (decodedPath.startsWith("file://")) {
            String localResourcePath = decodedPath.replace("file://", "");
            // Paths that resolve outside the game folder get null here.
            if (!isInsideBase(localResourcePath)) return null;
            String resolvedPath = decodedPath.replace("file://" + baseUrl + "/", "");
            if (resolvedPath.equals("js/plugins/IxleRio_Plugin.js")) {
                String loadedAssetText = loadPluginScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                byte[] pluginBuffer = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream pluginStream = new ByteArrayInputStream(pluginBuffer);

                return new WebResourceResponse(null, null, pluginStream);
            } else if (resolvedPath.equals("override.js")) {
                String loadedAssetText = loadNwjsEmulatorScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                loadedAssetText = buildHtml(loadedAssetText);
                byte[] inBuffer = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream overrideStream = new ByteArrayInputStream(inBuffer);

                return new WebResourceResponse(null, null, overrideStream);
            } else if (resolvedPath.equals("node.js")) {
                String loadedAssetText = loadNwjsEmulatorScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                String[] split = loadedAssetText.split("var x=null;");
                loadedAssetText = split[0];
                byte[] inBuffer1 = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream nodeStream = new ByteArrayInputStream(inBuffer1);

                return new WebResourceResponse(null, null, nodeStream);
            } else if (resolvedPath.equals("dynamic_injection.js")) {
                String loadedAssetText = loadNwjsEmulatorScript();

                if (TextUtils.isEmpty(loadedAssetText)) return null;
                String[] split = loadedAssetText.split("var x=null;");
                loadedAssetText = split[2];
                byte[] inBuffer2 = loadedAssetText.getBytes(StandardCharsets.UTF_8);
                InputStream injectionStream = new ByteArrayInputStream(inBuffer2);

                return new WebResourceResponse(null, null, injectionStream);
            } else if (resolvedPath.contains("node_modules/")) {
                InputStream is = FileUtils2.openAsset(getApplicationContext(), resolvedPath);
                WebResourceResponse wrr = new WebResourceResponse(null, null, is);
                return wrr;
            } else if (resolvedPath.startsWith("fonts/") && !resolvedPath.endsWith(".css")) {
                // Engine 1: a font chosen for the game in the folder above gameDirectory wins;
                // otherwise the game's own file, if present, loads normally (null), and a missing
                // one is replaced by the system DroidSans font.
                if (this.engineType == 1) {
                    if (!TextUtils.isEmpty(gameEntity.getGameFontMain()) && FileUtils2.exists(FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity.getGameFontMain())) {
                        String fontPath = FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity.getGameFontMain();
                        InputStream fontStream = FileUtils2.openStream(fontPath);
                        WebResourceResponse fontResponse = new WebResourceResponse(null, null, fontStream);
                        return fontResponse;
                    }
                    if (FileUtils2.exists(localResourcePath)) return null;

                    InputStream droidSansStream = FileUtils2.openStream("/system/fonts/DroidSans.ttf");
                    WebResourceResponse droidSansResponse = new WebResourceResponse(null, null, droidSansStream);
                    return droidSansResponse;
                } else if (this.engineType == 2) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(baseUrl);
                    builder.append("/");
                    builder.append("data/System.json");
                    String envPath = builder.toString();
                    if (FileUtils2.exists(envPath)) {
                        String systemJson = FileUtils2.readText(envPath);
                        HashMap fontConfig = parseAdvancedFonts(systemJson);

                        if (fontConfig != null) {
                            String mainFontName = (String) fontConfig.get("mainFontFilename");
                            String numberFontName = (String) fontConfig.get("numberFontFilename");
                            if (!TextUtils.isEmpty(gameEntity.getGameFontMain()) && resolvedPath.equals("fonts/" + mainFontName) && FileUtils2.exists(FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity.getGameFontMain())) {
                                String mainFontPath = FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity.getGameFontMain();
                                InputStream mainFontStream = FileUtils2.openStream(mainFontPath);
                                WebResourceResponse mainFontResponse = new WebResourceResponse(null, null, mainFontStream);
                                return mainFontResponse;
                            }
                            if (!TextUtils.isEmpty(gameEntity.getGameFontNumber()) && resolvedPath.equals("fonts/" + numberFontName) && FileUtils2.exists(FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity.getGameFontNumber())) {
                                String numberFontPath = FileUtils2.getParentPath(gameDirectory) + "/" + gameEntity.getGameFontNumber();
                                InputStream numberFontStream = FileUtils2.openStream(numberFontPath);
                                WebResourceResponse numberFontResponse = new WebResourceResponse(null, null, numberFontStream);
                                return numberFontResponse;
                            }
                        }
                    }
                    if (FileUtils2.exists(localResourcePath)) return null;

                    InputStream fallbackFontStream = FileUtils2.openStream("/system/fonts/DroidSans.ttf");
                    WebResourceResponse fallbackFontResponse = new WebResourceResponse(null, null, fallbackFontStream);
                    return fallbackFontResponse;
                }
            }

            // The extension decides how a present file is served and which substitute is tried for
            // a missing one.
            String extension = FileUtils2.getExtension(localResourcePath);
            if (FileUtils2.exists(localResourcePath)) {
                File file = new File(localResourcePath);
                long length = file.length();

                // An empty script file gets an empty body rather than the plain file.
                if (length <= 0L) {
                    String format = extension.toLowerCase();
                    if (format.equals("js")) {
                        byte[] emptyBuf = "".getBytes(StandardCharsets.UTF_8);
                        InputStream emptyStream = new ByteArrayInputStream(emptyBuf);

                        return new WebResourceResponse(null, null, emptyStream);
                    }
                }
                String lowerExtension = extension.toLowerCase();
                int i = -1;
                // js maps to 1, png to 2, png_ to 3, rpgmvp to 0, everything else stays -1. 0
                // skips straight to the downscale check below; -1 streams the file as it is.
                switch (lowerExtension) {
                    case "js":
                        i = 1;
                        break;
                    case "png":
                        i = 2;
                        break;
                    case "png_":
                        i = 3;
                        break;
                    case "rpgmvp":
                        i = 0;
                        break;
                }
                if (i != 0) {
                    if (i == 1) {
                        String content;
                        if (resolvedPath.equals("js/main.js")) {
                            String jsBody = FileUtils2.readText(localResourcePath);
                            // The plugin entry is pushed into $plugins before PluginManager.setup,
                            // so the game requests js/plugins/IxleRio_Plugin.js, which is answered
                            // above. If the exact setup line is absent, main.js passes through
                            // unchanged.
                            content = jsBody.replace("PluginManager.setup($plugins);", "$plugins.push(JSON.parse(\"{\\\"name\\\":\\\"IxleRio_Plugin\\\",\\\"status\\\":true,\\\"description\\\":\\\"\\\",\\\"parameters\\\":{}}\"));\n//console.log(JSON.stringify($plugins));\nPluginManager.setup($plugins);");
                        } else if (isDeferredPlugin(resolvedPath)) {
                            content = loadFileContent(resolvedPath);
                        } else {
                            content = FileUtils2.readText(localResourcePath);
                        }
                        // Patches apply to every script served here, main.js included.
                        String htmlData = applyPatches(resolvedPath, content);
                        byte[] scriptBuf = htmlData.getBytes(StandardCharsets.UTF_8);
                        ByteArrayInputStream scriptStream = new ByteArrayInputStream(scriptBuf);
                        return new WebResourceResponse("application/javascript", null, scriptStream);
                    }
                    if (i == 2) {
                        // With side-view handling on, a sheet is cut into 18 motions of 3 frames
                        // under cache/cacheDirIndex/dir/frame/name/ and the request is answered
                        // with frame 0_1; a marker file named by a hash of the sheet records that
                        // the cut was done.
                        if (gameEntity.isHandleSvActors() && resolvedPath.startsWith("img/sv_actors/")) {
                            if (resolvedPath.startsWith("img/sv_actors/frame/")) {
                                StringBuilder sb = new StringBuilder();
                                // Frame requests map into the cache: with cacheDirIndex 0,
                                // img/sv_actors/frame/A/0_1.png is looked up as
                                // cache/0/img/sv_actors/frame/A/0_1.png.
                                int cacheIndex = cacheDirIndex;
                                sb.append(cacheIndex);
                                String relativePath = resolvedPath.replace("." + FileUtils2.getExtension(resolvedPath), "");
                                sb.append("/" + relativePath + ".png");
                                String cachePath = sb.toString();
                                File cacheFile = new File(getCacheDir(), cachePath);
                                if (cacheFile.exists()) {
                                    InputStream cachedStream = FileUtils2.openStream(cacheFile);
                                    WebResourceResponse cachedResponse = new WebResourceResponse(null, null, cachedStream);
                                    return cachedResponse;
                                }
                            }
                            InputStream actorStream = null;
                            try {
                                File actorsDir = getCacheDir();
                                actorStream = FileUtils2.openStream(localResourcePath);
                                if (actorStream == null) return null;
                                // The marker name is the MD5 of the sheet's hex MD5 with "framed"
                                // appended, so an edited sheet is cut again.
                                String md5 = DigestUtils.digest("MD5", DigestUtils.toHex(DigestUtils.readBytes(actorStream)) + "framed");
                                actorStream.close();
                                File cachedFile = new File(actorsDir, cacheDirIndex + "/" + md5);

                                String frameName = FileUtils2.getBaseName(localResourcePath);
                                String relativeDir = FileUtils2.getParentPath(resolvedPath);
                                File frameDir = new File(actorsDir, cacheDirIndex + "/" + relativeDir + "/frame/" + frameName);

                                // Marker and frame folder both present means this sheet was
                                // already cut; the cached preview is served.
                                if (cachedFile.exists() && frameDir.exists()) {
                                    InputStream cachedSheetStream = FileUtils2.openStream(cachedFile);
                                    return new WebResourceResponse("image/png", null, cachedSheetStream);
                                }
                                frameDir.mkdirs();
                                actorStream = FileUtils2.openStream(localResourcePath);
                                if (actorStream == null) return null;
                                // The file is opened three times, for the hash, the bounds and the
                                // decode, since each read consumes its stream.
                                BitmapFactory.Options options = ImageUtils.decodeBounds(actorStream);
                                actorStream.close();
                                actorStream = FileUtils2.openStream(localResourcePath);
                                if (actorStream == null) return null;
                                options.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeStream(actorStream, null, options);
                                actorStream.close();
                                if (bitmap == null) return null;
                                // The side-view sheet is a 9 x 6 grid: 18 motions with 3 frames each
                                int frameWidth = options.outWidth / 9;
                                int frameHeight = options.outHeight / 6;
                                File previewFrame = null;

                                for (int column = 0; column < 18; column++) {
                                    for (int row = 0; row < 3; row++) {
                                        // Motion m, frame f sits in cell column (m/6)*3+f and row
                                        // m%6: motion 7 frame 2 is column 5, row 1.
                                        int cellX = ((column / 6) * 3) + row;
                                        int cellY = column % 6;
                                        // Frame files are named motion_frame.png, e.g. 7_2.png.
                                        File frameFile = new File(frameDir, column + "_" + row + ".png");
                                        if (column == 0 && row == 1) {
                                            previewFrame = frameFile;
                                        }
                                        Bitmap portion = Bitmap.createBitmap(bitmap, cellX * frameWidth, cellY * frameHeight, frameWidth, frameHeight);
                                        if (portion != null) {
                                            FileOutputStream writer = null;

                                            try {
                                                writer = new FileOutputStream(frameFile);
                                                portion.compress(Bitmap.CompressFormat.PNG, 100, writer);
                                                portion.recycle();
                                                System.gc();
                                                writer.flush();
                                                writer.close();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            } finally {
                                                if (writer != null) {
                                                    try {
                                                        writer.close();
                                                    } catch (IOException ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                bitmap.recycle();
                                System.gc();

                                // The marker is a copy of the preview frame, served directly the
                                // next time.
                                FileUtils2.copyFile(previewFrame, cachedFile);

                                InputStream previewStream = FileUtils2.openStream(previewFrame);
                                WebResourceResponse frameResponse = new WebResourceResponse(null, null, previewStream);
                                return frameResponse;
                            } catch (IOException ex) {
                                return null;
                            } finally {
                                if (actorStream != null) {
                                    try {
                                        actorStream.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } else if (gameEntity.isGameDownscaleLargeTexturesOn()) {
                            // Plain png without side-view handling is scaled only when downscaling
                            // is on; otherwise it reaches the null at the end and loads normally.
                            return cacheImageResponse(resolvedPath, localResourcePath, false);
                        }
                    } else if (i == 3) {
                        if (gameEntity.isGameDownscaleLargeTexturesOn()) {
                            return cacheImageResponse(resolvedPath, localResourcePath, true);
                        }
                    } else {
                        // Extensions without special handling are streamed from the file as they
                        // are.
                        FileInputStream fileInputStream;
                        try {
                            fileInputStream = new FileInputStream(localResourcePath);
                        } catch (FileNotFoundException e5) {
                            e5.printStackTrace();
                            fileInputStream = null;
                        }
                        WebResourceResponse miscResponse = new WebResourceResponse(null, null, fileInputStream);
                        return miscResponse;
                    }
                }

                // With downscaling on, only rpgmvp files get here; the encrypted flag makes
                // cacheImageResponse read them through the header prefix. With downscaling off,
                // everything reaching this point gets null.
                if (gameEntity.isGameDownscaleLargeTexturesOn()) {
                    return cacheImageResponse(resolvedPath, localResourcePath, true);
                }
            } else {
                // The requested file is missing: look for the format the game ships instead
                String lowerExtension = extension.toLowerCase();
                int i = -1;
                // Known formats map to a replacement: m4a to ogg, mp4 to webm, webm to mp4, rpgmvm
                // to rpgmvo, and jpg, webp or png to the first existing of webp, jpg, png.
                switch (lowerExtension) {
                    case "m4a":
                        i = 0;
                        break;
                    case "mp4":
                        i = 1;
                        break;
                    case "jpg":
                        i = 2;
                        break;
                    case "webp":
                        i = 3;
                        break;
                    case "webm":
                        i = 4;
                        break;
                    case "png":
                        i = 5;
                        break;
                    case "rpgmvm":
                        i = 6;
                        break;
                }
                String templateUrl;
                switch (i) {
                    case 0:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".m4a", FileUtils2.getBaseName(localResourcePath) + ".ogg");
                        break;
                    case 1:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".mp4", FileUtils2.getBaseName(localResourcePath) + ".webm");
                        break;
                    case 2:
                    case 3:
                    case 5:
                        // E.g. for a missing bg.png it tries bg.webp, then bg.jpg, and ends at
                        // bg.png again when neither exists.
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + "." + extension.toLowerCase(), FileUtils2.getBaseName(localResourcePath) + ".webp");

                        if (!FileUtils2.exists(templateUrl)) {
                            templateUrl = templateUrl.replace(FileUtils2.getBaseName(templateUrl) + ".webp", FileUtils2.getBaseName(templateUrl) + ".jpg");

                            if (!FileUtils2.exists(templateUrl))
                                templateUrl = templateUrl.replace(FileUtils2.getBaseName(templateUrl) + ".jpg", FileUtils2.getBaseName(templateUrl) + ".png");
                        }

                        break;
                    case 4:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".webm", FileUtils2.getBaseName(localResourcePath) + ".mp4");
                        break;
                    case 6:
                        templateUrl = localResourcePath.replace(FileUtils2.getBaseName(localResourcePath) + ".rpgmvm", FileUtils2.getBaseName(localResourcePath) + ".rpgmvo");
                        break;
                    default:
                        templateUrl = localResourcePath;
                        break;
                }
                // When the alternative is missing too, interceptRequest gets the alternative's
                // path to choose a placeholder.
                if (!FileUtils2.exists(templateUrl)) {
                    return interceptRequest(templateUrl);
                }

                FileInputStream assetStream;
                try {
                    assetStream = new FileInputStream(templateUrl);
                } catch (FileNotFoundException e6) {
                    e6.printStackTrace();
                    assetStream = null;
                }
                WebResourceResponse assetResponse = new WebResourceResponse(null, null, assetStream);
                return assetResponse;
            }
        }
        return null;
    }


    /**
     * Unlike isInside, the base folder itself counts as inside, and an empty baseUrl lets any path
     * through.
     */
    private boolean isInsideBase(String path) {
        if (TextUtils.isEmpty(baseUrl)) return true;
        try {
            String base = new File(baseUrl).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Archive counterpart of resolveRequest (modes 3 and 4): the same entry page rewrite and
     * injected scripts, then files unpacked beside the archive, then the archive itself, and
     * finally sibling formats and interceptRequest.
     */
    public final WebResourceResponse makeResponse(String url, boolean allPass) {
        int mark = url.indexOf("?");
        String source = mark > -1 ? url.substring(0, mark) : url;
        // TextSanitizer cleans the path before it is compared with indexUrl or turned into an
        // archive path.
        source = TextSanitizer.sanitize(source);
        if (allPass && source.equals(indexUrl)) {
            final String htmlUrl = source.replace("file://" + baseUrl + "/", "");
            byte[] htmlBytes = IxleRio.getInstance().getAopFile(htmlUrl);
            String htmlData = htmlBytes != null ? new String(htmlBytes) : null;
            if (htmlData != null) {
                htmlData = applyPatches("index.html", htmlData);
                //注入独立的js
                htmlData = htmlData.replace("</head>", "\t<script type=\"text/javascript\" src=\"override.js\"></script>\n\t</head>");
                // flagD adds node.js here; resolveRequest uses nodeInjection for the same step.
                if (flagD) {
                    htmlData = htmlData.replace("</head>", "\t<script type=\"text/javascript\" src=\"node.js\"></script>\n\t</head>");
                }
                if (dynamicInjection) {
                    htmlData = htmlData.replace("</html>", "</html>\n<script type=\"text/javascript\" src=\"dynamic_injection.js\"></script>\n");
                }
            }
            return htmlData != null && !TextUtils.isEmpty(htmlData) ? new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(htmlData.getBytes(StandardCharsets.UTF_8))) : null;
        } else if (source.startsWith("file://")) {

            String path;

            // Relative archive path, with doubled slashes collapsed.
            path = source.replace("file://" + baseUrl + "/", "").replace("//", "/");

            if (path.equals("js/plugins/IxleRio_Plugin.js")) {
                String output = loadPluginScript();
                return TextUtils.isEmpty(output) ? null : new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }

            if (path.equals("override.js")) {
                String input = loadNwjsEmulatorScript();
                if (TextUtils.isEmpty(input)) return null;
                String output = buildHtml(input);
                return new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }

            if (path.equals("node.js")) {
                String input = loadNwjsEmulatorScript();
                if (TextUtils.isEmpty(input)) return null;
                String output = input.split("var x=null;")[0];
                return new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }
            if (path.equals("dynamic_injection.js")) {
                String input = loadNwjsEmulatorScript();
                if (TextUtils.isEmpty(input)) return null;
                String output = input.split("var x=null;")[2];
                return new WebResourceResponse(null, null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)));
            }

            if (path.contains("node_modules/")) {
                return new WebResourceResponse(null, null, FileUtils2.openAsset(getApplicationContext(), path));
            }

            // Engine 1: a chosen main font beside the save folder wins, then the archive's font,
            // then the system font; a font request does not fall through for this engine.
            if (path.startsWith("fonts/") && !path.endsWith(".css")) {
                if (engineType == 1) {
                    if (!TextUtils.isEmpty(gameEntity.getGameFontMain()) && FileUtils2.exists(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity.getGameFontMain())) {
                        return new WebResourceResponse(null, null, FileUtils2.openStream(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity.getGameFontMain()));
                    }
                    path = (loadMode == 4) ? path.toLowerCase() : path;
                    byte[] buffer = IxleRio.getInstance().getAopFile(path);
                    return buffer != null ? new WebResourceResponse(null, null, new ByteArrayInputStream(buffer)) : new WebResourceResponse(null, null, FileUtils2.openStream("/system/fonts/DroidSans.ttf"));
                }

                if (engineType == 2) {
                    // Engine 2 reads data/system.json from the archive to learn the main and
                    // number font names; without that entry or its advanced section the request
                    // continues below.
                    byte[] buffer = IxleRio.getInstance().getAopFile("data/system.json");
                    if (buffer != null) {
                        HashMap map = parseAdvancedFonts(new String(buffer));
                        if (map != null) {
                            String mainFontFilename = (String) map.get("mainFontFilename");
                            String numberFontFilename = (String) map.get("numberFontFilename");
                            if (!TextUtils.isEmpty(gameEntity.getGameFontMain()) && path.equals("fonts/" + mainFontFilename) && FileUtils2.exists(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity.getGameFontMain())) {
                                return new WebResourceResponse(null, null, FileUtils2.openStream(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity.getGameFontMain()));
                            } else if (!TextUtils.isEmpty(gameEntity.getGameFontNumber()) && path.equals("fonts/" + numberFontFilename) && FileUtils2.exists(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity.getGameFontNumber())) {
                                return new WebResourceResponse(null, null, FileUtils2.openStream(FileUtils2.resolveDirectory(gameDirectory) + "/" + gameEntity.getGameFontNumber()));
                            }
                            path = (loadMode == 4) ? path.toLowerCase() : path;
                            buffer = IxleRio.getInstance().getAopFile(path);
                            return buffer != null ? new WebResourceResponse(null, null, new ByteArrayInputStream(buffer)) : new WebResourceResponse(null, null, FileUtils2.openStream("/system/fonts/DroidSans.ttf"));
                        }
                    }
                }
            }

            String sourcePath;
            // Mode 4 archives store lower-case paths, so the lookup is lower-cased while path
            // keeps its case for the plugin check.
            sourcePath = (loadMode == 4) ? path.toLowerCase() : path;
            String subfix = FileUtils2.getExtension(sourcePath);
            String prefix = FileUtils2.getBaseName(sourcePath);

            // Unless external assets are disabled, a file unpacked beside the archive wins over
            // the archive copy; staysInside rejects paths that climb above that folder. Audio,
            // encrypted audio and video also try their sibling format there.
            if (!gameEntity.isDisableExternalAssets() && staysInside(sourcePath)) {
                File file = new File(FileUtils2.resolveDirectory(gameEntity.getGamePath()), sourcePath);
                switch (subfix.toLowerCase()) {
                    case "m4a":
                    case "ogg": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.openStream(file.getPath()));
                        }
                        String alterPath = "";
                        if (subfix.toLowerCase().equals("ogg")) alterPath = ResourcePaths.swapName(prefix, ".m4a", sourcePath, MiscUtils.concat2(prefix, ".ogg"));
                        else if (subfix.toLowerCase().equals("m4a")) alterPath = ResourcePaths.swapName(prefix, ".ogg", sourcePath, MiscUtils.concat2(prefix, ".m4a"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.getGamePath()), alterPath);
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.openStream(file.getPath()));
                        }
                        break;
                    }
                    case "m4a_":
                    case "ogg_": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.openStream(file.getPath()));
                        }
                        String alterPath = "";
                        if (subfix.toLowerCase().equals("ogg_")) alterPath = ResourcePaths.swapName(prefix, ".m4a_", sourcePath, MiscUtils.concat2(prefix, ".ogg_"));
                        else if (subfix.toLowerCase().equals("m4a_")) alterPath = ResourcePaths.swapName(prefix, ".ogg_", sourcePath, MiscUtils.concat2(prefix, ".m4a_"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.getGamePath()), alterPath);
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.openStream(file.getPath()));
                        }
                        break;
                    }
                    case "png_":
                    case "png":
                    case "rpgmvp": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.openStream(file.getPath()));
                        }
                        break;
                    }
                    case "rpgmvo":
                    case "rpgmvm": {
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.openStream(file.getPath()));
                        }
                        String alterPath = "";
                        if (subfix.toLowerCase().equals("rpgmvm")) alterPath = ResourcePaths.swapName(prefix, ".rpgmvo", sourcePath, MiscUtils.concat2(prefix, ".rpgmvm"));
                        else if (subfix.toLowerCase().equals("rpgmvo")) alterPath = ResourcePaths.swapName(prefix, ".rpgmvm", sourcePath, MiscUtils.concat2(prefix, ".rpgmvo"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.getGamePath()), alterPath);
                        if (file.exists()) {
                            return new WebResourceResponse(null, null, FileUtils2.openStream(file.getPath()));
                        }
                        break;
                    }
                    case "mp4":
                    case "webm": {
                        if (file.exists()) {
                            // MIME type: guessed from the name, else sniffed as MP4 or WebM, else
                            // guessed again from the absolute path.
                            String mime = FileUtils2.guessMimeType(file.getPath());
                            if (TextUtils.isEmpty(mime)) {
                                if (FileUtils2.isMp4(file.getPath())) {
                                    mime = "video/mp4";
                                } else if (FileUtils2.isWebm(file.getPath())) {
                                    mime = "video/webm";
                                }
                            }

                            if (TextUtils.isEmpty(mime)) mime = FileUtils2.guessMimeType(file.getAbsolutePath());

                            return new WebResourceResponse(mime, "base64", FileUtils2.openStream(file.getPath()));
                        }
                        String alterPath = "";
                        if (subfix.toLowerCase().equals("mp4")) alterPath = ResourcePaths.swapName(prefix, ".webm", sourcePath, MiscUtils.concat2(prefix, ".mp4"));
                        else if (subfix.toLowerCase().equals("webm")) alterPath = ResourcePaths.swapName(prefix, ".mp4", sourcePath, MiscUtils.concat2(prefix, ".webm"));
                        file = new File(FileUtils2.resolveDirectory(gameEntity.getGamePath()), alterPath);
                        if (file.exists()) {
                            String mime = FileUtils2.guessMimeType(file.getPath());
                            if (TextUtils.isEmpty(mime)) {
                                if (FileUtils2.isMp4(file.getPath())) {
                                    mime = "video/mp4";
                                } else if (FileUtils2.isWebm(file.getPath())) {
                                    mime = "video/webm";
                                }
                            }

                            if (TextUtils.isEmpty(mime)) mime = FileUtils2.guessMimeType(file.getAbsolutePath());

                            return new WebResourceResponse(mime, "base64", FileUtils2.openStream(file.getPath()));
                        }
                        break;
                    }
                }
            }

            // Null means the archive has no such entry.
            byte[] resourceBytes = IxleRio.getInstance().getAopFile(sourcePath);

            if (resourceBytes != null) {

                // An empty script gets an empty body; other empty files go through the switch
                // below.
                if (resourceBytes.length <= 0) {
                    switch (subfix.toLowerCase()) {
                        case "js":
                            return new WebResourceResponse(null, null, new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8)));
                        default:
                            break;
                    }
                }

                switch (subfix.toLowerCase()) {
                    case "js": {
                        String data = null;
                        if (sourcePath.equals("js/main.js")) {
                            data = new String(resourceBytes);
                            // Adds the IxleRio_Plugin entry to $plugins right before setup, so the
                            // plugin served above is loaded with the rest.
                            data = data.replace(
                                    "PluginManager.setup($plugins);",
                                    "$plugins.push(JSON.parse(\"{\\\"name\\\":\\\"IxleRio_Plugin\\\",\\\"status\\\":true,\\\"description\\\":\\\"\\\",\\\"parameters\\\":{}}\"));\n//console.log(JSON.stringify($plugins));\nPluginManager.setup($plugins);"
                            );
                        } else {
                            // path, not sourcePath, is passed on, since loadFileContent
                            // lower-cases it itself in mode 4.
                            if (isDeferredPlugin(path)) {
                                data = loadFileContent(path);
                            } else {
                                data = new String(resourceBytes);
                            }
                        }

                        data = applyPatches(sourcePath, data);
                        return new WebResourceResponse("application/javascript", null, new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
                    }
                    // Encrypted images are scaled when downscaling is on and the image is
                    // oversized; otherwise the archive bytes are served as they are.
                    case "png_":
                    case "rpgmvp": {
                        WebResourceResponse response;
                        if (gameEntity.isGameDownscaleLargeTexturesOn()) {
                            response = createScaledResponse(resourceBytes, sourcePath, true);
                        } else {
                            response = null;
                        }
                        return response != null ? response : new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    }
                    case "png": {
                        WebResourceResponse response;
                        if (gameEntity.isGameDownscaleLargeTexturesOn()) {
                            response = createScaledResponse(resourceBytes, sourcePath, false);
                        } else {
                            response = null;
                        }
                        return response != null ? response : new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    }
                    case "mp4":
                    case "webm": {
                        boolean flag = false;
                        // MP4 is recognised by bytes 4-7 or the first four bytes, WebM by bytes
                        // 22-25; a type neither check settles is guessed from the name.
                        if (resourceBytes.length >= 8) {
                            byte[] slice = new byte[8];
                            System.arraycopy(resourceBytes, 0, slice, 0, slice.length);
                            ByteBuffer buffer = ByteBuffer.wrap(slice);
                            buffer.order(ByteOrder.BIG_ENDIAN);
                            int magic32 = buffer.getInt();
                            if ((slice[4] == (byte) 0x66 && slice[5] == (byte) 0x74 && slice[6] == (byte) 0x79 && slice[7] == (byte) 0x70) //ftyp
                                    || (magic32 == 0x6D703432) //mp42
                                    || (magic32 == 0x69736F6D) //isom
                                    || (magic32 == 0x6D703431)) {//mp41
                                flag = true;
                            }
                        }

                        String mime = null;
                        if (flag) {
                            mime = "video/mp4";
                        } else {
                            flag = false;
                            if (resourceBytes.length >= 26) {
                                byte[] slice = new byte[26];
                                System.arraycopy(resourceBytes, 0, slice, 0, slice.length);
                                if (slice[22] == (byte) 130 &&
                                        slice[23] == (byte) 132 &&
                                        slice[24] == (byte) 119 &&
                                        slice[25] == (byte) 101/*webm doctype*/) {
                                    flag = true;
                                }
                            }
                            if (flag) mime = "video/webm";
                        }

                        if (TextUtils.isEmpty(mime)) mime = FileUtils2.guessMimeType(sourcePath);
                        return new WebResourceResponse(mime, null, new ByteArrayInputStream(resourceBytes));
                    }
                    default: {
                        return new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    }
                }

            } else {
                // Missing from the archive: the sibling format's name is built and tried; png_ and
                // unlisted extensions leave alterPath empty.
                String alterPath = "";
                switch (subfix.toLowerCase()) {
                    case "ogg_":
                        alterPath = ResourcePaths.swapName(prefix, ".m4a_", sourcePath, MiscUtils.concat2(prefix, ".ogg_"));
                        break;
                    case "m4a_":
                        alterPath = ResourcePaths.swapName(prefix, ".ogg_", sourcePath, MiscUtils.concat2(prefix, ".m4a_"));
                        break;
                    case "ogg":
                        alterPath = ResourcePaths.swapName(prefix, ".m4a", sourcePath, MiscUtils.concat2(prefix, ".ogg"));
                        break;
                    case "m4a":
                        alterPath = ResourcePaths.swapName(prefix, ".ogg", sourcePath, MiscUtils.concat2(prefix, ".m4a"));
                        break;
                    case "rpgmvo":
                        alterPath = ResourcePaths.swapName(prefix, ".rpgmvm", sourcePath, MiscUtils.concat2(prefix, ".rpgmvo"));
                        break;
                    case "rpgmvm":
                        alterPath = ResourcePaths.swapName(prefix, ".rpgmvo", sourcePath, MiscUtils.concat2(prefix, ".rpgmvm"));
                        break;
                    case "mp4":
                        alterPath = ResourcePaths.swapName(prefix, ".webm", sourcePath, MiscUtils.concat2(prefix, ".mp4"));
                        break;
                    case "webm":
                        alterPath = ResourcePaths.swapName(prefix, ".mp4", sourcePath, MiscUtils.concat2(prefix, ".webm"));
                        break;
                    case "jpg":
                    case "webp":
                    case "png":
                        // Images try webp, then jpg, then png; bytes found on the way are kept and
                        // served below.
                        alterPath = ResourcePaths.swapName(prefix, ".webp", sourcePath, MiscUtils.concat3(prefix, ".", subfix));
                        resourceBytes = IxleRio.getInstance().getAopFile(alterPath);

                        if (resourceBytes == null) {
                            alterPath = ResourcePaths.swapName(prefix, ".jpg", alterPath, MiscUtils.concat2(prefix, ".webp"));
                            resourceBytes = IxleRio.getInstance().getAopFile(alterPath);
                            if (resourceBytes == null) {
                                alterPath = ResourcePaths.swapName(prefix, ".png", alterPath, MiscUtils.concat2(prefix, ".jpg"));
                            }
                        }
                        break;
                    case "png_":
                        break;
                }

                // No alternative name means interceptRequest decides with the original path.
                if (TextUtils.isEmpty(alterPath)) {
                    return interceptRequest(sourcePath);
                } else {
                    if (resourceBytes != null) {
                        return new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                    } else {
                        resourceBytes = IxleRio.getInstance().getAopFile(alterPath);
                        if (resourceBytes != null) {
                            return new WebResourceResponse(null, null, new ByteArrayInputStream(resourceBytes));
                        } else {
                            return interceptRequest(sourcePath);
                        }
                    }
                }
            }

        }
        return null;
    }


    /**
     * Walks the segments split on / or \, ignoring empty ones and '.', and fails as soon as '..'
     * would climb above the start: a/../b passes, a/../../b fails.
     */
    private static boolean staysInside(String relative) {
        int depth = 0;
        for (String part : relative.split("[/\\\\]")) {
            if (part.isEmpty() || part.equals(".")) continue;
            if (part.equals("..")) {
                if (--depth < 0) return false;
            } else {
                depth++;
            }
        }
        return true;
    }





    /**
     * HTTP counterpart (mode 2). The page is downloaded with Jsoup, patched and given the same
     * script tags as the other loaders; other requests are matched by their path relative to
     * baseUrl. Null lets the WebView fetch the URL itself. Network calls run on the calling
     * thread.
     */
    public final WebResourceResponse resolveResource(final String url, final boolean isPage) {
        WebResourceResponse webResourceResponse = null;
        if (isPage) {
            Document parse = null;
            try
            {
                parse = Jsoup.connect(url).get();

            } catch (IOException e) {
                e.printStackTrace();
            }
            if(parse != null){
                parse.title();
                // The page is rebuilt from Jsoup's parse, so the served markup is Jsoup's
                // serialisation rather than the server's bytes.
                String replace = applyPatches("index.html", parse.outerHtml()).replace("</head>", "\t<script type=\"text/javascript\" src=\"override.js\"></script>\n\t</head>");

                if (this.nodeEnabled)
                    replace = replace.replace("</head>", "\t<script type=\"text/javascript\" src=\"node.js\"></script>\n\t</head>");
                if (this.dynamicInjection)
                    replace = replace.replace("</html>", "</html>\n<script type=\"text/javascript\" src=\"dynamic_injection.js\"></script>\n");
                if (TextUtils.isEmpty(replace)) {
                    return null;
                }

                webResourceResponse = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream(replace.getBytes(StandardCharsets.UTF_8)));
            }
            return webResourceResponse;
        } else {
            String replace2 = url.replace(this.baseUrl, "");
            if(replace2.equals("js/plugins/IxleRio_Plugin.js")){
                String a = loadPluginScript();
                if (TextUtils.isEmpty(a))
                    return null;
                return new WebResourceResponse(null, null, new ByteArrayInputStream(a.getBytes(StandardCharsets.UTF_8)));
            }else if(replace2.equals("override.js")){
                String a ;
                a = loadNwjsEmulatorScript() ;
                if(TextUtils.isEmpty(a))

                    return null;
                final String content = buildHtml(a);
                return new WebResourceResponse(null, null ,new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
            }else if(replace2.equals("node.js")){
                String a;
                a = loadNwjsEmulatorScript() ;

                if (TextUtils.isEmpty(a)) {
                    return null;
                }
                final String temp = a.split("var x=null;")[0];

                return new WebResourceResponse(null, null, new ByteArrayInputStream(temp.getBytes(StandardCharsets.UTF_8)));
            }else if(replace2.equals("dynamic_injection.js")){
                String a;
                a = loadNwjsEmulatorScript() ;

                if (TextUtils.isEmpty(a)) {
                    return null;
                }
                final String temp = a.split("var x=null;")[2];

                return new WebResourceResponse(null, null, new ByteArrayInputStream(temp.getBytes(StandardCharsets.UTF_8)));
            }
            if(replace2.contains("node_modules/")) {
                InputStream inputStream = FileUtils2.openAsset(getApplicationContext(), replace2);
                return new WebResourceResponse(null, null, inputStream);
            }
            else if(replace2.startsWith("fonts/")  && !replace2.endsWith(".css") && engineType == 1){
                // Engine 1 fonts only: a chosen local font wins; otherwise the server is asked for
                // the font, a successful answer returns null so the WebView loads it, and a
                // failure falls back to the system font. Engine 2 fonts take the generic branch.
                boolean flag = false;

                if(!TextUtils.isEmpty(gameEntity.getGameFontMain())){
                        String temp = FileUtils2.getParentPath(gameDirectory);
                        if(FileUtils2.exists(temp + "/" + gameEntity.getGameFontMain())){
                            InputStream inputStream = FileUtils2.openStream(temp + "/" + gameEntity.getGameFontMain());
                            return new WebResourceResponse(null,null,inputStream);
                        }
                }
                OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(url)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    if(response != null && response.isSuccessful()){
                        flag = true;
                    }
                }catch(IOException ex){

                }

                // the font is served by the game itself; otherwise fall back to the system font
                if(flag){

                    return null;
                }else{
                    InputStream inputStream = FileUtils2.openStream("/system/fonts/DroidSans.ttf");
                    return new WebResourceResponse(null,null,inputStream);
                }



            }
            else {
                final String f = FileUtils2.getExtension(replace2);


                // size stays 0 when the request fails or returns no success. OkHttp reports -1
                // when the length is unknown.
                long size = 0;

                    // This first request only measures the body; the resource itself is requested
                    // again below.
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                try (Response response = client.newCall(request).execute()) {
                    if(response != null && response.isSuccessful()){

                        size = response.body().contentLength();
                    }
                }catch(IOException ex){

                }
                // A failed script or one reported as zero length is answered with an empty body.
                if (size == 0 && f.toLowerCase().equals("js")) {
                    return new WebResourceResponse(null, null, new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8)));
                }
                final String s = f.toLowerCase();
                int n = -1;
                // A switch on String.hashCode values: each case confirms its extension with
                // equals, giving png 2, js 1, png_ 3, rpgmvp 0, and anything else -1.
                switch (s.hashCode()) {
                    default:
                        break;
                    case 111145:
                        if (!s.equals("png")) {
                            break;
                        }
                        n = 2;
                        break;
                    case 3401:
                        if (!s.equals("js")) {
                            break;
                        }
                        n = 1;
                        break;
                    case 3445590:
                        if (!s.equals("png_")) {
                            break;
                        }
                        n = 3;
                        break;
                    case -924632738:
                        if (!s.equals("rpgmvp")) {
                            break;
                        }
                        n = 0;
                        break;
                }
                // Unknown extensions, including -1 through its own case, return null and load
                // normally.
                switch (n) {
                    default: {
                        return null ;
                    }
                    case 1: {
                        // main.js gets its own download, the plugin entry before
                        // PluginManager.setup, and patches.
                        if ("js/main.js".equals(replace2)) {
                            String replace3 = null;
                            String url2;
                            url2 = url;



                            OkHttpClient client1 = new OkHttpClient();
                            Request request1 = new Request.Builder()
                                    .url(url2)
                                    .build();

                            try{
                                Response okHttpResponse = client1.newCall(request1).execute();
                                if(okHttpResponse != null && okHttpResponse.isSuccessful()){
                                    replace3 = okHttpResponse.body().string();
                                }else{
                                    return null;
                                }
                            }catch(IOException e){
                                replace3 = "";
                            }
                            if (!TextUtils.isEmpty((CharSequence)replace3)){
                                // registers the injected plugin before the game's plugins are set up
                                replace3 = replace3.replace("PluginManager.setup($plugins);", "$plugins.push(JSON.parse(\"{\\\"name\\\":\\\"IxleRio_Plugin\\\",\\\"status\\\":true,\\\"description\\\":\\\"\\\",\\\"parameters\\\":{}}\"));\n//console.log(JSON.stringify($plugins));\nPluginManager.setup($plugins);");
                                return new WebResourceResponse("application/javascript", null, new ByteArrayInputStream(applyPatches(replace2, replace3).getBytes(StandardCharsets.UTF_8)));
                            }
                        } else {
                            String replace4 = null;
                            // Listed plugins are read through loadFileContent, which downloads and
                            // rewrites them.
                            if (isDeferredPlugin(replace2)) {
                                replace4 = loadFileContent(replace2);
                            }else {

                                String url3;
                                url3 = url;
                                OkHttpClient client2 = new OkHttpClient();
                                Request request2 = new Request.Builder()
                                        .url(url3)
                                        .build();
                                try{
                                    Response okHttpResponse2 = client2.newCall(request2).execute();
                                    if(okHttpResponse2 != null && okHttpResponse2.isSuccessful()){
                                        replace4 = okHttpResponse2.body().string();
                                    }else{
                                        return null;
                                    }
                                }catch(IOException e2){
                                    replace4 = "";
                                }
                            }
                            if (!TextUtils.isEmpty((CharSequence)replace4))
                                return new WebResourceResponse("application/javascript", null, new ByteArrayInputStream(applyPatches(replace2, replace4).getBytes(StandardCharsets.UTF_8)));
                        }
                    }
                    // an empty script falls through to the image handling
                    case 2: {
                        if (this.gameEntity.isHandleSvActors() && replace2.startsWith("img/sv_actors/")) {
                            if (replace2.startsWith("img/sv_actors/frame/")) {
                                // Cached frames live in the external cache dir under the request
                                // path, e.g. img/sv_actors/frame/A0.png as external
                                // cache/img/sv_actors/frame/A0.png.
                                File cacheFile = new File(getExternalCacheDir(), replace2.replace("." + FileUtils2.getExtension(replace2), "") + ".png");
                                if (cacheFile.exists()) {
                                    return new WebResourceResponse(null, null, FileUtils2.openStream(cacheFile));
                                }
                            }

                            InputStream img = null;

                                OkHttpClient client3 = new OkHttpClient();
                                Request request3 = new Request.Builder()
                                        .url(url)
                                        .build();
                            try{
                                Response imgResponse = client3.newCall(request3).execute();

                                if(!imgResponse.isSuccessful()) return null;
                                if(imgResponse.body() == null) return null;
                                img = imgResponse.body().byteStream();
                                if (img == null) {
                                    return null;
                                }

                                // first download: only the image bounds are read
                                final BitmapFactory.Options options = ImageUtils.decodeBounds(img);

                                img.close();


                                final File externalCacheDir = this.getExternalCacheDir();
                                Response img2Response = client3.newCall(request3).execute();
                                if(img2Response.isSuccessful() && img2Response.body() != null){
                                    img = img2Response.body().byteStream();
                                }

                                else img = null;
                                if (img == null) {
                                    return null;
                                }

                                // second download: the content hash names the marker file of the split frames
                                String digestValue = DigestUtils.digest("MD5", DigestUtils.toHex(DigestUtils.readBytes(img)) + "framed");

                                img.close();

                                // Marker file named by the hash; frames go to external
                                // cache/dir/frame.
                                final File file = new File(externalCacheDir, digestValue);
                                final String baseName = FileUtils2.getBaseName(replace2);
                                final File file2 = new File(externalCacheDir, FileUtils2.getParentPath(replace2) + "/frame");
                                if (file.exists() && file2.exists()) {
                                    return new WebResourceResponse(null, null, FileUtils2.openStream(file));
                                }
                                file2.mkdirs();

                                // third download: the full image is decoded and cut into 18 frames
                                Response imgResponse2 = client3.newCall(request3).execute();
                                if(imgResponse2.isSuccessful() && imgResponse2.body() != null){
                                    img = imgResponse2.body().byteStream();
                                } else img = null;
                                if (img == null) {
                                    return null;
                                }

                                File file3 = null;
                                options.inJustDecodeBounds = false;
                                Bitmap decodeStream = BitmapFactory.decodeStream(img, null, options);
                                img.close();
                                if (decodeStream == null)
                                    return null;
                                Bitmap bitmap = null;
                                // Frame size is one ninth of the width by one sixth of the height.
                                // For example, a 576×384 sheet gives 64×64 frames.
                                int n2 = options.outWidth / 9;
                                int n3 = options.outHeight / 6;
                                // Only the first frame of each motion is cut here: motion m uses
                                // cell column (m/6)*3 and row m%6, so motion 7 is cell (3, 1).
                                // Files are named base name plus motion number, e.g. Actor1 motion
                                // 7 gives Actor17.png.
                                for (int n4 = 0; n4 < 18; ++n4) {
                                    int n5 = n4 / 6 * 3;
                                    int n6 = n4 % 6;
                                    File file4 = new File(file2, baseName + n4 + ".png");
                                    if (n4 == 0) {
                                        file3 = file4;
                                    }
                                    try {
                                        bitmap = Bitmap.createBitmap(decodeStream, n5 * n2, n6 * n3, n2, n3);
                                    } catch (Exception ex2) {
                                        ex2.printStackTrace();
                                    }
                                    if (bitmap != null) {
                                        FileOutputStream outputStream2 = null;
                                        try {
                                            outputStream2 = new FileOutputStream(file4);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                                            bitmap.recycle();
                                            bitmap = null;
                                            System.gc();
                                            outputStream2.flush();
                                            outputStream2.close();
                                        } catch (Exception ex3) {
                                            ex3.printStackTrace();
                                            if (outputStream2 == null) {
                                                continue;
                                            }
                                            try {
                                                outputStream2.close();
                                            } catch (IOException e5) {
                                                e5.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                decodeStream.recycle();
                                System.gc();
                                // The marker copies motion 0's frame, which is also the answer to
                                // this request.
                                FileUtils2.copyFile(file3, file);
                                return new WebResourceResponse(null, null, FileUtils2.openStream(file3));
                            } catch (IOException e7) {
                                return null;
                            } finally {
                                if (img != null) {
                                    try {
                                        img.close();
                                    } catch (IOException e4) {
                                        e4.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Plain png and any script falling through are scaled only when
                        // downscaling is on.
                        if (this.gameEntity.isGameDownscaleLargeTexturesOn()) {
                            return downloadScaledResponse(url, replace2, false);
                        }
                        return null;
                    }
                    case -1: {
                        return null;
                    }
                    case 0:
                    case 3: {
                        // Encrypted images are downloaded and given their PNG header in memory
                        // before scaling.
                        if (this.gameEntity.isGameDownscaleLargeTexturesOn()) {
                            return downloadScaledResponse(url, replace2, true);
                        }
                        return null;
                    }
                }
            }
        }
    }


    /**
     * Presents an encrypted image as a plain PNG stream: the prefix bytes come first, then at most
     * remaining bytes from the file's current position, which openPatchedStream sets to 32. Only
     * single-byte read is overridden, so bulk reads go through InputStream's per-byte default.
     */
    public static final class PrefixedFileInputStream extends InputStream {
        private final RandomAccessFile file;
        private long remaining;
        private final byte[] prefix;
        private int position;
        private final int prefixLength;

        public PrefixedFileInputStream(final RandomAccessFile file, final long remaining, final byte[] prefix) {
            this.file = file;
            this.remaining = remaining;
            this.prefix = prefix;
            this.position = 0;
            if (prefix == null) {
                this.prefixLength = 0;
            } else {
                this.prefixLength = prefix.length;
            }
        }

        // serves the prefix bytes first, then at most "remaining" bytes of the file
        @Override
        public final int read() throws IOException {
            // Masking with 0xFF returns bytes as 0 to 255, keeping -1 free for end of stream: a
            // byte of -1 is returned as 255.
            if (this.position < this.prefixLength) {
                final byte[] prefix = this.prefix;
                final int position = this.position;
                this.position = position + 1;
                return prefix[position] & 0xFF;
            }
            // After the prefix, reading stops once remaining reaches zero even if the file is
            // longer.
            if (this.remaining <= 0L) {
                return -1;
            }
            --this.remaining;
            return this.file.read();
        }

        @Override
        public final void close() throws IOException {
            // Closing also closes the RandomAccessFile, which this stream owns.
            this.file.close();
        }
    }


    /**
     * Hides and clears the overlay and hides the touchpad; does nothing before initInputControls
     * has run.
     */
    public final void hideTouchControls() {
        if (this.inputControlsView != null) {
            this.inputControlsView.setShowTouchscreenControls(true);
            this.inputControlsView.setVisibility(View.GONE);
            this.inputControlsView.setProfile((InputControlProfile)null);
            this.touchpadView.setVisibility(View.GONE);
            this.inputControlsView.invalidate();
        }
    }


    /**
     * Switching to a layout tidies the others: leaving the gamepad hides touch controls, leaving a
     * visible numpad sends the code bound to its 1 key as a press and release, and any target
     * other than the menu hides the menu.
     */
    public final void switchLayout(final RelativeLayout layout) {
        if (layout != this.gamepadLayout) {
            this.hideTouchControls();
        }
        if (layout != this.numpadLayout && this.numpadLayout.getVisibility() == View.VISIBLE) {
            // press and release key code 8 before hiding the layout
            this.inputConnection.sendKeyEvent(new KeyEvent(0, 8));
            this.inputConnection.sendKeyEvent(new KeyEvent(1, 8));
            this.numpadLayout.setVisibility(View.INVISIBLE);
        }
        if (layout != this.menuLayout) {
            this.menuLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Asks the page to play its buzzer; an exception inside the page stays silent.
     */
    public final void playBuzzer() {
        gameWebView.evaluateJavascript(wrapScript("IxleRio.App.SoundManager.playBuzzer()"),new JsResultCallbackAlt());
    }




    /**
     * Asks the page to play its save sound.
     */
    public final void playSave(){
        gameWebView.evaluateJavascript(wrapScript("IxleRio.App.SoundManager.playSave()"),new JsResultCallback());
    }


    /**
     * Exposed to page scripts as ixlerio2js. Holds values copied at construction plus the entity,
     * and offers a file API whose paths are confined by canonical checks to the game's folder: the
     * game folder for type 1, the save path's parent for type 2, and the archive path without
     * .aop.png or .aop for types 3 and 4.
     */
    public final static class JsBridge {

        /**
         * Application context, so the bridge does not keep the activity itself.
         */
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

        /**
         * Values are copied once; later changes to the activity's fields, such as a new authorList
         * array, are not seen.
         */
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

        /**
         * A null folder is treated as "", which canonicalises to the process's working directory.
         */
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

        /**
         * An HTML fragment: a bold heading, then one author per line; empty when no patches were
         * loaded.
         */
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
            return entity.isGameFixTilemapOrderOn();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public int getRendererMode() {
            return entity.getGameRenderer();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public int getLanguageIndex() {
            return entity.getGameLanguage();
        }

        /**
         * The entity's language index selects both key and display name from its parallel arrays.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getLanguageKey() {
            return entity.getGameLanguageKeyArray()[entity.getGameLanguage()];
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getLanguageName() {
            return entity.getGameLanguageValueArray()[entity.getGameLanguage()];
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isDisableTerminal() {
            return entity.isDisableTerminal();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isAndroidChrome() {
            return entity.isGameOverrideIsAndroidChromeOn();
        }

        // 当前游戏是否为【本地模式】
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isLocalMode() {
            return entity.isGameOverrideIsLocalModeOn();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isMobileDevice() {
            return entity.isGameOverrideIsMobileDeviceOn();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isNwjs() {
            return entity.isGameOverrideIsNwjsOn();
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getWebViewVersionName() {
            return webViewVersion;
        }

        /**
         * The page reports its texture limit; zero or negative values are ignored so the previous
         * limit stays. Every downscale path compares image sizes against this shared value.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void setMaxTextureSize(int value) {
            if (value > 0) {
                AppState.bufferSize = value;
            }
        }
        /**
         * Value 1 reports a successful full-mode load; any other value is shown as a timeout.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void loadSaveFullModeReport(final int value) {
            if (value == 1) {
                ToastUtils.show(R.string.loaded_successfully);
            } else {
                ToastUtils.show(R.string.timeout_loading_full);
            }
        }
        /**
         * Returns the subsample factor recorded when a texture was downscaled, keyed by path
         * without extension and lower-cased for game type 4; 2 means each side was halved, 0 that
         * no factor is known.
         */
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

        /**
         * Reads the system string config_os_brand; an empty string when the platform does not
         * define it.
         */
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
            return entity.isGameDownscaleLargeTexturesOn();
        }

        /**
         * The game's disable flag wins over the playtest override.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isPlaytest() {
            if (entity.isDisablePlaytest()) {
                return false;
            }

            return entity.isGameOverrideIsPlaytestOn();
        }

        /**
         * True when the entity has a real save path: not null, not empty and not the text "null".
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean handleSaveFile() {
            final String fileDirPath = entity.getGameSavePath();
            return fileDirPath != null && !"".equals(fileDirPath) && !"null".equals(fileDirPath);
        }

        /**
         * Backslashes become slashes before resolving; the canonical check alone keeps the target
         * inside the folder.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean existsSync(final String filePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getGameSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getGameSavePath());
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

        /**
         * '../' is replaced by '_' and the canonical check applied; only regular files are
         * deleted, not folders.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void unlinkSync(final String filePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getGameSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getGameSavePath());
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
                if (!TextUtils.isEmpty(entity.getGameSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getGameSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorDir = new File(aopDirUnpack, dirPath.replace("../", "_"));
                if (isInsideDir(aopDirUnpack, interiorDir)) {
                    FileUtils2.mkdirs(interiorDir.getAbsolutePath());
                }
            }
        }

        /**
         * Returns the names as a JSON array, or "[]" when the folder is unresolved, outside, or
         * not a directory.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String readdirSync(final String dirPath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getGameSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getGameSavePath());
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

        /**
         * Both paths must stay inside the folder; a failed rename is ignored.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void renameSync(final String oldPath, final String newPath) {

            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getGameSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getGameSavePath());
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

        /**
         * Copies only a regular source file, and only when source and target both stay inside the
         * folder.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void copyFileSync(final String srcFilePath, final String destFilePath) {
            String aopDirUnpack = "";
            if (entity.getGameType() == 1) {
                aopDirUnpack = entity.getGamePath();
            } else if (entity.getGameType() == 2) {
                if (!TextUtils.isEmpty(entity.getGameSavePath())) {
                    aopDirUnpack = FileUtils2.getParentPath(entity.getGameSavePath());
                }
            } else if (entity.getGameType() == 3 || entity.getGameType() == 4) {
                final String aopFilePath = entity.getGamePath();
                aopDirUnpack = aopFilePath.replace(".aop.png", "").replace(".aop", "");
            }

            if (!TextUtils.isEmpty(aopDirUnpack)) {
                final File interiorFile = new File(aopDirUnpack, srcFilePath.replace("../", "_"));
                final File interiorFileNew = new File(aopDirUnpack, destFilePath.replace("../", "_"));
                if (interiorFile.isFile() && isInsideDir(aopDirUnpack, interiorFile) && isInsideDir(aopDirUnpack, interiorFileNew)) {
                    FileUtils2.copyFile(interiorFile, interiorFileNew);
                }
            }
        }

        /**
         * Game type 2 never writes. Other types create the folder, then write base64 content as
         * decoded bytes and anything else as text, e.g. encoding "utf8" writes content unchanged.
         */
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
                FileUtils2.mkdirs(aopDirUnpack);
                final File interiorFile = new File(aopDirUnpack, filePath.replace("\\", "/"));
                if (isInsideDir(aopDirUnpack, interiorFile)) {
                    if (encoding.equals("base64")) {
                        FileUtils2.writeBytes(interiorFile.getPath(), android.util.Base64.decode(content, android.util.Base64.DEFAULT));
                    } else {
                        FileUtils2.writeText(interiorFile.getPath(), content);
                    }
                }
            }
        }

        /**
         * moreValue goes to key.ixlerio.json and value to key in the save folder, each only when
         * non-empty and not "undefined"; e.g. key file1.rpgsave can write both file1.rpgsave and
         * file1.rpgsave.ixlerio.json.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void setSaveFile(final String key, final String value, final String moreValue) {
            if (!TextUtils.isEmpty(moreValue)) {
                if (!"undefined".equalsIgnoreCase(moreValue)) {
                    final File jsonFile = new File(entity.getGameSavePath(), key + ".ixlerio.json");
                    if (isInsideDir(entity.getGameSavePath(), jsonFile)) {
                        FileUtils2.writeText(jsonFile, moreValue);
                    }
                }
            }

            if (!TextUtils.isEmpty(value)) {
                if (!"undefined".equalsIgnoreCase(value)) {
                    final File dataFile = new File(entity.getGameSavePath(), key);
                    if (isInsideDir(entity.getGameSavePath(), dataFile)) {
                        FileUtils2.writeText(dataFile, value);
                    }
                }
            }
        }

        /**
         * Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK because there
         * is no calling activity task.
         */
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

        /**
         * Only folder games (type 1) can report a directory; all others get false.
         */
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

        /**
         * Folder games check the disk; archive games check for an archive entry, lower-cased for
         * type 4; type 2 gets false.
         */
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
            return entity.getIxlerioJsonFileVersion();
        }

        /**
         * True when the data file or its .ixlerio.json companion exists in the save folder, or,
         * for archive games, under save/ in the archive.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public boolean isSaveFileExists(final String key) {
            final File saveFile = new File(entity.getGameSavePath(), key);
            final File saveJson = new File(entity.getGameSavePath(), key + ".ixlerio.json");
            final byte[] dataFile = isInsideDir(entity.getGameSavePath(), saveFile) && saveFile.exists() ? new byte[]{1} : null;
            final byte[] dataJson = isInsideDir(entity.getGameSavePath(), saveJson) && saveJson.exists() ? new byte[]{1} : null;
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

        /**
         * Returns {"type": extension, "data": text}; data is empty for paths outside the save
         * folder.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getSaveFileFullPath(final String path) {
            final String type = FileUtils2.getExtension(path);

            final JSONObject jsonValue = new JSONObject();

            try {
                jsonValue.put("type", type);
                if (isInsideDir(entity.getGameSavePath(), new File(path))) {
                    jsonValue.put("data", FileUtils2.readText(path));
                } else {
                    jsonValue.put("data", "");
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }

            return jsonValue.toString();
        }

        /**
         * Lookup order: the save folder (the newer of the pair when both exist, otherwise
         * whichever exists), then for archive games save/ in the archive with the JSON companion
         * preferred. Type "json" marks companion content; keys leaving the folder give empty type
         * and data.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getSaveFile(final String key) {
            final File dataFile = new File(entity.getGameSavePath(), key);
            final File dataJson = new File(entity.getGameSavePath(), key + ".ixlerio.json");
            byte[] value = null;
            byte[] valueJson = null;

            final JSONObject jsonValue = new JSONObject();

            try {
                if (!isInsideDir(entity.getGameSavePath(), dataFile) || !isInsideDir(entity.getGameSavePath(), dataJson)) {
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
                        jsonValue.put("data", FileUtils2.readText(dataFile.getAbsolutePath()));
                    } else {
                        // dataJson 较新，读取json
                        jsonValue.put("type", "json");
                        jsonValue.put("data", FileUtils2.readText(dataJson.getAbsolutePath()));
                    }
                } else if (dataJson.exists()) {
                    jsonValue.put("type", "json");
                    jsonValue.put("data", FileUtils2.readText(dataJson.getAbsolutePath()));
                } else if (dataFile.exists()) {
                    jsonValue.put("type", "");
                    jsonValue.put("data", FileUtils2.readText(dataFile.getAbsolutePath()));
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

        /**
         * The same HTML fragment buildHtml puts in {$translation_name}; empty for language 0.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public String getTranslationName() {
            String translationName = "";
            if (entity.getGameLanguage() > 0) {
                translationName = "<b>" + context.getString(R.string.plugin_translation) + "</b><br>" + entity.getGameLanguageValueArray()[entity.getGameLanguage()];
            }
            return translationName;
        }
    }


    /**
     * 加载补丁列表
     */
    public final void loadPatches(int type) {
        // Two sources: patches.json from the game, read from the source loadMode selects, and the
        // entity's own patch groups. Sets hasPatches and authorList, which JsBridge and buildHtml
        // read, so this must run before the bridge is built.
        if (gameEntity.isDisablePatch()) {
            return;
        }
        final ArrayList<String> authors = new ArrayList<>();
        String json = "";
        if (type == 1) {  // 从外部读取json文件
            final String filePath = MiscUtils.appendStrings(new StringBuilder(), baseUrl, "/patches.json");
            if (FileUtils2.exists(filePath)) {
                json = FileUtils2.readText(filePath);
            }
        } else {
            if (type == 2) {  // 外部/本地HTTP
                final OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder()
                        .url(baseUrl + "patches.json")
                        .build();
                try {
                    // The request runs on a worker thread and this call waits for its result.
                    final String body = fetchBodyOffMain(client, request);
                    if (body != null) {
                        json = body;
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (type == 3 || type == 4) {  // 加密patches.json
                    final byte[] bytes = IxleRio.getInstance().getAopFile("patches.json");
                    if (bytes != null) {
                        json = new String(bytes);
                    }
                }
            }
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                final JSONObject root = new JSONObject(json);
                String platformMode = "";
                // Entries are read from the key for the engine type; other engine types read no
                // patches.json entries.
                if (engineType == 1) {
                    platformMode = "rpgmmv";
                } else {
                    if (engineType == 2) {
                        platformMode = "rpgmmz";
                    }
                }
                if (!TextUtils.isEmpty(platformMode)) {
                    currentPatchArray = root.optJSONArray(platformMode);
                    if (currentPatchArray != null) {
                        hasPatches = true;
                        PatchEntity patchEntity;
                        String author;
                        String descInGame, inFile, preg;
                        JSONObject patch;
                        final int length = currentPatchArray.length();
                        for (int i = 0; i < length; i++) {
                            patch = currentPatchArray.optJSONObject(i);
                            author = patch.optString("author", "");
                            descInGame = patch.optString("comment");
                            inFile = patch.optString("key");
                            preg = patch.optString("value");
                            // Each patches.json entry is a global swap: by argument position its
                            // key is the search text and its value the replacement, with an empty
                            // target file, so applyPatches applies it to every page and script.
                            // The comment becomes the title.
                            patchEntity = new PatchEntity(true, 0, 0, "", author, descInGame, "", "", inFile, preg);
                            if (!patchList.contains(patchEntity)) {
                                patchList.add(patchEntity);
                            }
                            if (!TextUtils.isEmpty(author) && !authors.contains(author)) {
                                authors.add(author);
                            }
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // The entity's patch groups are a JSON array of groups, each with its own enable flag and
        // patches array; unparsable JSON keeps the groups read before the error.
        final String remoteJson = gameEntity.getGamePatches();
        if (!TextUtils.isEmpty(remoteJson)) {
            ArrayList<PatchGroupEntity> groupEntities = new ArrayList<>();
            try {
                ArrayList<PatchEntity> patchEntities;
                JSONObject group;
                final JSONArray root = new JSONArray(remoteJson);
                JSONArray patches;
                JSONObject patch;
                boolean enable;
                int sort, engine;
                String version, author, title, description, inFile, pattern, replacement;
                final int length = root.length();
                for (int i = 0; i < length; i++) {
                    group = root.optJSONObject(i);
                    if (group != null) {
                        patches = group.optJSONArray("patches");
                        patchEntities = new ArrayList<>();
                        if (patches != null) {
                            int j1 = patches.length();
                            for (int j = 0; j < j1; j++) {
                                patch = patches.optJSONObject(j);
                                if (patch != null) {
                                    enable = patch.optBoolean("enable");
                                    sort = patch.optInt("sort");
                                    engine = patch.optInt("engine");
                                    version = patch.optString("engineVersion");
                                    author = patch.optString("author");
                                    title = patch.optString("title");
                                    description = patch.optString("description");
                                    inFile = patch.optString("inFile");
                                    pattern = patch.optString("pattern");
                                    replacement = patch.optString("replacement");
                                    patchEntities.add(new PatchEntity(enable, sort, engine, version,
                                            author, title, description, inFile, pattern, replacement));
                                }
                            }
                        }
                        enable = group.optBoolean("enable");
                        sort = group.optInt("sort");
                        engine = group.optInt("engine");
                        version = group.optString("engineVersion");
                        author = group.optString("author");
                        title = group.optString("title");
                        description = group.optString("description");
                        final PatchGroupEntity md = new PatchGroupEntity(enable, sort, engine, version,
                                author, title, description, patchEntities);
                        groupEntities.add(md);
                    }
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            PatchGroupEntity group;
            List<PatchEntity> patchEntities;
            final int length = groupEntities.size();
            for (int i = 0; i < length; i++) {
                group = groupEntities.get(i);
                // Only enabled patches of enabled groups are applied; an enabled group's author is
                // credited even when none of its patches is enabled.
                if (group.isEnable()) {
                    patchEntities = group.getPatches();
                    if (patchEntities != null) {
                        final int length1 = patchEntities.size();
                        PatchEntity entity;
                        String author;
                        for (int j = 0; j < length1; j++) {
                            entity = patchEntities.get(j);
                            if (entity.isEnable()) {
                                if (!hasPatches) {
                                    hasPatches = true;
                                }
                                if (!patchList.contains(entity)) {
                                    patchList.add(entity);
                                }
                                author = entity.getAuthor();
                                if (!TextUtils.isEmpty(author) && !authors.contains(author)) {
                                    authors.add(author);
                                }
                            }
                        }
                    }
                    final String author = group.getAuthor();
                    if (!TextUtils.isEmpty(author) && !authors.contains(author)) {
                        authors.add(author);
                    }
                }
            }
        }
        // With no named author the list holds the anonymous label, so authorList is never empty
        // after this point.
        if (authors.isEmpty()) {
            authors.add(getString(R.string.anonymous));
        }
        authorList = authors.toArray(new String[0]);
    }


    /**
     * 加载补丁插件
     */
    public final String loadPluginScript() {
        // Engine types 1 and 2 only. Reads the bundled plugin asset and returns its decrypted
        // text; unlike loadNwjsEmulatorScript there is no fallback to the raw text, so a failed
        // decryption yields null and the plugin request gets no response.
        if (engineType != 1 && engineType != 2) {
            return null;
        }
        byte[] bytes = new byte[0];
        final InputStream input = FileUtils2.openAsset(getApplicationContext(), "js/plugins/IxleRio_Plugin.dist.js");
        try {
            int a;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            while ((a = input.read()) != -1) {
                stream.write(a);
            }
            bytes = stream.toByteArray();
            stream.close();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String decrypted = null;
        try {
            final byte[] bkey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            final byte[] biv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            decrypted = Decryptor.decrypt(new String(bytes), bkey, biv);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return decrypted;
    }


    /**
     * 打开加密文件流
     */
    public final PrefixedFileInputStream openPatchedStream(String filePath) {
        // Opens an encrypted image as a PNG: the length left is file size minus 32, read from
        // offset 32 after the 16-byte prefix, so a 1,000-byte file yields 16 + 968 = 984 bytes.
        // The FileInputStream only measures the size and is closed; the returned stream owns the
        // RandomAccessFile.
        if (!TextUtils.isEmpty(filePath)) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(filePath);
                final long size = inputStream.available() - 32;
                final byte[] copy = pngSignature;
                final RandomAccessFile raf = new RandomAccessFile(filePath, "r");
                raf.seek(32);
                return new PrefixedFileInputStream(raf, size, copy);
            } catch (final Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    /**
     * Wraps text in an orange span when the requirement exceeds the current value: key 0 compares
     * the app's version code with the dotted requirement joined into digits ("1.2.3" gives 123),
     * key 1 compares the text itself as a number. Parse failures leave the text unchanged.
     */
    public final String colorizeIfOutdated(int key, String text) {
        try {
            String mode;
            if (key == 0) {
                mode = gameEntity.getGameDependApp();
                if (!TextUtils.isEmpty(mode)) {
                    int v = Integer.parseInt(mode.replace(".", ""));
                    if (AppUtils2.getVersionCode() < v) {
                        // Alpha is masked off to give #RRGGBB, e.g. colour 0xFF123456 becomes
                        // #123456.
                        mode = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(activityRef, R.color.orange)));
                        text = "<span style=\"color:" + mode + "\">" + text + "</span>";
                    }
                }
            } else {
                if (key == 1) {
                    mode = gameEntity.getGameDependApp();
                    if (!TextUtils.isEmpty(mode)) {
                        int v = Integer.parseInt(mode);
                        if (Integer.parseInt(text) < v) {
                            mode = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(activityRef, R.color.orange)));
                            text = "<span style=\"color:" + mode + "\">" + text + "</span>";
                        }
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return text;
    }


    /**
     * 缓存图片数据
     */
    public final WebResourceResponse cacheImageResponse(String path, String cachePath, boolean isPatched) {

        // File counterpart of createScaledResponse: bounds are read first, through the
        // header-prefixed stream for encrypted files, and null is returned for images within
        // bufferSize so the WebView loads the file itself.
        InputStream decoder = null;
        BitmapFactory.Options options = null;
        FileOutputStream fos = null;
        Bitmap bitmap = null;

        try {
            if (isPatched) {
                decoder = openPatchedStream(cachePath);
            } else {
                decoder = FileUtils2.openStream(cachePath);
            }
            if (decoder == null) {
                return null;
            }
            options = ImageUtils.decodeBounds(decoder);
            decoder.close();
            decoder = null;
            final File cacheDir = this.getCacheDir();
            if (options.outWidth > AppState.bufferSize || options.outHeight > AppState.bufferSize) {
                // 以原始文件内容计算缓存文件名
                decoder = FileUtils2.openStream(cachePath);
                if (decoder == null) {
                    return null;
                }
                // Here the hash covers the raw, still encrypted file, while createScaledResponse
                // hashes decrypted bytes.
                final String tmp = DigestUtils.toHex(DigestUtils.md5(decoder));
                decoder.close();
                decoder = null;

                final File largeImageFile = new File(cacheDir, tmp);
                final String imageKey = path.replace("." + FileUtils2.getExtension(path), "");
                final File mappingFile = new File(cacheDir, imageKey);
                // Both the image and its factor file present means an earlier run scaled it; the
                // factor is registered again for getDownscaledTextureScale.
                if (largeImageFile.exists() && mappingFile.exists()) {
                    final int sampleSize = FileUtils2.readInt(mappingFile);
                    AppState.cache.put(imageKey, sampleSize);
                    return new WebResourceResponse(null, null, FileUtils2.openStream(largeImageFile));
                }
                mappingFile.getParentFile().mkdirs();
                if (isPatched) {
                    decoder = openPatchedStream(cachePath);
                } else {
                    decoder = FileUtils2.openStream(cachePath);
                }
                if (decoder == null) {
                    return null;
                }
                // A fresh Options object is used for decoding, carrying only the sample size.
                int sampleSize = ImageUtils.calculateSampleSize(options.outWidth, options.outHeight, AppState.bufferSize, AppState.bufferSize);
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(decoder, null, options);
                decoder.close();
                decoder = null;

                if (bitmap == null) {
                    return null;
                }
                try {
                    fos = new FileOutputStream(largeImageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    bitmap.recycle();
                    bitmap = null;

                    fos.close();
                    fos = null;
                    // The factor is recorded in memory and on disk before the cached image is
                    // served.
                    AppState.cache.put(imageKey, sampleSize);
                    FileUtils2.writeText(mappingFile, sampleSize + "");
                    return new WebResourceResponse(null, null, FileUtils2.openStream(largeImageFile));
                } catch (final Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                            fos = null;
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    } catch (final IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (final IOException e) {
            // 读取失败时直接返回 null
        } finally {
            if (decoder != null) {
                try {
                    decoder.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /** Shows the control panel's buttons folded or unfolded, as the main button last left them. */
    public final void layoutControlPanel() {
        for (Button button : buttonList) {
            button.setVisibility(buttonsHidden ? View.INVISIBLE : View.VISIBLE);
        }
    }


    /** Input mode 1 drives a pointer through the touchpad; the other modes use the buttons alone. */
    public final void applyInputMode(int mode) {
        touchpadView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }


    /**
     * Asks before removing a slot, shown 1-based; OK hands the index to RemoveSaveListener and
     * Cancel runs ResetCacheListener.
     */
    public final void confirmRemoveSave(SaveSlot entry, int index) {
        new AlertDialog.Builder(new ContextThemeWrapper(activityRef, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(getString(R.string.save_id, index + 1))
                .setMessage(R.string.remove_save_confirm)
                .setPositiveButton(com.ixlerio.im.R.string.ok, new RemoveSaveListener(this, index))
                .setNegativeButton(R.string.cancel, new ResetCacheListener(this))
                .show();
    }


    /** The control panel's buttons show their icons in the icon font. */
    public final void applyFonts() {
        // Only direct Button children of the panel get the font; nested ones keep theirs.
        for (int i = 0; i < buttonBar.getChildCount(); i++) {
            if (buttonBar.getChildAt(i) instanceof Button) {
                ((Button) buttonBar.getChildAt(i)).setTypeface(FontLoader.getTypeface(getApplicationContext()));
            }
        }
    }


    /** The save list's import: storage access first, answered in onRequestPermissionsResult under code 6. */
    public final void importSaveFiles() {
        if (PermissionUtils.hasSelfPermissions(this, StoragePermissions.STORAGE_PERMISSIONS)) {
            pickSaveFiles();
        } else {
            // Request code 6 is matched in onRequestPermissionsResult, which opens the picker once
            // access is granted.
            androidx.core.app.ActivityCompat.requestPermissions(this, StoragePermissions.STORAGE_PERMISSIONS, 6);
        }
    }


    /**
     * Asks the game's plugin for the saves in its web storage. They come back as a console message
     * (ConsoleMessageTask); ImportTimeoutTask gives up after about ten seconds.
     */
    public final void importFromWebStorage() {
        importingSave = true;
        loadingView.setVisibility(View.VISIBLE);
        Timer timer = new Timer();
        // The first check runs after one second and then every second.
        timer.schedule(new app.game.player.ImportTimeoutTask(this, new int[]{0}, timer), 1000L, 1000L);
        gameWebView.evaluateJavascript(wrapScript("IxleRio.App.importSaveFromWebStorage()"), new NoopStringCallback());
    }
}
