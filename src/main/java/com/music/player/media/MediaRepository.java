/*
 * Holds the media library in memory as a shared singleton: a concurrent map of MediaWrapper
 * entries, a concurrent map of PlaylistWrapper objects by title, and a synchronized list of
 * LocalPlaylist objects. Each change is mirrored to MediaDatabase through tasks on its executor.
 * Many mutators change memory on the calling thread, post listener callbacks to the main looper
 * and then queue the write, so a listener can run before the row is saved. Loading is
 * initMediaCache, which reads every row once and rebuilds playlists from it, then syncLoad, which
 * reloads online playlists and starts metadata matching. Listeners are held weakly and pruned on
 * each notification.
 */
package com.music.player.media;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.music.player.app.MusicPlayerApplication;
import com.music.player.caller.playback.PlaybackProvider;
import com.music.player.config.DylogOnlineConfig;
import com.music.player.data.Album;
import com.music.player.data.CustomPlaylistInfo;
import com.music.player.data.Lyrics;
import com.music.player.data.MediaInfo;
import com.music.player.eventbus.DeleteMediaItemsEvent;
import com.music.player.eventbus.LikeStatusUpdateEvent;
import com.music.player.eventbus.MediaDownloadUnlockEvent;
import com.music.player.eventbus.MediaUpdateEvent;
import com.music.player.eventbus.UpdateMusicProfileEvent;
import com.music.player.feature.download.CopyrightCheckHelper;
import com.music.player.feature.lyrics.logic.MediaInfoProvider;
import com.music.player.feature.scan.MediaScanner;
import com.music.player.gui.helpers.AudioDataUtils;
import com.music.player.log.SearchLogger;
import com.music.player.media_info.MediaInfoFetchHelper;
import com.music.player.module.base.util.FileUtilsV30;
import com.music.player.module.base.util.PlayListUtils;
import com.alvatix.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.AppLog;
import app.core.Analytics;
import app.core.ArtistGroup;
import app.core.ColdStartResources;
import app.core.DeviceCapability;
import app.core.EventBusHelper;
import app.core.EventBus;
import app.core.FileDeleter;
import app.core.FileUtils;
import app.core.GuidePreferences;
import app.core.LocalPlaylist;
import app.core.LyricsFinderKt;
import app.core.MediaUtils;
import app.core.MediaValidator;
import kotlin.jvm.functions.Function0;
import app.core.PlaylistGuideManager;
import app.core.PlaylistItemRef;
import app.core.PrefsHelper;
import app.core.SearchHistory;
import kotlin.Unit;
import app.core.WatchDogReporter;

public class MediaRepository {
    /**
     * Published through double-checked locking in getInstance; volatile makes a thread that sees a
     * non-null value also see the fully constructed object.
     */
    private volatile static MediaRepository instance;
    /**
     * Media by cache key. cacheMedia keys a local-uri item by its display name and any other item
     * by its lower-cased uri string, while putMediaMap and replaceMediaCache store keys exactly as
     * the caller gives them. The lookups therefore try the key as given and then its lower-cased
     * form.
     */
    private final ConcurrentHashMap<String, MediaWrapper> mediaCache = new ConcurrentHashMap<>();
    /**
     * Playlists by title. The add, remove and rename paths swap in a new PlaylistWrapper instead
     * of changing the old one's list, so a list a caller already holds keeps its old contents.
     * updatePlaylistStatus and savePlaylistCover change the stored wrapper in place.
     */
    private final ConcurrentHashMap<String, PlaylistWrapper> playlists = new ConcurrentHashMap<>();
    /**
     * Online playlists, newest first after addOnlinePlaylist. Collections.synchronizedList locks
     * single calls only, so a loop over it must hold synchronized (localPlaylists), as
     * findOnlinePlaylist and getOnlinePlaylists do.
     */
    private final List<LocalPlaylist> localPlaylists = Collections.synchronizedList(new ArrayList<>());
    /**
     * Listener registry. LinkedList is not thread-safe, so addListener, removeListener and
     * getLiveListeners each lock on it. Weak references let a registered object be collected
     * without a removeListener call, and cleared entries are dropped by getLiveListeners.
     */
    private final List<WeakReference<MediaLibraryListener>> listeners = new LinkedList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set to true only by initMediaCache after a non-empty database load; while it is false, each
     * initMediaCache call reads the database again.
     */
    public volatile boolean loaded = false;

    /**
     * Compared with MediaWrapper.getType() by the query methods; getType5Media and getType0Media
     * pass raw type numbers instead of these constants.
     */
    private final int TYPE_AUDIO = 1;
    private final int TYPE_VIDEO = 2;
    /**
     * Flags for queryMedia and queryLocalMedia. Those methods compare the flag with the literals
     * 1, 2 and 3, so these constants must keep these values.
     */
    private final int FLAG_ALL = 1;
    private final int FLAG_MARKED = 2;
    private final int FLAG_OTHER = 3;

    public MediaRepository() {
    }

    /**
     * Lazily creates the shared instance. The unlocked null check keeps later calls lock-free, and
     * the second check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static MediaRepository getInstance() {
        if (instance == null) {
            synchronized (MediaRepository.class) {
                if (instance == null) {
                    instance = new MediaRepository();
                }
            }
        }
        return instance;
    }

    private void cacheMedia(@NonNull MediaWrapper mediaWrapper) {
        if (mediaWrapper.isLocalUri()) {
            if (!MediaValidator.validate(mediaWrapper)) {
                return;
            }
            mediaCache.put(mediaWrapper.getDisplayName(), mediaWrapper);

        } else {

            if (TextUtils.isEmpty(mediaWrapper.getUriString())) {
                return;
            }
            mediaCache.put(mediaWrapper.getUriString().toLowerCase(), mediaWrapper);
        }
    }

    /**
     * Resolves stored playlist entries against the given map. An entry with an empty mediaLocation is
     * skipped even if it has an onlineId. An onlineId that misses the map falls back to the uri
     * lookup. Unresolved entries are dropped silently, so the result can be shorter than the
     * input.
     */
    @NonNull
    private static List<MediaWrapper> resolveMediaList(@NonNull Collection<PlaylistItemRef> locations,
                                                       @NonNull Map<String, MediaWrapper> mediaMap) {
        List<MediaWrapper> result = new ArrayList<>();
        for (PlaylistItemRef location : locations) {
            // An entry without a location is dropped before its onlineId is looked at.
            if (TextUtils.isEmpty(location.mediaLocation)) {
                continue;
            }

            // The onlineId is used as the map key exactly as stored, without the lower-casing the
            // uri lookup below applies.
            if (!TextUtils.isEmpty(location.onlineId)) {
                MediaWrapper wrapper = mediaMap.get(location.onlineId);
                if (wrapper != null) {
                    result.add(wrapper);
                    continue;
                } else {
                    new StringBuilder()
                            .append("cant find media for id:")
                            .append(location.onlineId);
                }
            }
            // A location that DeviceCapability.parseUri cannot turn into a Uri drops the entry.
            Uri uri = DeviceCapability.parseUri(location.mediaLocation);
            if (uri == null) {
                continue;
            }
            // the cache keys a uri by its lower-cased string (MediaDatabase.getMediaMapByType)
            MediaWrapper wrapper = mediaMap.get(uri.toString().toLowerCase());
            if (wrapper != null) {
                result.add(wrapper);
            }
        }
        return result;
    }

    // flag 3 takes every item of the type, 1 only those that are not isLocalType(), 2 only those that are
    @NonNull
    private ArrayList<MediaWrapper> queryLocalMedia(int type, int flag) {
        ArrayList<MediaWrapper> localMedias = new ArrayList<>();
        for (Map.Entry<String, MediaWrapper> entry : mediaCache.entrySet()) {
            MediaWrapper wrapper = entry.getValue();
            if (wrapper.getType() != type) {
                continue;
            }

            // Local-uri entries are skipped before the flag is tested, so even flag 3 returns none
            // of them; this is the difference from queryMedia. A flag outside 1 to 3 yields an
            // empty list.
            if (wrapper.isLocalUri()) {
                continue;
            }

            if (flag == 3) {
                localMedias.add(wrapper);
            } else if (flag == 1) {
                if (!wrapper.isLocalType()) {
                    localMedias.add(wrapper);
                }
            } else if (flag == 2) {
                if (wrapper.isLocalType()) {
                    localMedias.add(wrapper);
                }
            }
        }

        return localMedias;
    }

    /**
     * Snapshot of every cached entry, in no fixed order. ConcurrentHashMap iteration is weakly
     * consistent, so entries added or removed during the copy may or may not appear.
     */
    @NonNull
    private ArrayList<MediaWrapper> getAllMedia() {
        ArrayList<MediaWrapper> localMedias = new ArrayList<>();
        localMedias.addAll(mediaCache.values());
        return localMedias;
    }

    // same flags as queryLocalMedia, but items with a local uri are kept and count as not isLocalType()
    @NonNull
    private ArrayList<MediaWrapper> queryMedia(int type, int flag) {
        ArrayList<MediaWrapper> localMedias = new ArrayList<>();
        for (Map.Entry<String, MediaWrapper> entry : mediaCache.entrySet()) {
            MediaWrapper wrapper = entry.getValue();
            if (wrapper.getType() != type) {
                continue;
            }
            if (flag == 3) {
                localMedias.add(wrapper);
            } else if (flag == 1) {
                // For example, with flag 1 a local-uri item whose isLocalType() is true is still
                // returned, while queryLocalMedia would drop it.
                if (wrapper.isLocalUri() || !wrapper.isLocalType()) {
                    localMedias.add(wrapper);
                }
            } else if (flag == 2) {
                if (wrapper.isLocalType()) {
                    localMedias.add(wrapper);
                }
            }
        }
        return localMedias;
    }

    /**
     * Raw uri strings, which addToPlaylist compares without lower-casing, so "a/B" and "a/b" count
     * as different items.
     */
    @NonNull
    private static Set<String> collectMediaKeys(@NonNull Collection<MediaWrapper> mediaList) {
        Set<String> keys = new HashSet<>();
        for (MediaWrapper wrapper : mediaList) {
            keys.add(wrapper.getUriString());
        }
        return keys;
    }

    /**
     * Collects entries that are not isLocalType(). A local-uri entry with a non-empty local uri
     * string is taken only when b is true and its download is not complete. Every other entry,
     * including such a local-uri entry when b is false, is taken only if isVideoFile() holds. The
     * result is sorted by MediaUtils comparator 6 in reverse order.
     */
    @NonNull
    public ArrayList<MediaWrapper> getRecentMedia(boolean b) {
        ArrayList<MediaWrapper> localMedias = new ArrayList<>();
        for (Map.Entry<String, MediaWrapper> entry : mediaCache.entrySet()) {
            MediaWrapper wrapper = entry.getValue();
            if (!wrapper.isLocalType()) {
                if (wrapper.isLocalUri() && !TextUtils.isEmpty(wrapper.getLocalUriString()) && b) {
                    if (!MediaWrapperUtils.INSTANCE.isDownloadComplete(wrapper)) {
                        localMedias.add(wrapper);
                    }
                } else {
                    if (wrapper.isVideoFile()) {
                        localMedias.add(wrapper);
                    }
                }
            }
        }
        Collections.sort(localMedias, Collections.reverseOrder(MediaUtils.getComparator(6)));
        return localMedias;
    }

    /**
     * Returns each cached entry that MediaWrapperUtils.isAvailableOffline accepts, in map
     * iteration order.
     */
    @NonNull
    public ArrayList<MediaWrapper> getOfflineMedia() {
        ArrayList<MediaWrapper> localMedias = new ArrayList<>();
        for (Map.Entry<String, MediaWrapper> entry : mediaCache.entrySet()) {
            MediaWrapper wrapper = entry.getValue();
            if (MediaWrapperUtils.INSTANCE.isAvailableOffline(wrapper)) {
                localMedias.add(wrapper);
            }
        }
        return localMedias;
    }

