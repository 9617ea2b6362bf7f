/*
 * Shows the device's local songs as a card list. checkLocalList reads tracks from MediaRepository,
 * sorts them by the stored key and direction and turns them into cards. updateCardListData then
 * wraps those cards with a play-all header and a trailing folder card, or uses one no-songs card.
 * doUpdate pushes that list into the adapter and switches between the list and a lazily inflated
 * permission view. Library callbacks, EventBus scan events, refresh and sort changes all end in
 * checkLocalList(true), and playback goes through playSongCard, which builds its queue from
 * localAudioCards.
 */
package com.music.player.gui.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.ads.base.AdThreadHelper;
import com.music.player.ads.config.AdConfigManager;
import com.music.player.ads.config.UnionSongPlayingConfig;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.eventbus.ListShowEvent;
import com.music.player.eventbus.ReScanEvent;
import com.music.player.eventbus.RefreshSongListEvent;
import com.music.player.eventbus.ScanMediaEvent;
import com.music.player.eventbus.UnlockPlaySuccessEvent;
import com.music.player.eventbus.UserAccountInfoUpdate;
import com.music.player.feature.card.fragment.NetworkMixedListFragment;
import com.music.player.feature.card.view.list.MixedAdapter;
import com.music.player.feature.card.view.list.SongsAdapter;
import com.music.player.feature.scan.MediaScanner;
import com.music.player.log.PlaylistLogger;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaRepository;
import com.music.player.module.base.util.CardPosSource;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.module.base.widget.NoStoragePermissionView;
import com.music.player.module.base.widget.listview.indexable.IndexableRecyclerView;
import com.music.player.module.base.widget.scrollbar.RecyclerViewScrollBar;
import com.music.player.proto.Card;
import com.music.player.proto.PageResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.core.SessionUtils;
import app.core.PlayHelper;
import app.core.ResponseWrapper;
import app.core.MercNativeAdapter;
import app.core.PlaylistListener;
import app.core.IntentChecks;
import app.core.SortTypeFormatter;
import app.core.Analytics;
import kotlinx.coroutines.Dispatchers;
import app.core.AppLog;
import app.core.AnalyticsEvent;
import app.core.SensorAnalyticsTracker;
import app.core.MediaUtils;
import app.core.AppPrefs;
import app.core.ScanTracker;
import app.core.CardListFactory;
import app.core.SongListCounter;
import app.core.CardUtils;
import app.core.ColdStartResources;
import app.core.GuidePreferences;
import app.core.ScreenViewListener;
import app.core.ListAdCardManager;
import app.core.DisplayUtil;
import app.core.PermissionHelper;
import app.core.CardListInterceptor;

import retrofit2.Response;

import rx.Observable;

/**
 * Registers as a MediaRepository listener in onActivityCreated and unregisters in onDestroyView,
 * so library callbacks arrive only while a view exists.
 */
