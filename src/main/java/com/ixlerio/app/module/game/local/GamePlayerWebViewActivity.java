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
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import helper.GameHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permissions.dispatcher.RuntimePermissions;
import app.game.player.ImportResultRunnable;
import app.game.player.NoopValueCallback;
import app.game.player.ProgressBarThread;
import strings.StringBuilders;
import util.DefaultProfileStore;
import util.DensityUtils;
import utils.PrefsUtils;
import util.ToastUtils;

@RuntimePermissions
public class GamePlayerWebViewActivity extends RxAppCompatActivity {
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
    public ThreadPoolExecutor executor;
    public Button buttonP;
    public Button buttonQ;
    public Button buttonR;
    public Button buttonS;
    public JSONArray currentPatchArray;
    public Button buttonT;
    public Button buttonU;
    public Button buttonV;
    public String gameDirectory;
    public Button buttonW;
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
    public BaseInputConnection inputConnection;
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
    public PopupWindow menuPopup;
    public Button buttonLowerI;
    public Button buttonLowerI0;
    public RelativeLayout menuLayout;
    public Button buttonLowerJ;
    public Button buttonLowerJ0;
    public View menuView;
    public Button buttonLowerK;
    public Button buttonLowerK0;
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
    public LocalGameEntity currentGame;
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
    public ProgressBarThread progressThread = null;
    public int progress = 0;
    public final GamePlayerWebViewActivity self = this;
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
    public final ArrayList patchList;
    public final ArrayList resourceList;
    public int lastKeyCode;
    public boolean keyboardShown;
    public boolean resultsReported;
    public int frameCount;
    public final boolean fpsMeterOn;
    public boolean advancedFontOn;
    public String[] patchNames;
    public final ArrayList pendingTasks;
    public boolean hasPatches;
    public final byte[] pngSignature;
    public float cursorSpeed;
    public int selectedProfileIndex;
    public int selectedProfileId;
    public int currentProfileId;
    public final ArrayList<Button> virtualButtons;
    public final androidx.constraintlayout.helper.widget.a_2 gameLayoutHelper;

