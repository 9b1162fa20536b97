/*
 * Sets up process-wide state at application start, in a fixed order. It records the static
 * instance and runs debuggable and tracing checks, each of which can show a toast and call
 * SecurityResponse.trigger. It starts a background guard thread, installs LeakCanary, and
 * initializes Stetho only for debuggable builds. It then declares the ObjectBox schema for two
 * entities by hand, opens the store with page validation and a fallback to the previous commit,
 * and publishes it through BoxHolder.boxStore. Finally it connects a CrashReporter to the shared
 * CrashMonitor, posts that monitor's main-thread setup, installs a default uncaught-exception
 * handler and registers activity lifecycle callbacks.
 */
package com.ixlerio.app.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.ixlerio.app.entity.game.LocalGameEntityInfo;
import com.ixlerio.app.entity.node.NodeMetaEntity_;
import com.facebook.stetho.Stetho;
import com.squareup.leakcanary.LeakCanary;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.exception.FileCorruptException;
import io.objectbox.model.PropertyType;

import support.ActivityLifecycleTracker;
import support.BoxHolder;
import support.CrashReporter;

import util.CrashMonitor;
import util.MainThreadInitTask;
import util.MaliciousProcessDetector;
import util.SafeGuardRunnable;
import util.SecurityResponse;
import util.ToastUtils;
import util.UncaughtExceptionReporter;

public class IxleRioApplication extends Application {