public class SongsFragment extends NetworkMixedListFragment implements PlaylistListener,
        MediaRepository.MediaLibraryListener, ScreenViewListener {

    private static final String TAG = "SongsFragment";

    /**
     * With the 100 ms delay below, doUpdateIfNeed polls for local tracks at most 10 times, about
     * one second in total, across the fragment's life.
     */
    private static final int UPDATE_COUNT_MAX = 10;
    private static final int UPDATE_DELAY_TIME = 100;
    /**
     * getDataObservable below returns a local empty page, so the list content comes from the card
     * list interceptor rather than from this path.
     */
    private static final String API_TOP_SONGS = "v1/api/recommend/topSongs";
    private static final int PAGE_SIZE = 25;

    /**
     * A single shared instance, returned by getLoadFailedCard.
     */
    private static final Card LOAD_FAIL_CARD = new Card.Builder()
            .cardId(0).build();

    /**
     * Rebuilt in place by updateCardListData; the same instance is handed to CardListFactory and
     * onDataLoaded.
     */
    private List<Card> wholeList = new ArrayList<>();
    private Activity mActivity;

    private boolean isIgnoreIntent = false;
    private int updateCount = 0;
    private boolean isFirstResume = true;
    /**
     * Cached together with the song count it was built for; see getPlayAllCard.
     */
    private Card playAllCard;
    private int playAllCardSongCount;
    private Card foundFromFolderCard;
    private Card noSongsCard;
    /**
     * Stays null until the first checkLocalList; that null is the "not loaded yet" marker
     * checkLocalList tests.
     */
    private List<Card> localAudioCards;

    private View mPermissionView;
    /**
     * Set by a ScanMediaEvent with status 2 and consumed once by checkShowPlayDialog.
     */
    private boolean firstScanDone;
    private RecyclerViewScrollBar scrollBar;

    private static final int INDEX_FIRST_MUSIC = 0;
    // Sort order
    private int mSortBy;
    /**
     * The constructor sets 1 or -1; checkLocalList reverses the comparator only when this is -1.
     */
    private int mSortDirection;

    private static final int MSG_DO_UPDATE = 1000;
    /**
     * Bound to the looper of the thread that creates the fragment; its only message,
     * MSG_DO_UPDATE, lets doUpdateIfNeed reschedule itself.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DO_UPDATE) {
                doUpdateIfNeed();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.he;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return ColdStartResources.INSTANCE.pollLayout(inflater, getLayoutId(), container);
    }

    @Override
    protected boolean isPageEmpty() {
        // Passing false loads the songs only if they were never loaded, then reports the page
        // empty when there are no local songs.
        checkLocalList(false);
        return localAudioCards == null || localAudioCards.size() <= 0;
    }

    @Override
    protected Card getLoadFailedCard() {
        return LOAD_FAIL_CARD;
    }

    @Override
    protected int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    protected boolean shouldCheckNetworkBeforeRefresh() {
        return false;
    }

    public SongsFragment() {
        setApiPath(API_TOP_SONGS);
        setEnableRefresh(true);

        // Sort order: the sign of the stored value is the direction
        mSortBy = AppPrefs.getMusicSortBy();
        // The stored value is key times direction, e.g. -3 gives key 3 with direction -1 and 3
        // gives key 3 with direction 1; a stored 0 yields direction -1.
        mSortDirection = (mSortBy > 0) ? 1 : -1;
        mSortBy = Math.abs(mSortBy);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onFavoriteListUpdated() {
        // A favorites change forces a reload of the local list.
        checkLocalList(true);
    }

    @Override
    public void onPlayHistoryUpdated() {
        // ignore
    }

    @Override
    public void onOnlinePlayListUpdated(String onlinePlayListId) {
        // ignore
    }

    @Override
    public void onPlayListUpdated(String path, String name) {
        // ignore
    }

    @Override
    @Nullable
    protected String getPositionSource() {
        return "songs";
    }

    @Override
    public void sortBy(int sortBy) {
        // Same sort key toggles the direction
        mSortDirection = (sortBy == mSortBy) ? -mSortDirection : SessionUtils.resolveType(sortBy);
        mSortBy = sortBy;
        updateScrollBar(mSortBy);
        AppPrefs.setMusicSortBy(mSortBy * mSortDirection);

        checkLocalList(true);
        doUpdate();
    }

    public void clear() {
    }

    public boolean isEmpty() {
        return false;
    }

    /**
     * Reloads and sorts the local songs when forced or not loaded yet.
     */
    private void checkLocalList(boolean fromCallback) {
        // fromCallback forces a reload; otherwise only the first call, while the list is still
        // null, loads, so callers passing false get the cached cards.
        if (fromCallback || localAudioCards == null) {
            if (localAudioCards == null) {
                localAudioCards = new ArrayList<>();
            }

            List<MediaWrapper> allAudioList =
                    MediaRepository.getInstance().getLocalAudioTracks();
            Analytics.track("MediaResult", "SongListSongCount", "songlist audio count:" + allAudioList.size());

            final int sortBy = mSortBy;
            final int sortDirection = mSortDirection;
            // A comparator failure is reported and not rethrown, so cards are still built from the
            // list in whatever order it is in.
            try {
                if (sortDirection == -1) {
                    Collections.sort(allAudioList, Collections.reverseOrder(MediaUtils.getComparator(sortBy)));
                } else {
                    Collections.sort(allAudioList, MediaUtils.getComparator(sortBy));
                }
            } catch (Exception ex) {
                String errorMsg = "checkLocalList error sortBy=" + sortBy + ",sortDirection= " + sortDirection;
                AppLog.reportCaughtWithMessage(errorMsg, new RuntimeException(ex));
            }
            // The field is reassigned rather than refilled.
            localAudioCards = CardUtils.mediasToCardList(allAudioList);
            // wholeList must be rebuilt before doUpdate so onDataLoaded receives the new cards;
            // doUpdate's own checkLocalList(false) does nothing here because the field is now set.
            updateCardListData();

            doUpdate();

            checkShowPlayDialog();
        }
    }

    /**
     * Shows the play prompt at most once per completed first scan: the flag is cleared before the
     * dialog, so later reloads skip it. Its callback starts the first song with play mode 1, the
     * same path as play all.
     */
    private void checkShowPlayDialog() {
        if (!firstScanDone) {
            return;
        }
        int songCount = 0;
        if (localAudioCards != null) {
            songCount = localAudioCards.size();
        }

        firstScanDone = false;

        GuidePreferences.Companion.showPlayDialog(mActivity, songCount, () -> {
            if (localAudioCards.size() > 0) {
                playSongCard(localAudioCards.get(0), 1);
            }
            return null;
        });
    }

    private void checkUIDisplay() {
        // The swipe layout is null until the view exists, so nothing is toggled before then.
        if (swipeRefreshLayout == null) {
            return;
        }
        // Storage permission alone decides between the song list and the permission view.
        if (PermissionHelper.hasStoragePermission()) {
            showContentUI();
        } else {
            swipeRefreshLayout.setVisibility(View.GONE);
            showOrHidePermissionView(true);
        }
    }

    @Override
    public void onMediaLibraryUpdated() {
        checkLocalList(true);
    }
    @Override
    public void onMediaItemUpdated(String mediaPath) {
        // Handles a single changed item. A missing adapter list, or an existing media item that
        // has no equal card in the adapter, leads to a full reload.
        if (adapter == null) {
            return;
        }

        MediaWrapper media = MediaRepository.getInstance().findMediaByKey(mediaPath);

        List<Card> cards = adapter.getCards();
        if (cards == null || media != null && !cards.contains(CardUtils.mediaToCard(media))) {
            checkLocalList(true);
            return;
        }

        // A present local item also forces a full reload, so only non-local items and deleted
        // items reach the code below.
        if (media != null && media.isLocalType()) {
            checkLocalList(true);
            return;
        }

        // delete
        if (!TextUtils.isEmpty(mediaPath)) {
            if (media == null) {
                for (int i = 0; i < cards.size(); ++i) {
                    Card card = adapter.getCard(i);
                    if (card == null) {
                        continue;
                    }
                    MediaWrapper trackMedia = card.mediaWrapper;
                    if (trackMedia == null) {
                        continue;
                    }
                    // The match compares the key with the display name for http keys and with the
                    // URI string otherwise; the card is dropped from both the local list and the
                    // adapter, and position 0 is rebound.
                    String mediaMark = mediaPath.startsWith("http") ? trackMedia.getDisplayName() : trackMedia.getUriString();
                    if (mediaPath.equals(mediaMark)) {
                        if (localAudioCards != null) {
                            localAudioCards.remove(card);
                        }
                        adapter.removeCardAt(i);
                        adapter.notifyItemChanged(INDEX_FIRST_MUSIC);
                        return;
                    }
                }
            }
            // No matching card, or the media still exists as a non-local item: only the rows are
            // rebound.
            adapter.notifyDataSetChanged();
            return;
        }

        // An empty key cannot identify an item, so the whole list is reloaded.
        checkLocalList(true);
    }

    @Override
    protected CardListInterceptor onCreateCardListInterceptor(Context context) {
        super.onCreateCardListInterceptor(context);

        // Ignores the incoming card list and always builds the result from wholeList, loading the
        // local songs first if they were never loaded.
        CardListInterceptor interceptor = wholeCardList -> {
            checkLocalList(false);
            return CardListFactory.create(wholeList, "song_list", 3001);
        };
        return interceptor;
    }

    @Override
    public List<Card> getCardGroup(Card card) {
        if (card == null) {
            return null;
        }

        if (4 == card.cardId || localAudioCards.contains(card)) {
            return localAudioCards;
        }
        if (6 == card.cardId) {
            return localAudioCards;
        }
        return null;
    }

    @Override
    @NonNull
    protected MixedAdapter onCreateMixedAdapter() {
        return new SongsAdapter(this);
    }

    @Override
    public void onDestroyView() {
        MediaRepository.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the removeListener in onDestroyView.
        MediaRepository.getInstance().addListener(this);
        // The first update attempt; with an empty library it starts the retry polling.
        doUpdateIfNeed();
        setViewParentBgTransparent();
        // Lazy loading is skipped when the activity's intent passes DisplayUtil.isIntentFlagged.
        if (isNeedLazyLoadData()) {
            if (DisplayUtil.isIntentFlagged(mActivity.getIntent())) {
                return;
            }
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Context context = getContext();
        int delayTime = 20;
        // The ad config is read on the IO dispatcher. The preload is posted through mHandler after
        // 20 ms, so it runs on that handler's looper, and only the application context of the
        // context captured at resume is passed on.
        AdThreadHelper.post(Dispatchers.getIO(), () -> {
            UnionSongPlayingConfig unionSongConfig = AdConfigManager.getInstance().getUnionSongConfig();
            if (unionSongConfig != null && unionSongConfig.getEnablePreloadSongListPageVisible()) {
                mHandler.postDelayed(() -> {
                    if (context != null) {
                        MercNativeAdapter.INSTANCE.preloadAd(context.getApplicationContext(),
                                "union_song_playing", "song_playing", 0);
                    }
                }, delayTime);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same "song_list" key that the interceptor and the scroll listener use.
        ListAdCardManager.INSTANCE.clearCache("song_list");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // scrollBar must be set before updateScrollBar, which dereferences it.
        scrollBar = view.findViewById(R.id.a4p);
        updateScrollBar(mSortBy);
    }

    public void reScanMedia() {
        reScanMedia(false);
    }

    private void reScanMedia(boolean force) {
        // The current list is reloaded at once, then a scan starts, tagged with the position
        // source plus the rescan action; its progress comes back as ScanMediaEvent.
        checkLocalList(true);

        MediaScanner.Companion.getInstance().startScan(
                getPositionSource() + ReScanEvent.RESCAN_ACTION, force);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReScanEvent event) {
        reScanMedia(event.force);
    }

    /**
     * Sticky, so the last posted scan event is delivered when the fragment registers. Status 1
     * reloads; status 2 arms the one-time play dialog before reloading, so checkShowPlayDialog
     * inside checkLocalList sees the flag set.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ScanMediaEvent event) {
        int status = event.status;
        if (status == 1) {
            checkLocalList(true);
        } else if (status == 2) {
            firstScanDone = true;
            checkLocalList(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListShowEvent event) {
        checkUIDisplay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshSongListEvent event) {
        // Rebinds every row without changing the data.
        if(adapter != null){
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserAccountInfoUpdate event) {
        // Only account updates of type 0 rebind the rows.
        if (event.getType() == 0) {
          adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnlockPlaySuccessEvent event) {
        // Starts the first song in play-all mode only for an unlock from the button with the songs
        // position source.
        if (event.getUnlockType().equals("unlock_button") && event.getPositionSource().equals("songs")
                && localAudioCards.size() > 0) {
            playSongCard(localAudioCards.get(0), 1);
        }
    }

    public boolean isLetterScrollEnabled() {
        // Assumes the list view is an IndexableRecyclerView.
        return ((IndexableRecyclerView) getRecyclerView()).isFastScrollEnabled();
    }

    @Override
    public boolean isVisibility() {
        // True only when the base class reports visible and either a real pause has happened or
        // the activity intent is flagged.
        return shouldShowAd() && super.isVisibility();
    }

    private boolean shouldShowAd() {
        return isIgnoreIntent || DisplayUtil.isIntentFlagged(mActivity.getIntent());
    }

    @Override
    public void onRealPause() {
        super.onRealPause();
        // The shown code never sets this back to false, so after the first real pause the intent
        // check is bypassed for the rest of the fragment's life.
        isIgnoreIntent = true;
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        // Permission can change while the screen is away, so the list or permission view is chosen
        // again on each real resume.
        checkUIDisplay();
    }

    public void doUpdate() {
        // Loads the songs only if they were never loaded, then feeds wholeList to the adapter and
        // refreshes the permission and content views.
        checkLocalList(false);

        if (adapter != null) {
            onDataLoaded(wholeList, true, true);
        }

        checkUIDisplay();
    }

    /**
     * While the repository has no local tracks, posts MSG_DO_UPDATE again after 100 ms;
     * removeMessages keeps at most one pending. updateCount is never reset here, so once 10
     * retries are used, an empty library returns without updating.
     */
    private void doUpdateIfNeed() {
        List<MediaWrapper> localAudioTracks = MediaRepository.getInstance().getLocalAudioTracks();
        if (localAudioTracks.isEmpty()) {
            if (updateCount < UPDATE_COUNT_MAX) {
                mHandler.removeMessages(MSG_DO_UPDATE);
                mHandler.sendEmptyMessageDelayed(MSG_DO_UPDATE, UPDATE_DELAY_TIME);
                updateCount++;
            }
            return;
        }
        doUpdate();
    }

    @Override
    public boolean handleIntent(Context context, Card card, String intentPath) {
        // Cards with id 4 or 7 are consumed without action; other cards with a valid intent path
        // are played as a single tap, and everything else goes to the base class.
        if (card != null && card.cardId == 4) {
            return true;
        }
        if (card != null && card.cardId == 7) {
            return true;
        }
        if (card != null && IntentChecks.isValidIntent(intentPath) && playSongCard(card, null)) {
            return true;
        }
        return super.handleIntent(context, card, intentPath);
    }

    /**
     * playMode null means a tapped song, 0 means shuffle, and any other value plays from the first
     * playable card. For example, mode 1 sets isPlayAll, so selectCard is null and the queue
     * starts at index 0, while a tap on a validated song passes that song as the selection.
     */
    private boolean playSongCard(Card card, Integer playMode) {
        final CurrentPlayListUpdateEvent event = new CurrentPlayListUpdateEvent();
        event.source = getPositionSource();
        event.playlistCount = localAudioCards.size();

        final String source = "click_media_larkplayer_check_navigate_audio_player";
        SortTypeFormatter.logClick("click_all_songs_list", null, null);

        MediaWrapper mediaWrapper = card.mediaWrapper;
        // Media still pending validation is not treated as a selection.
        boolean playSelected = mediaWrapper != null && !mediaWrapper.isValidationPending();
        final boolean isShuffle = playMode != null && playMode == 0;
        final boolean isPlayAll = playMode != null;
        Card selectCard = playSelected && !isPlayAll ? card : null;
        List<Card> songCards = CardUtils.playableCards(selectCard, localAudioCards);

        // If no card is playable, the queue falls back to just the given card.
        if (songCards.isEmpty()) {
            songCards.add(card);
        } else {
            if (isShuffle) {
                card = songCards.get(new Random().nextInt(songCards.size()));
            } else if (isPlayAll){
                card = songCards.get(0);
            }
        }

        // The player screen opens only when the original card carried media; isLocalUri decides
        // which player is opened.
        if (PlayUtilKt.playCard(card, songCards, event, playMode, source)) {
            if (mediaWrapper != null) {
                PlayUtilKt.openSongPlayer(mediaWrapper.isLocalUri());
            }
            return true;
        }
        return false;
    }

    @Override
    protected RecyclerView.OnScrollListener createOnScrollListener() {
        // Wraps the base listener: scroll-state changes are forwarded, and the "song_list" ad slot
        // refreshes each time scrolling stops.
        RecyclerView.OnScrollListener superListener = super.createOnScrollListener();

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                AppLog.logDebug("SongsFragmentscroll", "onScrollStateChanged, newState=" + newState);
                superListener.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ListAdCardManager.INSTANCE.refreshAd("onScroll", "song_list", recyclerView);
                }
            }
        };
        return onScrollListener;
    }

    public void logAndPlaySongCard(int mode) {
        // Mode 1 is logged as play all and any other mode as shuffle. The first card is only a
        // placeholder, since playSongCard picks the start card itself for non-null modes.
        logPlaySong(mode == 1 ?
                        "click_play_all" : "click_shuffle_play");
        if (localAudioCards.size() > 0) {
            playSongCard(localAudioCards.get(0), mode);
        }
    }

    private void logPlaySong(String key) {
        PlaylistLogger.INSTANCE.reportWithExtras(key, getPositionSource(), null, null,
                localAudioCards.size(), "normal", null, null);
    }

    public List<Card> getLocalAudioCards() {
        return localAudioCards;
    }

    @Override
    protected boolean reachEnd() {
        return true;
    }

    @Override
    protected Observable<ResponseWrapper<PageResponse>> getDataObservable(boolean force) {
        // Emits a single successful page with no cards; the actual rows come from the interceptor.
        return Observable.just(ResponseWrapper.success(Response.success(
                new PageResponse.Builder().card(Collections.emptyList())
                        .result(CardUtils.createSuccessStatus())
                        .build())));
    }

    @Override
    public void onRefresh() {
        // Reloads the current songs, runs the base refresh, then starts a forced scan tagged with
        // ".onRefresh" and tracks the refresh for this position source.
        checkLocalList(true);
        super.onRefresh();
        MediaScanner.Companion.getInstance().startScan(getPositionSource() + ".onRefresh", true);

        String positionSource = getPositionSource();
        if (positionSource != null) {
            ScanTracker.Companion.trackRefresh(positionSource);
        }

    }

    /**
     * With no songs the list is just the no-songs card. With n songs it is the play-all card, the
     * n song cards and the folder card, n+2 in all, e.g. 3 songs give 5 cards.
     */
    private void updateCardListData() {
        if (wholeList == null) {
            wholeList = new ArrayList<>();
        }
        wholeList.clear();

        if (localAudioCards == null || localAudioCards.size() == 0) {
            wholeList.add(getNoSongsCard());
        } else {
            wholeList.add(getPlayAllCard(localAudioCards.size()));
            wholeList.addAll(localAudioCards);
            wholeList.add(getFoundFolderCard());
        }
    }

    /**
     * Forwards the key to the adapter when it listens for sorting. Keys 1 and 5 enable the letter
     * fast scroll and disable the plain scroll bar, and every other key does the reverse.
     */
    private void updateScrollBar(int sortBy) {
        if (adapter instanceof PlaylistListener) {
            ((PlaylistListener) adapter).sortBy(sortBy);
        }
        boolean albumTitle = (1 == sortBy)
                || (5 == sortBy);
        ((IndexableRecyclerView) getRecyclerView()).setFastScrollEnabled(albumTitle);
        scrollBar.setScrollEnabled(!albumTitle);
    }

    /**
     * A new card is built whenever the song count differs from the cached one, e.g. going from 10
     * to 9 songs; the card itself holds only its id and action, not the count.
     */
    private Card getPlayAllCard(int songCount) {
        if (songCount != this.playAllCardSongCount || this.playAllCard == null) {
            this.playAllCard = new Card.Builder().cardId(4)
                    .action("phoenix.mixed_list.intent.empty").build();
            this.playAllCardSongCount = songCount;
        }
        return playAllCard;
    }

    private Card getFoundFolderCard() {
        // Created on first use and reused afterwards; getNoSongsCard works the same way.
        if (this.foundFromFolderCard == null) {
            this.foundFromFolderCard = new Card.Builder().cardId(15).build();
        }
        return foundFromFolderCard;
    }

    private Card getNoSongsCard() {
        if (this.noSongsCard == null) {
            this.noSongsCard = new Card.Builder().cardId(5).build();
        }
        return noSongsCard;
    }

    @Override
    public String getCardPosSource() {
        return "song";
    }

    @Override
    public void handleLongClick(View v, Card card) {
        if (getActivity() == null) {
            return;
        }

        // Only cards with id 1007 open the menu, which gets the whole local list along with the
        // pressed card.
        if (card.cardId == 1007) {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            PlayHelper.showMenu(getActivity(), card, localAudioCards, "songs", null);
        }
    }

    @Override
    public void playWebMedia(MediaWrapper mediaWrapper, Card card) {
        // If the tapped card's media is in the list built from local cards, its slot is replaced
        // by the given media; otherwise the given media is inserted at the front. Nothing plays
        // when the card has no media.
        List<MediaWrapper> mediaList = CardUtils.mediasFromCards(localAudioCards, true);
        MediaWrapper media = card.mediaWrapper;
        if (media != null) {
            int mediaIndex = mediaList.indexOf(media);
            if (mediaIndex < 0 || mediaIndex >= mediaList.size()) {
                mediaList.add(INDEX_FIRST_MUSIC, mediaWrapper);
            } else {
                mediaList.set(mediaIndex, mediaWrapper);
            }
            if (PlayUtilKt.playMedia(mediaWrapper, mediaList, null, null,
                    "click_media_larkplayer_check_navigate_audio_player")) {
                PlayUtilKt.openSongPlayer(mediaWrapper.isLocalUri());
            }
        }
    }

    private void setViewParentBgTransparent() {
        // Does nothing before the view exists; otherwise clears the parent's background.
        if (getView() == null) {
            return;
        }
        ViewParent viewParent = getView().getParent();
        if (viewParent instanceof View) {
            ((View) viewParent).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 有存储读写权限，显示正常列表页UI
     */
    private void showContentUI() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        showOrHidePermissionView(false);
    }

    /**
     * 懒加载显示无存储读写权限UI
     */
    private void showOrHidePermissionView(boolean isShow) {
        // Never inflates the stub just to hide it. The first request to show inflates it once, and
        // later calls only toggle its visibility.
        if (mPermissionView == null && !isShow) {
            return;
        }

        if (mPermissionView == null && getView() != null) {
            ViewStub stub = getView().findViewById(R.id.ah3);
            mPermissionView = stub.inflate();

            NoStoragePermissionView view = mPermissionView.findViewById(R.id.zu);
            if (view != null) {
                view.setPositionSource(getPositionSource());
            }
        }
        // Still null when getView() was null at the first show request, so nothing can be toggled
        // yet.
        if (mPermissionView == null) {
            return;
        }
        if (isShow) {
            mPermissionView.setVisibility(View.VISIBLE);
        } else {
            mPermissionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReportScreenView() {
        // The count is the adapter's whole item count, so it includes the non-song cards as well.
        // The formatted sort type is both sent with the screen event and persisted.
        if (adapter != null) {
            SongListCounter.Companion.update(adapter.getItemCount());
        }
        String sortType = SortTypeFormatter.format(mSortBy, mSortDirection, true);
        CardPosSource.Companion.getInstance().setSource("song");
        SensorAnalyticsTracker.getTracker().trackScreen("/audio/songs/",
                new AnalyticsEvent().addParam("sort_type", sortType));
        AppPrefs.setSortString(sortType);
    }
}
