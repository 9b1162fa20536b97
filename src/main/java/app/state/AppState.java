/*
 * Process-wide state kept in public static fields that any screen can read or write directly.
 * Nothing here is synchronized or persisted, so values last only while the process lives, and
 * threads that share them must coordinate on their own. Flags start false, object references start
 * null, and index-like integers start at -1, a value no list position can take.
 */
package app.state;

import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.game.GameEntry;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 全局状态
 */
public final class AppState {

    public static boolean        isRefreshing       = false;
    public static boolean        isPaused           = false;
    public static boolean        isPlaying          = false;
    public static boolean        isLoading          = false;
    public static boolean        isLocked           = false;
    public static boolean        isFinished         = false;
    public static boolean        isSelected         = false;
    public static boolean        isVisible          = false;
    public static boolean        isChecked          = false;
    public static boolean        isExpandedAll      = false;
    public static boolean        isEnabledAll       = false;
    public static int            currentIndex       = -1;
    /**
     * Unset until some code assigns it, so readers have to handle null.
     */
    public static GameEntry      currentGame;
    /**
     * Defaults to 4096; a change made anywhere is seen by every later reader.
     */
    public static int            bufferSize         = 4096;
    public static String         pendingTitle;
    public static String         pendingUrl;
    public static boolean        isReady            = false;
    public static FeedbackInfo.Bean feedbackInfo;
    public static boolean        isUpdating         = false;
    public static boolean        isConnected        = false;
    public static boolean        isMuted            = false;
    public static LocalGameEntity    localGame;
    public static LocalGameScanEntity gameDetail;
    public static boolean        isOffline          = false;
    public static boolean        isDebug            = false;
    public static GestureEntity  gesture;
    public static int            selectedPosition   = 0;
    public static String         savedPath;
    public static String         savedName;
    public static String         sourceUrl;
    public static String         sourceId;
    public static boolean        hasPatch           = false;
    public static PatchEntity    patch;
    /**
     * These lists start null rather than empty, so iterating one before it is assigned throws
     * NullPointerException.
     */
    public static List<PatchEntity>      patchList;
    public static List<PatchGroupEntity> patchGroupList;
    public static List<GameEntry>        gameList;
    /**
     * Both patch indexes start at -1 and are not tied to patchList or patchGroupList, so nothing
     * here keeps them in range when those lists change.
     */
    public static int            patchIndex         = -1;
    public static boolean        isPatchApplied     = false;
    public static int            patchGroupIndex    = -1;
    public static PatchGroupEntity patchGroup;
    public static boolean        isSwitching        = false;
    public static boolean        isSaving           = false;
    /**
     * Only the reference is final: entries can be added or removed from anywhere, the raw type
     * leaves keys and values unchecked, and a plain HashMap has no locking of its own.
     */
    public static final HashMap        cache              = new HashMap();
    public static boolean        isInitialized      = false;
    public static int            scrollPosition     = -1;
    public static int            sortOrder          = -1;
    public static int            pageIndex          = -1;
    public static int            retryCount         = -1;
    public static boolean        isRunning          = false;
    /**
     * Set to null explicitly, like newsNode below; both stay null until assigned, so readers check
     * before use.
     */
    public static NodeMetaEntity     nodeMeta           = null;
    public static boolean        isFirstLaunch      = false;
    public static boolean        isNightMode        = false;
    public static NodeNewsBean       newsNode           = null;
    /** A display mode chosen in the UI settings, taken over by the local games tab; -1 when none is pending. */
    public static int            displayIndex       = -1;
}
