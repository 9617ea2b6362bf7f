/*
 * Gathers many injector interfaces into one component type and answers their entry points with
 * default methods, each forwarding the target to an abstract member-injection routine declared
 * here. The implementing component supplies those routines and the provide… accessors; the
 * defaults keep no state and only choose which routine a target goes to. A caller can hold just
 * the narrow injector interface it needs, while the implementation keeps one injection routine per
 * target type. Besides injection, it exposes a few shared objects through provide… methods,
 * returns the preference scope and builds a NetworkModule on demand.
 */
package app.core;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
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

/**
 * The app component (built as AppComponent3 and handed out by ComponentProvider2): what its
 * members inject and provide, and the injector interfaces its users cast it to, each answered by
 * the matching member.
 */
public interface ComponentContract extends
        AppComponent,
        NetworkComponent,
        ScopeProvider,
        DeepLinkHandler.AudioPlayerRegistry,
        RecommendRepository.RecommendInjector,
        DailyPlaylistLoader.Registrar,
        PanelInjector,
        SensorAnalyticsTracker.TrackerComponent,
        WebPlayerProvider.Injector,
        AbstractPlayer.Injector,
        GuideTaskAction.InjectTarget,
        MediaFileMetadata.ScanListener,
        PlaybackController2.PlayerAttachListener,
        TrendingLoader.Injector,
        MediaPlayListenerBridge.Registrar,
        AdSurveyReporter.ReporterComponent,
        FeedbackManager2.FeedbackInjector,
        PlaylistRepository.PlaylistInjector,
        com.brarofen.feedback.FeedbackLogger.Injector,
        com.brarofen.feedback.fragment.FeedbackHomeFragment.FragmentInjector,
        com.music.v4.gui.fragment.playlist.AbsPlaylistFragment.Injector,
        com.music.v4.gui.fragment.HotSearchFragment.FragmentInjector,
        com.music.v4.gui.fragment.MultipleOperationFragment.FragmentInjector,
        com.music.v4.gui.fragment.HomePageFragment.PermissionListener,
        com.music.v4.gui.fragment.PlayingListFragment.MediaRepository,
        com.music.v4.gui.AudioPlayerActivity.ActivityBinder,
        com.music.v4.gui.viewmodels.TaskViewModel.TaskViewModelInjector,
        com.music.v4.gui.viewmodels.LarkCoinViewModel.ViewModelInjector,
        com.music.v4.gui.base.BaseMusicFragment.FragmentInjector,
        com.music.v4.manager.active.config.ActiveManager.Injector,
        com.music.v4.manager.active.config.ActiveDialogManager.ActiveDialogManagerInjector,
        com.music.player.gui.dialogs.GuideLocalAudioDialog.DialogInjector,
        com.music.player.feature.lyrics.feedback.FeedbackManager.FeedbackManagerComponent,
        com.music.player.feature.lyrics.logic.MediaInfoProvider.Injector,
        com.music.player.feature.card.fragment.NetworkMixedListFragment.NetworkMixedListFragmentComponent,
        com.music.player.feature.card.view.list.MixedViewHolder.MixedViewHolderComponent,
        com.music.player.feature.download.WeeklyDownloadHelper.Injector,
        com.music.player.feature.download.CopyrightCheckHelper.Injector,
        com.music.player.media_info.MediaInfoFetchHelper.HelperInjector,
        com.music.player.module.licence.unlock.UnlockFragment.FragmentInjector,
        com.music.player.module.coin.utilities.UserHelper.Injector,
        com.music.player.module.playpage.material.NormalMaterialModel.ModelListener,
        com.music.player.module.playpage.bg.DownloadHelper.DownloadRegistrar,
        com.music.player.module.other.equalizer.EqualizerActivity.EqualizerInjector,
        com.music.player.module.other.power.PowerSavingModeActivity.ComponentInjector,
        com.music.player.module.message.data.RemoteMessageLoader.LoaderInjector,
        com.music.player.module.base.util.FirebaseGlobalUtils.ReceiverCallback,
        com.music.player.module.base.activity.ContainerActivity.ActivityInjector,
        com.music.player.module.base.widget.RecommendListView.RecommendViewListener,
        com.music.player.module.video.opepanel.VideoOpePanel.PanelInjector,
        com.music.player.main.MainActivity.ActivityInjector,
        com.music.player.ads.LarkSelfInterstitialAdActivity.AdComponent,
        com.music.player.ads.NativeAdWrapper.AdComponentInjector {
    // Abstract member-injection routines, one per target type, are filled in by the implementing
    // component. The forwarding defaults further down call these. A new injectable type that
    // arrives through an injector interface therefore needs both a routine here and a default that
    // forwards to it.
    void injectActiveDialogMember(ActiveDialogManager activeDialogManager);

    void injectActiveManagerMember(ActiveManager activeManager);

    void injectAbstractPlayerMember(AbstractPlayer abstractPlayer);

    void injectGuideTaskActionMember(GuideTaskAction guideTaskAction);

    void injectMediaPlayListenerBridge(MediaPlayListenerBridge mediaPlayListenerBridge);

    void injectCopyrightMember(CopyrightCheckHelper copyrightCheckHelper);

    void injectDailyPlaylistLoaderMember(DailyPlaylistLoader dailyPlaylistLoader);

    void injectMultipleOperationFragment(MultipleOperationFragment multipleOperationFragment);

    void injectMixedViewHolderMember(MixedViewHolder mixedViewHolder);

    void injectSongCollectionRepositoryMember(SongCollectionRepository songCollectionRepository);

    void injectDownloadHelperMember(DownloadHelper downloadHelper);

    void injectNativeAdWrapperMember(NativeAdWrapper nativeAdWrapper);

    void injectFeedbackManager2Member(FeedbackManager2 feedbackManager2);

    void injectMediaFileMetadataMember(MediaFileMetadata mediaFileMetadata);

    void injectAdSurveyReporterMember(AdSurveyReporter adSurveyReporter);

    void injectMusicPlayerApplicationMember(MusicPlayerApplication musicPlayerApplication);

    // Overloads of inject are chosen at compile time by the argument's static type. A fragment
    // whose declared type is BaseMusicFragment reaches this routine even when its runtime class
    // has a more specific routine of its own.
    void injectBaseMusicFragment(BaseMusicFragment baseMusicFragment);

    void injectPlaybackController2Member(PlaybackController2 playbackController2);

    // Reached through register(PlaybackControlPanel) below. The routine's name does not mention
    // the panel, so search by parameter type when tracing it.
    void injectStoreMember(PlaybackControlPanel playbackControlPanel);

    void injectMixedListMember(NetworkMixedListFragment networkMixedListFragment);

    // Returns the component's HeaderProvider. This is a different type from what
    // provideSettingsStoreMember returns, the PreferenceProvider that getScope hands out, so the
    // two accessors cannot be swapped.
    HeaderProvider provideSettingsStore();

    void injectPowerSavingActivity(PowerSavingModeActivity powerSavingModeActivity);

    void injectFeedbackLoggerMember(FeedbackLogger feedbackLogger);

    void injectGuideLocalAudioDialog(GuideLocalAudioDialog guideLocalAudioDialog);

    void injectVideoPanel(VideoOpePanel videoOpePanel);

    // The PreferenceProvider behind getScope. Changing what this returns changes the scope that
    // callers of this component see.
    PreferenceProvider provideSettingsStoreMember();

    void injectTaskViewModelMember(TaskViewModel taskViewModel);

    void injectUnlockFragment(UnlockFragment unlockFragment);

    void injectEqualizerActivity(EqualizerActivity equalizerActivity);

    void injectHomePageFragment(HomePageFragment homePageFragment);

    void injectMediaProvider(MediaInfoProvider mediaProvider);

    void injectFeedbackHomeMember(FeedbackHomeFragment feedbackHomeFragment);

    void injectFeedbackManagerMember(FeedbackManager feedbackManager);

    void injectMessageViewModel(LPMessageViewModel messageViewModel);

    void injectPlayingListFragment(PlayingListFragment playingListFragment);

    void injectContainerActivity(ContainerActivity containerActivity);

    void injectWebPlayerProvider(WebPlayerProvider audioPlayerProvider);

    // Supplies the AnalyticsTracker; getAnalyticsTracker near the end forwards here.
    AnalyticsTracker provideThemeStore();

    void injectMediaFetchMember(MediaInfoFetchHelper mediaInfoFetchHelper);

    void injectPlaylistFragment(AbsPlaylistFragment absPlaylistFragment);

    void injectHotSearchFragmentMember(HotSearchFragment hotSearchFragment);

    ErrorLogger provideSessionStore();

    void injectDeepLinkHandler(DeepLinkHandler deepLinkHandler);

    void injectNormalMaterialModelMember(NormalMaterialModel normalMaterialModel);

    void injectPlaylistRepositoryMember(PlaylistRepository playlistRepository);

    void injectPlayPosManager(PlayPosManager playPosManager);

    void injectWeeklyMember(WeeklyDownloadHelper weeklyDownloadHelper);

    void injectRecommendRepositoryMember(RecommendRepository recommendRepository);

    void injectMessageLoader(RemoteMessageLoader messageLoader);

    void injectMainActivity(MainActivity mainActivity);

    void injectLarkCoinMember(LarkCoinViewModel larkCoinViewModel);

    void injectRecommendListView(RecommendListView recommendListView);

    void injectTrendingLoaderMember(TrendingLoader trendingLoader);

    void injectInterstitialMember(LarkSelfInterstitialAdActivity larkSelfInterstitialAdActivity);

    void injectFcmTokenReporterMember(FcmTokenReporter fcmTokenReporter);

    void injectAudioPlayerActivity(AudioPlayerActivity audioPlayerActivity);

    void injectUserHelperMember(UserHelper userHelper);

    void injectFirebaseMember(FirebaseGlobalUtils firebaseGlobalUtils);

    // Supplies the component's Initializer.
    Initializer provideConfigStore();

    // The OkHttpClient the component provides; whether repeated calls share one instance is
    // decided by the implementation.
    okhttp3.OkHttpClient provideHttpClient();

    // Entry points of the extended injector interfaces begin here. Whatever they are called
    // (register, inject, bindActivity, onAttach, onScanComplete, onModelReady, injectInto), these
    // defaults hand the target unchanged to one abstract routine and add no checks. A null target
    // reaches the routine as is, and any failure comes from the implementation.
    @Override
    default void register(DeepLinkHandler target) {
        injectDeepLinkHandler(target);
    }

    // Shares the name inject with many overloads here; the RecommendRepository parameter type
    // alone selects this one.
    @Override
    default void inject(RecommendRepository target) {
        injectRecommendRepositoryMember(target);
    }

    @Override
    default void register(DailyPlaylistLoader target) {
        injectDailyPlaylistLoaderMember(target);
    }

    // Registering a PlaybackControlPanel is member injection through injectStoreMember, nothing
    // more.
    @Override
    default void register(PlaybackControlPanel target) {
        injectStoreMember(target);
    }

    /** Nothing of it is injected. */
    @Override
    default void inject(SensorAnalyticsTracker target) {
    }

    @Override
    default void inject(WebPlayerProvider target) {
        injectWebPlayerProvider(target);
    }

    @Override
    default void inject(GuideTaskAction target) {
        injectGuideTaskActionMember(target);
    }

    // Despite the listener-style name, this callback does no scan handling of its own: it runs
    // member injection on the MediaFileMetadata it receives.
    @Override
    default void onScanComplete(MediaFileMetadata target) {
        injectMediaFileMetadataMember(target);
    }

    // Attaching a PlaybackController2 is where it receives its injected members.
    @Override
    default void onAttach(PlaybackController2 target) {
        injectPlaybackController2Member(target);
    }

    @Override
    default void inject(TrendingLoader target) {
        injectTrendingLoaderMember(target);
    }

    @Override
    default void register(MediaPlayListenerBridge target) {
        injectMediaPlayListenerBridge(target);
    }

    @Override
    default void inject(AdSurveyReporter target) {
        injectAdSurveyReporterMember(target);
    }

    // FeedbackManager2 and FeedbackManager further down are separate types with separate routines;
    // injecting one does not fill the other.
    @Override
    default void inject(FeedbackManager2 target) {
        injectFeedbackManager2Member(target);
    }

    @Override
    default void inject(PlaylistRepository target) {
        injectPlaylistRepositoryMember(target);
    }

    @Override
    default void inject(FeedbackLogger target) {
        injectFeedbackLoggerMember(target);
    }

    // Types from the feedback package are injected by this same component, through their own
    // injector interfaces.
    @Override
    default void inject(FeedbackHomeFragment target) {
        injectFeedbackHomeMember(target);
    }

    @Override
    default void inject(AbsPlaylistFragment target) {
        injectPlaylistFragment(target);
    }

    @Override
    default void inject(HotSearchFragment target) {
        injectHotSearchFragmentMember(target);
    }

    @Override
    default void inject(MultipleOperationFragment target) {
        injectMultipleOperationFragment(target);
    }

    // Supplied by HomePageFragment.PermissionListener, yet the call only injects the fragment and
    // handles no permission.
    @Override
    default void inject(HomePageFragment target) {
        injectHomePageFragment(target);
    }

    // Supplied by PlayingListFragment.MediaRepository; the call only injects the fragment.
    @Override
    default void inject(PlayingListFragment target) {
        injectPlayingListFragment(target);
    }

    // Binding AudioPlayerActivity amounts to member injection and nothing else.
    @Override
    default void bindActivity(AudioPlayerActivity target) {
        injectAudioPlayerActivity(target);
    }

    @Override
    default void inject(TaskViewModel target) {
        injectTaskViewModelMember(target);
    }

    @Override
    default void inject(LarkCoinViewModel target) {
        injectLarkCoinMember(target);
    }

    @Override
    default void inject(BaseMusicFragment target) {
        injectBaseMusicFragment(target);
    }

    @Override
    default void inject(ActiveManager target) {
        injectActiveManagerMember(target);
    }

    @Override
    default void inject(ActiveDialogManager target) {
        injectActiveDialogMember(target);
    }

    @Override
    default void inject(GuideLocalAudioDialog target) {
        injectGuideLocalAudioDialog(target);
    }

    @Override
    default void inject(FeedbackManager target) {
        injectFeedbackManagerMember(target);
    }

    @Override
    default void inject(MediaInfoProvider target) {
        injectMediaProvider(target);
    }

    @Override
    default void inject(NetworkMixedListFragment target) {
        injectMixedListMember(target);
    }

    @Override
    default void inject(MixedViewHolder target) {
        injectMixedViewHolderMember(target);
    }

    @Override
    default void inject(WeeklyDownloadHelper target) {
        injectWeeklyMember(target);
    }

    @Override
    default void inject(CopyrightCheckHelper target) {
        injectCopyrightMember(target);
    }

    @Override
    default void inject(MediaInfoFetchHelper target) {
        injectMediaFetchMember(target);
    }

    @Override
    default void inject(UnlockFragment target) {
        injectUnlockFragment(target);
    }

    @Override
    default void inject(UserHelper target) {
        injectUserHelperMember(target);
    }

    // A ready NormalMaterialModel is injected here; no other readiness work is done.
    @Override
    default void onModelReady(NormalMaterialModel target) {
        injectNormalMaterialModelMember(target);
    }

    // Registering a DownloadHelper means injecting its members.
    @Override
    default void register(DownloadHelper target) {
        injectDownloadHelperMember(target);
    }

    @Override
    default void inject(EqualizerActivity target) {
        injectEqualizerActivity(target);
    }

    @Override
    default void inject(PowerSavingModeActivity target) {
        injectPowerSavingActivity(target);
    }

    @Override
    default void inject(RemoteMessageLoader target) {
        injectMessageLoader(target);
    }

    // The ReceiverCallback registration of FirebaseGlobalUtils likewise just injects it.
    @Override
    default void register(FirebaseGlobalUtils target) {
        injectFirebaseMember(target);
    }

    @Override
    default void inject(ContainerActivity target) {
        injectContainerActivity(target);
    }

    // A ready RecommendListView gets its members injected; nothing else happens.
    @Override
    default void onRecommendViewReady(RecommendListView target) {
        injectRecommendListView(target);
    }

    @Override
    default void inject(VideoOpePanel target) {
        injectVideoPanel(target);
    }

    @Override
    default void inject(MainActivity target) {
        injectMainActivity(target);
    }

    // Declared as injectInto in its interface rather than inject, so it sits outside the inject
    // overload set.
    @Override
    default void injectInto(LarkSelfInterstitialAdActivity target) {
        injectInterstitialMember(target);
    }

    @Override
    default void inject(NativeAdWrapper target) {
        injectNativeAdWrapperMember(target);
    }

    // Carries no @Override, so the compiler does not check it against any supertype method. It
    // still joins the inject overloads and is picked by the argument's static type.
    default void inject(FcmTokenReporter target) {
        injectFcmTokenReporterMember(target);
    }

    // Also without @Override; the PlayPosManager overload goes to injectPlayPosManager.
    default void inject(PlayPosManager target) {
        injectPlayPosManager(target);
    }

    // Lets the application object be injected through this interface, like any other target.
    default void inject(MusicPlayerApplication target) {
        injectMusicPlayerApplicationMember(target);
    }

    // Returns whatever provideThemeStore gives, which is typed as AnalyticsTracker; it too has no
    // @Override.
    default AnalyticsTracker getAnalyticsTracker() {
        return provideThemeStore();
    }

    /** The scoped preference store (what provideSettingsStoreMember gives). */
    @Override
    default PreferenceProvider getScope() {
        return provideSettingsStoreMember();
    }

    @Override
    default NetworkModule networkModule() {
        // Builds a new NetworkModule around AppContext.get() on every call. Callers that need one
        // shared module must keep the first result.
        return new NetworkModule(AppContext.get());
    }
}
