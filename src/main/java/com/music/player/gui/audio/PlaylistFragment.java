/*
 * Shows the detail page of one playlist and fills its card list from one of three places: the
 * local media library when apiPath is empty, a stored copy of a collected online playlist, or the
 * network through the superclass. Every loaded page passes through interceptCards, which pulls a
 * leading header card (cardId 1006) out into playlistCard and records the song count. onDataLoaded
 * then refreshes the header, play buttons, menu and empty-state views from that state. Repository
 * listener callbacks, download callbacks and EventBus events either reload the list or refresh
 * single rows. The dataSource field lives across loads, so a collected playlist is first shown
 * from its stored copy and then reloaded from the network.
 */
package com.music.player.gui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.eventbus.DeleteMediaItemsEvent;
import com.music.player.eventbus.MusicPlayEvent;
import com.music.player.eventbus.PlayingUpdateEvent;
import com.music.player.eventbus.UnlockPlaySuccessEvent;
import com.music.player.feature.card.fragment.NetworkMixedListFragment;
import com.music.player.gui.behavior.RecyclerViewScrollableBehavior;
import com.music.player.log.PlaylistLogger;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaWrapperUtils;
import com.music.player.media.PlaylistWrapper;
import com.music.player.module.base.util.CardEventReporter;
import com.music.player.module.base.util.ImageLoaderUtils;
import com.music.player.module.base.util.PlayListUtils;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.module.base.util.StatusBarUtil;
import com.music.player.module.base.util.UiUtilKt;
import com.music.player.module.base.widget.LPTextView;
import com.music.player.module.base.widget.LarkWidgetToolbar;
import com.music.player.module.base.widget.PlayModeView;
import com.music.player.module.base.widget.RoundAvatarView;
import com.music.player.module.base.widget.shape.RoundButton;
import com.music.player.proto.Card;
import com.music.player.proto.Annotation;
import com.music.player.proto.PageResponse;
import com.music.v4.gui.fragment.bottomsheet.PlaylistBottomSheet;
import com.music.v4.gui.model.PlaylistInfo;
import com.alvatix.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.core.BooleanHolder;
import app.core.PlayHelper;
import app.core.ResponseWrapper;
import app.core.IntentChecks;
import app.core.FormatUtils;
import app.core.AppLog;
import app.core.CardListInterceptor;
import app.core.SensorAnalyticsTracker;
import app.core.LocalPlaylist;
import app.core.ThemeAttrUtils;
import app.core.MediaUtils;
import app.core.IntentNavigator;
import app.core.CardUtils;
import app.core.DownloadCallback;
import app.core.WatchDogReporter;
import app.core.ListenerManager;
import app.core.ThemeManager;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 播放列表页面
 *
 * 播放列表可能来自以下集中：
 * 1: 本地播放列表（除收藏、最近播放和最多播放）
 * 2: 收藏播放列表
 * 3: 最近播放
 * 4: 最多播放
 * 5: 本地歌手详情
 * 6: 本地专辑详情
 * 7: 后台加载的播放列表
 * 8: “我喜欢” 和 “我创建” 的播放列表，这两个列表直接从本地加载
 */
public class PlaylistFragment extends NetworkMixedListFragment implements View.OnClickListener, MediaRepository.MediaLibraryListener, DownloadCallback {
    /**
     * Bundle keys shared by the setters, onCreate and onSaveInstanceState; saved state reuses the
     * same keys so onCreate can read either bundle with one block of code.
     */
    private static final String ARG_PLAYLIST_NAME = "playlist_name";
    private static final String ARG_COVER_COLOR = "cover_color";
    private static final String ARG_RANDOM_COVER = "random_cover";
    private static final String ARG_SCREEN_NAME = "screen_name";

    private static final String TAG = "PlaylistFragment";

    /**
     * Used to look up a named local playlist or to filter local tracks by album or artist;
     * onPlayListUpdated replaces it on rename.
     */
    private String playlistName;
    private String screenName;
    /**
     * Both ints default to -1 when the bundle lacks them; randomCover is handed to loadCircle for
     * artist covers.
     */
    private int coverColor;
    private int randomCover;

    private ImageView blurBg;
    private View bgMask;
    private LarkWidgetToolbar toolbar;
    private RoundAvatarView cover;
    private LPTextView title;
    private LPTextView mSubTitle;
    private PlayModeView playMode;
    /**
     * Last requested menu visibility, kept so onCreateOptionsMenu can apply it when the menu is
     * built after data has already loaded.
     */
    private boolean menuVisible;
    private MenuItem collectMenuItem;
    private MenuItem multipleOpeMenuItem;
    private View collectMenuButton;

    /**
     * Starts at Integer.MIN_VALUE so the first measured ratio always differs from it and the first
     * layout always loads the cover.
     */
    private float bgAspectRatio = Integer.MIN_VALUE;
    /**
     * Media of the local playlist, set by getLocalPlaylist; read by the cover lookups and trimmed
     * by tryRemoveDeletedItem.
     */
    private List<MediaWrapper> mediaList;
    /**
     * When true, the next header layout pass reloads the cover even if the aspect ratio is
     * unchanged; that pass clears it again.
     */
    private boolean notifyCover = true;

    /**
     * Number of cards left after the header card is removed, set in interceptCards and used for
     * the count text, menu and buttons.
     */
    private int mSongCount;
    private LPTextView mTvSongCount;
    private RoundButton mBtnAddSongs;
    public static final int INDEX_FIRST_MUSIC = 0;
    /**
     * Both values are stored by playSongCard and replayed by the MusicPlayEvent handler when
     * playback is continued.
     */
    private Integer mPlayMode; // 上次选择的播放模式
    private Card mCurrentCard; // 当前点击的卡片
    private AppBarLayout appBar;
    private TextView barTitle;

    //在线播放列表只上报一次
    private boolean firstReport = true;

