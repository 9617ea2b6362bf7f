/*
 * Builds a dependency graph from an AppModule and a NetworkModule and hands its objects to app
 * classes that ask for them. Builder collects both modules, build() constructs the component, and
 * the constructor runs initialize(), which fills one Factory field per dependency in an order
 * where each factory is made after the factories it reads. Each public inject method forwards to a
 * private one that pulls values from those fields with get() and passes them to a static injector
 * helper, while the provide methods return a factory's value directly. Some inject methods have
 * empty bodies and set nothing on their argument.
 */
package app.core;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.music.player.ads.ActivityInjector;
import com.music.player.ads.CacheSourceInjector;
import com.music.player.ads.LarkSelfInterstitialAdActivity;
import com.music.player.ads.NativeAdWrapper;
import com.music.player.ads.data.DirectAdManager;
import com.music.player.app.MusicPlayerApplication;
import com.music.player.app.ComponentInjector;
import com.music.player.data.remote.ApiService;
import com.music.player.data.remote.JsonApiService;
import com.music.player.data.remote.ProtoBufApiService;
import com.music.player.feature.card.fragment.NetworkMixedListFragment;
import com.music.player.feature.card.fragment.NetworkMixedListFragmentInjector;
import com.music.player.feature.card.view.list.MixedViewHolder;
import com.music.player.feature.card.view.list.MixedViewHolderFieldInjector;
import com.music.player.feature.download.CopyrightCheckHelper;
import com.music.player.feature.download.WeeklyDownloadHelper;
import com.music.player.feature.lyrics.feedback.FeedbackManager;
import com.music.player.feature.lyrics.logic.MediaInfoProvider;
import com.music.player.feature.windowmode.PlayPosManager;
import com.music.player.gui.dialogs.GuideLocalAudioDialog;
import com.music.player.main.MainActivity;
import com.music.player.media_info.MediaInfoFetchHelper;
import com.music.player.module.base.activity.ContainerActivity;
import com.music.player.module.base.dao.UserDatabase;
import com.music.player.module.base.util.FirebaseGlobalUtils;
import com.music.player.module.base.widget.RecommendListView;
import com.music.player.module.coin.data.LarkCoinRepository;
import com.music.player.module.coin.data.TaskRepository;
import com.music.player.module.coin.data.WeeklyDownloadRepository;
import com.music.player.module.coin.utilities.UserHelper;
import com.music.player.module.licence.unlock.UnlockFragment;
import com.music.player.module.message.data.LPMessageRepository;
import com.music.player.module.message.data.RemoteMessageLoader;
import com.music.player.module.other.equalizer.EqualizerActivity;
import com.music.player.module.other.power.PowerSavingModeActivity;
import com.music.player.module.playpage.bg.DownloadHelper;
import com.music.player.module.playpage.material.NormalMaterialModel;
import com.music.player.module.video.opepanel.VideoOpePanel;
import com.music.v4.gui.AudioPlayerActivity;
import com.music.v4.gui.base.BaseMusicFragment;
import com.music.v4.gui.fragment.HomePageFragment;
import com.music.v4.gui.fragment.HotSearchFragment;
import com.music.v4.gui.fragment.MultipleOperationFragment;
import com.music.v4.gui.fragment.PlayingListFragment;
import com.music.v4.gui.fragment.playlist.AbsPlaylistFragment;
import com.music.v4.gui.viewmodels.LPMessageViewModel;
import com.music.v4.gui.viewmodels.LarkCoinViewModel;
import com.music.v4.gui.viewmodels.TaskViewModel;
import com.music.v4.manager.active.config.ActiveDialogManager;
import com.music.v4.manager.active.config.ActiveManager;
import com.brarofen.feedback.FeedbackLogger;
import com.brarofen.feedback.fragment.FeedbackHomeFragment;

public final class AppComponent3 implements ComponentContract {
  /**
   * Read only by provideSettingsStoreMember; built from the module's cache-manager provision.
   */
  private Factory<PreferenceProvider> preferenceProviderFactory;

  private Factory<ErrorLogger> errorLoggerFactory;

