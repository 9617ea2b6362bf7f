/*
 * Shows the video library in a two-column grid, optionally narrowed to videos whose base name
 * starts with a group key. Every load goes through reloadList: the repository's videos are
 * filtered and sorted on an IO thread, then handed to the adapter on the main thread. Once
 * loadData has run, listReady is true and each later load sets needsRefresh and posts a UI-thread
 * refresh. Library, playlist and play-history callbacks reload the list, while single-item updates
 * replace, remove or reload. Taps flatten the adapter rows into one play queue, and a small
 * per-layout cache of pre-inflated cells is offered to the adapter.
 */
package com.music.player.module.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.music.player.config.VideoTypesetting;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.eventbus.ListShowEvent;
import com.music.player.feature.scan.MediaScanner;
import com.music.player.gui.browser.MediaBrowserFragment;
import com.music.player.log.MediaPlayLogger;
import com.music.player.media.MediaGroup;
import com.music.player.media.MediaWrapper;
import com.music.player.media.MediaRepository;
import com.music.player.module.base.util.PlayUtilKt;
import com.music.player.module.base.widget.NoStoragePermissionView;
import com.music.player.module.base.widget.listview.indexable.IndexableRecyclerView;
import com.music.player.module.base.widget.quickadapter.GridSectionAverageGapItemDecoration;
import com.music.player.module.base.widget.scrollbar.RecyclerViewScrollBar;
import com.music.v4.gui.fragment.bottomsheet.VideoBottomSheet;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import music.download.free.muiscplayer.offline.mp3player.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.AppLog;
import app.core.AppPrefs;
import app.core.AnalyticsEvent;
import kotlin.jvm.functions.Function2;
import app.core.PermissionHelper;
import app.core.PlayHelperKt;
import app.core.PlaylistListener;
import app.core.ScanTracker;
import app.core.ScreenViewListener;
import app.core.SelectionClearable;
import app.core.SensorAnalyticsTracker;
import app.core.SortTypeFormatter;
import app.core.ThemeAttrUtils;
import kotlin.Unit;
import app.core.ViewCacheProvider;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoGridFragment extends MediaBrowserFragment implements PlaylistListener, SwipeRefreshLayout.OnRefreshListener, MediaRepository.MediaLibraryListener, ScreenViewListener, ViewCacheProvider, SelectionClearable {

    /**
     * Prefix filter for base names; null means every video is shown and the title falls back to
     * the generic string.
     */
    private String groupKey;
    private VideoListAdapter adapter;
    private IndexableRecyclerView recyclerView;
    private View rootView;
    private RecyclerViewScrollBar scrollBar;
    protected androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True until the first prepareViewCache call, so the cell cache is filled at most once per
     * fragment.
     */
    private boolean firstLoad = true;
    /**
     * Stays false until refreshAdapterAndFocus first runs; before that, onListLoaded stores items
     * without posting a redraw.
     */
    private boolean listReady;
    /**
     * Volatile because it can be set off the UI thread and is cleared by the refresh running on
     * it; it guards the full adapter notify.
     */
    private volatile boolean needsRefresh = true;
    /**
     * Pre-inflated cells, keyed by layout resource id, handed out one at a time by
     * obtainRecycledView.
     */
    private final SparseArray<List<View>> viewCache = new SparseArray<>();

    @Override
    public String getTitle() {
        // Example: groupKey "Camera" gives the title "Camera…".
        if (groupKey == null) {
            return getString(R.string.a97);
        }

        return groupKey + "…";
    }

    @Override
    protected void loadData() {
        super.loadData();
        MediaScanner.Companion.getInstance().startPassiveScan(VideoGridFragment.class.getSimpleName());
        registerForContextMenu(recyclerView);
        // Paired with the removal in onDestroyView, so a listener is registered only while the
        // view exists.
        mediaLibrary.addMediaLibraryListener(this);
        reloadList();
        // the page shows its list from now on: each later load (a delete, a scan) refreshes the cells and the header
        scheduleRefresh();
    }

    @Override
    protected void onReleaseData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter lives as long as the fragment, not its view, so onCreateView can reuse it
        // when the cached root view is returned.
        adapter = new VideoListAdapter(this);
        adapter.setListener(new VideoListAdapter.ItemActionListener() {
            @Override
            public void onOpenItem(int position) {
                playItemAt(position);
            }

            @Override
            public void onLongPressItem(int position) {
                // The long-pressed row is resolved through the same flattened list used for
                // playback, so a group row maps to its last video.
                Pair<ArrayList<MediaWrapper>, Integer> playListAndPosition = getMediaListWithPosition(position);
                ArrayList<MediaWrapper> mediaList = playListAndPosition.getFirst();
                Integer playIndex = playListAndPosition.getSecond();
                // Opens the multi-select page on the long-pressed media, as the other video rows do.
                PlayHelperKt.openVideoOperation(mActivity, mediaList.get(playIndex), null, getPositionSource());
            }
        });
        // Arguments win over saved state; onSaveInstanceState writes the same key, so the filter
        // survives recreation either way. The key is only read here, so setGroupKey after onCreate
        // does not change the current filter.
        Bundle arg = getArguments() == null ? savedInstanceState : getArguments();
        if (arg != null) {
            groupKey = arg.getString("key_group");
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached root keeps the scroll state and cells; it must first be detached
        // because an Android view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        View v = inflater.inflate(getLayoutId(), container, false);
        recyclerView = v.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSectionAverageGapItemDecoration(12, 12, 16, 8, 0));
        swipeRefreshLayout = v.findViewById(R.id.a8m);
        scrollBar = v.findViewById(R.id.a4p);

        int referenceFirst = ThemeAttrUtils.getThemeColor(mActivity.getTheme(), com.android.crashx.R.attr.main_primary);
        swipeRefreshLayout.setColorSchemeColors(referenceFirst, referenceFirst);
        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setAdapter(adapter);
        // The stored sort value is signed, with the sign as direction, so only its magnitude picks
        // the scroll bar mode.
        updateScrollBar(Math.abs(AppPrefs.getVideoSortBy()));

        rootView = v;
        return v;
    }

    public int getLayoutId() {
        return R.layout.ot;
    }

    @Override
    protected String getPositionSource() {
        return "videos";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the adapter only when the fragment itself goes away, since the view may be
        // rebuilt around the same adapter.
        adapter.clearMediaItems();
    }

    @Override
    public void onDestroyView() {
        mediaLibrary.removeMediaLibraryListener(this);
        super.onDestroyView();
    }

    @Override
    public void onMediaLibraryUpdated() {
        AppLog.logDebug("AllVideoCard", "VideoGridFragment onMediaLibraryUpdated");
        reloadList();
    }

    @Override
    public void onMediaItemUpdated(String mediaKey) {
        onMediaItemChanged(mediaKey);
    }

    @Override
    public void onFavoriteListUpdated() {
    }

    @Override
    public void onOnlinePlayListUpdated(String currentPlayListName) {
    }

    @Override
    public void onPlayListUpdated(String currentOnPlayListName, String currentOnPlayFrom) {
        reloadList();
    }

    @Override
    public void onPlayHistoryUpdated() {
        // Only a history change under sort key 8 alters this list's order, so other sort keys skip
        // the reload.
        if (adapter.getSortKey() == 8) {
            reloadList();
        }
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        updateContentVisibility();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; progress comes from the scanner, whose finished scan
        // reaches this page through onMediaLibraryUpdated.
        swipeRefreshLayout.setRefreshing(false);
        MediaScanner.Companion.getInstance().startScan(getPositionSource(), true);
        if (getPositionSource() != null) {
            ScanTracker.Companion.trackSource(getPositionSource());
        }
    }

    @Override
    public void onReportScreenView() {
        int sortValue = AppPrefs.getVideoSortBy();
        // Example: a stored -3 is formatted as sort 3 with direction -1; any value not above zero
        // counts as direction -1.
        String sortType = SortTypeFormatter.format(Math.abs(sortValue), sortValue > 0 ? 1 : -1, false);
        SensorAnalyticsTracker.getTracker().trackScreen("/video/video_grid/", new AnalyticsEvent().addParam("display_style", VideoTypesetting.Companion.getInstance().getVideoTypesetting()).addParam("sort_type", sortType));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_group", groupKey);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void sortBy(int sortBy) {
        // The adapter re-sorts its own items and updateScrollBar switches scroller modes before a
        // full redraw, since every position may change.
        adapter.sortBy(sortBy);
        updateScrollBar(sortBy);
        adapter.notifyDataSetChanged();
    }

    private void updateScrollBar(int sortBy) {
        // Sort 1 shows the section index fast scroller and hides the plain scroll bar; every other
        // sort does the opposite.
        boolean showSection = 1 == sortBy;
        recyclerView.setFastScrollEnabled(showSection);
        scrollBar.setScrollEnabled(!showSection);
    }

    private void updateContentVisibility() {
        // Runs from onRealResume and from the ListShowEvent bus, either of which can arrive before
        // or after the view exists.
        if (getView() == null) {
            return;
        }

        NoStoragePermissionView noStoragePermissionView = getView().findViewById(R.id.zu);
        if (swipeRefreshLayout == null || noStoragePermissionView == null) {
            return;
        }

        noStoragePermissionView.setPositionSource(getPositionSource());
        if (PermissionHelper.hasStoragePermission()) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            noStoragePermissionView.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the list's layout in place behind the permission
            // view.
            swipeRefreshLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            noStoragePermissionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flattens the rows into one queue: a group row adds all its videos, and the tapped row maps
     * to the last entry added so far. Example: rows [A, group(B,C,D), E] and position 1 give queue
     * A,B,C,D,E with index 3; position 2 gives index 4. A position past the end leaves index 0.
     */
    private Pair<ArrayList<MediaWrapper>, Integer> getMediaListWithPosition(int position) {
        ArrayList<MediaWrapper> mediaList = new ArrayList<>();
        int newPosition = 0;
        for (int i = 0; i < adapter.getDataSize(); i++) {
            Object object = adapter.getItem(i);
            if (object instanceof MediaGroup) {
                MediaGroup mediaGroup = (MediaGroup) object;
                mediaList.addAll(mediaGroup.getItems());
            } else if (object instanceof MediaWrapper) {
                mediaList.add((MediaWrapper) object);
            }

            if (i == position) {
                newPosition = mediaList.size() - 1;
            }
        }
        return new Pair<>(mediaList, newPosition);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void scheduleRefresh() {
        if (getActivity() != null) {
            // Posted to the UI thread because scheduleRefresh is also reached from loads that may
            // not be on it.
            getActivity().runOnUiThread(this::refreshAdapterAndFocus);
        }
    }

    private void refreshAdapterAndFocus() {
        if (needsRefresh) {
            needsRefresh = false;
            adapter.notifyDataSetChanged();
        }

        listReady = true;
        recyclerView.requestFocus();
    }

    /**
     * Runs on the IO scheduler from reloadList. The base-name test is a case-sensitive prefix
     * match: key "VID" keeps "VID_01" but drops "vid_02".
     */
    private List filterByGroup(List mediaList, List allMediaGroups) {
        ArrayList<MediaWrapper> newList = new ArrayList<>();

        for (MediaWrapper mediaWrapper : (List<MediaWrapper>) mediaList) {
            if (groupKey == null || mediaWrapper.getBaseName().startsWith(groupKey)) {
                newList.add(mediaWrapper);
            }
        }

        // 视图优化前期准备
        prepareViewCache(Math.min(8, mediaList.size()));

        // Sorting happens here, off the main thread, so onListLoaded can hand the adapter a
        // ready-ordered list.
        adapter.sortItems(newList);

        return newList;
    }

    /**
     * Items are always stored; the redraw is only posted after loadData has shown the list once,
     * and loadData's own refresh covers the earlier case.
     */
    private void onListLoaded(List result) {
        adapter.setMediaItems(result);
        if (listReady) {
            needsRefresh = true;
            scheduleRefresh();
        }
    }

    public void reloadList() {
        AppLog.logDebug("AllVideoCard", "VideoGridFragment updateList");

        List allVideoList = mediaLibrary.getVideoItems();
        // An empty library skips the background step and clears the adapter directly, still
        // posting a refresh so stale cells disappear.
        if (allVideoList.size() > 0) {
            // Errors are only printed, so a failed load leaves the adapter's previous items in
            // place.
            Observable.just(allVideoList).map((data) -> filterByGroup(allVideoList, data)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((result) -> onListLoaded(result), Throwable::printStackTrace);
        } else {
            adapter.clearMediaItems();
            needsRefresh = true;
            scheduleRefresh();
        }
    }

    @Override
    public void clearAdapterSelection() {
        adapter.toggleTypesetting();
    }

    private void playItemAt(int itemPosition) {
        Pair<ArrayList<MediaWrapper>, Integer> playListAndPosition = getMediaListWithPosition(itemPosition);
        ArrayList<MediaWrapper> mediaList = playListAndPosition.getFirst();
        Integer playIndex = playListAndPosition.getSecond();
        // Plays from the flattened queue, so tapping a group row starts at its last video with the
        // rest of the page queued around it.
        MediaWrapper mediaWrapper = mediaList.get(playIndex);
        MediaPlayLogger.INSTANCE.reportPlaylistWithSource("click_media", getPositionSource(), mediaWrapper, null, null, null, mediaList.size(), null);
        CurrentPlayListUpdateEvent currentPlayListUpdateEvent = new CurrentPlayListUpdateEvent();
        currentPlayListUpdateEvent.playlistCount = mediaList.size();
        currentPlayListUpdateEvent.source = getPositionSource();
        PlayUtilKt.playMediaList(mediaList, playIndex, false, 1, currentPlayListUpdateEvent, null);
    }

    @Override
    @Nullable
    public View obtainRecycledView(int viewType) {
        // Each cached cell is removed as it is handed out, so it is given to at most one caller;
        // an empty or missing list returns null so the adapter inflates its own.
        List<View> items = viewCache.get(viewType);
        if (items != null && !items.isEmpty()) {
            return items.remove(0);
        }
        return null;
    }

    public void prepareViewCache(int visibleItemCount) {
        if (firstLoad) {
            String typesettingName = adapter.getTypesettingName();
            // Only the "list" and "grid" typesetting names have a cached layout; any other name
            // fills nothing, yet firstLoad is still cleared.
            if (typesettingName.equals("list")) {
                fillViewCache(R.layout.ov, visibleItemCount);
            } else if (typesettingName.equals("grid")) {
                fillViewCache(R.layout.ou, visibleItemCount);
            }
        }
        firstLoad = false;
    }

    private void fillViewCache(@LayoutRes int layoutId, int maxItems) {
        List<View> items = viewCache.get(layoutId);
        if (items == null) {
            items = new ArrayList<>();
            viewCache.put(layoutId, items);
        }
        for (int i = 0; i < maxItems; i++) {
            // Inflated against the list as parent but not attached, so the cells get the right
            // layout params and can be added by the adapter later.
            items.add(LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, recyclerView, false));
        }
    }

    public void setGroupKey(String groupKey) {
        // Writes into existing arguments when present, so other argument keys are kept; the key is
        // read back in onCreate.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        bundle.putString("key_group", groupKey);
        setArguments(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListShowEvent eventListShow) {
        updateContentVisibility();
    }

    public void showItemMenu(int position) {
        Object object = adapter.getItem(position);
        // Group rows have no item menu; only single-video rows open the sheet.
        if (object instanceof MediaWrapper) {
            showItemSheet(position, (MediaWrapper) object);
        }
    }

    private void showItemSheet(int position, MediaWrapper mediaWrapper) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The callback drops the given media from the adapter without a reload, keeping the rest
        // of the grid in place.
        VideoBottomSheet videoBottomSheet = new VideoBottomSheet(mediaWrapper, position, getActivity(), getPositionSource(), new Function2<MediaWrapper, Integer, Unit>() {
            @Override
            public Unit invoke(MediaWrapper mediaWrapper, Integer position) {
                adapter.removeMedia(mediaWrapper);
                return null;
            }
        });
        videoBottomSheet.show();
    }

    private void onMediaItemChanged(String mediaKey) {
        if (adapter == null) {
            return;
        }

        MediaWrapper mediaWrapper = MediaRepository.getInstance().findMediaByKey(mediaKey);
        // A key the repository no longer knows means the media is gone, so its row is removed by
        // that key instead of reloading.
        if (mediaWrapper == null) {
            adapter.removeByUri(mediaKey);
        } else {
            updateMediaItem(mediaWrapper);
        }
    }

    public void updateMediaItem(MediaWrapper mediaWrapper) {
        // Acts only for a non-null media whose type is 0 and only once the adapter exists;
        // anything else is ignored.
        if (!(mediaWrapper == null || adapter == null || mediaWrapper.getType() != 0)) {
            // A video already shown is replaced in place; one not yet present needs a full reload
            // so filtering and sorting place it correctly.
            if (adapter.indexOfUri(mediaWrapper.getUriString()) != -1) {
                adapter.replaceItem(mediaWrapper);
            } else {
                reloadList();
            }
        }
    }
}