    /**
     * 一页多少首
     */
    protected static final int PLAYLIST_PAGE_SIZE = 500;
    /**
     * Header card split off the first page; null until such a page arrives, so the getters that
     * read it guard against null.
     */
    private Card playlistCard;
    /**
     * apiPath of the last completed load; getDataObservable compares it with the current path to
     * reuse cards already shown.
     */
    private String lastApiPath;

    /**
     * Null until the first load; because ADDED_CACHE is only chosen while this is null, just the
     * first load of a collected playlist reads the stored copy.
     */
    private DATA_SOURCE dataSource = null;

    private enum DATA_SOURCE {
        LOCAL, ADDED_CACHE, ONLINE
    }

    /**
     * Returns null until the header card is known. With freemix true the event describes the
     * recent-media queue used by playLocalMedia; otherwise it carries this playlist's id, title
     * and mSongCount.
     */
    public CurrentPlayListUpdateEvent getPlayListChangeEvent(boolean freemix) {
        if (playlistCard == null) {
            return null;
        }

        CurrentPlayListUpdateEvent currentPlayListUpdateEvent = new CurrentPlayListUpdateEvent();
        if (freemix) {
            currentPlayListUpdateEvent.source = "free_download";
            currentPlayListUpdateEvent.playlistName = mActivity.getResources().getString(R.string.lq);
            currentPlayListUpdateEvent.playlistCount = MediaRepository.getInstance().getRecentMedia(false).size();
        } else {
            currentPlayListUpdateEvent.source = getPositionSource();
            currentPlayListUpdateEvent.playlistId = getId(playlistCard);
            currentPlayListUpdateEvent.playlistName = getTitle(playlistCard);
            currentPlayListUpdateEvent.playlistCount = mSongCount;
        }
        return currentPlayListUpdateEvent;
    }

    @Nullable
    @Override
    protected String getPositionSource() {
        return PlayListUtils.INSTANCE.getDetailSource(getSource());
    }