  /**
   * OkHttp client from the NetworkModule; many injectors read it directly, and it is also an input
   * to httpCacheProvider and cacheDataSourceProvider, so it must be assigned before both.
   */
  private Factory<okhttp3.OkHttpClient> httpClientFactory;

  /**
   * Typed as ConnectionState; its only reader is the httpCacheProvider factory.
   */
  private Factory<ConnectionState> cacheProvider;

  /**
   * Typed as AnalyticsTracker; the sensor, analytics and ad trackers set by several injectors
   * below, and provideThemeStore, all read this field.
   */
  private Factory<AnalyticsTracker> preferenceProvider;

  /**
   * Typed as HeaderProvider; read only by provideSettingsStore.
   */
  private Factory<HeaderProvider> analyticsProvider;

  /**
   * Typed as Initializer; read only by provideConfigStore.
   */
  private Factory<Initializer> networkProvider;

  /**
   * Typed as WebPlayerProvider; read only by injectPlaybackController2.
   */
  private Factory<WebPlayerProvider> themeProvider;

  /**
   * Typed as DocumentHandlerRegistry; read only by injectMediaFileMetadata.
   */
  private Factory<DocumentHandlerRegistry> sessionProvider;

  /**
   * Combines the OkHttp client and ConnectionState factories; the three API service factories take
   * it as input and injectActiveManager injects it directly.
   */
  private Factory<HttpClientHolder> httpCacheProvider;

  /**
   * Read only when injecting NetworkMixedListFragment.
   */
  private Factory<ApiService> apiServiceProvider;

  /**
   * Read only when injecting MixedViewHolder.
   */
  private Factory<ProtoBufApiService> protoBufApiProvider;

  /**
   * Typed as BatteryDialogShower and built from the app-config provision; read only by
   * injectFeedbackHome.
   */
  private Factory<BatteryDialogShower> logProvider;

  /**
   * The JSON API service is the dependency most injectors in this class read.
   */
  private Factory<JsonApiService> jsonApiProvider;

  /**
   * Single input shared by the four DAO factories below, so it is created before all of them.
   */
  private Factory<UserDatabase> userDatabaseProvider;

  /**
   * Each DAO factory feeds exactly one repository factory; coin, task, item and message DAOs pair
   * with the next field in turn.
   */
  private Factory<LarkCoinDao> coinDaoProvider;

  private Factory<LarkCoinRepository> larkCoinRepositoryProvider;

  private Factory<LarkTaskDao> taskDaoProvider;

  private Factory<TaskRepository> taskRepositoryProvider;

  private Factory<ItemDao> weeklyDaoProvider;

  private Factory<WeeklyDownloadRepository> weeklyDownloadRepositoryProvider;

  private Factory<LpMessageDao> messageDaoProvider;

  private Factory<LPMessageRepository> messageRepositoryProvider;

  /**
   * With dataSourceFactoryProvider it feeds cacheDataSourceProvider; neither is read anywhere
   * else.
   */
  private Factory<Cache> exoCacheProvider;

  private Factory<BaseDataSourceFactory> dataSourceFactoryProvider;

  /**
   * Read only when injecting NativeAdWrapper.
   */
  private Factory<CacheDataSource.Factory> cacheDataSourceProvider;

  /**
   * Typed as AdConfigManager and built from the session-tracker provision; its only reader is
   * directAdManagerProvider.
   */
  private Factory<AdConfigManager> adConfigProvider;

  /**
   * Typed as AdTrackManager; used both to build directAdManagerProvider and directly as the
   * interstitial activity's analytics.
   */
  private Factory<AdTrackManager> adLoaderProvider;

  private Factory<DirectAdManager> directAdManagerProvider;

  /**
   * Kept after initialize because injectAbstractPlayer calls a provision method on the module
   * itself each time instead of going through a Factory field.
   */
  private final AppModule appModule;

  /**
   * Private, so instances come only from Builder.build after both modules are checked; initialize
   * must run here because every inject and provide method reads the fields it sets.
   */
  private AppComponent3(AppModule appModule, NetworkModule networkModule) {
    this.appModule = appModule;

    initialize(appModule, networkModule);
  }

