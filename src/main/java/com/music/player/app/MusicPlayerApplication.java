/*
 * Sets up every process of the app from the Application callbacks, choosing the work by process
 * name. attachBaseContext sets up context and storage before onCreate runs. onCreate then fully
 * starts only the process whose name has no colon, through initMainProcess and initSdk, and gives
 * the ":playback" and ":playtool" processes a smaller setup. initSdk hands slower work to an IO
 * pool (initApp) and to a main-thread idle callback (initIdleMediaObservers). The dependency
 * component is built lazily and is also served through getSystemService.
 */
package com.music.player.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.crashx.CrashX;
import com.music.player.ads.AdSource;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.config.DownloadConfig;
import com.music.player.feature.ads.impl.appopen.helper.AppOpenAdHelper;
import com.music.player.feature.ads.track.AdTrackUtil;
import com.music.player.feature.cover.download.cache.CoverCacheManager;
import com.music.player.feature.fcm.FcmInstanceIdService;
import com.music.player.main.RedirectActivity;
import com.music.player.media.AudioContentObserve;
import com.music.player.media.MediaFileObserverHelper;
import com.music.player.media.MediaRepository;
import com.music.player.media.VideoContentObserve;
import com.music.player.module.base.util.FirebaseGlobalUtils;
import com.music.player.module.base.util.UserSPUtil;
import com.music.player.module.coin.utilities.UserHelper;
import com.music.player.module.message.data.RemoteMessageLoader;
import com.music.player.module.other.shortcutbadger.presenter.ShortcutBadgerProvider;
import com.music.player.safemode.SafeModeController;
import com.music.player.safemode.utils.ProcessExitReasonHelper;
import com.music.v4.gui.base.BaseApplication;
import com.brarofen.udid.UDIDUtil;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.core.ActivityLifecycleLogger;
import app.core.ActivityObserver;
import app.core.ActivityTracker2;
import app.core.AdActivityTracker;
import app.core.AdInitializer;
import app.core.AdPlacementRules;
import app.core.AdStyleProvider;
import app.core.AdSurveyReporter;
import app.core.AdTrackSinkImpl;
import app.core.AnalyticsEvent;
import app.core.AppComponent3;
import app.core.AppContext;
import app.core.AppGuard;
import app.core.AppInitializer;
import app.core.AppLog;
import app.core.AppModule;
import app.core.AppPrefs;
import app.core.AppStartState;
import app.core.ArtworkLoader;
import app.core.ComponentContract;
import app.core.ComponentProvider2;
import app.core.ContentRegistry;
import app.core.CrashHandler;
import app.core.CrashReporter;
import app.core.ErrorHandlerInstaller;
import app.core.FeatureFlags3;
import app.core.FileSystemPaths;
import app.core.GlideProvider;
import app.core.GuidePreferences;
import app.core.HwAdSdk;
import app.core.JsonMessageHandler;
import app.core.LegacyMediaStore;
import app.core.LocaleConfig;
import app.core.LocaleUtils;
import app.core.MediaUtils2;
import app.core.MemoryCache;
import app.core.MemoryManager;
import app.core.MmkvPreferences;
import app.core.NetworkModule;
import app.core.PackageStrings;
import app.core.PlaybackPrefs;
import app.core.PrefsHelper;
import app.core.ProcessHelper;
import app.core.PromptCoordinator;
import app.core.QueuedWorkHook;
import app.core.ReceiverRegistry;
import app.core.ReferrerLoader;
import app.core.RegionHelper;
import rx.functions.Actions;
import app.core.SafeModeInitConfig;
import app.core.SdkInitializer;
import app.core.SelfBuildConfigHelper;
import app.core.SensorAnalyticsTracker;
import app.core.SessionTracker;
import app.core.SplashPreconnect;
import app.core.ThemeBackgroundKt;
import app.core.ThemeManager;
import app.core.ThreadPools;
import app.core.TimingTracker;
import app.core.UtmReferrerManager;
import app.core.WatchDogReporter;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MusicPlayerApplication extends BaseApplication {

    /**
     * Set in onCreate, so it stays null while attachBaseContext runs; getContext falls back to
     * appContext until then.
     */
    private static MusicPlayerApplication instance;
    /**
     * Holds the base context passed to attachBaseContext, which is the only context available
     * before onCreate assigns instance.
     */
    private static Context appContext;
    /**
     * A shared, read-only value computed once when the class loads.
     */
    public static final String sleepIntentAction = PackageStrings.get("SleepIntent");
    public static Calendar sleepTime = null;
    /**
     * Read through getAppComponent, which builds the component first; ComponentInjector can also
     * write this field directly.
     */
    @Inject
    OkHttpClient appComponent;
    /**
     * Volatile so that double-checked locking in getApplicationComponent never lets a thread see a
     * reference to a component whose inject call has not finished.
     */
    private volatile ComponentContract applicationComponent;
    /**
     * With zero core threads and an unbounded queue, execute starts a worker only when none
     * exists, so tasks run one at a time in submit order on a single low-priority thread, which
     * ends after 2 seconds idle. The maximum of 2 is never reached. The static
     * lowPriorityThreadFactory is already set when this instance field is built.
     */
    private ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(0, 2,
            2L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            lowPriorityThreadFactory);
    /**
     * Guards initSdk so that repeated initMainProcess calls run it only once.
     */
    private boolean initialized = false;
    /**
     * Left true for every process that does not reach the colon check in onCreate, including
     * processes skipped by AppGuard and ":message".
     */
    boolean mainProcess = true;

    /**
     * Starts the ad SDK with a callback that reports the time elapsed since startTime, in
     * milliseconds. Config and preconnect work is pushed to an IO thread, so only the HwAdSdk call
     * runs inline.
     */
    private void initAdsAndTracking() {
        AdSurveyReporter.Companion.getInstance(MusicPlayerApplication.getContext());
        AdInitializer.getInstance().init(this, new AdTrackSinkImpl(), new AdInitializer.InitTask() {
            @Override
            public void run() {
                AdTrackUtil.trackSdkInitialized(AdSource.Admob.getSourceName(), System.currentTimeMillis() - startTime, true, null);
            }
        });

        // The Void result is discarded; the subscription exists only to run the callable on the io
        // scheduler.
        Observable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                SelfBuildConfigHelper.init();
                // 初始化预连接
                SplashPreconnect.Companion.preConnect(MusicPlayerApplication.getContext());
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(Actions.empty());

        HwAdSdk.INSTANCE.initialize(MusicPlayerApplication.getContext());
    }

    /**
     * Loads the crash reporter through reflection, so builds without that class still run: any
     * exception, including a missing class or method, is passed to AppLog. The reporter is skipped
     * when the first channel is "google_play".
     */
    private void initBugly() {
        if (!AppPrefs.getFirstChannel().equals("google_play")) {
            try {
                Class<?> clazz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                Method method = clazz.getMethod("initCrashReport", Context.class,
                        String.class, Boolean.TYPE);
                method.invoke(null, getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            } catch (Exception e) {
                AppLog.reportCaught(e);
            }
        }
    }

    /**
     * Installs CrashX for every first channel except "debug_for_local". The ignore list is
     * supplied as a lambda, so ContentRegistry is read when CrashX asks for the list, not when it
     * is installed.
     */
    private void initCrashX() {
        if (!AppPrefs.getFirstChannel().equals("debug_for_local")) {
            try {
                CrashX.install(this, new CrashX.InitParameters()
                        .setFixActivity(false)
                        .setFixView(false)
                        .setIgnoreCrashList(() -> getIgnoreCrashList())
                        .setLogFile(false)
                        .setDebug(false));

            } catch (Exception e) {
                AppLog.reportCaught(e);
            }
        }
    }

    private static List getIgnoreCrashList() {
        return ContentRegistry.getInstance().getAll();
    }

    /**
     * Only the move to background is sent to SessionTracker; a false value, meaning foreground, is
     * dropped.
     */
    private static void reportBackground(boolean isBackground) {
        if (isBackground)
            SessionTracker.getInstance().onStateChanged("background");
    }

    /**
     * Called from initApp in the main process and directly from onCreate in other processes. A
     * failure is only logged, so startup goes on without Firebase.
     */
    private void initFirebase() {
        try {
            FirebaseGlobalUtils.INSTANCE.init(this);
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", String.valueOf(e.getLocalizedMessage()));
        }
    }

    /**
     * Loads locale, region and device id into LocaleConfig. The handler forwards each keyed JSON
     * message as an analytics event named by its key.
     */
    private void initSdkConfig() {
        LocaleConfig.setLocale(LocaleUtils.getCurrentLocale());
        LocaleConfig.setRegion(RegionHelper.getRegion(this));
        LocaleConfig.setUdid(UDIDUtil.getUdid(this));

        LocaleConfig.setMessageHandler(new JsonMessageHandler() {
            @Override
            public void handle(String key, JSONObject msg) {
                new AnalyticsEvent()
                        .setEventName(key)
                        .fromJson(msg)
                        .send();
            }
        });
    }

    /**
     * Runs on the IO pool through scheduleMainInit, so none of these steps block the main thread,
     * but they run alongside the rest of initSdk. Steps go in order on one thread, and an uncaught
     * exception in an earlier step stops the later ones.
     */
    private void initApp() {

        initBugly();

        // 初始化Firebase
        initFirebase();

        PlaybackProvider.startRemoteProcess(getContext(), "main");

        DownloadConfig.Companion.init(getContext());

        // 初始化FCM
        FcmInstanceIdService.fetchFcmToken();

        // 异常监控初始化
        CrashReporter.init(this);

        AppOpenAdHelper.INSTANCE.showLaunchSplashAd(this);
        // 初始化广告相关
        initAdsAndTracking();

        if (!FileSystemPaths.isDirsReady()) {
            FileSystemPaths.markDirsReady(false);
        }

        // Only SecurityException is caught here; any other exception from the referrer check ends
        // initApp before the remote-message and coin steps run.
        try {
            // 获取推广渠道信息
            UtmReferrerManager manager = UtmReferrerManager.obtain(MusicPlayerApplication.getInstance());
            manager.checkInstallReferrer();

        } catch (SecurityException ex) {
            AppLog.reportCaught(ex);
        }

        // 获取推送消息
        RemoteMessageLoader.INSTANCE.loadRemoteMessage(this);

        // the user's coin row and tasks, which the unlock screen and the coin page read
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, c) -> UserHelper.INSTANCE.initialize(c));

        ArtworkLoader.preloadPlaceholder(getContext());
        // Throwable is caught so that even an Error while preloading the skin is only reported.
        try {
            // 预加载皮肤
            ThemeBackgroundKt.preloadBackground(getApplicationContext());
        } catch (Throwable e) {
            AppLog.reportCaught(e);
        }

    }

    /**
     * Registers receivers and attaches the audio and video content observers to the process
     * lifecycle, so they follow the app's foreground and background state. Returning false tells
     * MessageQueue to remove this idle handler after its first run, so this work runs once.
     */
    private boolean initIdleMediaObservers() {
        ReceiverRegistry.getInstance().registerAll();
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        ContentResolver contentResolver = getContentResolver();
        AudioContentObserve audioObserver = new AudioContentObserve(contentResolver, null);
        lifecycle.addObserver(audioObserver);
        VideoContentObserve videoObserver = new VideoContentObserve(contentResolver, null);
        lifecycle.addObserver(videoObserver);
        MediaFileObserverHelper.INSTANCE.startWatchMedia(10_000L);
        return false;
    }

    /**
     * A missing "key_first_run" reads as true, so a fresh or cleared preference file counts as a
     * first run. The flag is written false together with the scan and guide flags and the
     * first-run time.
     */
    private void initFirstRunSettings() {
        SharedPreferences prefs = PrefsHelper.INSTANCE.getPreferences(this);
        boolean isFirstRun = prefs.getBoolean("key_first_run", true);
        new StringBuilder().append("isFirstRun = ").append(isFirstRun);

        if (isFirstRun) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("key_first_run", false);
            editor.putBoolean("need_fast_scan", true);
            editor.putBoolean("NEED_REPORT_DUPLICATE_FILE", true);
            GuidePreferences.INSTANCE.setNeedShowLocalAudioGuide(true);
            long firstRunTime = System.currentTimeMillis();
            editor.putLong("key_first_run_time", firstRunTime);
            MediaUtils2.applyOrCommit(editor);

            // On a first run, a first day above zero means UserSPUtil kept a value while these
            // preferences were empty. For example, if the preference file was cleared but
            // UserSPUtil kept a stored time, an error event is reported with isFirstLaunch as 1 or
            // 0. The stored time is then replaced with this run's time.
            long firstDay = UserSPUtil.INSTANCE.getFirstDay();
            if (firstDay > 0) {
                boolean isFirstLaunch = prefs.getBoolean("key_main_activity_launched", true);
                WatchDogReporter.reportEvent(WatchDogReporter.EVENT_CATEGORY, "first_scan_mmkv_error",
                        "isFirstLaunch", isFirstLaunch ? 1L : 0L, "app_start");
            }
            UserSPUtil.INSTANCE.setFirstDay(firstRunTime);
            AdConfigManager.getInstance().setFirstRunTime(firstRunTime);
        }
    }

    /**
     * Runs before onCreate and before instance is set. AppContext is set up before
     * super.attachBaseContext, and MMKV storage is ready before any onCreate code reads
     * preferences.
     */
    @Override
    protected void attachBaseContext(Context base) {
        AppContext.init(this);
        TimingTracker.recordTimestamp("multidex_install_time");
        super.attachBaseContext(base);

        AppGuard.init(base);

        // 初始化存储
        MmkvPreferences.initialize(base);

        SensorAnalyticsTracker.registerPrefsProvider();

        TimingTracker.endTiming("multidex_install_time", true);
        appContext = base;
        if (!initialized) {
            AppContext.init(this);
        }
    }

    /**
     * Returns the lazily built component for ComponentProvider2.SERVICE_KEY. For any other name, a
     * throwable from the platform lookup is recorded and null is returned, so callers must handle
     * a null service.
     */
    @Override
    public Object getSystemService(String name) {
        if (ComponentProvider2.SERVICE_KEY.equals(name)) {
            return getApplicationComponent();
        } else {
            try {
                return super.getSystemService(name);
            } catch (Throwable e) {
                CrashReporter.recordException(e);
                return null;
            }
        }
    }

    /**
     * Each process gets its own Application, so the work is chosen by process name.
     * AppGuard-skipped and ":message" processes stop before safe mode starts. A name without a
     * colon is the main process: it runs initMainProcess and returns. Other processes get
     * Firebase, error handling and the legacy media store, plus playback or playtool extras
     * matched by name.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        TimingTracker.recordTimestamp("application_create_time");
        instance = this;
        AppContext.init(this);

        String processName = ProcessHelper.getProcessName(this);

        if (AppGuard.isSkipped(this)) {
            return;
        }

        if (processName.contains(":message")) {
            return;
        }

        SafeModeController
                .Companion
                .getInstance()
                .initialize(this, new SafeModeInitConfig("music.download.free.muiscplayer.offline.mp3player", SensorAnalyticsTracker.getTracker()));

        // 获取App最近进程退出信息
        ProcessExitReasonHelper.INSTANCE.init(this);

        // 多进程下为WebView设置独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, WebView data directories cannot be shared between processes, so
            // each secondary process uses its own name as the directory suffix.
            if (!ProcessHelper.isMainProcess(this)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 判断是否是多进程，不是的话，直接初始化
        if (processName.contains(":")) {
            mainProcess = false;
        } else {
            initMainProcess();
            TimingTracker.endTiming("multidex_install_time", true);
            TimingTracker.endTiming("application_create_time", true);
            return;
        }

        initFirebase();

        ErrorHandlerInstaller.getInstance().init(this);

        if (processName.contains(":playback")) {
            PlaybackPrefs.init(this);
            SensorAnalyticsTracker.getTracker().setInForeground(false);
            ActivityTracker2.addTracker(this, ActivityLifecycleLogger.getInstance());
            ActivityTracker2.addTracker(this, AppStartState.instance);
        }
        // 传统媒体库初始化
        LegacyMediaStore.init(this);

        if (processName.contains(":playtool")) {
            PlaybackProvider.startRemoteProcess(this, "playtool");
            ReceiverRegistry.getInstance().registerWidgetReceiver();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Only the main process clears these caches; other processes just run the superclass
        // handling.
        if (ProcessHelper.isMainProcess(this)) {
            MemoryCache.getInstance().clear();
            MemoryManager.INSTANCE.onLowMemory();
        }
    }

    /**
     * Only the main process trims. The memory cache is cleared at every level, but Glide is
     * trimmed only from TRIM_MEMORY_MODERATE (60) up. For example, level 40
     * (TRIM_MEMORY_BACKGROUND) clears the cache only, and level 80 (TRIM_MEMORY_COMPLETE) clears
     * both. An exception from the superclass call is printed, not rethrown.
     */
    @Override
    public void onTrimMemory(int level) {
        new StringBuilder().append("onTrimMemory, level: ").append(level);
        try {
            super.onTrimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String processName = ProcessHelper.getProcessName(this);
        if (processName.contains(":")) {
            return;
        }

        MemoryCache.getInstance().clear();

        if (level >= TRIM_MEMORY_MODERATE) {
            GlideProvider.with(this).trimMemory();
        }

        MemoryManager.INSTANCE.onTrimMemory(level);
    }

    /**
     * Double-checked locking: the component is built and injected into this application inside the
     * lock, and is published to the volatile field only afterwards. Concurrent callers therefore
     * get one shared, fully injected instance.
     */
    public ComponentContract getApplicationComponent() {
        if (applicationComponent == null) {
            synchronized (this) {
                if (applicationComponent == null) {
                    ComponentContract component = AppComponent3.builder()
                            .setNetworkModule(new NetworkModule(this))
                            .setAppModule(new AppModule(this))
                            .build();
                    component.inject(this);
                    applicationComponent = component;
                }
            }
        }
        return applicationComponent;
    }

    /**
     * Makes sure the component exists and has run inject before the field is read.
     */
    public OkHttpClient getAppComponent() {
        getApplicationComponent();
        return appComponent;
    }

    /**
     * initSdk runs at most once, but AppInitializer.onCreate runs on every call. If the current
     * process name differs from the package name, an IllegalStateException is recorded, but
     * initialization still goes ahead.
     */
    public void initMainProcess() {
        if (!initialized) {
            initSdk();
            initialized = true;
        }
        String processName = ProcessHelper.getProcessName(this);
        if (!TextUtils.equals(processName, getPackageName())) {
            CrashReporter.recordException(new IllegalStateException("initMainProcess in :" + processName));
        }
        new AppInitializer().onCreate(this);
    }

    /**
     * Order matters here. scheduleMainInit hands initApp to the IO pool partway through, so those
     * steps overlap the rest of this method. The default uncaught-exception handler set here
     * replaces whatever handler is installed at that point. Activity trackers are registered
     * before any activity starts. The extra SDK starts only when the first channel is neither
     * "google_play" nor "debug_for_local". Idle work is queued last.
     */
    protected void initSdk() {
        AppOpenAdHelper.INSTANCE.schedulePreCheck(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // 初始化TimingTracker
        TimingTracker.register(this);

        initCrashX();

        QueuedWorkHook.INSTANCE.hook();

        initLibraries();
        ErrorHandlerInstaller.getInstance().init(this);
        AdPlacementRules.setStyleProvider(new AdStyleProvider());
        FeatureFlags3.init(this);

        // 获取推广量度信息
        ReferrerLoader.INSTANCE.loadReferrer(this);

        // 设置App前台状态
        SensorAnalyticsTracker.getTracker().setInForeground(true);
        CoverCacheManager.INSTANCE.reloadCaches();

        scheduleMainInit();

        // 异常捕获设置
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        MediaRepository.getInstance().startBackgroundSync();
        initFirstRunSettings();
        ArtworkLoader.initCacheDirs();

        // 注册ActivityTracker
        ActivityTracker2.registerTracker(this);
        ActivityTracker2.addIgnoredActivity(RedirectActivity.class.getSimpleName());

        ActivityTracker2.addTracker(this, new AdActivityTracker());
        ActivityTracker2.addTracker(this, AppStartState.instance);
        ActivityTracker2.addTracker(this, new ActivityObserver());
        ActivityTracker2.addTracker(this, ActivityLifecycleLogger.getInstance());
        ActivityTracker2.addForegroundListener(ShortcutBadgerProvider.Companion.getInstance());
        ActivityTracker2.addForegroundListener(PromptCoordinator.INSTANCE);
        ActivityTracker2.addForegroundListener((isBackground) -> {
            reportBackground(isBackground);
        });

        initHooks();

        initSdkConfig();

        if (!AppPrefs.getFirstChannel().equals("google_play") &&
                !AppPrefs.getFirstChannel().equals("debug_for_local")) {
            SdkInitializer.getInstance().init(this);
        }

        scheduleIdleInit();
    }

    /**
     * Copies this into a local so the pool lambda calls initApp on this application.
     */
    private void scheduleMainInit() {
        MusicPlayerApplication application = this;
        ThreadPools
                .runOnIoPool(() -> {
                    application.initApp();
                });
    }

    /**
     * Prefers the Application instance once onCreate has run; before that it returns the base
     * context saved in attachBaseContext, and null if neither exists yet.
     */
    public static Context getContext() {
        Context instance = MusicPlayerApplication.instance;
        return instance == null ? appContext : instance;
    }

    public static Resources getResources2() {
        Resources res = getContext().getResources();
        return res;
    }

    public static MusicPlayerApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Resources getAppResources() {
        return getResources2();
    }

    public static MusicPlayerApplication getApp() {
        return instance;
    }

    private void initHooks() {
    }

    private void initLibraries() {
        ThemeManager.Companion.initThemes(this);
    }

    /**
     * Threads from this factory run at Thread.MIN_PRIORITY (1) so background work yields to the UI
     * and playback threads.
     */
    public static final ThreadFactory lowPriorityThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread = new Thread(r);
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }
    };

    /**
     * Looper.myQueue is the calling thread's queue; when called through onCreate that is the main
     * thread. The media observers then start the first time the main queue goes idle, after
     * startup messages have been handled.
     */
    private void scheduleIdleInit() {
        MusicPlayerApplication application = this;
        Looper.myQueue().addIdleHandler(() -> {
            return application.initIdleMediaObservers();
        });
    }

    /**
     * Relies on instance, which onCreate sets, so this must not be called before the Application
     * has been created.
     */
    public static void runOnBackground(Runnable runnable) {
        instance.backgroundExecutor.execute(runnable);
    }

    /**
     * Only onCreate clears this flag, for processes whose name contains a colon and that get past
     * the early returns.
     */
    public boolean isMainProcess() {
        return mainProcess;
    }
}