    /**
     * Assigned at the start of onCreate, so static readers see null until the framework has
     * created the application.
     */
    public static IxleRioApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // The flag is read from the installed ApplicationInfo, and any exception while reading it
        // counts as not debuggable.
        int isDebug = 0;
        try {
            ApplicationInfo info = getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
        } catch (Exception e) {
            isDebug = 0;
        }
        // On a debuggable build, the toast and trigger call run before the guard thread, the
        // stores and the crash handling are set up.
        if (isDebug != 0) {
            ToastUtils.show("Dynamic debugging succeeded");
            SecurityResponse.trigger();
        }
        // The thread is started and not joined, so SafeGuardRunnable runs at the same time as the
        // rest of onCreate.
        new Thread(new SafeGuardRunnable(), "SafeGuardThread").start();
        // This second check is independent of the debuggable flag, so a build that is not
        // debuggable can still reach the trigger here.
        if (MaliciousProcessDetector.isTraced()) {
            ToastUtils.show("Successfully tracked by another malicious process");
            SecurityResponse.trigger();
        }
        // LeakCanary is installed for every build, while the Stetho setup below depends on the
        // debuggable flag.
        LeakCanary.install(this);
        if (isDebug != 0) {
            Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                    .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
            .build());
        }
        // Each entity and property gets a small numeric id and a paired long uid. The
        // lastEntityId, lastIndexId and lastRelationId values are the highest ids recorded. Entity
        // ids 2 and 7 sit below a last entity id of 8, so the ids do not need to be contiguous.
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(8, 5557812239456526616L);
        modelBuilder.lastIndexId(2, 3539589148860706933L);
        modelBuilder.lastRelationId(1, 4313663701518949846L);
        ModelBuilder.EntityBuilder localGameInfo = modelBuilder.entity("LocalGameEntity");
        // The last property id, 57, and its uid are the same pair that inputControls declares
        // below. Any new property has to take the next id and update this pair.
        localGameInfo.id(2, 1579130763407388138L).lastPropertyId(57, 6928968854754723616L);
        // Flag 1 on the Long id property marks it as the entity's id.
        localGameInfo.property("id", PropertyType.Long).id(1, 9004522863709153897L).flags(1);
        localGameInfo.property("ixlerioJsonFileVersion", PropertyType.Int).id(40, 8553163041684560453L);
        localGameInfo.property("gameType", PropertyType.Int).id(17, 1389340779344080240L);
        localGameInfo.property("gameName", PropertyType.String).id(2, 7975580392670856187L);
        localGameInfo.property("gameOriginName", PropertyType.String).id(42, 1988486974670230033L);
        localGameInfo.property("gameVersion", PropertyType.String).id(19, 6884756727740127589L);
        localGameInfo.property("gamePath", PropertyType.String).id(4, 4104347592658275494L);
        localGameInfo.property("gameSavePath", PropertyType.String).id(13, 7318304312476532987L);
        localGameInfo.property("gameIcon", PropertyType.String).id(3, 5048087209071055263L);
        localGameInfo.property("gameCover", PropertyType.String).id(7, 6901408728481643291L);
        localGameInfo.property("timestamp", PropertyType.Int).id(5, 1710235726011272448L);
        localGameInfo.property("gameLanguage", PropertyType.Int).id(20, 6673906032758000122L);
        localGameInfo.property("gameLanguageKeyArray", PropertyType.StringVector).id(22, 8769452583875208917L);
        localGameInfo.property("gameLanguageValueArray", PropertyType.StringVector).id(23, 5288664891763832547L);
        localGameInfo.property("gameEngine", PropertyType.Int).id(6, 2939781554297636216L);
        localGameInfo.property("gameEngineVersionName", PropertyType.String).id(35, 8776935846249733220L);
        localGameInfo.property("gameRenderer", PropertyType.Int).id(18, 178924496003214080L);
        localGameInfo.property("gameOrientation", PropertyType.Int).id(8, 707991653713630277L);
        localGameInfo.property("tolerance", PropertyType.Bool).id(37, 8308940615948154605L);
        localGameInfo.property("gameNWjsOn", PropertyType.Bool).id(24, 8759553547670304515L);
        localGameInfo.property("gameDownscaleLargeTexturesOn", PropertyType.Bool).id(55, 931519636834596367L);
        localGameInfo.property("gameFixTilemapOrderOn", PropertyType.Bool).id(26, 2038615470614370170L);
        localGameInfo.property("gameOverride_isNwjsOn", PropertyType.Bool).id(27, 1505032907866777441L);
        localGameInfo.property("gameOverride_isAndroidChromeOn", PropertyType.Bool).id(28, 4165093933006159930L);
        localGameInfo.property("gameOverride_isMobileDeviceOn", PropertyType.Bool).id(29, 1168581462630270634L);
        localGameInfo.property("gameOverride_isLocalModeOn", PropertyType.Bool).id(30, 6104145011999423895L);
        localGameInfo.property("gameOverride_isPlaytestOn", PropertyType.Bool).id(33, 4455536118925896559L);
        localGameInfo.property("disableCheat", PropertyType.Bool).id(31, 6617696976928546057L);
        localGameInfo.property("disableSave", PropertyType.Bool).id(50, 7456807533114786776L);
        localGameInfo.property("disableTerminal", PropertyType.Bool).id(32, 7748517932287912582L);
        localGameInfo.property("disablePlaytest", PropertyType.Bool).id(36, 8273960532512803201L);
        localGameInfo.property("disableExternalAssets", PropertyType.Bool).id(43, 2912262103328474602L);
        localGameInfo.property("disablePatch", PropertyType.Bool).id(44, 8694359845097616498L);
        localGameInfo.property("restored", PropertyType.Bool).id(49, 8276189715299961695L);
        localGameInfo.property("gameAuthor", PropertyType.String).id(38, 7647800161805160062L);
        localGameInfo.property("gameSocial", PropertyType.String).id(39, 5243570991557199745L);
        localGameInfo.property("gameOriginalLanguage", PropertyType.String).id(41, 7111650220327230279L);
        localGameInfo.property("gameFontMain", PropertyType.String).id(45, 6004825521924024182L);
        localGameInfo.property("gameFontNumber", PropertyType.String).id(46, 426990300166578514L);
        localGameInfo.property("gameDependApp", PropertyType.String).id(47, 455396096068132553L);
        localGameInfo.property("gameDependWebview", PropertyType.String).id(48, 466738724822366545L);
        localGameInfo.property("gamePatches", PropertyType.String).id(51, 6270288038295313981L);
        localGameInfo.property("dynamicInjection", PropertyType.Bool).id(53, 5686998814058379944L);
        localGameInfo.property("handleSvActors", PropertyType.Bool).id(56, 2266655022317019610L);
        localGameInfo.property("inputControls", PropertyType.String).id(57, 6928968854754723616L);
        // entityDone closes this entity so the next entity call starts a fresh one.
        localGameInfo.entityDone();
        ModelBuilder.EntityBuilder nodeMetaInfo = modelBuilder.entity("NodeMetaEntity");
        // The last property id, 24, matches pageSize below, although the properties are listed out
        // of id order.
        nodeMetaInfo.id(7, 802419485204495286L).lastPropertyId(24, 4129368080436388283L);
        nodeMetaInfo.flags(1);
        nodeMetaInfo.property("id", PropertyType.Long).id(1, 7820301646763798750L).flags(1);
        nodeMetaInfo.property("admin", PropertyType.Bool).id(9, 4057149395645734289L);
        nodeMetaInfo.property("openness", PropertyType.Bool).id(11, 7087472088967137399L);
        nodeMetaInfo.property("reviewFirst", PropertyType.Bool).id(12, 1848215183785282504L);
        nodeMetaInfo.property("uid", PropertyType.Int).id(2, 3496265230518991876L);
        nodeMetaInfo.property("timestamp", PropertyType.Int).id(3, 2340082053804846772L);
        nodeMetaInfo.property("editInterval", PropertyType.Int).id(13, 2457935335474648328L);
        nodeMetaInfo.property("pageSize", PropertyType.Int).id(24, 4129368080436388283L);
        nodeMetaInfo.property("rootUrl", PropertyType.String).id(4, 5458579048859295407L);
        nodeMetaInfo.property("name", PropertyType.String).id(5, 3298008593116956345L);
        nodeMetaInfo.property("icon", PropertyType.String).id(6, 6467325188199581775L);
        nodeMetaInfo.property("cover", PropertyType.String).id(7, 1305350437662201393L);
        nodeMetaInfo.property("ver", PropertyType.String).id(8, 2319448840460699869L);
        nodeMetaInfo.property("sid", PropertyType.String).id(14, 7129053500559102341L);
        nodeMetaInfo.property("nickname", PropertyType.String).id(15, 8825452880306358441L);
        nodeMetaInfo.property("avatarLocal", PropertyType.String).id(16, 4390649739113762179L);
        nodeMetaInfo.property("nicknameUptm", PropertyType.Int).id(17, 8558609614384750058L);
        nodeMetaInfo.property("avatarUptm", PropertyType.Int).id(18, 2960306418594921019L);
        nodeMetaInfo.property("nodeUptm", PropertyType.Int).id(19, 4228148274360071979L);
        nodeMetaInfo.property("watermarkPosition", PropertyType.Int).id(20, 2213462339287739999L);
        nodeMetaInfo.property("watermarkOffsetX", PropertyType.Int).id(21, 7680332855559717723L);
        nodeMetaInfo.property("watermarkOffsetY", PropertyType.Int).id(22, 9139759128737442821L);
        nodeMetaInfo.property("watermarkLocalPath", PropertyType.String).id(23, 6460358992809848280L);
        nodeMetaInfo.entityDone();
        // The serialized model bytes and the generated entity info classes registered next both
        // describe the same two entities, and their names and ids have to agree.
        byte[] bytes = modelBuilder.build();
        BoxStoreBuilder builder = new BoxStoreBuilder(bytes);
        builder.entity(LocalGameEntityInfo.INSTANCE);
        builder.entity(NodeMetaEntity_.__INSTANCE);

        // Pages are checked when the store opens, capped at 20 pages, so a corrupt file can
        // surface as FileCorruptException from build below.
        builder.validateOnOpen((short) 3);
        builder.validateOnOpenPageLimit(20);
        builder.androidContext(this.getApplicationContext());
        // The retry build is not inside a try block, so a corrupt previous commit makes its
        // exception escape onCreate.
        try {
            BoxHolder.boxStore = builder.build();
        } catch (FileCorruptException e) {
            // fall back to the last intact commit
            builder.usePreviousCommit();
            BoxHolder.boxStore = builder.build();
        }
        // The reporter receives this application as its context, and the monitor holds on to it
        // through the field assignment below.
        CrashReporter reporter = new CrashReporter(this);
        if (CrashMonitor.instance == null) {
            synchronized (CrashMonitor.class) {
                // The null check is repeated inside the class lock so that a thread which waited
                // on the lock does not replace an instance another thread has just created.
                if (CrashMonitor.instance == null) {
                    CrashMonitor.instance = new CrashMonitor();
                }
            }
        }
        CrashMonitor monitor = CrashMonitor.instance;
        // The reporter is attached before the main-thread task is posted and the handler is
        // installed, so both see it from their first use.
        monitor.reporter = reporter;
        // onCreate runs on the main thread, so the posted task runs only after onCreate has
        // returned.
        new Handler(Looper.getMainLooper()).post(new MainThreadInitTask(monitor));
        // This replaces the process-wide default handler. The handler it replaces is not kept
        // here.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(monitor));
        // Only activities created after this point are seen by the tracker; none exist yet during
        // Application.onCreate.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