  /**
   * Entry point for creating the component; setAppModule and setNetworkModule must both be called
   * before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call receives the current values of the fields it
   * depends on, so a factory moved above one of its inputs would be handed null.
   */
  private void initialize(final AppModule appModule, final NetworkModule networkModule) {
    this.preferenceProviderFactory = ScopedProvider.of(AppModule_ProvideCacheManagerFactory.create(appModule));

    this.errorLoggerFactory = ScopedProvider.of(AppModule_ProvideErrorLoggerFactory.create(appModule));

    this.httpClientFactory = ScopedProvider.of(NetworkModule_ProvideHttpClientFactory.create(networkModule));

    this.cacheProvider = ScopedProvider.of(NetworkModule_ProvideConnectionStateFactory.create(networkModule));

    this.preferenceProvider = ScopedProvider.of(AppModule_ProvideAnalyticsTrackerFactory.create(appModule));

    this.analyticsProvider = ScopedProvider.of(AppModule_ProvideHeadersFactory.create(appModule));

    this.networkProvider = ScopedProvider.of(AppModule_ProvideLoggerFactory.create(appModule));

    this.themeProvider = ScopedProvider.of(AppModule_ProvideDownloadManagerFactory.create(appModule));

    this.sessionProvider = ScopedProvider.of(AppModule_ProvideSessionStoreFactory.create(appModule));

    // Must follow httpClientFactory and cacheProvider, the two fields passed in here.
    this.httpCacheProvider = ScopedProvider.of(AppModule_ProvideHttpClientFactory.create(appModule, httpClientFactory, cacheProvider));

    // The three API service factories share httpCacheProvider, so they all come after it;
    // logProvider between them has no inputs beyond the module.
    this.apiServiceProvider = ScopedProvider.of(AppModule_ProvideApiServiceFactory.create(appModule, httpCacheProvider));

    this.protoBufApiProvider = ScopedProvider.of(AppModule_ProvideProtoBufApiServiceFactory.create(appModule, httpCacheProvider));

    this.logProvider = ScopedProvider.of(AppModule_ProvideAppConfigFactory.create(appModule));

    this.jsonApiProvider = ScopedProvider.of(AppModule_ProvideJsonApiServiceFactory.create(appModule, httpCacheProvider));

    this.userDatabaseProvider = ScopedProvider.of(AppModule_ProvideUserDatabaseFactory.create(appModule));

    // DAO providers are left unscoped; the repositories built on them are scoped.
    this.coinDaoProvider = AppModule_ProvideLarkCoinDaoFactory.create(appModule, userDatabaseProvider);

    // Wrapped in ScopedProvider like the other repositories, unlike the DAO factory it reads.
    this.larkCoinRepositoryProvider = ScopedProvider.of(AppModule_ProvideLarkCoinRepositoryFactory.create(appModule, coinDaoProvider));

    this.taskDaoProvider = AppModule_ProvideLarkTaskDaoFactory.create(appModule, userDatabaseProvider);

    this.taskRepositoryProvider = ScopedProvider.of(AppModule_ProvideTaskRepositoryFactory.create(appModule, taskDaoProvider));

    this.weeklyDaoProvider = AppModule_ProvideItemDaoFactory.create(appModule, userDatabaseProvider);

    this.weeklyDownloadRepositoryProvider = ScopedProvider.of(AppModule_ProvideWeeklyDownloadRepositoryFactory.create(appModule, weeklyDaoProvider));

    this.messageDaoProvider = AppModule_ProvideMessageDaoFactory.create(appModule, userDatabaseProvider);

    this.messageRepositoryProvider = ScopedProvider.of(AppModule_ProvideLPMessageRepositoryFactory.create(appModule, messageDaoProvider));

    // Created before cacheDataSourceProvider, which reads it.
    this.exoCacheProvider = ScopedProvider.of(AppModule_ProvideCacheFactory.create(appModule));

    this.dataSourceFactoryProvider = ScopedProvider.of(AppModule_ProvideBaseDataSourceFactory.create(appModule));

    // Needs httpClientFactory, exoCacheProvider and dataSourceFactoryProvider, all assigned
    // earlier in this method.
    this.cacheDataSourceProvider = ScopedProvider.of(AppModule_ProvideCacheDataSourceFactory.create(appModule, httpClientFactory, exoCacheProvider, dataSourceFactoryProvider));

    this.adConfigProvider = ScopedProvider.of(AppModule_ProvideSessionTrackerFactory.create(appModule));

    this.adLoaderProvider = ScopedProvider.of(AppModule_ProvideEventSinkFactory.create(appModule));

    // Last step because it reads both ad factories assigned just above it.
    this.directAdManagerProvider = ScopedProvider.of(DirectAdManagerFactory.create(adConfigProvider, adLoaderProvider));
  }