    static {
        new ArrayList<>();
    }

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
        // Read once at construction and final, so a changed setting only takes effect in a new
        // activity.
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
        // Bound to the main looper, so toasts, finish() and loadUrl run on the UI thread whatever
        // thread sends the message.
        new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);

                // Codes 0 and 3 call toString() on message.obj, so those messages must carry a
                // non-null obj. Code 0 also closes the activity after its toast.
                switch (message.what) {
                    case 0:
                        Toast.makeText(GamePlayerWebViewActivity.this.getApplicationContext(), message.obj.toString(), Toast.LENGTH_SHORT).show();
                        GamePlayerWebViewActivity.this.finish();
                        return;
                    case 1:
                        // WebView content debugging is a process-wide switch. It is forced off
                        // here unless the app is built debuggable.
                        if ((GamePlayerWebViewActivity.this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                            WebView.setWebContentsDebuggingEnabled(false);
                        }
                        String url = GamePlayerWebViewActivity.this.indexUrl;
                        if (url.contains("#")) {
                            // loadUrl reads a '#' as the start of a fragment, so a path that
                            // contains one would be cut short. Encoding it keeps the whole path,
                            // e.g. "/games/a#1/index.html" is loaded as "/games/a%231/index.html".
                            GamePlayerWebViewActivity.this.gameWebView.loadUrl(url.replace("#", "%23"));
                            return;
                        } else {
                            GamePlayerWebViewActivity.this.gameWebView.loadUrl(url);
                            return;
                        }
                    case 2:
                        // Same rule as above: debugging stays enabled only in a debuggable build.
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
        gameLayoutHelper = new androidx.constraintlayout.helper.widget.a_2(this, 7);
    }

    public static void start(Activity activity, LocalGameEntity entity) {
        Intent intent = new Intent(activity, GamePlayerWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_game_bean", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // overridePendingTransition applies to the transition just started, so it has to follow
        // startActivity. Types 1 and 2 keep the default animation.
        if (entity.getType() != 1 && entity.getType() != 2) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Null or empty input comes back unchanged. Otherwise quotes are escaped so the text can sit
     * inside a JavaScript string literal, e.g. It's "x" becomes It\'s \"x\".
     */
    public static String escapeQuotes(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replace("'", "\\'").replace("\"", "\\\"");
    }

    /**
     * Lines the buttons up on b's row, each one step past the previous. The step is 48dp plus a
     * 2dp gap. At density 2 that is 96 + 4 = 100px, so from x = 100 the buttons land at 200, 300,
     * and so on. With negateGap the row grows to the left instead.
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
            // Every button gets the very same LayoutParams object as b, so later edits to it
            // affect them all.
            buttons[i].setLayoutParams(params);

            x += xGap;
            buttons[i].setX(x);
            buttons[i].setY(y);
        }
    }

    /**
     * Always a 48dp square pinned to the bottom edge. Margins are given in dp, and the top margin
     * is always 0.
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
     * names and results are parallel arrays; results must be at least as long as names. Each line
     * reads "result, name", with the timeout text standing in for an empty result.
     */
    public static void reportResults(GamePlayerWebViewActivity activity, String[] names, String[] results, boolean complete) {
        // Set before the report is built, so the flag is already true while the UI update is still
        // queued.
        activity.resultsReported = true;
        String report = "";
        int index = 0;
        for (String name : names) {
            // An empty result means no answer arrived in time
            if (TextUtils.isEmpty(results[index])) {
                report = StringBuilders.builderOf(report).append(activity.getString(R.string.timeout)).append(", ").append(name)
                        .append("\n").toString();
            } else {
                report = StringBuilders.builderOf(report).append(results[index]).append(", ").append(name).append("\n").toString();
            }
            index++;
        }
        // Posted with runOnUiThread so the report is shown on the UI thread even when this is
        // called from another thread.
        activity.runOnUiThread(new ImportResultRunnable(activity, report, complete));
    }

    /**
     * Creates the controls on first use. If no enabled profile with a file on disk exists
     * afterwards, only the toast is shown.
     */
    public static void toggleInputControls(GamePlayerWebViewActivity activity) {
        if (activity.inputControlsView == null) {
            activity.initInputControls();
        }
        String[] names = activity.profileNames;
        if (names != null && names.length != 0) {
            activity.switchLayout(activity.gamepadLayout);
            // Acts as a toggle: a visible overlay is hidden, otherwise the active profile is
            // shown.
            if (activity.inputControlsView.getVisibility() == View.VISIBLE) {
                activity.hideTouchControls();
            } else {
                activity.showInputProfile(activity.inputControlConfig);
            }
        } else {
            ToastUtils.show(R.string.no_input_control_profile_available);
        }
    }

    public static void dismissPopup(GamePlayerWebViewActivity activity) {
        final PopupWindow menu = activity.menuPopup;
        if (menu != null && menu.isShowing()) {
            activity.menuPopup.dismiss();
            // Cleared so a later menu has to build a new popup instead of reusing the dismissed
            // one.
            activity.menuPopup = null;
        }
    }

    public static void playCancelSound(GamePlayerWebViewActivity activity) {
        activity.gameWebView.evaluateJavascript(activity.wrapScript("IxleRio.App.SoundManager.playCancel()"), new NoopValueCallback());
    }

    /**
     * Returns null both for invalid JSON and when there is no "advanced" object. A missing file
     * name comes back as "".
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
     * gameWebView must already exist. The input connection built here is handed to the input
     * controls later, so this has to run before initInputControls.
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

        // The pad starts hidden; toggleInputControls decides when it is switched in.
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
        // Focus goes back to the WebView so the key events sent by the pad buttons reach the game.
        this.gameWebView.requestFocus();
    }

    /**
     * Does nothing while GESTURE_ON is off, and the gesture fields then keep their constructor
     * defaults. The stored threshold default here is 3, not the 5 set in the constructor.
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
        // A transparent colour and zero stroke width keep the drawn gesture invisible over the
        // game.
        this.gestureOverlay.setGestureColor(this.getResources().getColor(android.R.color.transparent));
        this.gestureOverlay.setGestureStrokeWidth(0.0f);
        this.gestureOverlay.setFadeOffset(200L);
        this.gestureOverlay.setOrientation(8);
        // Two-slot state shared with the gesture listener
        final boolean[] array = { false, false };
        final long[] array2 = { 0L, 0L };
        final long[] array3 = { 0L, 0L };
        // If the gesture file cannot be loaded, no listener is added and gestures stay inactive.
        if (this.gestureLibrary.load()) {
            this.gestureOverlay.addOnGestureListener(new GestureListener(this, array3, array, array2));
        }
        else {
            Toast.makeText(this.activityRef, R.string.gesture_load_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs currentGame and the inputConnection from initGamepad. The X server screen is always
     * 1280x720. The cursor speed default is 1.0 and the overlay opacity default is 0.4.
     */
    public final void initInputControls() {
        final ViewGroup xServerView = (FrameLayout) this.findViewById(R.id.FLXServerDisplay);

        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.xServer = new XServer(new ScreenInfo("1280x720"));
        this.cursorSpeed = this.preferences.getFloat("cursor_speed", 1.0f);
        this.touchpadView = new TouchpadView(this, this.xServer);
        this.touchpadView.setSensitivity(this.cursorSpeed);
        // The touchpad is added first and the controls view last, so the controls draw on top of
        // it.
        xServerView.addView(this.touchpadView);

        this.inputControlsView = new InputControlsView(this);
        final float opacity = this.preferences.getFloat("overlay_opacity", 0.4f);
        this.inputControlsView.setOverlayOpacity(opacity);
        this.inputControlsView.setTouchpadView(this.touchpadView);
        this.inputControlsView.setXServer(this.xServer);
        this.inputControlsView.setVisibility(View.GONE);
        this.inputControlsView.setBaseInputConnection(this.inputConnection);
        this.inputControlsView.setSwitchVirtualGamepad(gameLayoutHelper);

        final String inputControls = this.currentGame.getInputControls();
        JSONArray inputJsonArray = null;
        if (!TextUtils.isEmpty(inputControls)) {
            try {
                inputJsonArray = new JSONArray(inputControls);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Missing or unparsable JSON counts as zero entries, and the profiles are then loaded from
        // elsewhere.
        final int length = (inputJsonArray != null) ? inputJsonArray.length() : 0;
        if (length > 0) {

            final ArrayList<GameEntry> inputConfigList = new ArrayList<>();
            for (int i = 0; i < length; ++i) {
                final JSONObject optJSONObject = inputJsonArray.optJSONObject(i);
                // Only enabled entries are kept, and sort, author and description are copied as
                // they stand.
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
                // The first remaining profile is selected before the loop, because the loop reads
                // inputControlConfig.id.
                this.selectProfile(this.profileIds[0]);
                final ArrayList defaultProfiles = DefaultProfileStore.getDefaultProfileIds(this.activityRef);
                for (int count = this.profileIds.length, j = 0; j < count; ++j) {
                    final String profileName = this.profileNames[j];
                    if (defaultProfiles.contains(this.profileIds[j])) {
                        // Default profiles get a 1-based position prefix: the id at index 0 of the
                        // default list is labelled with 1, then a space, then the title.
                        this.profileNames[j] = this.getString(R.string.default_profile, new Object[] { defaultProfiles.indexOf(this.profileIds[j]) + 1 }) + " " + profileName;
                    }
                    final int activeId = this.inputControlConfig.id;
                    if (activeId == this.profileIds[j]) {
                        // If no listed id matches the active profile, selectedProfileIndex stays
                        // -1.
                        this.selectedProfileIndex = j;
                        this.currentProfileId = activeId;
                    }
                }
            }
            else {
                this.loadProfiles();
            }
        }
        else {
            this.loadProfiles();
        }
        xServerView.addView(this.inputControlsView);
    }
}