    /**
     * Liked items are those with isInLibrary() set, minus any with isLocalType(). Each call also
     * stores the resulting count through SearchHistory.setSongFavorCount, so reading this list
     * updates that stored count.
     */
    @NonNull
    public List<MediaWrapper> getFavoriteMedia() {
        ArrayList<MediaWrapper> allMedia = getAllMedia();
        List<MediaWrapper> likeMedia = new ArrayList<>();
        for (MediaWrapper mediaWrapper : allMedia) {
            if (!mediaWrapper.isInLibrary()) {
                continue;
            }

            if (mediaWrapper.isLocalType()) {
                continue;
            }

            likeMedia.add(mediaWrapper);
        }

        SearchHistory.setSongFavorCount(likeMedia.size());
        return likeMedia;
    }

    /**
     * Posted to the main looper, and the listener snapshot is taken when the runnable runs, not
     * when it is posted. A listener registered in between is called, and one collected in between
     * is skipped by the null check. The other notify methods follow the same pattern.
     */
    private void notifyFavoriteUpdated() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                Iterator iterator = MediaRepository.this.getLiveListeners().iterator();
                while (iterator.hasNext()) {
                    WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                    MediaLibraryListener listener = (MediaLibraryListener) ref.get();
                    if (listener != null) {
                        listener.onFavoriteListUpdated();
                    }
                }
            }
        });

    }

    private void notifyMediaItemUpdated(String mediaUri) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = MediaRepository.this.getLiveListeners().iterator();

                while (iterator.hasNext()) {
                    WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                    MediaLibraryListener listener = (MediaLibraryListener) ref.get();
                    if (listener != null) {
                        listener.onMediaItemUpdated(mediaUri);
                    }
                }
            }
        });

    }


    /**
     * Runs LyricsFinderKt.findLyrics for every cached entry whose uri is not local, so the cost
     * grows with the library; the annotation keeps it off the main thread.
     */
    @WorkerThread
    public List<MediaWrapper> getMediaWithLyrics() {
        List<MediaWrapper> mediaWithLyrics = new ArrayList<>();

        for (Map.Entry<String, MediaWrapper> entry : mediaCache.entrySet()) {
            MediaWrapper mediaWrapper = entry.getValue();

            if (!mediaWrapper.isLocalUri() && LyricsFinderKt.findLyrics(mediaWrapper) != null) {
                mediaWithLyrics.add(mediaWrapper);
            }
        }

        return mediaWithLyrics;
    }

    /**
     * Resolves ids from queryMetaMatchedMediaIds against the cache through findMediaByKey, so an
     * id matches either exactly or in lower case. Ids with no cached entry are dropped, and the
     * contains check removes duplicates by equals at linear cost per id. A null or empty id list
     * gives an empty result.
     */
    @WorkerThread
    public ArrayList<MediaWrapper> loadMediaByDbLocations() {
        ArrayList<MediaWrapper> result = new ArrayList<>();
        List<String> locations = MediaDatabase.getInstance().queryMetaMatchedMediaIds();
        if (locations != null && !locations.isEmpty()) {
            for (String location : locations) {
                MediaWrapper wrapper = findMediaByKey(location);
                if (wrapper != null && !result.contains(wrapper)) {
                    result.add(wrapper);
                }
            }
        }
        return result;
    }

    /**
     * Reads one page of most-played rows, then removes rows whose file-modified-time value is not
     * positive. recordPlay keeps the play count in that field, so this drops rows with no counted
     * play, and the page can hold fewer than limit items.
     */
    @NonNull
    @WorkerThread
    public ArrayList<MediaWrapper> getPlayableMedia(int offset, int limit) {
        ArrayList<MediaWrapper> mediaList = MediaDatabase.getInstance().queryMostPlayedMedias(offset, limit);
        for (Iterator<MediaWrapper> iterator = mediaList.iterator(); iterator.hasNext(); ) {
            MediaWrapper next = iterator.next();
            if (next.getFileModifiedTime() <= 0) {
                iterator.remove();
            }
        }

        return mediaList;
    }

    private void notifyMediaLibraryUpdated() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = MediaRepository.this.getLiveListeners().iterator();

                while (iterator.hasNext()) {
                    WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                    MediaLibraryListener listener = (MediaLibraryListener) ref.get();
                    if (listener != null) {
                        listener.onMediaLibraryUpdated();
                    }
                }
            }
        });

    }

    @Nullable
    public MediaWrapper findMediaByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mediaCache.get(key) == null) {
            key = key.toLowerCase();
            return mediaCache.get(key);
        }
        return mediaCache.get(key);
    }

    /**
     * Exact-key lookup with no lower-case retry; attachLyrics uses it for display-name keys, which
     * cacheMedia stores unchanged.
     */
    @Nullable
    public MediaWrapper getCachedMedia(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return mediaCache.get(key);
    }

    /**
     * Builds the key the way cacheMedia does: the display name for a local-uri item that has one,
     * otherwise the uri string, then retries in lower case. media must not be null, since its
     * getters are called before any check.
     */
    @Nullable
    public MediaWrapper findCachedMedia(MediaWrapper media) {
        String key = media.getUriString();
        if (media.isLocalUri() && media.getDisplayName() != null) {
            key = media.getDisplayName();
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (mediaCache.get(key) == null) {
            key = key.toLowerCase();
            return mediaCache.get(key);
        }
        return mediaCache.get(key);
    }

    private void notifyOnlinePlaylistUpdated(String onlinePlayListId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = MediaRepository.this.getLiveListeners().iterator();

                while (iterator.hasNext()) {
                    WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                    MediaLibraryListener listener = (MediaLibraryListener) ref.get();
                    if (listener != null) {
                        listener.onOnlinePlayListUpdated(onlinePlayListId);
                    }
                }
            }
        });

    }

    private void notifyPlaylistUpdated(String oldName, String newName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = MediaRepository.this.getLiveListeners().iterator();

                while (iterator.hasNext()) {
                    WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                    MediaLibraryListener listener = (MediaLibraryListener) ref.get();
                    if (listener != null) {
                        listener.onPlayListUpdated(oldName, newName);
                    }
                }
            }
        });

    }


    /**
     * trimHistory and the notification run in one executor task, so listeners are told only after
     * the trim is done.
     */
    public void clearPlayHistory(int key) {
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().trimHistory(key);
                notifyPlayHistoryUpdated();
            }
        });

    }

    /**
     * Every cached audio entry, local-uri ones included (queryMedia with flag 3).
     */
    @NonNull
    public ArrayList<MediaWrapper> getAudioMedia() {
        return queryMedia(TYPE_AUDIO, FLAG_OTHER);
    }

    /**
     * Audio entries that are isLocalType() but not local-uri (queryLocalMedia with flag 2).
     */
    @NonNull
    public ArrayList<MediaWrapper> getAudioMediaNotLocal() {
        return queryLocalMedia(TYPE_AUDIO, FLAG_MARKED);
    }

    /**
     * Every audio entry except local-uri ones (queryLocalMedia with flag 3).
     */
    @NonNull
    public ArrayList<MediaWrapper> getLocalAudioMedia() {
        return queryLocalMedia(TYPE_AUDIO, FLAG_OTHER);
    }

    /**
     * Reloads the library on the executor, then schedules three follow-ups on the calling thread's
     * looper. new Handler() with no argument binds to that looper, so this must be called from a
     * thread that has one. At 5 seconds updateFileNames is queued. At 10 seconds the idle-time
     * counter step is set up and then, in posting order, clearPushAndPlayedRecord is queued. The
     * delays count from this call, not from the end of the reload.
     */
    public void scheduleLogUploadCheck() {
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                reloadMediaLibrary();
            }
        });

        Handler mUiHandler = new Handler();
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleLogUploadCheckDelayed();

            }
        }, 10000L);


        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                vacuumDatabaseAsync();
            }
        }, 5000L);


        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                analyzeDatabaseAsync();
            }
        }, 10000L);

    }


    /**
     * Registers at most one reference per listener instance, compared by identity. Cleared
     * references are not pruned here but by the next notification.
     */
    public void addListener(@NonNull MediaLibraryListener listener) {

        synchronized (listeners) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                MediaLibraryListener currentListener = (MediaLibraryListener) ref.get();
                if (currentListener != null && currentListener == listener) {
                    return;
                }
            }

            listeners.add(new WeakReference<MediaLibraryListener>(listener));
        }
    }

    /**
     * Audio entries from getLocalAudioTracks (neither local-uri nor isLocalType()) for which
     * isArtistOrAlbumUnknown() holds.
     */
    @NonNull
    public ArrayList<MediaWrapper> getMarkedMedia() {
        ArrayList<MediaWrapper> audioMedia = getLocalAudioTracks();
        ArrayList<MediaWrapper> marked = new ArrayList<>();
        for (MediaWrapper mediaWrapper : audioMedia) {
            if (mediaWrapper.isArtistOrAlbumUnknown()) {
                marked.add(mediaWrapper);
            }
        }
        return marked;
    }

    /**
     * The wrapper is looked up before removeMediaByUri, which clears its cache entry, so its
     * subtitle url is still known for the metadata removal. File deletion runs on the calling
     * thread. The metadata row is removed whenever the wrapper was cached, but the media row only
     * when the file is gone. The return value is true whatever happened.
     */
    @Nullable
    public boolean deleteMedia(Uri uri, boolean deleteFile) {
        final MediaWrapper mediaWrapper = findMediaByUri(uri);
        final boolean success = removeMediaByUri(uri, deleteFile, true);
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (mediaWrapper != null) {
                    MediaDatabase.getInstance().removeMediaMeta(mediaWrapper.getSubtitleUrl());
                }
                if (success) {
                    MediaDatabase.getInstance().removeMedia(uri);
                }
            }
        });

        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        EventBusHelper.post(new DeleteMediaItemsEvent(uris));
        // Playlist entries are removed in memory only (removeFromDatabase is false), and only when
        // deletion was requested or the file is already missing.
        if (deleteFile || !DeviceCapability.toFile(uri).exists()) {
            removeMediaFromAllPlaylists(uri, false);
        }
        return true;
    }

    /**
     * Items under scoped storage go through FileUtilsV30.removeMediaItems, which receives the
     * activity and both callbacks. Any other item is deleted at once with deleteMedia and success
     * is invoked synchronously; error is not called on that path.
     */
    @Nullable
    public void deleteMediaItem(MediaWrapper wrapper, Activity activity, boolean deleteFile, Function0<Unit> success, Function0<Unit> error) {
        Uri uri = wrapper.getUri();
        if (wrapper.isScopedStorage()) {
            ArrayList<MediaWrapper> mediaWrappers = new ArrayList<>();
            mediaWrappers.add(wrapper);
            FileUtilsV30.removeMediaItems(mediaWrappers, activity, success, error);
        } else {
            deleteMedia(uri, deleteFile);
            if (success != null) {
                success.invoke();
            }
        }
    }

    /**
     * Works in two phases. On the calling thread it drops each item's cache entry under both its
     * raw and lower-cased uri string, notifies, posts the delete event and prunes the in-memory
     * playlists. The executor task then deletes files, removes database rows and metadata, and
     * repeats the notification, the event and the pruning, so listeners and subscribers hear about
     * one deletion twice. Returns true in every case.
     */
    public boolean deleteMediaList(List<MediaWrapper> mediaList) {
        final List<Uri> uris = new ArrayList<Uri>();
        final List<Uri> needRemovePlayHistory = new ArrayList<Uri>();
        final List<String> needRemoveMediaMetas = new ArrayList<String>();
        for (MediaWrapper mediaWrapper : mediaList) {
            Uri uri = mediaWrapper.getUri();
            uris.add(uri);
            if (uri != null) {
                mediaCache.remove(uri.toString());
                mediaCache.remove(uri.toString().toLowerCase());
            }
        }
        notifyMediaLibraryUpdated();
        EventBus.post(new DeleteMediaItemsEvent(uris));
        removeMediaListFromAllPlaylists(mediaList, false);

        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (MediaWrapper mediaWrapper : mediaList) {
                    Uri uri = mediaWrapper.getUri();
                    // A file is deleted when the item does not play through a content uri or has
                    // no play uri; otherwise the file is left in place and removeMediaInternal
                    // still reports success, so the row is removed.
                    boolean needDelete = !mediaWrapper.shouldUseContentUri() || (mediaWrapper.getPlayUri() == null);
                    // notify and isClear are false because the first phase already cleared the
                    // cache and notified. The two lists are filled only inside this task.
                    if (removeMediaInternal(mediaWrapper, needDelete, false, false)) {
                        needRemovePlayHistory.add(uri);
                    }

                    if (!TextUtils.isEmpty(mediaWrapper.getSubtitleUrl())) {
                        needRemoveMediaMetas.add(mediaWrapper.getSubtitleUrl());
                    }
                }
                MediaDatabase.getInstance().removeMedias(needRemovePlayHistory);
                MediaDatabase.getInstance().removeMediaMetas(needRemoveMediaMetas);
                notifyMediaLibraryUpdated();
                EventBusHelper.post(new DeleteMediaItemsEvent(uris));
                removeMediaListFromAllPlaylists(mediaList, false);
            }
        });

        return true;
    }

    /**
     * On API 30 and above the deletion goes to FileUtilsV30.removeMediaItems, which gets the activity
     * and both callbacks. Below that it deletes at once and calls success synchronously.
     */
    public void deleteMediaListWithRequest(List<MediaWrapper> mediaList, Activity activity, Function0<Unit> success, Function0<Unit> error) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            FileUtilsV30.removeMediaItems(mediaList, activity, success, error);
        } else {
            deleteMediaList(mediaList);
            if (success != null) {
                success.invoke();
            }
        }
    }

    /**
     * The playlist is replaced with a new wrapper rather than changed in place, so earlier callers
     * of getMedia keep the old list. Database removal happens only when removeFromDatabase is true.
     */
    public void removeMediaFromPlaylist(String playlistName, String name, String uri,
                                        String mid, boolean removeFromDatabase) {
        PlaylistWrapper playlistWrapper = findPlaylist(playlistName);
        if (playlistWrapper == null) {
            return;
        }

        // name is the key passed to PlaylistWrapper.getMediaByKey; removeMediaFromAllPlaylists
        // passes the uri string here. A playlist without that item is left untouched and nothing
        // is notified.
        MediaWrapper media = playlistWrapper.getMediaByKey(name);
        if (media == null) {
            return;
        }
        List<MediaWrapper> mediaList = new ArrayList<>();
        mediaList.add(media);
        ArrayList<MediaWrapper> playlistMedia = new ArrayList<MediaWrapper>(playlistWrapper.getMedia());
        // List.remove(Object) drops only the first equal element, so a duplicated item keeps its
        // other copies.
        playlistMedia.remove(media);
        PlaylistWrapper newPlaylistWrapper = new PlaylistWrapper(playlistName, playlistMedia, playlistWrapper.getDescription());
        newPlaylistWrapper.setDateAdded(playlistWrapper.getDateAdded());
        newPlaylistWrapper.setSortOrder(playlistWrapper.getSortOrder());
        playlists.put(playlistName, newPlaylistWrapper);

        // Listeners are notified from the calling thread before any database task is queued.
        notifyPlaylistUpdated(playlistName, null);
        if (removeFromDatabase) {
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MediaDatabase.getInstance().removeFromPlaylist(media, playlistName, name, uri);
                }
            });
        }
    }

    /**
     * Linear scan by title under the list lock. The first match wins, and TextUtils.equals makes a
     * null name match a playlist with a null title.
     */
    @Nullable
    public LocalPlaylist findOnlinePlaylist(String playlistName) {
        synchronized (localPlaylists) {
            for (LocalPlaylist onlinePlaylist : localPlaylists) {
                if (TextUtils.equals(playlistName, onlinePlaylist.getTitle())) {
                    return onlinePlaylist;
                }
            }
        }
        return null;
    }

    /**
     * Re-keys the in-memory playlist and queues the database rename. Listeners hear of it, with
     * both names, only after the database call returns. The new wrapper copies the media and
     * description only. If oldName is not in memory, the database rename still runs.
     */
    public void renamePlaylist(final String oldName, final String newName) {
        if (TextUtils.isEmpty(oldName) || TextUtils.isEmpty(newName)) {
            return;
        }

        PlaylistWrapper playlistWrapper = playlists.get(oldName);
        if (playlistWrapper != null) {
            playlists.remove(oldName);
            playlists.put(newName, new PlaylistWrapper(newName, new ArrayList<MediaWrapper>(playlistWrapper.getMedia()), playlistWrapper.getDescription()));
        }

        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().renamePlaylist(oldName, newName);
                notifyPlaylistUpdated(oldName, newName);
            }
        });
    }

    /**
     * Replaces a playlist's whole contents with a copy of mediaList, so later changes to the
     * caller's list do not reach the library. An existing playlist keeps its date added, sort
     * order and description; a new one is stamped with the current time. The lock on this is the
     * same one addToPlaylist, initMediaCache and syncLoad take.
     */
    public synchronized void setPlaylistMedia(final String playlistName, List<MediaWrapper> mediaList, String coverUrl) {

        final List<MediaWrapper> medias = new ArrayList<>(mediaList);
        PlaylistWrapper playlistWrapper = new PlaylistWrapper(playlistName, medias);
        PlaylistWrapper oldWrapper = playlists.get(playlistName);
        if (oldWrapper != null) {
            playlistWrapper.setDateAdded(oldWrapper.getDateAdded());
            playlistWrapper.setSortOrder(oldWrapper.getSortOrder());
            playlistWrapper.setDescription(oldWrapper.getDescription());
        } else {
            playlistWrapper.setDateAdded(System.currentTimeMillis());
        }
        playlists.put(playlistName, playlistWrapper);

        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().updatePlaylistOrder(playlistName, medias);
                notifyPlaylistUpdated(playlistName, null);

            }
        });
    }

    /**
     * Resets the matched metadata in memory, then writes the listed columns and notifies from the
     * executor. Readers in between already see the cleared values. A null wrapper returns null
     * with no work.
     */
    public MediaWrapper clearMediaMetadata(final MediaWrapper wrapper) {
        if (wrapper != null) {
            wrapper.setArtists(null);
            wrapper.setAlbum(new Album());
            wrapper.setSourceId("");
            wrapper.setDisplayTitle("");
            wrapper.setFormat(0);

            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MediaDatabase.getInstance().updateMediaFields(Collections.singletonList(wrapper), new String[]{"artist_list_json", "album_id", "album_name", "album_cover", "album_action",
                            "online_id", "matche_title", "match_status"});
                    notifyMediaItemUpdated(wrapper.getUri().toString());
                    EventBusHelper.post(new MediaUpdateEvent(wrapper.getUri().toString()));
                }
            });
        }

        return wrapper;
    }

    /**
     * Case-insensitive substring match on artist group names. Pattern.quote makes the search text
     * literal, so "a.b" matches only those three characters and not "axb". The groups are built
     * from getLocalAudioTracks, so local-uri and isLocalType() entries are not part of the input.
     */
    public ArrayList<ArtistGroup> searchAudio(String search) {
        ArrayList<ArtistGroup> result = new ArrayList<ArtistGroup>();
        ArrayList<MediaWrapper> audioMedia = getLocalAudioTracks();
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(search));

        for (ArtistGroup group : AudioDataUtils.INSTANCE.groupArtistGroups(MusicPlayerApplication.getContext(), audioMedia)) {

            final String artistName = group.getName();
            Matcher matcher = pattern.matcher(artistName);

            if (matcher.find()) {
                result.add(group);
            }
        }

        return result;
    }

    /**
     * Callbacks from this class arrive through mainHandler. A listener is held weakly, so the
     * registering object must keep its own strong reference for callbacks to continue.
     */
    public interface MediaLibraryListener {
        @MainThread
        void onMediaLibraryUpdated();

        @MainThread
        void onMediaItemUpdated(String mediaUri);

        @MainThread
        void onOnlinePlayListUpdated(String onlinePlayListId);

        @MainThread
        void onPlayListUpdated(String oldName, String newName);

        @MainThread
        void onPlayHistoryUpdated();

        @MainThread
        void onFavoriteListUpdated();

    }


    /**
     * Inserts a new media item into the cache and the database on the calling thread. An item
     * whose uri is already cached is not saved again. Only a different, non-empty subtitle url is
     * copied onto the cached object and written as "referrer_url".
     */
    @WorkerThread
    public void saveMedia(@NonNull MediaWrapper mediaWrapper, boolean needReportMatchedResource) {
        if (TextUtils.isEmpty(mediaWrapper.getUriString())) {
            return;
        }

        MediaWrapper oldMedia = findMediaByUri(mediaWrapper.getUri());
        if (oldMedia != null) {
            if (!Objects.equals(oldMedia.getSubtitleUrl(), mediaWrapper.getSubtitleUrl()) && !TextUtils.isEmpty(mediaWrapper.getSubtitleUrl())) {
                oldMedia.setSubtitle(mediaWrapper.getSubtitleUrl());
                GuidePreferences.Companion.fetchMediaInfo(oldMedia);
                updateMediaFields(oldMedia, new String[]{"referrer_url"});
            }

            return;
        }


        // Local-uri items get the current time as start position when first saved; setFavoriteList
        // and setHiddenList stamp the same field.
        if (mediaWrapper.isLocalUri()) {
            mediaWrapper.setStartPosition(System.currentTimeMillis());
        }


        // A lyrics lookup happens only for an item that arrives without lyrics.
        if (mediaWrapper.getLyrics() == null) {
            mediaWrapper.setLyrics(LyricsFinderKt.findLyrics(mediaWrapper));
        }

        if (needReportMatchedResource) {
            SearchLogger.INSTANCE.reportMatchedResource(mediaWrapper);
        }

        GuidePreferences.Companion.fetchMediaInfo(mediaWrapper);

        // The cache and listeners are updated before the database insert. cacheMedia can reject a
        // local-uri item that fails validation, and the insert below runs either way.
        cacheMedia(mediaWrapper);
        notifyMediaItemUpdated(mediaWrapper.getUriString());
        MediaDatabase.getInstance().addMedia(mediaWrapper);
    }

    /**
     * Writes metadata rows synchronously on the calling thread; a null or empty list is ignored.
     */
    public void saveMediaInfos(List<MediaInfo> mediaInfos) {
        if (mediaInfos == null || mediaInfos.size() == 0) {
            return;
        }

        MediaDatabase.getInstance().saveMediaMeta(mediaInfos);
    }

    /**
     * Merges the map into the cache with its keys unchanged (no lower-casing, no validation), then
     * sends one library notification. Null or empty input is ignored.
     */
    public void putMediaMap(Map<String, MediaWrapper> mediaMap) {
        if (mediaMap == null || mediaMap.isEmpty()) {
            return;
        }

        mediaCache.putAll(mediaMap);
        notifyMediaLibraryUpdated();
    }

    /**
     * Stamps the playlist with the current time and status 1, and inserts it at index 0 so the
     * list stays newest first. The size passed to savePlaylist is read when the task runs, so
     * additions made in the meantime are counted.
     */
    public void addOnlinePlaylist(final LocalPlaylist playlist) {
        if (playlist == null) {
            return;
        }


        playlist.setDateAdded(System.currentTimeMillis());
        playlist.setStatus(1);
        PlaylistGuideManager.INSTANCE.setPlaylistTabNew(true);

        localPlaylists.add(0, playlist);
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().savePlaylist(playlist, localPlaylists.size());
            }
        });
        notifyOnlinePlaylistUpdated(playlist.getTitle());


    }

    /**
     * Adds items to a playlist, creating it if needed. Without force and with an existing
     * playlist, items whose raw uri string is already present are skipped (duplicates within
     * mediaList are not), and the old items are kept. With force, or for a new playlist, the
     * in-memory result holds only mediaList. Returns false, after a toast, only when every given
     * item was already present.
     */
    public synchronized boolean addToPlaylist(final String playlistName, List<MediaWrapper> mediaList, final boolean force, String coverUrl) {
        final List<MediaWrapper> medias = new ArrayList<>();
        List<MediaWrapper> initialMedias = new ArrayList<>();


        PlaylistWrapper playlistWrapper = findPlaylist(playlistName);


        if (force || playlistWrapper == null) {
            initialMedias.addAll(mediaList);
        } else {
            Set<String> seen = collectMediaKeys(playlistWrapper.getMedia());
            for (Iterator<MediaWrapper> iter = mediaList.iterator(); iter.hasNext(); ) {
                MediaWrapper media = iter.next();

                // The return value of MediaValidator.validate is not used, so an item that fails
                // validation is still added.
                MediaValidator.validate(media);

                if (!seen.contains(media.getUriString())) {
                    initialMedias.add(media);
                }
            }
            medias.addAll(playlistWrapper.getMedia());

        }


        // An empty mediaList skips this return and still rebuilds and saves the playlist.
        if (initialMedias.isEmpty() && !mediaList.isEmpty()) {
            ToastUtil.showToast(R.string.hk);
            return false;
        }


        // Names starting with "INVALID_" append the new items in the given order. Other playlists
        // insert each item at index 0, which reverses the batch and puts it before the old items.
        // For example, existing [C] plus [A, B] becomes [B, A, C].
        if (playlistName.startsWith("INVALID_")) {
            medias.addAll(initialMedias);
        } else {
            Iterator<MediaWrapper> iter = initialMedias.iterator();

            while (iter.hasNext()) {
                MediaWrapper media = iter.next();
                medias.add(0, media);
            }
        }
        final PlaylistWrapper newPlaylistWrapper = new PlaylistWrapper(playlistName, medias);
        // Date added, sort order and description come from the stored wrapper, so a force call
        // keeps them.
        PlaylistWrapper oldWrapper = playlists.get(playlistName);
        if (oldWrapper != null) {
            newPlaylistWrapper.setDateAdded(oldWrapper.getDateAdded());
            newPlaylistWrapper.setSortOrder(oldWrapper.getSortOrder());
            newPlaylistWrapper.setDescription(oldWrapper.getDescription());
        } else {
            newPlaylistWrapper.setDateAdded(System.currentTimeMillis());
        }
        playlists.put(playlistName, newPlaylistWrapper);

        // New items enter the cache so later uri lookups find them, except for "INVALID_"
        // playlists.
        if (!playlistName.startsWith("INVALID_")) {
            for (MediaWrapper media : initialMedias) {
                cacheMedia(media);
            }
        }

        // The count update is skipped for the playlist whose title equals string resource
        // R.string.zq, and when nothing new was added.
        final boolean shouldUpdateCount = !MusicPlayerApplication.getApp().getString(R.string.zq).equals(playlistName) && initialMedias.size() > 0;
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Items are inserted only when addPlaylist returns true. Listeners are notified in
                // both branches, and in the first one before the item insert.
                if (MediaDatabase.getInstance().addPlaylist(newPlaylistWrapper, shouldUpdateCount, force)) {
                    notifyPlaylistUpdated(playlistName, null);
                    MediaDatabase.getInstance().addMediasToPlaylist(playlistName, initialMedias);
                } else {
                    notifyPlaylistUpdated(playlistName, null);
                }
            }
        });

        return true;
    }

    /**
     * Same replace-the-wrapper pattern as removeMediaFromPlaylist, for a batch. Each item removes
     * its first equal occurrence, items not in the playlist are ignored, and listeners are
     * notified even when nothing was removed.
     */
    public void removeMediaListFromPlaylist(String playlistName, List<MediaWrapper> medias,
                                            String coverUrl, boolean removeFromDatabase) {

        PlaylistWrapper playlistWrapper = findPlaylist(playlistName);
        if (playlistWrapper == null) {
            return;
        }

        ArrayList<MediaWrapper> playlistMedia = new ArrayList<MediaWrapper>(playlistWrapper.getMedia());

        for (MediaWrapper media : medias) {
            playlistMedia.remove(media);
        }
        PlaylistWrapper newPlaylistWrapper = new PlaylistWrapper(playlistName, playlistMedia, playlistWrapper.getDescription());
        newPlaylistWrapper.setDateAdded(playlistWrapper.getDateAdded());
        newPlaylistWrapper.setSortOrder(playlistWrapper.getSortOrder());
        playlists.put(playlistName, newPlaylistWrapper);

        notifyPlaylistUpdated(playlistName, null);
        if (removeFromDatabase) {
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MediaDatabase.getInstance().removeMediasFromPlaylist(playlistName, medias);
                }
            });
        }
    }


    /**
     * Runs on the executor from scheduleLogUploadCheck. If initMediaCache returns null, syncLoad
     * returns at once and none of its loading steps run.
     */
    private void reloadMediaLibrary() {
        syncLoad(initMediaCache());
    }

    /**
     * Clears the liked flag on each given object and, when it is a different object, on its cached
     * copy, then notifies. The database write uses the given objects, which is why their own flag
     * is cleared too.
     */
    public void unlikeMedia(List<MediaWrapper> medias) {
        for (MediaWrapper mediaWrapper : medias) {
            mediaWrapper.setInLibrary(false);

            MediaWrapper cachedMedia = findCachedMedia(mediaWrapper);
            if (cachedMedia != null) {
                cachedMedia.setInLibrary(false);
            }
        }


        EventBusHelper.post(new LikeStatusUpdateEvent(medias, false));
        notifyMediaLibraryUpdated();
        notifyFavoriteUpdated();


        MediaDatabase.getExecutor().execute(() -> {
            setFavoriteFlagInDb(medias);
        });
    }


    /**
     * Deletes the history row for name; an empty name skips the delete. The history notification
     * is posted in every case and right away, so listeners can run before the queued delete.
     */
    public void clearPlaylist(final String name) {
        if (!TextUtils.isEmpty(name)) {
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MediaDatabase.getInstance().deleteHistoryItem(name);
                }
            });
        }
        notifyPlayHistoryUpdated();
    }

    /**
     * Same order as clearPlaylist: the delete is queued and the notification is posted at once.
     */
    public void removeMediaRecords(List<MediaWrapper> mediaWrapperList) {
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().deleteHistoryItems(mediaWrapperList);
            }
        });

        notifyPlayHistoryUpdated();
    }

    /**
     * Drops the playlist from memory and notifies before the database delete is queued; an empty
     * name does nothing.
     */
    public void deletePlaylist(final String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        playlists.remove(name);

        notifyPlaylistUpdated(name, null);

        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().deletePlaylist(name);
            }
        });
    }

    /**
     * The id is matched against titles through findOnlinePlaylist. If none matches, remove(null)
     * leaves the list unchanged, yet the database removal and the notification still happen.
     */
    public void removeOnlinePlaylist(final String playListId) {

        localPlaylists.remove(findOnlinePlaylist(playListId));
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().removeOnlinePlaylist(playListId);
            }
        });

        notifyOnlinePlaylistUpdated(playListId);
    }

    private void notifyPlayHistoryUpdated() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = MediaRepository.this.getLiveListeners().iterator();

                while (iterator.hasNext()) {
                    WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                    MediaLibraryListener listener = (MediaLibraryListener) ref.get();
                    if (listener != null) {
                        listener.onPlayHistoryUpdated();
                    }
                }
            }
        });

    }

    /**
     * Copies the list under its lock, leaving out playlists whose title is empty or starts with
     * "INVALID_".
     */
    public List<LocalPlaylist> getOnlinePlaylists() {
        List<LocalPlaylist> playlists = new ArrayList<>();
        synchronized (localPlaylists) {
            for (LocalPlaylist playlist : localPlaylists) {
                if (TextUtils.isEmpty(playlist.getTitle()) || playlist.getTitle().startsWith("INVALID_")) {
                    continue;
                }
                playlists.add(playlist);
            }
        }

        return playlists;
    }

    /**
     * Titles of the playlists getOnlinePlaylists would return, in the same order.
     */
    public List<String> getOnlinePlaylistNames() {
        List<String> playlistNames = new ArrayList<>();
        synchronized (localPlaylists) {
            for (LocalPlaylist playlist : localPlaylists) {
                if (TextUtils.isEmpty(playlist.getTitle()) || playlist.getTitle().startsWith("INVALID_")) {
                    continue;
                }
                playlistNames.add(playlist.getTitle());
            }
        }

        return playlistNames;
    }

    /**
     * On the first successful call, reads every media row (type -1), installs it with
     * replaceMediaCache (which also rebuilds playlists) and sets loaded. The load time is reported
     * either way, and the database map, possibly null or empty, is returned. A null or empty
     * result leaves loaded false, so the next call tries again. After loading, returns a copy of
     * the current cache instead of reading the database.
     */
    public synchronized ArrayMap<String, MediaWrapper> initMediaCache() {
        if (!loaded) {
            long coldLoadTime = System.currentTimeMillis();
            ArrayMap<String, MediaWrapper> mediaMap = MediaDatabase.getInstance().getMediaMapByType(-1);
            if (mediaMap != null && !mediaMap.isEmpty()) {
                replaceMediaCache(mediaMap);
                loaded = true;
            }
            long tookTime = System.currentTimeMillis() - coldLoadTime;
            WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "MediaLibrary", "load_media_lib_from_db", tookTime, "cold_start");
            return mediaMap;
        }
        ArrayMap<String, MediaWrapper> mediaMap = new ArrayMap<>();
        mediaMap.putAll(MediaRepository.this.mediaCache);
        return mediaMap;
    }


    /**
     * Queues an insert only for an item that is not yet cached, has a content uri and has the
     * literal "external" as its download source; a null item is ignored.
     */
    public void addExternalMediaIfMissing(MediaWrapper externalMedia) {
        if (externalMedia == null) {
            return;
        }

        boolean isLocalUri = FileUtils.isContentUri(externalMedia.getUri());
        boolean isExternal = "external".equals(externalMedia.getDownloadFrom());

        if (MediaRepository.getInstance().findCachedMedia(externalMedia) == null && isLocalUri && isExternal) {
            MediaDatabase.getExecutor().execute(() -> {
                addMediaToLibrary(externalMedia);
            });
        }
    }

    /**
     * Replaces the playlist with the same title in place, keeping its position. The save passes -1
     * where addOnlinePlaylist passes the list size. A playlist with no matching title is neither
     * added nor saved, and nothing is notified.
     */
    public void replaceOnlinePlaylist(LocalPlaylist playlist) {
        if (playlist == null) return;

        int index = -1;
        for (int i = 0; i < localPlaylists.size(); i++) {
            if (TextUtils.equals(localPlaylists.get(i).getTitle(), playlist.getTitle())) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            localPlaylists.remove(index);
            localPlaylists.add(index, playlist);

            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MediaDatabase.getInstance().savePlaylist(playlist, -1);
                }
            });

            notifyOnlinePlaylistUpdated(playlist.getTitle());
        }
    }

    /**
     * Removes the first reference holding this exact instance. Cleared references cannot match
     * because the argument is non-null.
     */
    public void removeListener(@NonNull MediaLibraryListener listener) {
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();

            while (iterator.hasNext()) {
                WeakReference<MediaLibraryListener> ref = (WeakReference) iterator.next();
                MediaLibraryListener currentListener = (MediaLibraryListener) ref.get();
                if (currentListener == listener) {
                    iterator.remove();
                    return;
                }
            }

        }
    }

    /**
     * Sets both fields in memory at once. The notification and the two column writes happen on the
     * executor, and the wrapper is not added to the cache.
     */
    public MediaWrapper setDownloadTaskAndUnlock(MediaWrapper wrapper, String taskId, boolean isUnlockDownload) {
        if (wrapper != null) {
            wrapper.setDownloadTaskId(taskId);
            wrapper.setUnlockDownload(isUnlockDownload);
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    notifyMediaItemUpdated(wrapper.getUri().toString());
                    MediaDatabase.getInstance().updateMediaField(wrapper, "is_unlock_download", isUnlockDownload);
                    MediaDatabase.getInstance().updateMediaField(wrapper, "download_task_id", taskId);
                }
            });
        }

        return wrapper;
    }

    /**
     * Unlike setDownloadTaskAndUnlock, this stamps the start position and caches the wrapper, then
     * writes the whole row with addMedia, so an item not yet in the library enters it here.
     */
    public MediaWrapper setDownloadTaskId(MediaWrapper wrapper, String taskId) {
        if (wrapper != null) {
            wrapper.setDownloadTaskId(taskId);
            wrapper.setStartPosition(System.currentTimeMillis());
            cacheMedia(wrapper);
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    notifyMediaItemUpdated(wrapper.getUri().toString());
                    MediaDatabase.getInstance().addMedia(wrapper);
                }
            });
        }
        return wrapper;
    }

    /**
     * All follow-up work runs on the executor in this order: the column write, the listener
     * notification, then the unlock event with the uri string.
     */
    public MediaWrapper setDownloadUnlocked(MediaWrapper wrapper, boolean isUnlockDownload) {
        if (wrapper != null) {
            wrapper.setUnlockDownload(isUnlockDownload);
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MediaDatabase.getInstance().updateMediaField(wrapper, "is_unlock_download", isUnlockDownload);
                    notifyMediaItemUpdated(wrapper.getUri().toString());
                    EventBusHelper.post(new MediaDownloadUnlockEvent(wrapper.getUri().toString()));
                }
            });
        }

        return wrapper;
    }

    /**
     * Tries the uri string as given, then lower-cased, matching the keys cacheMedia writes for
     * non-local items. A local-uri item keyed by display name is reached through findCachedMedia
     * instead.
     */
    @Nullable
    public MediaWrapper findMediaByUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (mediaCache.get(uri.toString()) == null) {
            return mediaCache.get(uri.toString().toLowerCase());
        }
        return mediaCache.get(uri.toString());
    }

    /**
     * Counts cached items by lyrics type. The match is case-sensitive, so only "LRC" and "TXT"
     * count, and any other type or missing lyrics counts for neither. Returns (lrc, txt).
     */
    public Pair<Integer, Integer> countLyricFiles() {
        int lrcCount = 0;
        int txtCount = 0;

        for (Map.Entry<String, MediaWrapper> entry : mediaCache.entrySet()) {
            MediaWrapper value = entry.getValue();
            if (value != null && value.getLyrics() != null) {
                if ("LRC".equals(value.getLyrics().getType())) {
                    lrcCount++;
                } else if ("TXT".equals(value.getLyrics().getType())) {
                    txtCount++;
                }
            }
        }

        return new Pair<>(lrcCount, txtCount);
    }

    /**
     * Saves the folder filter under the audio or video preference key, then queues a full rescan
     * on the executor.
     */
    public void setScanFilter(boolean isAudio, List<String> value) {
        SearchHistory.setStringListPref(isAudio ? "key_scan_filter_folder" : "key_video_scan_filter", value);
        MediaDatabase.getExecutor().execute(() -> {
            scanMedia();
        });
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it changes the cache.
     */
    public Map<String, MediaWrapper> getMediaCache() {
        return mediaCache;
    }

    public void refreshFavorites() {
        notifyFavoriteUpdated();
    }

    /**
     * The listener notification is posted at once while the write is queued, so a listener may
     * read the old row.
     */
    public void updateMediaFields(MediaWrapper wrapper, String[] columns) {
        MediaDatabase.getExecutor().execute(() -> {
            updateMediaInDb(wrapper, columns);
        });
        notifyMediaItemUpdated(wrapper.getUriString());
    }

    /**
     * The drive id is kept through setThumbnailPath and written to the "drive_id" column; only an
     * item found by uri is changed.
     */
    public void updateDriveId(MediaWrapper mediaWrapper, String driveId) {
        MediaWrapper cachedMedia = findMediaByUri(mediaWrapper.getUri());
        if (cachedMedia != null) {
            cachedMedia.setThumbnailPath(driveId);
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    MediaDatabase.getInstance().updateMediaField(cachedMedia, "drive_id", driveId);
                }
            });

            notifyMediaItemUpdated(cachedMedia.getUriString());
        }
    }

    /**
     * Hidden maps to source type 1 and visible to 0, set on the given object and on its cached
     * copy. Hiding stamps the current time as play count on the given object, but only when a
     * cached copy exists; with fromHistory it also removes the item from PlaybackProvider. The
     * hidden counter goes up on every hide, cached or not, and the database write uses the given
     * object.
     */
    public void setHidden(MediaWrapper wrapper, boolean value, boolean fromHistory) {
        if (wrapper == null) {
            return;
        }
        wrapper.setSourceType(value ? 1 : 0);

        MediaWrapper cachedMedia = findCachedMedia(wrapper);

        if (cachedMedia != null) {
            cachedMedia.setSourceType(value ? 1 : 0);
            if (value) {
                wrapper.setPlayCount(System.currentTimeMillis());
                if (fromHistory) {
                    PlaybackProvider.removeLocation(cachedMedia.getUriString());
                }
            }
        }

        if (value) {
            HiddenMediaFetcher.INSTANCE.incrementHiddenCount();
        }
        notifyMediaItemUpdated(wrapper.getUriString());
        MediaDatabase.getExecutor().execute(() -> {
            updateHideStatus(wrapper);
        });
    }

    /**
     * Applies an online match to the cached item found by uri and returns it, or null when it is
     * not cached. artistName and albumName must not be null, since equals is called on them before
     * the empty check. A changed artist or album clears the artist list or album. An empty name is
     * replaced by string resource R.string.a85. The write, notification and event follow on the
     * executor.
     */
    public MediaWrapper updateOnlineMediaInfo(MediaWrapper wrapper, String onlineName, String artistName, final String albumName, String coverUrl) {
        MediaWrapper cachedMedia = findMediaByUri(wrapper.getUri());
        if (cachedMedia != null) {
            cachedMedia.setAttached(true);
            cachedMedia.setMediaTitle(onlineName);

            if (!artistName.equals(cachedMedia.getArtistForDisplay())) {
                cachedMedia.setArtists(null);
            }

            if (!albumName.equals(cachedMedia.getAlbumForDisplay())) {
                cachedMedia.setAlbum(new Album());
            }

            if (!TextUtils.isEmpty(coverUrl)) {
                cachedMedia.setCoverUrl(coverUrl);
            }

            cachedMedia.setDisplayTitle("");
            cachedMedia.setFormat(0);

            cachedMedia.setArtistName(TextUtils.isEmpty(artistName) ? MusicPlayerApplication.getContext().getString(R.string.a85) : artistName);
            cachedMedia.setAlbumName(TextUtils.isEmpty(albumName) ? MusicPlayerApplication.getContext().getString(R.string.a85) : albumName);

            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    updateEditedMedia(cachedMedia);
                }
            });
        }
        return cachedMedia;
    }

    /**
     * The track id is stored as owner name. Equal values, including both null, skip the write and
     * the notification.
     */
    public void setAudioTrackId(Uri mediaUri, final String trackId) {
        MediaWrapper cachedMedia = findMediaByUri(mediaUri);
        if (cachedMedia == null) {
            return;
        }

        if (TextUtils.equals(cachedMedia.getOwnerName(), trackId)) {
            return;
        }

        cachedMedia.setOwnerName(trackId);

        notifyMediaItemUpdated(cachedMedia.getUri().toString());

        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().updateMediaField(cachedMedia, "audio_track_id", trackId);
            }
        });

    }

    /**
     * For an uncached item every step runs on the executor: setting the flag, posting the event,
     * an insert through saveMediaWithoutLog and the favorites notification. For a cached item
     * nothing happens when the flag already matches. Otherwise memory, the event and the
     * notifications are handled at once, and only the column write is queued.
     */
    public void setLiked(MediaWrapper mediaWrapper, boolean liked) {
        if (mediaWrapper == null) {
            return;
        }
        MediaWrapper cachedMedia = findCachedMedia(mediaWrapper);
        if (cachedMedia == null) {
            MediaDatabase.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    setLikeStatus(liked, mediaWrapper);
                    EventBusHelper.post(new LikeStatusUpdateEvent(mediaWrapper, liked));
                    saveMediaWithoutLog(mediaWrapper);
                    notifyFavoriteUpdated();
                }
            });
            return;
        }

        if (cachedMedia.isInLibrary() == liked) {
            return;
        }
        setLikeStatus(liked, cachedMedia);
        EventBusHelper.post(new LikeStatusUpdateEvent(cachedMedia, liked));
        notifyMediaItemUpdated(cachedMedia.getUri().toString());
        notifyFavoriteUpdated();
        MediaDatabase.getExecutor().execute(() -> {
            updateFavoriteStatus(cachedMedia);
        });

    }

    /**
     * Liking stamps the current time through setProgressPosition and records the first like with
     * PlaylistGuideManager. Unliking only clears the flag and leaves the old time.
     */
    private void setLikeStatus(boolean liked, MediaWrapper mediaWrapper) {
        mediaWrapper.setInLibrary(liked);
        if (liked) {
            mediaWrapper.setProgressPosition(System.currentTimeMillis());
            PlaylistGuideManager.INSTANCE.markFirstAddLike();
        }
    }

    /**
     * Uncached items are cached first (local-uri ones get a start time) and then flagged; cached
     * items already in the requested state are skipped. The event is posted even when nothing
     * changed, with an empty list. Only changed items are written.
     */
    public void setFavoriteList(List<MediaWrapper> tempList, boolean liked) {
        if (tempList == null || tempList.isEmpty()) {
            return;
        }

        List<MediaWrapper> changedMedia = new ArrayList<>();

        for (MediaWrapper mediaWrapper : tempList) {
            MediaWrapper cachedMedia = findCachedMedia(mediaWrapper);
            if (cachedMedia == null) {
                if (mediaWrapper.isLocalUri()) {
                    mediaWrapper.setStartPosition(System.currentTimeMillis());
                }
                cacheMedia(mediaWrapper);
                setLikeStatus(liked, mediaWrapper);
                changedMedia.add(mediaWrapper);
            } else {
                if (cachedMedia.isInLibrary() == liked) {
                    continue;
                }
                setLikeStatus(liked, cachedMedia);
                changedMedia.add(cachedMedia);

            }
        }

        EventBusHelper.post(new LikeStatusUpdateEvent(changedMedia, liked));
        notifyMediaLibraryUpdated();
        notifyFavoriteUpdated();
        MediaDatabase.getExecutor().execute(() -> {
            updateFavoriteList(changedMedia);
        });
    }

    /**
     * count is the source type to set. With 1, cached copies get it too, plus the current time as
     * play count, and their uris are removed from PlaybackProvider. With 2, each item is cached
     * and given a start time one millisecond after the last, so three items at time t get t, t+1
     * and t+2 and keep their order. Other values only set the field; the write uses the given
     * objects.
     */
    public void setHiddenList(List<MediaWrapper> list, int count) {
        if (list == null || list.isEmpty()) {
            return;
        }
        long time = System.currentTimeMillis();
        ArrayList<String> arrayList = new ArrayList<>();
        for (MediaWrapper mediaWrapper : list) {
            mediaWrapper.setSourceType(count);
            if (count == 1) {
                MediaWrapper cachedMedia = findCachedMedia(mediaWrapper);
                if (cachedMedia != null) {
                    cachedMedia.setSourceType(count);
                    cachedMedia.setPlayCount(time);
                    arrayList.add(cachedMedia.getUriString());
                }
            } else if (count == 2) {
                cacheMedia(mediaWrapper);
                mediaWrapper.setStartPosition(time);
                time++;
            }

        }

        if (arrayList.size() > 0) {
            PlaybackProvider.removeByLocations(arrayList);
        }
        HiddenMediaFetcher.INSTANCE.requestRefresh();
        notifyMediaLibraryUpdated();
        MediaDatabase.getExecutor().execute(() -> {
            updateHiddenList(list);
        });
    }

    /**
     * Finds the cached item the way cacheMedia keys it: by exact display name for local-uri items,
     * otherwise by uri. Lyrics are applied only when both are non-null, and the cached item,
     * possibly null, is returned.
     */
    public MediaWrapper attachLyrics(MediaWrapper currentMedia, Lyrics lyrics) {
        MediaWrapper cachedMedia;
        if (currentMedia.isLocalUri()) {
            cachedMedia = getCachedMedia(currentMedia.getDisplayName());

        } else {
            cachedMedia = findMediaByUri(currentMedia.getUri());
        }

        if (cachedMedia != null && lyrics != null) {
            MediaInfoProvider.Companion.getInstance().updateLyrics(cachedMedia, lyrics);
        }

        return cachedMedia;
    }

    /**
     * Writes on the calling thread and then notifies; a null or empty list does nothing.
     */
    public void updateMediaListFields(List<MediaWrapper> list, String[] columns) {
        if (list == null || list.size() == 0) {
            return;
        }
        MediaDatabase.getInstance().updateMediaFields(list, columns);
        notifyMediaLibraryUpdated();
    }

    /**
     * The same write and notification as updateMediaListFields, moved to the executor.
     */
    public void updateMediaListAsync(List<MediaWrapper> list, String[] columns) {
        MediaDatabase.getExecutor().execute(() -> {
            updateMediaListColumns(list, columns);
        });
    }

    /**
     * Runs on the executor after updateOnlineMediaInfo, in this order: the database write,
     * listeners, the PlaybackProvider copy, then the event.
     */
    private void updateEditedMedia(MediaWrapper mediaWrapper) {
        MediaDatabase.getInstance().updateMediaFields(Collections.singletonList(mediaWrapper), new String[]{"is_edit", "title", "artist_list_json", "album_id", "album_action", "album_cover", "album_name", "cover_url", "matche_title", "match_status", "artist", "album"});
        notifyMediaItemUpdated(mediaWrapper.getUri().toString());
        PlaybackProvider.updateMediaWrapperByUri(mediaWrapper);
        EventBusHelper.post(new MediaUpdateEvent(mediaWrapper.getUri().toString()));
    }

    private void updateMediaListColumns(List<MediaWrapper> list, String[] columns) {
        MediaDatabase.getInstance().updateMediaFields(list, columns);
        notifyMediaLibraryUpdated();
    }

    /**
     * Synchronous on the calling thread, through updateMediaListFields.
     */
    public void updateOnlineFields(List<MediaWrapper> changedMede) {

        updateMediaListFields(changedMede, new String[]{
                "online_id", "matche_title", "album_id", "album_name", "album_cover", "album_action",
                "artist_list_json", "tme_id", "match_status", "backgrounds", "lyrics_info"});

    }

    /**
     * Skips equal lengths; otherwise updates memory, notifies and queues the "length" write.
     */
    public void setMediaLength(Uri mediaUri, long length) {
        MediaWrapper cachedMedia = findMediaByUri(mediaUri);
        if (cachedMedia == null) {
            return;
        }
        if (cachedMedia.getDuration() == length) {
            return;
        }
        cachedMedia.setDuration(length);
        notifyMediaItemUpdated(cachedMedia.getUri().toString());
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().updateMediaField(cachedMedia, "length", length);
            }
        });
    }

    /**
     * Everything, including the lookup, runs on the executor. An online playlist gets status 2 on
     * its LocalPlaylist. A local one gets sort order 2 on the stored wrapper, changed in place
     * rather than replaced.
     */
    public void updatePlaylistStatus(boolean isOnline, String name) {
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (isOnline) {
                    LocalPlaylist onlinePlaylist = findOnlinePlaylist(name);
                    if (onlinePlaylist != null) {
                        onlinePlaylist.setStatus(2);
                        MediaDatabase.getInstance().updatePlaylistStatus(onlinePlaylist, null);
                        notifyOnlinePlaylistUpdated(onlinePlaylist.getTitle());
                    }
                } else {
                    PlaylistWrapper playlistWrapper = findPlaylist(name);
                    if (playlistWrapper != null) {
                        playlistWrapper.setSortOrder(2);
                        MediaDatabase.getInstance().updatePlaylistStatus(null, playlistWrapper);
                        notifyPlaylistUpdated(playlistWrapper.getTitle(), null);
                    }
                }
            }
        });
    }

    /**
     * Only an existing playlist is changed. The cover uri is saved as the wrapper's description,
     * in place and on the executor thread, and it must not be null.
     */
    public void setPlaylistCover(String name, Uri uri) {
        PlaylistWrapper playlistWrapper = findPlaylist(name);
        if (playlistWrapper != null) {
            MediaDatabase.getExecutor().execute(() -> {
                savePlaylistCover(playlistWrapper, uri);
            });
        }
    }

    /**
     * Like renamePlaylist, but the new wrapper's description is info.getCover() and the database
     * receives the whole info object.
     */
    public void renameCustomPlaylist(String oldName, CustomPlaylistInfo info) {
        if (TextUtils.isEmpty(oldName) || TextUtils.isEmpty(info.getName())) {
            return;
        }

        PlaylistWrapper playlistWrapper = playlists.get(oldName);
        if (playlistWrapper != null) {
            playlists.remove(oldName);
            PlaylistWrapper newPlaylistWrapper = new PlaylistWrapper(info.getName(), new ArrayList<MediaWrapper>(playlistWrapper.getMedia()), info.getCover());
            playlists.put(info.getName(), newPlaylistWrapper);
        }

        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().updatePlaylistInfo(oldName, info);
                notifyPlaylistUpdated(oldName, info.getName());
            }
        });
    }

    /**
     * Adds 1 to the value stored as file modified time only when incrementPlayCount is true. That
     * value is written to the "play_count" column.
     */
    public void recordPlay(MediaWrapper wrapper, boolean incrementPlayCount) {
        if (wrapper == null) {
            return;
        }
        MediaWrapper cachedMedia = findCachedMedia(wrapper);
        boolean updateNow = false;

        // An uncached item always gets source type 2 and a save, even without an increment.
        // savePlayRecord inserts it when it is local-uri and still uncached.
        if (cachedMedia == null) {
            long modifyTime = wrapper.getFileModifiedTime() + (incrementPlayCount ? 1 : 0);
            wrapper.setFileModifiedTime(modifyTime);
            wrapper.setSourceType(2);
            notifyMediaItemUpdated(wrapper.getUri().toString());
            savePlayRecord(modifyTime, wrapper, false);

        } else {
            // For example, a cached value of 4 with incrementPlayCount becomes 5 on both the
            // cached and the given object.
            long modifyTime = cachedMedia.getFileModifiedTime() + (incrementPlayCount ? 1 : 0);
            // When incrementPlayCount is false the value is unchanged, so for cached media nothing is
            // saved and no play record is added.
            if (cachedMedia.getFileModifiedTime() == modifyTime) {
                return;
            }
            cachedMedia.setFileModifiedTime(modifyTime);
            wrapper.setFileModifiedTime(modifyTime);
            // The rescan flag is cleared only when a positive count is stored, and only then is
            // "is_new" written.
            if (modifyTime > 0 && cachedMedia.isNeedsRescan()) {
                updateNow = true;
            }
            if (updateNow) {
                cachedMedia.setNeedsRescan(false);
            }
            notifyMediaItemUpdated(cachedMedia.getUri().toString());
            savePlayRecord(modifyTime, cachedMedia, updateNow);
        }
    }

    /**
     * The time goes into lastModified and the "time" column; equal values are skipped.
     */
    public void setPlayTime(Uri mediaUri, long castTime) {
        MediaWrapper cachedMedia = findMediaByUri(mediaUri);
        if (cachedMedia == null) {
            return;
        }

        if (cachedMedia.getLastModified() == castTime) {
            return;
        }

        cachedMedia.setLastModified(castTime);

        notifyMediaItemUpdated(cachedMedia.getUri().toString());
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                MediaDatabase.getInstance().updateMediaField(cachedMedia, "time", castTime);
            }
        });
    }

    /**
     * Decides at run time on the executor. A non-local item, or a local-uri item that is cached by
     * then, gets column updates; any other item is inserted in full. Either way a history row is
     * added, and history listeners are notified after it.
     */
    private void savePlayRecord(long modifyTime, MediaWrapper cachedMedia, boolean updateNow) {
        MediaDatabase.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!cachedMedia.isLocalUri() || findCachedMedia(cachedMedia) != null) {
                    MediaDatabase.getInstance().updateMediaField(cachedMedia, "play_count", modifyTime);
                    MediaDatabase.getInstance().updateMediaField(cachedMedia, "media_store_uri", cachedMedia.getContentUriString());
                    if (updateNow) {
                        MediaDatabase.getInstance().updateMediaField(cachedMedia, "is_new", cachedMedia.isNeedsRescan());
                    }


                } else {
                    saveMediaWithoutLog(cachedMedia);
                }
                MediaDatabase.getInstance().addHistoryItem(cachedMedia);
                notifyPlayHistoryUpdated();
            }
        });
    }


    /**
     * Empty implementation, so a subclass overrides only the callbacks it needs.
     */
    public static class NoOpMediaLibraryListener implements MediaLibraryListener {
        @Override
        public void onMediaLibraryUpdated() {
        }

        @Override
        public void onMediaItemUpdated(String mediaUri) {
        }

        @Override
        public void onOnlinePlayListUpdated(String onlinePlayListId) {
        }

        @Override
        public void onPlayListUpdated(String oldName, String newName) {
        }

        @Override
        public void onPlayHistoryUpdated() {
        }

        @Override
        public void onFavoriteListUpdated() {
        }
    }

    /**
     * Returns null for an empty or null name, which also avoids the NullPointerException that
     * ConcurrentHashMap.get throws for a null key.
     */
    @Nullable
    public PlaylistWrapper findPlaylist(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        return playlists.get(name);
    }

    /**
     * Same guard as findPlaylist; returns the stored wrapper's media list, or null when there is
     * no such playlist.
     */
    @Nullable
    public List<MediaWrapper> getPlaylistMedia(String name) {
        PlaylistWrapper playlistWrapper;
        if (TextUtils.isEmpty(name)) {
            playlistWrapper = null;
        } else {
            playlistWrapper = playlists.get(name);
        }
        if (playlistWrapper != null) {
            return playlistWrapper.getMedia();
        }
        return null;
    }

    /**
     * Newest first (" DESC"); the arguments reach queryHistoryMediasOrdered in the same positions
     * that getRecentlyPlayedItems uses.
     */
    @NonNull
    @WorkerThread
    public ArrayList<MediaWrapper> queryMediaFromDb(int fileSize, int defaultNumber) {
        return MediaDatabase.getInstance().queryHistoryMediasOrdered(fileSize, defaultNumber, " DESC");
    }

    /**
     * Includes "INVALID_" names, unlike getPlaylists. ConcurrentHashMap.containsKey throws
     * NullPointerException for a null name.
     */
    public boolean hasPlaylist(String playlistName) {
        return playlists.containsKey(playlistName);
    }

    /**
     * Titles are sorted in String's natural order, which is case-sensitive, so "Zed" comes before
     * "abc". "INVALID_" names are left out, and the count that remains is stored in SearchHistory.
     */
    @NonNull
    public List<PlaylistWrapper> getPlaylists() {
        List<String> keys = new ArrayList<>(playlists.keySet());
        Collections.sort(keys);
        List<PlaylistWrapper> result = new ArrayList<>();
        for (String key : keys) {
            if (key.startsWith("INVALID_")) {
                continue;
            }

            result.add(playlists.get(key));
        }

        SearchHistory.setPlaylistCount(result.size());
        return result;
    }

    /**
     * Runs on the executor via updateMediaFieldsNow. It writes the columns, re-caches the object
     * under its current key, then notifies listeners and event subscribers.
     */
    private void updateMediaColumns(MediaWrapper cachedMedia, String[] columns) {
        MediaDatabase.getInstance().updateMediaFields(Collections.singletonList(cachedMedia), columns);
        cacheMedia(cachedMedia);
        notifyMediaItemUpdated(cachedMedia.getUri().toString());
        EventBusHelper.post(new MediaUpdateEvent(cachedMedia.getUri().toString()));

    }

    /**
     * Runs on the looper used by scheduleLogUploadCheck's handler. An idle handler that returns
     * false is removed after one run, so the counter step happens once, when that queue next goes
     * idle.
     */
    private void scheduleLogUploadCheckDelayed() {
        Looper.myQueue().addIdleHandler(() -> {
            return decrementLogUploadCount();
        });
    }

    /**
     * Decrements the stored counter by one when it is positive and leaves zero or a negative value
     * alone. The config call's result is discarded, and returning false keeps this a one-shot idle
     * handler.
     */
    private static boolean decrementLogUploadCount() {
        DylogOnlineConfig.Companion.load().isAppStartUploadEnable();
        SharedPreferences prefs = PrefsHelper.INSTANCE.getPreferences(MusicPlayerApplication.getContext());
        int numberOfTime = prefs.getInt("mb_log_upload_num_of_time", 0);
        if (numberOfTime <= 0) {
            return false;
        }

        numberOfTime--;
        prefs.edit().putInt("mb_log_upload_num_of_time", numberOfTime).apply();
        return false;
    }

    /**
     * Queues updateMediaColumns for a non-null wrapper and returns the same object; the calling
     * thread does no database work.
     */
    public MediaWrapper updateMediaFieldsNow(MediaWrapper wrapper, String[] columns) {
        if (wrapper != null) {
            MediaDatabase.getExecutor().execute(() -> updateMediaColumns(wrapper, columns));
        }
        return wrapper;
    }

    /**
     * Queued by scheduleLogUploadCheck 5 seconds after it is called; the actual work is
     * MediaDatabase.updateFileNames.
     */
    private void vacuumDatabaseAsync() {
        MediaDatabase.getExecutor().execute(() -> {
            vacuumDatabase();
        });
    }

    private static void vacuumDatabase() {
        MediaDatabase.getInstance().updateFileNames();
    }

    /**
     * Queued by scheduleLogUploadCheck 10 seconds after it is called; the actual work is
     * MediaDatabase.clearPushAndPlayedRecord.
     */
    private void analyzeDatabaseAsync() {
        MediaDatabase.getExecutor().execute(() -> {
            analyzeDatabase();
        });
    }

    private static void analyzeDatabase() {
        MediaDatabase.getInstance().clearPushAndPlayedRecord();
    }

    private static void updateMediaInDb(MediaWrapper wrapper, String[] columns) {
        MediaDatabase.getInstance().updateMediaFields(Collections.singletonList(wrapper), columns);
    }

    /**
     * saveMedia without reporting the matched resource. The same worker-thread rule applies, since
     * the insert runs on the calling thread.
     */
    @WorkerThread
    public void saveMediaWithoutLog(@NonNull MediaWrapper mediaWrapper) {
        saveMedia(mediaWrapper, false);
    }

    /**
     * Posted to the main thread by removeMediaInternal.
     */
    private static void clearPlaybackState(MediaWrapper mediaWrapper) {
        PlaybackProvider.removeLocation(mediaWrapper.getUriString());
    }

    /**
     * Audio entries that are local-uri or not isLocalType() (queryMedia with flag 1).
     */
    @NonNull
    public ArrayList<MediaWrapper> getUnmarkedOnlineMedia() {
        return queryMedia(TYPE_AUDIO, FLAG_ALL);
    }

    /**
     * Entries of type 5, with queryMedia flag 1.
     */
    @NonNull
    public ArrayList<MediaWrapper> getType5Media() {
        return queryMedia(5, 1);
    }

    /**
     * Entries of type 0, with queryMedia flag 1.
     */
    @NonNull
    public ArrayList<MediaWrapper> getType0Media() {
        return queryMedia(0, 1);
    }

    /**
     * Full rescan through MediaScanner; setScanFilter queues it on the executor.
     */
    private static void scanMedia() {
        MediaScanner.Companion.getInstance().refreshMediaLibrary();
    }

    /**
     * Starting from getLocalAudioTracks, keeps the items whose lower-cased uri contains the
     * literal substring in the code, so the match ignores case. With sort, orders them by
     * MediaUtils comparator 3, reversed.
     */
    @NonNull
    public ArrayList<MediaWrapper> getAlvatixMedia(boolean sort) {
        ArrayList<MediaWrapper> audioMedia = getLocalAudioTracks();
        ArrayList<MediaWrapper> router = new ArrayList<>();
        for (MediaWrapper wrapper : audioMedia) {
            if (wrapper.isLocalType()) {
                continue;
            }

            if (wrapper.getUri() != null && wrapper.getUri().toString().toLowerCase().contains("alvatix")) {
                router.add(wrapper);
            }
        }

        if (sort) {
            Collections.sort(router, Collections.reverseOrder(MediaUtils.getComparator(3)));
        }

        return router;
    }


    /**
     * Reads the in-memory cache, not the database: type 0 entries from getType0Media, filtered by
     * the same uri substring and left unsorted.
     */
    @NonNull
    public ArrayList<MediaWrapper> getAlvatixMediaFromDb() {
        ArrayList<MediaWrapper> audioMedia = getType0Media();
        ArrayList<MediaWrapper> result = new ArrayList<>();
        for (MediaWrapper wrapper : audioMedia) {
            if (wrapper.getUri() != null && wrapper.getUri().toString().toLowerCase().contains("alvatix")) {
                result.add(wrapper);
            }
        }

        return result;
    }

    /**
     * Iterating the keySet of a ConcurrentHashMap while removeMediaFromPlaylist puts into the same
     * map throws no ConcurrentModificationException. The uri string is passed as the item key.
     */
    private void removeMediaFromAllPlaylists(Uri uri, boolean removeFromDatabase) {
        if (uri == null) {
            return;
        }

        for (String playlistName : playlists.keySet()) {
            removeMediaFromPlaylist(playlistName, uri.toString(), null, null, removeFromDatabase);
        }
    }

    /**
     * Sends one notification per playlist, even for playlists that held none of the items.
     */
    private void removeMediaListFromAllPlaylists(List<MediaWrapper> medias, boolean removeFromDatabase) {
        for (String playlistName : playlists.keySet()) {
            removeMediaListFromPlaylist(playlistName, medias, null, removeFromDatabase);
        }
    }

    // drops cleared references and returns a snapshot of the live ones
    @NonNull
    private List<WeakReference<MediaLibraryListener>> getLiveListeners() {
        List<WeakReference<MediaLibraryListener>> mListeners;
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference ref = (WeakReference) iterator.next();
                MediaLibraryListener listener = (MediaLibraryListener) ref.get();
                if (listener == null) {
                    iterator.remove();
                }
            }

            // The copy lets the notify loops call listeners without holding the lock.
            mListeners = new LinkedList<>(listeners);
        }

        return mListeners;
    }

    /**
     * Treats the call as coming from history, so hiding a cached item also removes it from
     * PlaybackProvider.
     */
    public void setHidden(MediaWrapper wrapper, boolean hidden) {
        setHidden(wrapper, hidden, true);
    }

    private static void setFavoriteFlagInDb(List<MediaWrapper> medias) {
        MediaDatabase.getInstance().updateMediaFields(medias, new String[]{"is_favorite"});
    }

    private static void updateHideStatus(MediaWrapper wrapper) {
        MediaDatabase.getInstance().updateMediaFields(Collections.singletonList(wrapper), new String[]{"hide_status", "hide_time"});
    }

    /**
     * Writes is_favorite and favorite_date; setFavoriteFlagInDb, used on unlike, writes
     * is_favorite only.
     */
    private static void updateFavoriteStatus(MediaWrapper wrapper) {
        MediaDatabase.getInstance().updateMediaFields(Collections.singletonList(wrapper), new String[]{"is_favorite", "favorite_date"});
    }

    private static void updateFavoriteList(List<MediaWrapper> medias) {
        MediaDatabase.getInstance().updateMediaFields(medias, new String[]{"is_favorite", "favorite_date"});

    }

    private static void updateHiddenList(List<MediaWrapper> list) {
        MediaDatabase.getInstance().updateMediaFields(list, new String[]{"hide_status", "hide_time", "last_modified"});
    }

    /**
     * Insert without reporting; runs on the executor from addExternalMediaIfMissing.
     */
    private void addMediaToLibrary(MediaWrapper mediaWrapper) {
        saveMediaWithoutLog(mediaWrapper);
    }

    /**
     * A null uri returns false without work. An uncached uri reaches removeMediaInternal with
     * null, which returns true only when deleteFile is false.
     */
    private boolean removeMediaByUri(Uri uri, boolean deleteFile, boolean notify) {
        if (uri == null) {
            return false;
        }
        return removeMediaInternal(findMediaByUri(uri), deleteFile, notify, true);
    }

    // returns whether the file is gone; when it could not be deleted the media is hidden instead
    private boolean removeMediaInternal(MediaWrapper mediaWrapper, boolean needDelete, boolean notify, boolean isClear) {
        // Not asking for deletion counts as success. If an exception is thrown after deleteFile
        // has returned, for example from the lyrics path, that earlier result stands; the lyrics
        // file's own result is ignored.
        boolean deleted = !needDelete;
        if (needDelete && mediaWrapper != null) {
            try {
                String path = mediaWrapper.getUri().getPath();
                deleted = FileDeleter.deleteFile(path);

                if (mediaWrapper.getLyrics() != null) {
                    String lyricUrl = mediaWrapper.getLyrics().getLyricUrl();
                    Uri lrcUri = DeviceCapability.parseUri(lyricUrl);
                    if (lrcUri != null) {
                        String lrcPath = lrcUri.getPath();
                        FileDeleter.deleteFile(lrcPath);
                    }
                }


            } catch (Exception e) {
                AppLog.reportCaught(e);
            }

        }
        // A file that stayed on disk is hidden instead, with fromHistory false.
        if (!deleted) {
            setHidden(mediaWrapper, true, false);
        }
        if (mediaWrapper != null) {
            // Both the raw and the lower-cased uri keys are removed, covering keys written by
            // cacheMedia and by putMediaMap.
            if (isClear) {
                mediaCache.remove(mediaWrapper.getUri().toString());
                mediaCache.remove(mediaWrapper.getUri().toString().toLowerCase());
            }
            if (notify) {
                notifyMediaItemUpdated(mediaWrapper.getUri().toString());
            }

            // Playback state is cleared on the main thread for any non-null item, deleted or not.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    clearPlaybackState(mediaWrapper);
                }
            });


        }
        return deleted;
    }

    /**
     * Runs on the executor. It changes the stored wrapper in place, then writes the cover and
     * notifies.
     */
    private void savePlaylistCover(PlaylistWrapper playlistWrapper, Uri uri) {
        playlistWrapper.setDescription(uri.toString());
        MediaDatabase.getInstance().updatePlaylistCover(playlistWrapper);
        notifyPlaylistUpdated(playlistWrapper.getTitle(), null);
    }

    /**
     * Clears and refills the cache in two steps, so a concurrent reader can briefly see an empty
     * or partial cache. It then rebuilds every playlist from the same map. A null map is ignored.
     */
    public void replaceMediaCache(Map<String, MediaWrapper> map) {
        if (map == null) {
            return;
        }
        mediaCache.clear();
        mediaCache.putAll(map);
        rebuildPlaylists(map);
    }

    public synchronized void syncLoad(ArrayMap<String, MediaWrapper> map) {
        if (map == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        ColdStartResources.INSTANCE.evictMedia(1);
        MediaDatabase.getInstance().deleteOrphanOnlineMedia();
        List<LocalPlaylist> onlinePlaylists = MediaDatabase.getInstance().getOnlinePlaylists();
        synchronized (localPlaylists) {
            localPlaylists.clear();
            localPlaylists.addAll(onlinePlaylists);
        }
        MediaWrapperUtils utils = MediaWrapperUtils.INSTANCE;
        List<MediaWrapper> mediaToFetch = utils.selectMediaToFetch(map.values());
        MediaInfoFetchHelper.Companion.getInstance(null).startMatching(mediaToFetch);
        CopyrightCheckHelper.Companion.getInstance().start();
        MediaInfoProvider.Companion.getInstance().loadLocalLyricsOnce();
        updateMusicProfileCount(map.size());
        utils.logMediaResult(map);
        AppLog.debug("Media@@@", "syncLoad time: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Rebuilds from the current cache instead of a fresh database map.
     */
    public void rebuildPlaylistsFromCache() {
        rebuildPlaylists(mediaCache);
    }

    /**
     * For each database playlist, resolves the stored item references against mediaMap; a playlist
     * whose location list is null is left out and disappears from memory. The new set replaces the
     * old only after all are built, though clear and putAll are still two steps. Then it runs the
     * PlayListUtils import, refreshes the hidden list and sends one library notification.
     */
    private void rebuildPlaylists(@NonNull Map<String, MediaWrapper> mediaMap) {

        ArrayList<PlaylistWrapper> dbPlaylists = MediaDatabase.getInstance().getPlaylists();
        Map<String, PlaylistWrapper> loadedPlaylists = new HashMap<>();
        for (PlaylistWrapper playlistWrapper : dbPlaylists) {
            List<PlaylistItemRef> mediaLocations = MediaDatabase.getInstance().getPlaylistMediaLocations(playlistWrapper.getTitle());
            if (mediaLocations == null) {
                continue;
            }
            List<MediaWrapper> medias = resolveMediaList(mediaLocations, mediaMap);
            playlistWrapper.setMedia(medias);
            loadedPlaylists.put(playlistWrapper.getTitle(), playlistWrapper);
            // Logs each playlist's resolved size, which can be smaller than its stored item count.
            Analytics.logEvent("MediaResult", "PlayListInMemory", "playlistName:" + playlistWrapper.getTitle() + ", mediaCount:" + medias.size());
        }

        playlists.clear();
        playlists.putAll(loadedPlaylists);
        PlayListUtils.INSTANCE.importAlvaTixPlaylist();
        HiddenMediaFetcher.INSTANCE.requestRefresh();
        notifyMediaLibraryUpdated();
    }



    /**
     * Goes through the search query (type 1): the name is passed to searchMediaIds.
     */
    @WorkerThread
    public ArrayList<MediaWrapper> loadMediaForPlaylistByName(String playlistName) {
        return loadPlaylistMedia(playlistName, 1);
    }

    /**
     * Audio entries that are neither local-uri nor isLocalType() (queryLocalMedia with flag 1).
     */
    @NonNull
    public ArrayList<MediaWrapper> getLocalAudioTracks() {
        return queryLocalMedia(TYPE_AUDIO, FLAG_ALL);
    }

    /** Library media whose title or file name contains the query (bound as SQL parameters). */
    @WorkerThread
    public ArrayList<MediaWrapper> searchMedia(String query) {
        return loadPlaylistMedia(query, 1);
    }

    /**
     * Type 2 means the value is passed to queryMediaIdsByAlbum.
     */
    @WorkerThread
    public ArrayList<MediaWrapper> loadMediaForPlaylistById(String playlistId) {
        return loadPlaylistMedia(playlistId, 2);
    }

    /**
     * Type 2 queries ids by album; any other type searches. ids must not be null, as isEmpty is
     * called on it. Each id resolves through findMediaByKey; unknown ids are dropped, duplicates
     * are removed and database order is kept.
     */
    @WorkerThread
    private ArrayList<MediaWrapper> loadPlaylistMedia(String value, int type) {
        ArrayList<MediaWrapper> result = new ArrayList<>();
        List<String> ids;
        if (2 == type) {
            ids = MediaDatabase.getInstance().queryMediaIdsByAlbum(value);
        } else {
            ids = MediaDatabase.getInstance().searchMediaIds(value);
        }

        if (ids.isEmpty()) {
            return result;
        }

        for (String id : ids) {
            MediaWrapper wrapper = findMediaByKey(id);
            if (wrapper != null && !result.contains(wrapper)) {
                result.add(wrapper);
            }
        }

        return result;
    }

    /**
     * Names come from the database and are mapped to in-memory playlists. "INVALID_" names and
     * names with no wrapper in memory are dropped.
     */
    @WorkerThread
    public ArrayList<PlaylistWrapper> searchPlaylists(String search) {
        ArrayList<PlaylistWrapper> playlistProviders = new ArrayList<>();
        List<String> ids = MediaDatabase.getInstance().queryPlaylistNames(search);
        if (ids.isEmpty()) {
            return playlistProviders;
        }

        for (String id : ids) {
            if (id.startsWith("INVALID_")) {
                continue;
            }
            PlaylistWrapper playlistWrapper = playlists.get(id);
            if (playlistWrapper != null) {
                playlistProviders.add(playlistWrapper);
            }
        }

        return playlistProviders;
    }

    /**
     * The local list shadows the field. findOnlinePlaylist still reads the field and matches each
     * id against playlist titles.
     */
    @WorkerThread
    public ArrayList<LocalPlaylist> searchOnlinePlaylists(String searchTerm) {
        ArrayList<LocalPlaylist> localPlaylists = new ArrayList<>();
        List<String> ids = MediaDatabase.getInstance().queryOnlinePlaylistIds(searchTerm);
        if (ids.isEmpty()) {
            return localPlaylists;
        }

        for (String id : ids) {
            if (id.startsWith("INVALID_")) {
                continue;
            }
            LocalPlaylist localPlaylist = findOnlinePlaylist(id);
            if (localPlaylist != null) {
                localPlaylists.add(localPlaylist);
            }
        }

        return localPlaylists;
    }

    /**
     * Non-positive counts are ignored, and the profile event is posted only when the stored total
     * changes.
     */
    private void updateMusicProfileCount(int value) {
        if (value <= 0) {
            return;
        }
        if (SearchHistory.getTotalMediaCount() != value) {
            SearchHistory.setTotalMediaCount(value);
            EventBusHelper.post(new UpdateMusicProfileEvent());
        }
    }


    // The names the callers use (they call this class MediaLibraryManager), each on the member above
    // that does the job. Type 1 is audio, type 0 video; a local-type (source type 1) item is hidden.
    public void addMediaLibraryListener(@NonNull MediaLibraryListener listener) { addListener(listener); }

    public void removeMediaLibraryListener(@NonNull MediaLibraryListener listener) { removeListener(listener); }

    /**
     * All audio, local-uri entries included.
     */
    @NonNull public ArrayList<MediaWrapper> getAllAudioItems() { return getAudioMedia(); }

    @NonNull public ArrayList<MediaWrapper> getMlAllAudios() { return getLocalAudioTracks(); }

    /**
     * Same selection as getUnmarkedOnlineMedia.
     */
    @NonNull public ArrayList<MediaWrapper> getAudioItems() { return queryMedia(TYPE_AUDIO, FLAG_ALL); }

    @NonNull public ArrayList<MediaWrapper> getAllLocalAudioItems() { return getLocalAudioMedia(); }

    /**
     * The isLocalType() audio entries that are not local-uri, through getAudioMediaNotLocal.
     */
    @NonNull public ArrayList<MediaWrapper> getAllHideLocalAudioItems() { return getAudioMediaNotLocal(); }

    @NonNull public ArrayList<MediaWrapper> getLocalAudioItems() { return getLocalAudioTracks(); }

    /**
     * Type 0, with queryMedia flag 1.
     */
    @NonNull public ArrayList<MediaWrapper> getVideoItems() { return getType0Media(); }

    @NonNull public ArrayList<MediaWrapper> getAlvaTixAudioItems(boolean sort) { return getAlvatixMedia(sort); }

    /**
     * Filters getFavoriteMedia by isAudioType(). The favorite count that getFavoriteMedia stores
     * is the unfiltered one.
     */
    @NonNull
    public List<MediaWrapper> getFavoriteAudioItems() {
        List<MediaWrapper> audio = new ArrayList<>();
        for (MediaWrapper wrapper : getFavoriteMedia()) {
            if (wrapper.isAudioType()) audio.add(wrapper);
        }
        return audio;
    }

    // the cache key as stored: no lower-case retry, unlike findMediaByKey
    @Nullable public MediaWrapper findMediaExact(String key) { return getCachedMedia(key); }

    /**
     * Scans the whole cache; the order is map iteration order.
     */
    @NonNull
    public ArrayList<MediaWrapper> getCopyRightItems() {
        ArrayList<MediaWrapper> result = new ArrayList<>();
        for (MediaWrapper wrapper : mediaCache.values()) {
            if (wrapper.isCopyrightSong()) result.add(wrapper);
        }
        return result;
    }

    // the downloaded songs: the library's rows of their .lmf files (the online rows play from the network); with copyrightOnly only the copyright songs; with sort newest first
    @NonNull
    private ArrayList<MediaWrapper> queryDownloaded(boolean copyrightOnly, boolean sort) {
        // Uses the same isVideoFile() test and reversed comparator 6 as the second branch of
        // getRecentMedia, without its other filters.
        ArrayList<MediaWrapper> result = new ArrayList<>();
        for (MediaWrapper wrapper : mediaCache.values()) {
            if (!wrapper.isVideoFile()) continue;
            if (copyrightOnly && !wrapper.isCopyrightSong()) continue;
            result.add(wrapper);
        }
        if (sort) Collections.sort(result, Collections.reverseOrder(MediaUtils.getComparator(6)));
        return result;
    }

    @NonNull public ArrayList<MediaWrapper> getCopyRightDownloadItems(boolean sort) { return queryDownloaded(true, sort); }

    @NonNull public ArrayList<MediaWrapper> getDownloadItems(boolean sort) { return queryDownloaded(false, sort); }

    // play history, newest first; maxNumber 0 means all
    @NonNull
    @WorkerThread
    public ArrayList<MediaWrapper> getRecentlyPlayedItems(int maxNumber, int type) {
        return MediaDatabase.getInstance().queryHistoryMediasOrdered(maxNumber, type, " DESC");
    }

    /**
     * Audio type with maxNumber 0.
     */
    @NonNull
    @WorkerThread
    public ArrayList<MediaWrapper> getPlayHistoryMedia() { return getRecentlyPlayedItems(0, TYPE_AUDIO); }

    public void setDriveId(MediaWrapper mediaWrapper, String driveId) { updateDriveId(mediaWrapper, driveId); }

    public void setHiddenStatus(MediaWrapper wrapper, boolean hidden) { setHidden(wrapper, hidden); }

    /**
     * Must run on a thread with a Looper, as scheduleLogUploadCheck requires.
     */
    public void startBackgroundSync() { scheduleLogUploadCheck(); }

    /**
     * syncLoad takes an ArrayMap, so other map types are copied into one; null or an ArrayMap
     * passes straight through, and null then does nothing. The copy is shallow and holds the same
     * MediaWrapper objects.
     */
    @SuppressWarnings("unchecked")
    public void syncMediaLibrary(Map<String, ? extends MediaWrapper> map) {
        if (map == null || map instanceof ArrayMap) {
            syncLoad((ArrayMap<String, MediaWrapper>) map);
            return;
        }
        ArrayMap<String, MediaWrapper> copy = new ArrayMap<>();
        copy.putAll(map);
        syncLoad(copy);
    }

    /**
     * Varargs form of updateMediaFields.
     */
    public void updateMediaAsync(MediaWrapper wrapper, String... columns) { updateMediaFields(wrapper, columns); }

    public void updateOnlinePlaylist(LocalPlaylist playlist) { replaceOnlinePlaylist(playlist); }

    public void registerListener(@NonNull MediaLibraryListener listener) { addListener(listener); }

    public void unregisterListener(@NonNull MediaLibraryListener listener) { removeListener(listener); }

    /**
     * Forwards to deleteMediaListWithRequest, so the API level decides which deletion path runs.
     */
    public void removeMedias(List<MediaWrapper> medias, Activity activity, Function0<Unit> success, Function0<Unit> error) {
        deleteMediaListWithRequest(medias, activity, success, error);
    }
}