  @Override
  public void injectActiveDialogMember(ActiveDialogManager activeDialogManager) {
    injectActiveDialogManager(activeDialogManager);
  }

  @CanIgnoreReturnValue
  private ActiveDialogManager injectActiveDialogManager(ActiveDialogManager instance) {
    // The value is fetched from the factory at injection time rather than when the component was
    // built.
    ActiveDialogManagerBinder.bind(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectActiveManagerMember(ActiveManager activeManager) {
    injectActiveManager(activeManager);
  }

  @CanIgnoreReturnValue
  private ActiveManager injectActiveManager(ActiveManager instance) {
    ActiveManagerInjector.inject(instance, httpCacheProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private AbstractPlayer injectAbstractPlayer(AbstractPlayer instance) {
    AbstractPlayerInjector.injectHttpClient(instance, httpClientFactory.get());
    AbstractPlayerInjector.injectPlayLogger(instance, AppModule_ProvidePlayLoggerFactory.providePlayLogger(appModule));
    return instance;
  }

  @Override
  public void injectAbstractPlayerMember(AbstractPlayer abstractPlayer) {
    injectAbstractPlayer(abstractPlayer);
  }

  @Override
  public void injectGuideTaskActionMember(GuideTaskAction guideTaskAction) {
    injectGuideTaskAction(guideTaskAction);
  }

  @CanIgnoreReturnValue
  private GuideTaskAction injectGuideTaskAction(GuideTaskAction instance) {
    // GuideTaskAction receives the shared client plus the AnalyticsTracker as its ad tracker.
    FieldSetters.setHttpClient(instance, httpClientFactory.get());
    FieldSetters.setAdTracker(instance, preferenceProvider.get());
    return instance;
  }

  @Override
  public void injectMediaPlayListenerBridge(MediaPlayListenerBridge mediaPlayListenerBridge) {
  }

  @CanIgnoreReturnValue
  private CopyrightCheckHelper injectCopyrightCheckHelper(CopyrightCheckHelper instance) {
    // The OkHttp client and the JSON API service are set on the helper in this order by two
    // separate calls.
    CopyrightCheckBridge.applyClient(instance, httpClientFactory.get());
    CopyrightCheckBridge.applyService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectCopyrightMember(CopyrightCheckHelper copyrightCheckHelper) {
    injectCopyrightCheckHelper(copyrightCheckHelper);
  }

  @CanIgnoreReturnValue
  private DailyPlaylistLoader injectDailyPlaylistLoader(DailyPlaylistLoader instance) {
    HomeServiceBinder.setService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectDailyPlaylistLoaderMember(DailyPlaylistLoader dailyPlaylistLoader) {
    injectDailyPlaylistLoader(dailyPlaylistLoader);
  }

  @Override
  public void injectMultipleOperationFragment(MultipleOperationFragment multipleOperationFragment) {
  }

  @CanIgnoreReturnValue
  private MixedViewHolder injectMixedViewHolder(MixedViewHolder instance) {
    // The view holder gets the AnalyticsTracker as its sensor tracker and the ProtoBuf service,
    // the only place that service is used.
    MixedViewHolderFieldInjector.injectSensorTracker(instance, preferenceProvider.get());
    MixedViewHolderFieldInjector.injectProtoBufApiService(instance, protoBufApiProvider.get());
    return instance;
  }

  @Override
  public void injectMixedViewHolderMember(MixedViewHolder mixedViewHolder) {
    injectMixedViewHolder(mixedViewHolder);
  }

  @Override
  public void injectSongCollectionRepositoryMember(SongCollectionRepository songCollectionRepository) {
    injectSongCollectionRepository(songCollectionRepository);
  }

  @CanIgnoreReturnValue
  private SongCollectionRepository injectSongCollectionRepository(SongCollectionRepository instance) {
    SongCollectionRepositoryInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DownloadHelper injectDownloadHelper(DownloadHelper instance) {
    // Only the OkHttp client is injected; DownloadHelper takes nothing else here.
    DownloadHelperInjector.injectHttpClient(instance, httpClientFactory.get());
    return instance;
  }

  @Override
  public void injectDownloadHelperMember(DownloadHelper downloadHelper) {
    injectDownloadHelper(downloadHelper);
  }

  @Override
  public void injectNativeAdWrapperMember(NativeAdWrapper nativeAdWrapper) {
    injectNativeAdWrapper(nativeAdWrapper);
  }

  @Override
  public void injectFeedbackManager2Member(FeedbackManager2 feedbackManager2) {
    injectFeedbackManager2(feedbackManager2);
  }

  @CanIgnoreReturnValue
  private FeedbackManager2 injectFeedbackManager2(FeedbackManager2 instance) {
    FeedbackManager2Injector.injectHttpClient(instance, httpClientFactory.get());
    return instance;
  }

  @Override
  public void injectMediaFileMetadataMember(MediaFileMetadata mediaFileMetadata) {
    injectMediaFileMetadata(mediaFileMetadata);
  }

  @CanIgnoreReturnValue
  private AdSurveyReporter injectAdSurveyReporter(AdSurveyReporter instance) {
    // The AnalyticsTracker is the one value bound to AdSurveyReporter.
    DataSourceBinder.bind(instance, preferenceProvider.get());
    return instance;
  }

  @Override
  public void injectAdSurveyReporterMember(AdSurveyReporter adSurveyReporter) {
    injectAdSurveyReporter(adSurveyReporter);
  }

  @Override
  public void injectMusicPlayerApplicationMember(MusicPlayerApplication musicPlayerApplication) {
    injectMusicPlayerApplication(musicPlayerApplication);
  }

  @CanIgnoreReturnValue
  private MusicPlayerApplication injectMusicPlayerApplication(MusicPlayerApplication instance) {
    // The value handed to setAppComponent is the OkHttp client from httpClientFactory.
    ComponentInjector.setAppComponent(instance, httpClientFactory.get());
    return instance;
  }

  @Override
  public void injectBaseMusicFragment(BaseMusicFragment baseMusicFragment) {
  }

  @CanIgnoreReturnValue
  private PlaybackController2 injectPlaybackController2(PlaybackController2 instance) {
    // The only use of the WebPlayerProvider factory.
    PlayerManagerInjector.inject(instance, themeProvider.get());
    return instance;
  }

  @Override
  public void injectPlaybackController2Member(PlaybackController2 playbackController2) {
    injectPlaybackController2(playbackController2);
  }

  @Override
  public void injectStoreMember(PlaybackControlPanel playbackControlPanel) {
  }

  @CanIgnoreReturnValue
  private NetworkMixedListFragment injectNetworkMixedListFragment(
      NetworkMixedListFragment instance) {
    // NetworkMixedListFragment is the only consumer of the plain ApiService, paired with the
    // AnalyticsTracker as sensor tracker.
    NetworkMixedListFragmentInjector.injectApiService(instance, apiServiceProvider.get());
    NetworkMixedListFragmentInjector.injectSensorTracker(instance, preferenceProvider.get());
    return instance;
  }

  @Override
  public void injectMixedListMember(NetworkMixedListFragment networkMixedListFragment) {
    injectNetworkMixedListFragment(networkMixedListFragment);
  }

  @CanIgnoreReturnValue
  private FeedbackManager injectFeedbackManager(FeedbackManager instance) {
    FeedbackBinder.bind(instance, jsonApiProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NativeAdWrapper injectNativeAdWrapper(NativeAdWrapper instance) {
    // Reading this value triggers the cache data source factory, which in turn depends on the
    // client, the ExoPlayer Cache and the base data source factory.
    CacheSourceInjector.inject(instance, cacheDataSourceProvider.get());
    return instance;
  }

  @Override
  public HeaderProvider provideSettingsStore() {
    return analyticsProvider.get();
  }

  @Override
  public void injectPowerSavingActivity(PowerSavingModeActivity powerSavingModeActivity) {
  }

  @CanIgnoreReturnValue
  private FeedbackLogger injectFeedbackLogger(FeedbackLogger instance) {
    FeedbackLoggerInjector.injectAnalyticsTracker(instance, preferenceProvider.get());
    return instance;
  }

  @Override
  public void injectFeedbackLoggerMember(FeedbackLogger feedbackLogger) {
    injectFeedbackLogger(feedbackLogger);
  }

  @Override
  public void injectGuideLocalAudioDialog(GuideLocalAudioDialog guideLocalAudioDialog) {
  }

  @Override
  public void injectVideoPanel(VideoOpePanel videoOpePanel) {
  }

  @Override
  public PreferenceProvider provideSettingsStoreMember() {
    return preferenceProviderFactory.get();
  }

  @CanIgnoreReturnValue
  private TaskViewModel injectTaskViewModel(TaskViewModel instance) {
    // The same task repository factory also serves injectUserHelper.
    TaskBinder.bind(instance, taskRepositoryProvider.get());
    return instance;
  }

  @Override
  public void injectTaskViewModelMember(TaskViewModel taskViewModel) {
    injectTaskViewModel(taskViewModel);
  }

  @Override
  public void injectUnlockFragment(UnlockFragment unlockFragment) {
  }

  @Override
  public void injectEqualizerActivity(EqualizerActivity equalizerActivity) {
  }

  @Override
  public void injectHomePageFragment(HomePageFragment homePageFragment) {
  }

  @CanIgnoreReturnValue
  private FirebaseGlobalUtils injectFirebaseGlobalUtils(FirebaseGlobalUtils instance) {
    FirebaseGlobalUtilsInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectMediaProvider(MediaInfoProvider mediaProvider) {
    injectMediaInfoProvider(mediaProvider);
  }

  @Override
  public void injectFeedbackHomeMember(FeedbackHomeFragment feedbackHomeFragment) {
    injectFeedbackHome(feedbackHomeFragment);
  }

  @CanIgnoreReturnValue
  private FeedbackHomeFragment injectFeedbackHome(FeedbackHomeFragment instance) {
    // The BatteryDialogShower value is the fragment's only injected field.
    FeedbackHomeFragmentInjector.injectBatteryDialogShower(instance, logProvider.get());
    return instance;
  }

  @Override
  public void injectFeedbackManagerMember(FeedbackManager feedbackManager) {
    injectFeedbackManager(feedbackManager);
  }

  @CanIgnoreReturnValue
  private LPMessageViewModel injectLPMessageViewModel(LPMessageViewModel instance) {
    // LPMessageViewModel and RemoteMessageLoader both read messageRepositoryProvider.
    LPMessageViewModelInjector.injectMessageRepository(instance, messageRepositoryProvider.get());
    return instance;
  }

  @Override
  public void injectMessageViewModel(LPMessageViewModel messageViewModel) {
    injectLPMessageViewModel(messageViewModel);
  }

  @Override
  public void injectPlayingListFragment(PlayingListFragment playingListFragment) {
  }

  @Override
  public void injectContainerActivity(ContainerActivity containerActivity) {
  }

  @Override
  public void injectWebPlayerProvider(WebPlayerProvider audioPlayerProvider) {
  }

  @Override
  public AnalyticsTracker provideThemeStore() {
    return preferenceProvider.get();
  }

  @CanIgnoreReturnValue
  private MediaInfoFetchHelper injectMediaInfoFetchHelper(MediaInfoFetchHelper instance) {
    // The client and the JSON service are set by two separate injector calls.
    MediaInfoFetchHelperInjector.injectHttpClient(instance, httpClientFactory.get());
    MediaInfoFetchHelperInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectMediaFetchMember(MediaInfoFetchHelper mediaInfoFetchHelper) {
    injectMediaInfoFetchHelper(mediaInfoFetchHelper);
  }

  @Override
  public void injectPlaylistFragment(AbsPlaylistFragment absPlaylistFragment) {
  }

  @CanIgnoreReturnValue
  private HotSearchFragment injectHotSearchFragment(HotSearchFragment instance) {
    HotSearchFragmentInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectHotSearchFragmentMember(HotSearchFragment hotSearchFragment) {
    injectHotSearchFragment(hotSearchFragment);
  }

  @Override
  public ErrorLogger provideSessionStore() {
    return errorLoggerFactory.get();
  }

  @Override
  public void injectDeepLinkHandler(DeepLinkHandler deepLinkHandler) {
  }

  @CanIgnoreReturnValue
  private NormalMaterialModel injectNormalMaterialModel(NormalMaterialModel instance) {
    NormalMaterialModelInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectNormalMaterialModelMember(NormalMaterialModel normalMaterialModel) {
    injectNormalMaterialModel(normalMaterialModel);
  }

  @CanIgnoreReturnValue
  private PlaylistRepository injectPlaylistRepository(PlaylistRepository instance) {
    PlaylistRepositoryInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectPlaylistRepositoryMember(PlaylistRepository playlistRepository) {
    injectPlaylistRepository(playlistRepository);
  }

  @Override
  public void injectPlayPosManager(PlayPosManager playPosManager) {
  }

  @CanIgnoreReturnValue
  private MediaFileMetadata injectMediaFileMetadata(MediaFileMetadata instance) {
    // The only use of the DocumentHandlerRegistry factory.
    MediaFileMetadataInjector.injectDocumentHandlerRegistry(instance, sessionProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WeeklyDownloadHelper injectWeeklyDownloadHelper(WeeklyDownloadHelper instance) {
    // The helper needs both the JSON service and the weekly download repository; this is the
    // repository's only consumer.
    WeeklyDownloadHelperInjector.injectJsonApiService(instance, jsonApiProvider.get());
    WeeklyDownloadHelperInjector.injectWeeklyDownloadRepository(instance, weeklyDownloadRepositoryProvider.get());
    return instance;
  }

  @Override
  public void injectWeeklyMember(WeeklyDownloadHelper weeklyDownloadHelper) {
    injectWeeklyDownloadHelper(weeklyDownloadHelper);
  }

  @CanIgnoreReturnValue
  private RecommendRepository injectRecommendRepository(RecommendRepository instance) {
    RecommendRepositoryInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectRecommendRepositoryMember(RecommendRepository recommendRepository) {
    injectRecommendRepository(recommendRepository);
  }

  @CanIgnoreReturnValue
  private RemoteMessageLoader injectRemoteMessageLoader(RemoteMessageLoader instance) {
    // The loader receives both the remote JSON service and the local message repository.
    MessageLoaderInjector.injectJsonApiService(instance, jsonApiProvider.get());
    MessageLoaderInjector.injectLpMessageRepository(instance, messageRepositoryProvider.get());
    return instance;
  }

  @Override
  public void injectMessageLoader(RemoteMessageLoader messageLoader) {
    injectRemoteMessageLoader(messageLoader);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
  }

  @CanIgnoreReturnValue
  private LarkCoinViewModel injectLarkCoinViewModel(LarkCoinViewModel instance) {
    // The coin repository factory also serves injectUserHelper.
    LarkCoinBinder.bind(instance, larkCoinRepositoryProvider.get());
    return instance;
  }

  @Override
  public void injectLarkCoinMember(LarkCoinViewModel larkCoinViewModel) {
    injectLarkCoinViewModel(larkCoinViewModel);
  }

  @Override
  public void injectRecommendListView(RecommendListView recommendListView) {
  }

  @Override
  public void injectTrendingLoaderMember(TrendingLoader trendingLoader) {
    injectTrendingLoader(trendingLoader);
  }

  @CanIgnoreReturnValue
  private LarkSelfInterstitialAdActivity injectLarkSelfInterstitialAdActivity2(
      LarkSelfInterstitialAdActivity instance) {
    // The activity receives the DirectAdManager and, separately, the AdTrackManager that was one
    // of its inputs.
    ActivityInjector.injectAdManager(instance, directAdManagerProvider.get());
    ActivityInjector.injectAnalytics(instance, adLoaderProvider.get());
    return instance;
  }

  @Override
  public void injectInterstitialMember(
      LarkSelfInterstitialAdActivity larkSelfInterstitialAdActivity) {
    injectLarkSelfInterstitialAdActivity2(larkSelfInterstitialAdActivity);
  }

  @Override
  public void injectFcmTokenReporterMember(FcmTokenReporter fcmTokenReporter) {
    injectFcmTokenReporter(fcmTokenReporter);
  }

  @CanIgnoreReturnValue
  private FcmTokenReporter injectFcmTokenReporter(FcmTokenReporter instance) {
    // Only the OkHttp client is injected into the token reporter.
    FcmTokenReporterInjector.injectHttpClient(instance, httpClientFactory.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MediaInfoProvider injectMediaInfoProvider(MediaInfoProvider instance) {
    // Shares the same client and JSON service as injectMediaInfoFetchHelper; reached through the
    // public injectMediaProvider.
    MediaInfoProviderInjector.injectHttpClient(instance, httpClientFactory.get());
    MediaInfoProviderInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public void injectAudioPlayerActivity(AudioPlayerActivity audioPlayerActivity) {
  }

  @CanIgnoreReturnValue
  private UserHelper injectUserHelper(UserHelper instance) {
    // UserHelper takes both repositories, the same ones TaskViewModel and LarkCoinViewModel get.
    UserHelperInjector.injectTaskRepository(instance, taskRepositoryProvider.get());
    UserHelperInjector.injectLarkCoinRepository(instance, larkCoinRepositoryProvider.get());
    return instance;
  }

  @Override
  public void injectUserHelperMember(UserHelper userHelper) {
    injectUserHelper(userHelper);
  }

  @Override
  public void injectFirebaseMember(FirebaseGlobalUtils firebaseGlobalUtils) {
    injectFirebaseGlobalUtils(firebaseGlobalUtils);
  }

  @Override
  public Initializer provideConfigStore() {
    // Returns the Initializer value; this is the only reader of networkProvider.
    return networkProvider.get();
  }

  @CanIgnoreReturnValue
  private TrendingLoader injectTrendingLoader(TrendingLoader instance) {
    // Reached through the public injectTrendingLoaderMember above.
    TrendingLoaderInjector.injectJsonApiService(instance, jsonApiProvider.get());
    return instance;
  }

  @Override
  public okhttp3.OkHttpClient provideHttpClient() {
    return httpClientFactory.get();
  }

  /**
   * Collects the two modules the component is built from; both setters return the builder so calls
   * can be chained.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * Both modules are checked with checkSet before the constructor runs, since initialize passes
     * each of them to factory create calls.
     */
    public ComponentContract build() {
      BuilderChecks.checkSet(appModule, AppModule.class);
      BuilderChecks.checkSet(networkModule, NetworkModule.class);
      return new AppComponent3(appModule, networkModule);
    }

    public Builder setAppModule(AppModule appModule) {
      // The module goes through checkNotNull before it is stored, and a later call to the same
      // setter replaces the earlier module.
      this.appModule = BuilderChecks.checkNotNull(appModule);
      return this;
    }

    public Builder setNetworkModule(NetworkModule networkModule) {
      // Same rule as setAppModule, applied to the NetworkModule.
      this.networkModule = BuilderChecks.checkNotNull(networkModule);
      return this;
    }
  }
}