    /**
     * Looks in the fragment arguments first, then the activity intent, treating null and empty
     * strings alike as missing, and falls back to a fixed default.
     */
    public String getSource() {
        String suorce = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            suorce = bundle.getString("key_source", null);
        }
        if (!TextUtils.isEmpty(suorce)) {
            return suorce;
        }

        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                suorce = intent.getStringExtra("key_source");
            }
        }
        if (!TextUtils.isEmpty(suorce)) {
            return suorce;
        }
        return "trendingplaylist_component";
    }

    @Override
    public String getCardPosSource() {
        // Local album and artist pages get a prefixed value, e.g. source "x" gives "playlist_x";
        // every other page returns plain "playlist".
        String source = getSource();
        return isFromLocalAlbumOrArtist() ? ("playlist_" + source) : "playlist";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate so the repository and listener manager stop
        // calling back into a destroyed fragment.
        MediaRepository.getInstance().removeMediaLibraryListener(this);
        ListenerManager.INSTANCE.getInstance().unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onMediaLibraryUpdated() {
        onReload(false);
    }

    @Override
    public void onFavoriteListUpdated() {
        onReload(false);
    }

    @Override
    public void onPlayHistoryUpdated() {
        onReload(false);
    }

    /**
     * For album sources notifyCover is set true only when the changed item is the first one in
     * mediaList and false otherwise, so the cover is reloaded on the next header layout only in
     * that case.
     */
    @Override
    public void onMediaItemUpdated(String uri) {
        if (isFromLocalAlbumOrArtist()) {
            tryRemoveDeletedItem(uri, true);
        }
        if (PlayListUtils.INSTANCE.isAlbumsSource(getPositionSource())) {
            if (mediaList != null && mediaList.size() > 0) {
                notifyCover = uri != null && uri.equals(mediaList.get(0).getUriString());
            }
        }
        onReload(false);
    }

    /**
     * A rename updates playlistName so the reload finds the playlist under its new name; an empty
     * new name with the playlist gone from the repository closes the page, and the early return
     * skips the reload.
     */
    @Override
    public void onPlayListUpdated(String oldName, String newName) {
        notifyCover = true;
        if (TextUtils.equals(oldName, playlistName)) {
            if (!TextUtils.isEmpty(newName)) {
                playlistName = newName;
            } else if (!MediaRepository.getInstance().hasPlaylist(oldName) && !isDestroy(getActivity())) {
                getActivity().onBackPressed();
                return;
            }
        }
        onReload(false);
    }

    @Override
    public void onOnlinePlayListUpdated(String playlistId) {
    }

    @Override
    public boolean handleIntent(Context context, Card card, String action) {
        // playSongCard always returns true, so for play intents the superclass handler is never
        // reached.
        if (IntentChecks.isPlayIntent(action)) {
            if (playSongCard(card, null)) {
                return true;
            }
        }
        return super.handleIntent(context, card, action);
    }

    /**
     * Stores the card and mode for later replay, builds the queue from the playable adapter cards
     * and opens the player only when playCard reports success and the card carries media. Callers
     * pass null from intents, 1 from the play-all button and 0 from shuffle.
     */
    private boolean playSongCard(Card card, Integer playMode) {
        mPlayMode = playMode;
        mCurrentCard = card;
        List<Card> currentCards = getAdapter().getCards();
        CurrentPlayListUpdateEvent event = getPlayListChangeEvent(false);
        List<Card> currentIndex = CardUtils.playableCards(card, currentCards);
        if (PlayUtilKt.playCard(card, currentIndex, event, playMode, "click_media_larkplayer_check_navigate_audio_player") && card.mediaWrapper != null) {
            PlayUtilKt.openSongPlayer(card.mediaWrapper.isLocalUri());
        }
        return true;
    }

    @Override
    protected RecyclerView.OnScrollListener createOnScrollListener() {
        // Wraps the superclass scroll listener so its paging behaviour is kept, adding only the
        // app bar handling below.
        final RecyclerView.OnScrollListener delegate = super.createOnScrollListener();
        return new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll since this listener was created; scrolling down 300
            // then up 300 brings it back to 0.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                AppLog.logDebug(TAG, "onScrollStateChanged, newState=" + newState);
                delegate.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                AppLog.logDebug(TAG, "onScrolled, dx=" + dx + " dy=" + dy);
                delegate.onScrolled(recyclerView, dx, dy);

                boolean dragging = recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;

                totalDy += dy;

                // Once the list is back at or above its starting point and the user is not
                // dragging (a fling or settle), the app bar is expanded so the header shows again.
                if (totalDy <= 0 && !dragging) {
                    appBar.setExpanded(true, true);
                }
            }
        };
    }

    @Override
    protected CardListInterceptor onCreateCardListInterceptor(Context context) {
        // The base interceptor runs first and this fragment's card handling is applied to its
        // output.
        CardListInterceptor baseInterceptor = super.onCreateCardListInterceptor(context);
        return new CardListInterceptor() {
            @Override
            public List<Card> intercept(List<Card> cardList) {
                cardList = baseInterceptor.intercept(cardList);
                return interceptCards(cardList);
            }
        };
    }

    /**
     * Only the first card is checked for the header; it is removed from the passed list itself, so
     * the adapter never shows it. With a header plus 20 songs, mSongCount becomes 20. A null or
     * empty list leaves mSongCount unchanged.
     */
    private List<Card> interceptCards(List<Card> cards) {
        if (cards != null && cards.size() > 0) {
            Card firstCard = cards.get(0); // 只处理第一个卡片
            if (firstCard.cardId == 1006) {
                cards.remove(firstCard);
                updatePlaylistCard(firstCard);
            }

            // 记录歌曲数量
            mSongCount = cards.size();

            // Reports a non-collected online playlist once per fragment instance; firstReport
            // stops repeats on later pages and reloads.
            if (!isLocalPlaylist() && !isOnlinePlaylistAdded() && firstReport) {
                firstReport = false;
                WatchDogReporter.reportEvent(WatchDogReporter.EVENT_TYPE, "online_playlist", apiPath,
                        cards.size(), screenName);
            }
        }
        return cards;
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // Only an empty page switches the toolbar to type 1; errors while cards are already shown
        // keep the current style.
        if (isPageEmpty()) {
            if (toolbar != null) {
                updateToolbar(true);
            }
        }
    }

    @Override
    protected Observable<ResponseWrapper<PageResponse>> getDataObservable(boolean refresh) {
        // Local pages are built on the io scheduler from getLocalPlaylist and wrapped as a
        // successful response, so the superclass handles them like a network page.
        if (isLocalPlaylist()) {
            dataSource = DATA_SOURCE.LOCAL;
            return Observable.<PlaylistWrapper>create(new Observable.OnSubscribe<PlaylistWrapper>() {
                @Override
                public void call(Subscriber<? super PlaylistWrapper> subscriber) {
                    subscriber.onNext(getLocalPlaylist());
                    subscriber.onCompleted();
                }
            }).flatMap(new Func1<PlaylistWrapper, Observable<ResponseWrapper<PageResponse>>>() {
                @Override
                public Observable<ResponseWrapper<PageResponse>> call(PlaylistWrapper wrapper) {
                    PageResponse response = CardUtils.createPlaylistPageResponse(wrapper);
                    return Observable.just(ResponseWrapper.of(Response.success(response)));
                }
            }).subscribeOn(Schedulers.io());
        }

        // The stored copy of a collected playlist is used only when no load has run yet;
        // onDataLoaded then posts a reload that reaches the online branch below.
        if (isOnlinePlaylistAdded() && dataSource == null) {
            dataSource = DATA_SOURCE.ADDED_CACHE;
            return Observable.just(MediaRepository.getInstance().findOnlinePlaylist(getOnlinePlaylistId()))
                    .flatMap(new Func1<LocalPlaylist, Observable<ResponseWrapper<PageResponse>>>() {
                        @Override
                        public Observable<ResponseWrapper<PageResponse>> call(LocalPlaylist playlist) {
                            PageResponse response = CardUtils.createHeaderPageResponse(playlist);
                            return Observable.just(ResponseWrapper.of(Response.success(response)));
                        }
                    }).subscribeOn(Schedulers.io());
        }

        dataSource = DATA_SOURCE.ONLINE;
        // 数据已全部加载时直接复用当前列表
        if (TextUtils.equals(lastApiPath, apiPath) && (TextUtils.equals(nextOffset, "-1") || nextOffset == null) && getAdapter().getItemCount() > 0) {
            return Observable.just(getAdapter().getCards())
                    .flatMap(new Func1<List<Card>, Observable<ResponseWrapper<PageResponse>>>() {
                        @Override
                        public Observable<ResponseWrapper<PageResponse>> call(List<Card> cards) {
                            PageResponse response = CardUtils.createPageResponse(cards);
                            return Observable.just(ResponseWrapper.of(Response.success(response)));
                        }
                    });
        }
        return super.getDataObservable(refresh);
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        // Each setter merges into the existing arguments bundle, so they can be called in any
        // order without dropping earlier values.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString(ARG_PLAYLIST_NAME, playlistName);
        setArguments(args);
    }

    public void setCoverColor(int coverColor) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(ARG_COVER_COLOR, coverColor);
        setArguments(args);
    }

    public void setRandomCover(int randomCover) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt(ARG_RANDOM_COVER, randomCover);
        setArguments(args);
    }

    public void setScreenName(String screenName) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString(ARG_SCREEN_NAME, screenName);
        setArguments(args);
    }

    public void setSource(String source) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString("key_source", source);
        setArguments(args);
    }

    /**
     * The name, screen name, cover colour and random cover are saved here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The source is not saved here; getSource still reads it from the fragment arguments or
        // the activity intent.
        outState.putString(ARG_PLAYLIST_NAME, playlistName);
        outState.putString(ARG_SCREEN_NAME, screenName);
        outState.putInt(ARG_COVER_COLOR, coverColor);
        outState.putInt(ARG_RANDOM_COVER, randomCover);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On restore only the saved bundle is read, so onSaveInstanceState writes every value read here.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (args != null) {
            playlistName = args.getString(ARG_PLAYLIST_NAME, null);
            // Missing keys fall back to -1 for the ints and null for the strings.
            coverColor = args.getInt(ARG_COVER_COLOR, -1);
            randomCover = args.getInt(ARG_RANDOM_COVER, -1);
            screenName = args.getString(ARG_SCREEN_NAME, null);
        }

        // Registered here and removed in onDestroy, so the callbacks span the whole fragment life
        // rather than the view's.
        MediaRepository.getInstance().addMediaLibraryListener(this);
        ListenerManager.INSTANCE.getInstance().registerListener(this);
    }

    @Override
    public void onRealResume() {
        super.onRealResume();

        // The header card is reported on each resume once it is known; before the first load only
        // the screen is tracked.
        if (playlistCard != null) {
            CardEventReporter.reportCard(playlistCard, sensorTracker);
        }

        if (TextUtils.isEmpty(screenName)) {
            // The default is stored in the field, so later code that branches on screenName also
            // sees it.
            screenName = "/audio/sencondary/playlist";
        }
        SensorAnalyticsTracker.getTracker().trackScreen(screenName, null);
    }

    @Override
    protected boolean shouldCheckNetworkBeforeRefresh() {
        String source = getSource();
        // Local album and artist pages and the created, like, recently and mostly sources load
        // without the network, so the superclass check is skipped for them.
        return !isFromLocalAlbumOrArtist()
                && !"created".equals(source)
                && !"like".equals(source)
                && !"recently".equals(source)
                && !"mostly".equals(source)
                && super.shouldCheckNetworkBeforeRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h4;
    }

    @Override
    protected int getPageSize() {
        return PLAYLIST_PAGE_SIZE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        blurBg = root.findViewById(R.id.e8);
        bgMask = root.findViewById(R.id.e6);
        cover = root.findViewById(R.id.i0);
        title = root.findViewById(androidx.media.R.id.title);
        mSubTitle = root.findViewById(R.id.aem);
        mTvSongCount = root.findViewById(R.id.aee);
        mBtnAddSongs = root.findViewById(R.id.eq);
        mBtnAddSongs.setOnClickListener(this);
        playMode = root.findViewById(R.id.uz);

        // Plays from the first card with mode 1 and logs the action.
        playMode.setPlayClick(() -> {
            playSongCard(getAdapter().getCard(INDEX_FIRST_MUSIC), 1);
            logPlaylistEvent("click_play_all");
            return null;
        });

        playMode.setShuffleClick(() -> {
            // Picks a card index uniformly from 0 to size minus one and plays it with mode 0.
            playSongCard(getAdapter().getCard(new Random().nextInt(getAdapter().getCards().size())), 0);
            logPlaylistEvent("click_shuffle_play");
            return null;
        });

        toolbar = root.findViewById(R.id.wu);
        // Type 2 is also the style restored by updateToolbar(false) after a successful load.
        toolbar.setType(2);
        updateActionBar();
        setupAppBar(root);
        return root;
    }

    /**
     * Maps the three fixed local screens to built-in drawables; -1 means none, and
     * updateCoverImage then derives the cover from the media instead.
     */
    private int getDrawableIdByScreenName() {
        if (TextUtils.equals(screenName, "/audio/sencondary/playlist/favorites")) {
            return R.drawable.q0;
        } else if (TextUtils.equals(screenName, "/audio/sencondary/playlist/recent")) {
            return R.drawable.te;
        } else if (TextUtils.equals(screenName, "/audio/sencondary/playlist/most")) {
            return R.drawable.qy;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eq) { // add songs
            // The current song count and header title go along to the add-songs screen.
            IntentNavigator.addSongsFromPlaylist(getActivity(), getPositionSource(), "playlist_detail", getTitle(playlistCard), mSongCount);
        }
    }

    @Override
    protected void onDataLoaded(List<Card> cards, boolean rebuilded, boolean hasMoreData) {
        super.onDataLoaded(cards, rebuilded, hasMoreData);

        updateToolbar(false);
        updatePlayMode(cards);
        // The plural form is picked by mSongCount, the same count used for the menu and buttons.
        mTvSongCount.setText(getResources().getQuantityString(R.plurals.aj, mSongCount, mSongCount));
        updateOptionsMenu(mSongCount > 0);

        String source = getSource();
        // Created and liked lists show the add-songs button only while empty; all other sources
        // show the no-data tips instead.
        if ("created".equals(source) || "like".equals(source)) {
            mBtnAddSongs.setVisibility(mSongCount > 0 ? View.GONE : View.VISIBLE);
        } else {
            setNoDataTipsVisibility(mSongCount <= 0);
        }

        // For a collected playlist, online data refreshes the stored copy, while data from the
        // stored copy posts a reload that takes the online branch, since dataSource is no longer
        // null.
        if (isOnlinePlaylistAdded()) {
            if (dataSource == DATA_SOURCE.ONLINE) {
                MediaRepository.getInstance().updateOnlinePlaylist(getOnlinePlaylist()); // Online mode
            } else {
                getRecyclerView().post(new Runnable() {  // Reload from network after cached data
                    @Override
                    public void run() {
                        onReload(false);
                    }
                });
            }
        }
        // Recorded after every load so the reuse check in getDataObservable can tell whether the
        // path changed.
        lastApiPath = apiPath;
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Online pages get the collect item with a custom action view and the multiple-operation
        // item; local like or created pages get a menu where no items are looked up; other local
        // pages get the multiple-operation item only.
        if (!isLocalPlaylist()) {
            menu.clear();
            inflater.inflate(R.menu.k, menu);
            collectMenuItem = menu.findItem(R.id.h3);
            multipleOpeMenuItem = menu.findItem(R.id.z3);
            if (collectMenuItem != null) {
                collectMenuButton = UiUtilKt.createMenuActionView(this, collectMenuItem);
            }
            updateOptionsMenu(menuVisible);
        } else {
            if (PlayListUtils.INSTANCE.isLikeOrCreatedSource(getPositionSource())) {
                menu.clear();
                inflater.inflate(R.menu.j, menu);
            } else {
                menu.clear();
                inflater.inflate(R.menu.l, menu);
                multipleOpeMenuItem = menu.findItem(R.id.z3);
                updateOptionsMenu(menuVisible);
            }
        }
    }

    /**
     * Null items are skipped, so calling this before the menu exists only records the flag for
     * onCreateOptionsMenu; when visible, the collect button is activated to show whether the
     * playlist is collected.
     */
    private void updateOptionsMenu(boolean visible) {
        menuVisible = visible;

        if (multipleOpeMenuItem != null) {
            multipleOpeMenuItem.setVisible(menuVisible);
        }
        if (collectMenuItem != null) {
            collectMenuItem.setVisible(menuVisible);
        }
        if (menuVisible) {
            if (collectMenuButton != null) {
                collectMenuButton.setActivated(isOnlinePlaylistAdded());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null position source is replaced by an empty string before being passed on.
        if (item.getItemId() == R.id.yb) { //add to play list
            if (!isDestroy(getActivity())) {
                String posSource = getPositionSource();
                if (null == posSource) {
                    posSource = "";
                }

                // The playlist id, title and cover come from the header card, and the media list
                // from the adapter cards.
                PlaylistInfo out =
                        new PlaylistInfo(
                                getId(playlistCard),
                                getTitle(playlistCard),
                                CardUtils.mediasFromCards(getAdapter().getCards(), true), null, 0,
                                null,
                                getCover(playlistCard), null);
                new PlaylistBottomSheet(out, posSource, getActivity()).show();
            }
        } else if (item.getItemId() == R.id.h3) {
            collectPlaylist();
        } else if (item.getItemId() == R.id.z3) { // Multiple operation
            if (!isDestroy(getActivity())) {
                String posSource = getPositionSource();
                if (null == posSource) {
                    posSource = "";
                }
                PlayHelper.showPlayMenu(getActivity(), null,
                        getAdapter().getCards(), posSource, getTitle(playlistCard));
            }
        }

        // Every branch falls through to the superclass, so its own items are still handled.
        return super.onOptionsItemSelected(item);
    }

    private void setupAppBar(View root) {
        barTitle = root.findViewById(R.id.du);
        appBar = root.findViewById(R.id.co);

        final View appBarBg = root.findViewById(R.id.qc);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() { // 设置AppBar滑动变化的监听
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                AppLog.logDebug(TAG, "onOffsetChanged, vertical offset=" + verticalOffset);
                // ratio goes from 0 when fully expanded to 1 when collapsed. With a scroll range
                // of 400 and offset -100, ratio is 0.25: background alpha 0.75, title alpha 0.5
                // with empty text; at offset -300, ratio is 0.75: background 0.25, title alpha 0.5
                // showing the playlist title.
                final float ratio = Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange());
                ViewCompat.setAlpha(appBarBg, 1.0f - ratio);
                if (ratio < 1f / 2) {
                    ViewCompat.setAlpha(barTitle, 1.0f - 2f * ratio);
                    barTitle.setText("");
                } else {
                    ViewCompat.setAlpha(barTitle, 2f * ratio - 1.0f);
                    barTitle.setText(getTitle(playlistCard));
                }
            }
        });

        ((CoordinatorLayout.LayoutParams) appBar.getLayoutParams()).setBehavior(
                new RecyclerViewScrollableBehavior(appBar, getRecyclerView()));

        StatusBarUtil.setStatusBarStyle(mActivity, null, 100);
        StatusBarUtil.setLightStatusBar(mActivity, ThemeManager.Companion.getThemeMode(mActivity) == 101);
        // The toolbar, collapsed title and app bar background are all pushed down by the status
        // bar height, since the page draws beneath the status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = statusBarHeight;
        toolbar.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) barTitle.getLayoutParams();
        params.topMargin = statusBarHeight;
        barTitle.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) appBarBg.getLayoutParams();
        params.topMargin = statusBarHeight;
        appBarBg.setLayoutParams(params);
    }

    private void updatePlaylistCard(Card card) {
        // The card is only reported when no header exists yet or its id changed, so reloading the
        // same playlist does not report again.
        if (playlistCard == null || !TextUtils.equals(getId(playlistCard), getId(card))) {
            CardEventReporter.reportCard(card, sensorTracker);
        }
        playlistCard = card;

        title.setText(FormatUtils.nullToEmpty(getTitle(card)));
        mSubTitle.setText(FormatUtils.nullToEmpty(getSubtitle()));
        // The cover needs the measured size of the blurred background, so it is loaded from a
        // one-shot layout listener that removes itself after its first pass.
        blurBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = blurBg.getMeasuredWidth();
                int height = blurBg.getMeasuredHeight();

                // A changed width-to-height ratio or a pending notifyCover triggers
                // updateCoverImage, which passes bgAspectRatio on to the blur loader.
                float aspectRatio = (float) width / height;
                if (aspectRatio != bgAspectRatio || notifyCover) {
                    bgAspectRatio = aspectRatio;
                    updateCoverImage();
                    notifyCover = false;
                }

                blurBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Also sets the subtitle's visibility: hidden for local album and artist pages, shown
     * otherwise. Online pages get a formatted string with the app name, the four fixed local
     * sources get a fixed string, other local pages an empty one.
     */
    private String getSubtitle() {
        Activity activity = getActivity();
        if (isDestroy(activity)) {
            return "";
        }

        if (isFromLocalAlbumOrArtist()) {
            mSubTitle.setVisibility(View.GONE);
            return "";
        } else {
            mSubTitle.setVisibility(View.VISIBLE);
        }

        if (!isLocalPlaylist()) {
            return activity.getString(R.string.cf, activity.getString(com.android.crashx.R.string.app_name));
        }

        String source = getSource();
        if ("created".equals(source) || "like".equals(source) || "recently".equals(source) || "mostly".equals(source)) {
            return activity.getString(R.string.cg);
        }

        return "";
    }

    //更新播放模式控件
    private void updatePlayMode(List<Card> cards) {
        // INVISIBLE rather than GONE keeps the control's space in the layout while the list is
        // empty.
        playMode.setVisibility(mSongCount <= 0 ? View.INVISIBLE : View.VISIBLE);
        List<MediaWrapper> mediaList = CardUtils.mediasFromCards(cards, true);
        playMode.updatePlayModeState(mediaList, LifecycleKt.getCoroutineScope(getLifecycle()));
    }

    private static boolean isDestroy(Activity activity) {
        // Treats a missing, finishing or destroyed activity the same, so callers can skip UI work
        // in all three cases.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private String getOnlinePlaylistId() {
        // Local pages have no apiPath and so no online id.
        return TextUtils.isEmpty(apiPath) ? null : IntentChecks.parsePlaylistId(apiPath);
    }

    /**
     * Reads annotation 20009, preferring the long value over the int value and returning 0 when
     * the annotation or both values are missing.
     */
    private static long getAddCount(Card card) {
        long addCount = 0;
        Annotation annotation = CardUtils.findAnnotation(card, 20009);
        if (annotation == null) {
            return addCount;
        }
        if (annotation.longValue != null) {
            addCount = annotation.longValue;
        } else if (annotation.intValue != null) {
            addCount = annotation.intValue;
        }
        return addCount;
    }

    private long getPlayCount(Card card) {
        // A positive play count passed in the intent overrides the one stored on the card; zero or
        // negative falls back to the card annotation.
        long playCount = (getActivity() != null && getActivity().getIntent() != null) ? getActivity().getIntent().getLongExtra("param_long_play_count", 0L) : 0L;
        return playCount <= 0 ? CardUtils.getLongAnnotation(card) : playCount;
    }

    private static int getUpdateTime(Card card) {
        return CardUtils.getIntAnnotation(card, 20010);
    }

    /**
     * Snapshot of the header and current songs used to save or refresh the collected copy; null
     * before the header card arrives.
     */
    private LocalPlaylist getOnlinePlaylist() {
        if (playlistCard == null) {
            return null;
        }

        return new LocalPlaylist(
                getId(playlistCard),
                FormatUtils.nullToEmpty(getTitle(playlistCard)),
                getCover(playlistCard),
                CardUtils.mediasFromCards(getAdapter().getCards(), false),
                getPlayCount(playlistCard),
                getAddCount(playlistCard),
                getUpdateTime(playlistCard));
    }

    private boolean isLocalPlaylist() {
        return TextUtils.isEmpty(apiPath);
    }

    private static String getTitle(Card card) {
        return CardUtils.getStringAnnotation(card, 20002);
    }

    private static String getId(Card card) {
        return CardUtils.getStringAnnotation(card, 20012);
    }

    private static String getCover(Card card) {
        return CardUtils.getStringAnnotation(card, 20004);
    }

    /**
     * Known screens build their list from the repository; favourites are sorted in reverse order
     * of comparator 4, album and artist pages filter local tracks by playlistName. Any other
     * screen looks up a named playlist, and mediaList becomes an empty list when none is found.
     */
    private PlaylistWrapper getLocalPlaylist() {
        List<MediaWrapper> mediaList = null;
        switch (screenName) {
            case "/audio/sencondary/playlist/favorites":
                mediaList = MediaRepository.getInstance().getFavoriteMedia();
                Collections.sort(mediaList, Collections.<MediaWrapper>reverseOrder(MediaUtils.getComparator(4)));
                break;
            case "/audio/sencondary/playlist/recent":
                mediaList = MediaRepository.getInstance().queryMediaFromDb(100, 1);
                break;
            case "/audio/sencondary/playlist/most":
                mediaList = MediaRepository.getInstance().getPlayableMedia(100, 1);
                break;
            case "/audio/sencondary/album":
                mediaList = MediaWrapperUtils.INSTANCE.filterByAlbum(MediaRepository.getInstance().getLocalAudioTracks(), playlistName);
                break;
            case "/audio/artists/playlist":
                mediaList = MediaWrapperUtils.INSTANCE.filterByArtist(MediaRepository.getInstance().getLocalAudioTracks(), playlistName);
                break;
            case "/audio/sencondary/playlist/alvatix":
                mediaList = MediaRepository.getInstance().getAlvatixMedia(true);
                break;
        }

        PlaylistWrapper playlistMedia;
        if (mediaList == null) {
            playlistMedia = MediaRepository.getInstance().findPlaylist(playlistName);
        } else {
            playlistMedia = new PlaylistWrapper(playlistName, mediaList);
        }

        this.mediaList = (playlistMedia == null) ? new ArrayList<MediaWrapper>() : playlistMedia.getMedia();
        return playlistMedia;
    }

    private void collectPlaylist() {
        // Toggles collection: a collected playlist is removed, otherwise a snapshot is added with
        // a toast, and the collect button's activated state flips to match.
        boolean collected = isOnlinePlaylistAdded();
        if (collected) {
            MediaRepository.getInstance().removeOnlinePlaylist(getOnlinePlaylistId());
            logPlaylistEvent("remove_collected_playlist");
        } else {
            ToastUtil.show(getString(R.string.df));
            MediaRepository.getInstance().addOnlinePlaylist(getOnlinePlaylist());
            logPlaylistEvent("collect_playlist");
        }
        collectMenuButton.setActivated(!collected);
    }

    private void logPlaylistEvent(String action) {
        // Annotation 20030 on the header card is passed on as report metadata with the playlist
        // id, title, song count and type.
        String reportMeta = CardUtils.getStringAnnotation(playlistCard, 20030);
        PlaylistLogger.INSTANCE.reportWithExtras(action, getPositionSource(), getId(playlistCard), getTitle(playlistCard),
                mSongCount, getPlaylistType(), reportMeta, null);
        AppLog.logDebug("Playlist", "report_meta:" + reportMeta);

    }

    /**
     * Album and artist position sources map to "album" and "artist"; everything else is "normal".
     */
    private String getPlaylistType() {
        String positionSource = getPositionSource();
        if (PlayListUtils.INSTANCE.isAlbumsSource(positionSource)) {
            return "album";
        } else if (PlayListUtils.INSTANCE.isArtistsSource(positionSource)) {
            return "artist";
        } else {
            return "normal";
        }
    }

    private boolean isOnlinePlaylistAdded() {
        // Checks whether the id parsed from apiPath is among the stored online playlist names.
        return MediaRepository.getInstance().getOnlinePlaylistNames().contains(getOnlinePlaylistId());
    }

    @Override
    public void playLocalMedia(MediaWrapper media) {
        // The queue is the recent-media list; when it is empty nothing is played, even for a
        // non-null media.
        final ArrayList<MediaWrapper> medias = MediaRepository.getInstance().getRecentMedia(false);
        if (medias.isEmpty()) {
            return;
        }

        if (media != null && PlayUtilKt.playMedia(media, medias, null, getPlayListChangeEvent(true), "click_media_larkplayer_check_navigate_audio_player")) {
            PlayUtilKt.openSongPlayer(media.isLocalUri());
        }
    }

    @Override
    public void playWebMedia(MediaWrapper playWrapper, Card card) {
        // The played item takes the card's place in the queue, or goes to the front if the card's
        // media is not in it: with queue [a, b, c] and card media b the queue becomes [a, w, c];
        // if absent, [w, a, b, c].
        List<MediaWrapper> mediaList = CardUtils.mediasFromCards(getAdapter().getCards(), true);
        MediaWrapper cardMedia = card.mediaWrapper;
        if (cardMedia != null) {
            int index = mediaList.indexOf(cardMedia);
            if (index >= 0 && index < mediaList.size()) {
                mediaList.set(index, playWrapper);
            } else {
                mediaList.add(0, playWrapper);
            }
            if (PlayUtilKt.playMedia(playWrapper, mediaList, null, null, "click_media_larkplayer_check_navigate_audio_player")) {
                PlayUtilKt.openSongPlayer(playWrapper.isLocalUri());
            }
        }
    }

    /**
     * Online pages load the header cover and a blurred copy from the card's cover URL. Fixed local
     * screens use a built-in drawable and a source colour. Other local pages use the first artist
     * cover for artists, or a cover found in mediaList for albums and playlists.
     */
    private void updateCoverImage() {
        final Activity activity = getActivity();
        if (isDestroy(activity)) {
            return;
        }

        bgMask.setVisibility(View.VISIBLE);

        if (!isLocalPlaylist()) {
            final int color = ThemeAttrUtils.getThemeColor(activity.getTheme(), com.android.crashx.R.attr.background_tertiary);
            ImageLoaderUtils.loadRounded(activity, getCover(playlistCard), R.drawable.ur, 4.0f, cover, null);
            ImageLoaderUtils.loadBlurredCover(getCover(playlistCard), blurBg, new ColorDrawable(color),
                    bgAspectRatio, 15, 3.0f);
            return;
        }

        int resId = getDrawableIdByScreenName();
        if (resId != -1) {
            ImageLoaderUtils.loadRounded(activity, resId, R.drawable.ur, 4.0f, cover, null);
            Integer bgColor = PlayListUtils.INSTANCE.getColorForSource(activity, getSource());
            if (bgColor != null) {
                blurBg.setBackgroundColor(bgColor);
            }
            return;
        }

        final int color = ThemeAttrUtils.getThemeColor(mActivity.getTheme(), com.android.crashx.R.attr.main_primary);

        if (PlayListUtils.INSTANCE.isArtistsSource(getPositionSource())) { // Artist
            ImageLoaderUtils.loadCircle(activity, MediaWrapperUtils.INSTANCE.getFirstArtistCoverUrl(mediaList), randomCover, cover, null);
        } else if (PlayListUtils.INSTANCE.isAlbumsSource(getPositionSource())) { //Album
            Object coverUrl = MediaWrapperUtils.INSTANCE.findCover(mediaList);
            ImageLoaderUtils.loadRounded(activity, coverUrl, R.drawable.wl, 4.0f, cover, null);
            ImageLoaderUtils.loadBlurredCover(coverUrl, blurBg, new ColorDrawable(color),
                    bgAspectRatio, 15, 3.0f);
        } else { // Playlist
            ImageLoaderUtils.loadRounded(activity, MediaWrapperUtils.INSTANCE.findCover(mediaList), R.drawable.ur, 4.0f, cover, null);
            ImageLoaderUtils.loadBlurredCover(mediaList, blurBg, new ColorDrawable(color),
                    bgAspectRatio, 15, 3.0f);
        }
    }

    private void updateToolbar(boolean black) {
        if (mActivity == null) {
            return;
        }

        if (black) {
            // Type 1 with the theme's status bar style is used for the empty error page; type 2
            // with style 100 matches the header over the cover.
            toolbar.setType(1);
            StatusBarUtil.setStatusBarStyle(mActivity, null, ThemeManager.Companion.getThemeMode(mActivity));
        } else {
            toolbar.setType(2);
            StatusBarUtil.setStatusBarStyle(mActivity, null, 100);
        }
        StatusBarUtil.setLightStatusBar(mActivity, ThemeManager.Companion.getThemeMode(mActivity) == 101);
        toolbar.invalidate();
    }

    private void updateActionBar() {
        // Posted so it runs after the view is attached; the activity's own action bar is hidden
        // and replaced by this toolbar before the options menu is requested.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (activity != null && !activity.isFinishing()) {
                    ActionBar actionBar = activity.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setTitle("");
                        actionBar.hide();
                    }
                    activity.setSupportActionBar(toolbar);
                }
                toolbar.setTitle("");
                setHasOptionsMenu(true);
            }
        });
    }

    private boolean isFromLocalAlbumOrArtist() {
        // True when the position source is an artist or album source.
        return PlayListUtils.INSTANCE.isArtistsSource(getPositionSource())
                || PlayListUtils.INSTANCE.isAlbumsSource(getPositionSource());
    }

    private void tryRemoveDeletedItem(String uriString, boolean refresh) {
        Log.e(TAG, "tryRemoveDeletedItem: ");
        // Nothing is removed while the repository still finds media for this key, so only items
        // truly gone are dropped.
        MediaWrapper media = MediaRepository.getInstance().findMediaByKey(uriString);
        if (media != null) {
            return;
        }

        List<Card> cards = adapter.getCards();
        if (cards == null || cards.isEmpty()) {
            return;
        }

        int i = 0;
        int count = adapter.getItemCount();
        Iterator<Card> iterator = cards.iterator();
        while (iterator.hasNext()) {
            Card card = iterator.next();
            String uri;
            // Network URLs are matched against the card's annotation 20012 and other URIs against
            // annotation 20016.
            if (URLUtil.isNetworkUrl(uriString)) {
                uri = CardUtils.getStringAnnotation(card, 20012);
            } else {
                uri = CardUtils.getStringAnnotation(card, 20016);
            }

            if (TextUtils.equals(uriString, uri)) {
                iterator.remove();
                // i counts the cards visited so far and is used as the matching index into
                // mediaList, removed only when the list has at least as many entries as the
                // adapter had items.
                if (mediaList.size() > count - 1 && i < mediaList.size()) {
                    mediaList.remove(i);
                }
                // With refresh, the first match notifies the adapter and stops; without it, every
                // match is removed and the caller notifies once.
                if (refresh) {
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            i++;
        }
    }

    /**
     * Removes each URI without refreshing, then refreshes the adapter once for the whole batch.
     */
    private void tryRemoveDeletedItems(List<Uri> uris) {
        Log.e(TAG, "tryRemoveDeletedItems: ");
        if (uris == null) {
            return;
        }

        for (Uri uri : uris) {
            tryRemoveDeletedItem(uri.toString(), false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void update() {
        super.update();
        // Only the row showing the currently playing media is redrawn, and only its first match.
        MediaWrapper currentMedia = PlaybackProvider.getCurrentMedia();
        if (currentMedia != null && adapter.getCards() != null && adapter.getCards().size() > 0) {
            for (int i = 0; i < adapter.getCards().size(); i++) {
                if (currentMedia.equals(adapter.getCards().get(i).mediaWrapper)) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void error(@NotNull String taskId, @NotNull String url, @Nullable @org.jetbrains.annotations.Nullable Integer errorCode, @Nullable @org.jetbrains.annotations.Nullable String errorMsg, @Nullable @org.jetbrains.annotations.Nullable Exception e, @Nullable @org.jetbrains.annotations.Nullable String key) {
        // Error, start and succeed all redraw the row whose media display name equals the download
        // key.
        AppLog.logDebug("Playlist", "error");
        notifyItem(key);
    }

    @Override
    public void progress(@NotNull String taskId, @NotNull String url, long progress, long total, @Nullable @org.jetbrains.annotations.Nullable String tag) {

    }

    private void notifyItem(String key) {
        // An empty key matches nothing; otherwise only the first card whose media display name
        // equals the key is redrawn.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        for (int i = 0; i < adapter.getCards().size(); i++) {
            Card card = adapter.getCards().get(i);
            MediaWrapper wrapper = card.mediaWrapper;
            if (wrapper != null && key.equals(wrapper.getDisplayName())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void start(@NotNull String taskId, @NotNull String url, @Nullable @org.jetbrains.annotations.Nullable String key) {
        AppLog.logDebug("Playlist", "start");
        notifyItem(key);
    }

    @Override
    public void succeed(@NotNull String taskId, @NotNull String url, @Nullable @org.jetbrains.annotations.Nullable String key) {
        AppLog.logDebug("Playlist", "succeed");
        notifyItem(key);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder event) {
        AppLog.logDebug("TAG@@@", "PlaylistFragment@NetworkChangeEvent isConnected:" + event.value);
        // Only a change to connected redraws the list; a disconnect is ignored.
        if (!event.value) {
            return;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayingUpdateEvent event) {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMediaItemsEvent event) {
        if (isFromLocalAlbumOrArtist()) {
            tryRemoveDeletedItems(event.uris);
        }
    }

    @Override
    public void handleLongClick(View view, Card card) {
        // 播放列表歌曲，长按
        if (getActivity() != null && card.cardId == 1007) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            List<Card> cards = getAdapter().getCards();
            PlayHelper.showPlayMenu(getActivity(), card, cards, getPositionSource(), getTitle(playlistCard));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MusicPlayEvent event) {
        if (event.isContinuePlay()) {
            // After 500 ms the last card and play mode stored by playSongCard are played again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSongCard(mCurrentCard, mPlayMode);
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnlockPlaySuccessEvent event) {
        // Reacts only to the unlock button for this page's position source, then plays from the
        // first card with mode 1.
        if (event.getUnlockType().equals("unlock_button") &&
                event.getPositionSource().equals(getPositionSource())) {
            playSongCard(getAdapter().getCard(INDEX_FIRST_MUSIC), 1); // 从第一首开始播放
        }
    }
}
