/*
 * Restores the player's queue from saved playback preferences and writes the queue, current item,
 * play mode and position back. startLoadTask runs a LoadQueueTask on the thread pool. Its
 * loadQueue reads the saved encoded, space-separated location list, or builds one from the media
 * library when none is saved. It then inserts any requested web location and drops local files
 * that are missing or empty. postApply hands the result to applyQueue on the main thread, which
 * loads it into the player. The save methods read player state and cached values on the calling
 * thread and write preferences from background tasks; the synchronized inner methods of this
 * handler run one at a time.
 */
package com.music.player.feature.player.handler;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.music.player.eventbus.CurrentPlayListUpdateEvent;
import com.music.player.media.MediaRepository;
import com.music.player.media.MediaWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.core.AppLog;
import app.core.DebugLogger;
import app.core.DeviceCapability;
import app.core.FileDeleter;
import app.core.LastPlayCallback;
import app.core.MediaDispatcher;
import app.core.MediaPlaylist;
import app.core.MediaUtils;
import app.core.PermissionHelper;
import app.core.PlaybackCallbacks;
import app.core.PlaybackPrefs;
import app.core.Supplier4;
import app.core.ResultTask;
import app.core.ThreadPools;
import app.core.UriLoader;
import app.core.WatchDogReporter;
import music.download.free.muiscplayer.offline.mp3player.R;

public class PlayQueueCacheHandler extends BasePlaybackHandler {

    /**
     * Receives the resumed media and its saved time inside applyQueue. onStop clears it, and after
     * that applyQueue skips that step and keeps the computed index as is.
     */
    private LastPlayCallback callback;
    /**
     * Holds only the most recent task from startLoadTask, so isLoading reflects that task alone.
     */
    private ResultTask<Void> loadTask;

    /**
     * One queue restore: loadQueue on a worker thread, then applyQueue on the main thread, which
     * ends with setResult(null). startLoadTask subclasses it anonymously to supply run().
     */
    abstract class LoadQueueTask extends ResultTask<Void> {
        /**
         * False only while applyQueue is handing the list to the player, and cancel() does nothing
         * in that window, so a load already reaching the player still finishes and sets its
         * result.
         */
        private boolean applying = true;

        private void applyQueue(final int lastPosition, final List<String> finalPlaylist, final String lastPlayMedia, final long lastPlayPosition,
                                final boolean forcePlayAsAudio, final CurrentPlayListUpdateEvent finalPlaylistInfo, boolean hasWebLocation, boolean startPlaying, String source) {
            if (isCancelled())
                return;
            if (PlayQueueCacheHandler.this.isReady())
                return;
            // The index from loadQueue is used unless the callback exists and the resume media is
            // missing from the list. Example: the resume entry was dropped by the file filter, so
            // the index becomes 0 and the saved time becomes 0.
            int finalPosition = lastPosition;
            if (callback != null){
                if (!finalPlaylist.contains(lastPlayMedia)) {
                    callback.setLastPosition(0L);
                    callback.setLastMedia(null);
                    finalPosition = 0;
                } else {
                    callback.setLastPosition(lastPlayPosition);
                    callback.setLastMedia(lastPlayMedia);
                }
            }
            applying = false;
            try {
                DebugLogger.logInfo("CacheHandler", "lastPlayMedia:"  + lastPlayMedia + " forcePlayAsAudio: " +
                        forcePlayAsAudio + "  finalPlaylistInfo: " + finalPlaylistInfo);
                // Only a restore without a web location that plays as audio consults the list
                // stored under getStorageKey(); every other case loads the location strings.
                if (!hasWebLocation && forcePlayAsAudio) {
                    List<MediaWrapper> previousPlaylist = loadSavedMediaList(finalPlaylistInfo);
                    // An empty stored list falls back to the location strings unless the
                    // cleared-playlist flag is set. In that case the empty list itself is loaded.
                    if (previousPlaylist.size() == 0 && !PlaybackPrefs.hasClearPlaylist()) {
                        getPlayer().loadLocations(finalPlaylist, finalPosition, startPlaying, forcePlayAsAudio, source);
                    } else {
                        getPlayer().load(previousPlaylist, finalPosition, startPlaying, true);
                    }
                } else {
                    getPlayer().loadLocations(finalPlaylist, finalPosition, startPlaying, forcePlayAsAudio, source);
                }
            } catch (StackOverflowError ex) {
                AppLog.reportCaught(ex);
            }
            applying = true;
            setResult(null);
        }

        /**
         * Synchronized on the task instance, so it does not block the handler's synchronized save
         * methods.
         */
        private synchronized void loadQueue(String lastPlaylistType, boolean startPlaying, final String webLocation, boolean forcePlayAsAudio, final String source) {
            // Without storage permission the task ends with an exception and the player is not
            // touched.
            if (!PermissionHelper.hasStoragePermission()) {
                setException(new IllegalStateException("Hasn't read storage permission"));
                return;
            }
            // Only the "music" list type selects the audio-keyed preferences; any other type,
            // including null, reads the other set.
            final boolean lastForcePlayAsAudio = "music".equals(lastPlaylistType);
            final String lastPlayMedia = PlaybackPrefs.getCurrentMedia(lastForcePlayAsAudio);
            new StringBuilder().append("type:").append(lastPlaylistType).append(" currentMedia:").append(lastPlayMedia);
            final String rawMediaList = PlaybackPrefs.getMediaList(lastForcePlayAsAudio);
            if (isCancelled())
                return;

            final boolean hasWebLocation = !TextUtils.isEmpty(webLocation);
            boolean quickReload;
            // When nothing is saved, no web location is given and the playlist was cleared, the
            // task cancels itself (applying is true, so the cancel takes effect) and nothing is
            // loaded.
            if (rawMediaList.isEmpty() && !hasWebLocation && PlaybackPrefs.hasClearPlaylist()) {
                cancel();
                return;
            }
            String playInfo;
            String webEncodedLocation = null;
            if (hasWebLocation) {
                // Saved entries are stored Uri.encode'd by saveMediaListInner, so the web location
                // is encoded the same way to compare against them. Encoding also turns spaces into
                // %20, which keeps the space split below intact.
                webEncodedLocation = Uri.encode(webLocation);
            }

            String[] mediaArray;
            // With no saved list, the library supplies raw URI strings. quickReload is then false,
            // so entries are compared unencoded and later inserted differently.
            if (rawMediaList.isEmpty()) {
                final List<MediaWrapper> allMediaList = lastForcePlayAsAudio ? MediaRepository.getInstance().getLocalAudioTracks()
                        : MediaRepository.getInstance().getUnmarkedOnlineMedia();
                Collections.sort(allMediaList, Collections.reverseOrder(MediaUtils.getComparator(3)));
                mediaArray = new String[allMediaList.size()];
                for (int i = 0; i < allMediaList.size(); i++) {
                    mediaArray[i] = allMediaList.get(i).getUriString();
                }
                quickReload = false;
            } else {
                // Entries here are still encoded; the loop below decodes them.
                mediaArray = rawMediaList.split(" ");
                quickReload = true;
            }

            playInfo = PlaybackPrefs.getPlayInfo();
            CurrentPlayListUpdateEvent playInfoEvent = null;
            // A missing or unparsable play-info string leaves playlistInfo null, and no source
            // category is applied from it.
            if (playInfo != null) {
                try {
                    playInfoEvent = new Gson().fromJson(playInfo, CurrentPlayListUpdateEvent.class);
                } catch (Exception e) {
                    playInfoEvent = null;
                }
            }
            CurrentPlayListUpdateEvent finalPlaylistInfo = playInfoEvent;
            // One extra slot is reserved for the web location, which is added after the loop.
            List<String> tempPlaylist = new ArrayList<>(hasWebLocation ? mediaArray.length + 1 : mediaArray.length);

            // The web location is filtered out here so it appears exactly once, at the position
            // chosen below.
            for (String media : mediaArray) {
                if (quickReload) {
                    if (webEncodedLocation == null || !webEncodedLocation.equals(media)) {
                        tempPlaylist.add(Uri.decode(media));
                    }
                } else if (webLocation == null || !media.equals(webLocation)) {
                    tempPlaylist.add(media);
                }
            }
            if (isCancelled())
                return;
            // Shuffle and repeat are restored for the same list type before the queue is applied.
            // An event is reported when the repeat type read back is 0 for a music list.
            getPlayer().loadShuffleFromCache(lastForcePlayAsAudio);
            getPlayer().loadRepeatTypeFromCache(lastForcePlayAsAudio);
            if (getPlayer().getRepeatType() == 0 && lastForcePlayAsAudio) {
                WatchDogReporter.reportEvent(WatchDogReporter.CATEGORY, "audio_repeat_mode_error", null, 0L, null);
            }
            long lastPlayPosition = 0L;
            String mediaToResume = null;
            int lastPosition = 0;
            if (!hasWebLocation) {
                //currentUri
                int currentMediaIndex = tempPlaylist.indexOf(lastPlayMedia);
                if (currentMediaIndex < 0) {
                    currentMediaIndex = PlaybackPrefs.getMediaListPosition(lastForcePlayAsAudio);
                }
                if (currentMediaIndex >= 0 && currentMediaIndex < tempPlaylist.size()) {
                    mediaToResume = tempPlaylist.get(currentMediaIndex);
                }
                lastPosition = currentMediaIndex;
                //传入的media,会在此获取播放位置时间
                lastPlayPosition = PlaybackPrefs.getPositionInMedia(lastForcePlayAsAudio);
            } else {
                if (quickReload) {
                    // 插入到当前播放的media之后
                    lastPosition = tempPlaylist.indexOf(lastPlayMedia) + 1;
                    if (lastPosition > tempPlaylist.size()) {
                        lastPosition = tempPlaylist.size();
                        tempPlaylist.add(webLocation);
                    } else {
                        tempPlaylist.add(lastPosition, webLocation);
                    }
                    mediaToResume = webLocation;
                } else {
                    // A list rebuilt from the library puts the web location first.
                    tempPlaylist.add(0, webLocation);
                    mediaToResume = webLocation;
                }
            }
            //过滤掉不存在或为0B的本地文件
            Iterator<String> it = tempPlaylist.iterator();
            // index tracks the item's position in the list as it shrinks. Removing an item before
            // lastPosition shifts lastPosition down, so it keeps pointing at the same entry.
            // Example: [a(missing),b,c] with lastPosition 2 ends as [b,c] with lastPosition 1,
            // still c.
            int index = -1;
            while (it.hasNext()) {
                String item = it.next();
                index++;
                if (!TextUtils.isEmpty(item)) {
                    Locale locale = Locale.US;
                    if (!item.toLowerCase(locale).startsWith("http")) {
                        // Non-http items are checked on disk when they are not content URIs. When
                        // a web location was given, every item other than it is checked too,
                        // content URIs included.
                        if (webLocation != null && !item.equals(webLocation) ||
                                (!item.toLowerCase(locale).startsWith("content"))) {
                            File file = DeviceCapability.toFile(Uri.parse(item));
                            // Items whose file cannot be resolved, or whose length is 0 or less,
                            // are removed.
                            if (file == null || file.length() <= 0) {
                                it.remove();
                                // If the removed item is the one at lastPosition, lastPosition is
                                // left unchanged and now points at the next entry.
                                if (index < lastPosition)
                                    lastPosition--;
                                index--;
                            }
                        }
                    }
                }
            }
            // The caller's forcePlayAsAudio, or a music list's, goes to applyQueue.
            postApply(tempPlaylist, finalPlaylistInfo, lastPosition, startPlaying, forcePlayAsAudio || lastForcePlayAsAudio, lastPlayPosition, mediaToResume, hasWebLocation, source);
        }

        private void postApply(final List<String> finalPlaylist, final CurrentPlayListUpdateEvent finalPlaylistInfo,
                               final int lastPosition, final boolean startPlaying, final boolean forcePlayAsAudio, final long lastPlayPosition,
                               final String lastPlayMedia, final boolean hasWebLocation, final String source) {
            // A cancelled task posts nothing, so applyQueue never runs and the result is not set
            // here.
            if (isCancelled())
                return;
            // The player is loaded on the main thread; everything before this point ran on the
            // worker.
            ThreadPools.runOnMainThread(() ->
                    applyQueue(lastPosition, finalPlaylist, lastPlayMedia, lastPlayPosition, forcePlayAsAudio, finalPlaylistInfo, hasWebLocation, startPlaying, source));
        }

        @Override
        public void cancel() {
            if (applying)
                super.cancel();
        }

        public void runLoad(String lastPlaylistType, boolean startPlaying, String webLocation, boolean forcePlayAsAudio, String source) {
            loadQueue(lastPlaylistType, startPlaying, webLocation, forcePlayAsAudio, source);
        }

    }

    public PlayQueueCacheHandler(PlaybackCallbacks playbackCallbacks, Supplier4 playerProvider, LastPlayCallback callback) {
        super(playbackCallbacks, playerProvider);
        this.callback = callback;
    }

    /**
     * The seek runs right after load and only when the extras bundle carries "seek_position".
     */
    private void applyPlayback(List<MediaWrapper> mediaList, int lastPosition, boolean startPlaying, boolean forcePlayAsAudio, Bundle extraItem) {
        if (getPlayer() != null)
            getPlayer().load(mediaList, lastPosition, startPlaying, forcePlayAsAudio);
        if (getPlayer() != null && extraItem != null && extraItem.containsKey("seek_position")) {
            getPlayer().seekTo(extraItem.getLong("seek_position"));
        }
    }

    @MainThread
    private void playUri(String uriString, boolean startPlaying, boolean forcePlayAsAudio, Bundle extraItem, String source) {
        if (getPlayer() == null)
            return;
        Uri uri = Uri.parse(uriString);
        // A URI not found in MediaRepository still gets a fresh MediaWrapper, so only its audio
        // type decides between the "music" and "video" list types. The URI is then passed as the
        // web location.
        MediaWrapper media = MediaRepository.getInstance().findMediaByUri(uri);
        if (uriString != null && media == null) {
            media = new MediaWrapper(uri);
        }
        if (media != null) {
            String playListType = media.isAudioType() ? "music" : "video";
            getPlayer().loadLastPlaylist(playListType, startPlaying, uriString, forcePlayAsAudio, extraItem, source);
        }
    }

    protected String getStorageKey() {
        // Key of the MediaDispatcher playlist that saveMediaListInner fills with type-1 entries
        // and loadSavedMediaList reads back.
        return "INVALID_play_queue";
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
        // Once the callback is cleared, a restore still in flight skips the callback step in
        // applyQueue.
        callback = null;
    }

    @WorkerThread
    private void loadUriList(Uri uri, String reqLocation, boolean startPlaying, boolean forcePlayAsAudio, Bundle extraItem, String source) {
        List<MediaWrapper> mediaList = UriLoader.loadMediaList(getContext(), uri);
        // A URI that yields no list loads nothing and posts nothing.
        if (mediaList == null)
            return;
        int lastPosition = 0;
        if (!TextUtils.isEmpty(source)) {
            for (MediaWrapper mw : mediaList) {
                mw.setCategory(source);
            }
        }
        // The start index is the first entry whose URI string equals reqLocation, else 0. Example:
        // for [x,y,z] and reqLocation y, the list starts at 1.
        if (!TextUtils.isEmpty(reqLocation)) {
            for (int i = 0; i < mediaList.size(); i++) {
                if (TextUtils.equals(mediaList.get(i).getUri().toString(), reqLocation)) {
                    lastPosition = i;
                    break;
                }
            }
        }
        final int finalLastPosition = lastPosition;
        // Loading happens on the main thread, after parsing on the worker.
        ThreadPools.runOnMainThread(() -> applyPlayback(mediaList, finalLastPosition, startPlaying, forcePlayAsAudio, extraItem));
    }

    private void runLoadUri(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle extraItem, String source) {
        loadUriList(uri, location, startPlaying, forcePlayAsAudio, extraItem, source);
    }

    private synchronized void saveCurrentMediaInner(boolean forcePlayAsAudio, CurrentPlayListUpdateEvent playlistInfo, String currentMedia, String currentMediaCache, String playInfoCache) {
        DebugLogger.logInfo("CacheHandler", "saveCurrentMediaInner");
        boolean save = false;
        SharedPreferences.Editor editor = null;
        // The current media is written only when a cached value exists and differs. A null cache
        // writes nothing.
        if (currentMediaCache != null && !currentMediaCache.equals(currentMedia)) {
            editor = PlaybackPrefs.putCurrentMedia(null, forcePlayAsAudio, currentMedia);
            save = true;
        }
        String playInfo = "";
        // A null playlistInfo is compared as "", so a cache of "" means no write.
        if (playlistInfo != null) {
            playInfo = new Gson().toJson(playlistInfo);
        }
        if (playInfoCache != null && !playInfoCache.equals(playInfo)) {
            save = true;
            // The editor from the current-media write is reused, so both changes go out in one
            // applyEditor call.
            editor = PlaybackPrefs.putPlayInfo(editor, playInfo);
        }
        if (save) {
            PlaybackPrefs.applyEditor(editor);
        }
    }

    private void runSaveCurrentMedia(boolean forcePlayAsAudio, CurrentPlayListUpdateEvent playInfo, String currentMedia, String currentMediaCache, String playInfoCache) {
        saveCurrentMediaInner(forcePlayAsAudio, playInfo, currentMedia, currentMediaCache, playInfoCache);
    }

    private synchronized void saveMediaListInner(List<MediaWrapper> mediaList) {
        DebugLogger.logWithList("CacheHandler", "saveMediaListInner:", mediaList);
        MediaPlaylist playlist = new MediaPlaylist();
        StringBuilder currentMediaList = new StringBuilder();
        // After the loop this holds whether the last entry is type 1; for an empty list it stays
        // true. It picks which saved list the new one is compared with.
        boolean includesVideos = true;
        for (MediaWrapper media : mediaList) {
            playlist.addMedia(media, false);
            includesVideos = media != null && media.getType() == 1;
            currentMediaList.append(" ");
            currentMediaList.append(Uri.encode(media.getUriString()));
        }
        String cache = PlaybackPrefs.getMediaList(includesVideos);
        String rawList = currentMediaList.toString().trim();
        // An unchanged encoded list returns before anything is rewritten.
        if (cache.equals(rawList)) {
            return;
        }
        boolean lastIsVideo = true;
        currentMediaList = new StringBuilder();
        List<MediaWrapper> videosList = new LinkedList<>();
        int i = 0;
        // The second pass reads from the MediaPlaylist and skips null entries, rebuilding the
        // encoded string from its stored locations.
        while (i < playlist.size2()) {
            MediaWrapper mw = playlist.getMedia(i);
            if (mw != null) {
                if (mw.getType() == 1) {
                    lastIsVideo = true;
                } else {
                    lastIsVideo = false;
                }
                currentMediaList.append(" ");
                currentMediaList.append(Uri.encode(playlist.getMediaLocation(i)));
                // Type-1 entries take the file modified time of their cached copy when one exists,
                // and are collected for the storage-key playlist.
                if (lastIsVideo) {
                    MediaWrapper existingMedia = MediaDispatcher.findCachedMedia(mw);
                    if (existingMedia != null)
                        mw.setFileModifiedTime(existingMedia.getFileModifiedTime());
                    videosList.add(mw);
                }
            }
            i++;
        }
        // The list is filed under the key chosen by the type of the last non-null entry.
        PlaybackPrefs.putMediaList(lastIsVideo, currentMediaList.toString().trim());
        if (videosList.size() > 0) {
            // The storage-key playlist is written only when at least one type-1 entry exists.
            MediaDispatcher.addToPlaylist(getStorageKey(), videosList, true, null);
        }
    }

    private void runSaveMediaList(List<MediaWrapper> mediaList) {
        saveMediaListInner(mediaList);
    }

    private synchronized void savePlayModeInner(boolean hasVideo, boolean lastForcePlayAsAudio, int repeatMode, int currentIndex, long currentTime, boolean shuffling, float speed) {
        // All play-mode values go into one editor and are written with a single apply.
        PlaybackPrefs.applyEditor(PlaybackPrefs.putPlaybackState(null, hasVideo, lastForcePlayAsAudio, repeatMode, currentIndex, currentTime, shuffling, speed));
    }

    private void runSavePlayMode(boolean hasVideo, boolean lastForcePlayAsAudio, int repeatMode, int currentIndex,
                                 long currentTime, boolean shuffling, float speed) {
        savePlayModeInner(hasVideo, lastForcePlayAsAudio, repeatMode, currentIndex, currentTime, shuffling, speed);
    }

    public List<MediaWrapper> toMediaWrappers(final List<String> tempPlaylist, String source, CurrentPlayListUpdateEvent finalPlaylistInfo) {
        ArrayList<MediaWrapper> arrayList = new ArrayList<>();
        // Empty locations are skipped, and unknown locations that cannot be built are skipped
        // after a toast, so the result can be shorter than the input.
        for (int pos = 0; pos < tempPlaylist.size(); ++pos) {
            final String location = tempPlaylist.get(pos);
            if (!TextUtils.isEmpty(location)) {
                final Uri uri = Uri.parse(location);
                MediaWrapper mw = MediaDispatcher.findMediaByUri(uri);
                if (mw == null) {
                    // An unknown location is built on the fly only for a content URI or an
                    // existing file; its start position is set to the current wall-clock millis.
                    if ("content".equals(uri.getScheme()) || FileDeleter.exists(location)) {
                        new StringBuilder().append("Creating on-the-fly Media object for ").append(location);
                        mw = new MediaWrapper(uri);
                        long warped_time = System.currentTimeMillis();
                        mw.setStartPosition(warped_time);
                    } else {
                        new StringBuilder().append("Invalid location ").append(location);
                        getPlayer().showToast(getContext().getString(R.string.qw, location));
                    }
                }
                if (mw != null) {
                    // The source argument is applied after the play-info source, so it wins when
                    // both are set. Example: a play-info source p and a source s leave category s.
                    if (finalPlaylistInfo != null && !TextUtils.isEmpty(finalPlaylistInfo.source)) {
                        mw.setCategory(finalPlaylistInfo.source);
                    }
                    if (!TextUtils.isEmpty(source)) {
                        mw.setCategory(source);
                    }
                    arrayList.add(mw);
                }
            }
        }
        return arrayList;
    }

    public List<MediaWrapper> loadSavedMediaList(CurrentPlayListUpdateEvent finalPlaylistInfo) {
        DebugLogger.logInfo("CacheHandler", "loadMediaListForWebLocation");
        List<MediaWrapper> previousPlaylist = null;
        try {
            // Any failure reading the stored playlist yields an empty list instead of an
            // exception.
            previousPlaylist = MediaDispatcher.getPlaylistMedia(getStorageKey());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (previousPlaylist == null)
            previousPlaylist = new ArrayList<>();
        if (finalPlaylistInfo != null && !TextUtils.isEmpty(finalPlaylistInfo.source)) {
            for (MediaWrapper mediaWrapper : previousPlaylist) {
                mediaWrapper.setCategory(finalPlaylistInfo.source);
            }
        }
        return previousPlaylist;
    }

    public ResultTask<Void> startLoadTask(String playListType, boolean startPlaying, String webLocation, boolean forcePlayAsAudio, final String source) {
        // Each call replaces loadTask without cancelling the previous task, so two restores can be
        // in flight at once.
        loadTask = new LoadQueueTask() {
            @Override
            public void run() {
                runLoad(playListType, startPlaying, webLocation, forcePlayAsAudio, source);
            }
        };
        ThreadPools.executeTask(loadTask);
        return loadTask;
    }

    @MainThread
    public void loadUri(Uri uri, String location, boolean startPlaying, boolean forcePlayAsAudio, Bundle extraItem, String source) {
        DebugLogger.logInfo("CacheHandler", "loadUri()");
        // Playlist URIs are parsed on a worker thread; any other URI is resolved on the main
        // thread through playUri.
        if (UriLoader.isPlaylistUri(getContext(), uri))
            ThreadPools.executeTask(() -> runLoadUri(uri, location, startPlaying, forcePlayAsAudio, extraItem, source));
        else
            playUri(uri.toString(), startPlaying, forcePlayAsAudio, extraItem, source);
    }

    public void saveCurrentMedia(boolean forcePlayAsAudio, CurrentPlayListUpdateEvent playInfo) {
        DebugLogger.logInfo("CacheHandler", "saveCurrentMedia");
        // A negative index such as -1 is clamped to 0, so the first location is saved.
        final int currentIndex = Math.max(getPlayer().getCurrentIndex(), 0);
        String currentMedia = getPlayer().getLocationAt(Math.max(currentIndex, 0));
        // Both caches are read now, on the caller's thread, and compared later in the worker
        // against the values captured here.
        String currentMediaCache = PlaybackPrefs.getCurrentMedia(forcePlayAsAudio);
        String playInfoCache = PlaybackPrefs.getPlayInfo();
        ThreadPools.executeTask(() -> runSaveCurrentMedia(forcePlayAsAudio, playInfo, currentMedia, currentMediaCache, playInfoCache));
    }

    public void saveMediaList() {
        DebugLogger.logInfo("CacheHandler", "saveMediaList");
        if (getPlayer() == null)
            return;
        //这里要获取临时的播放列表
        final List<MediaWrapper> mediaList = getPlayer().getMediaList();
        // Saving a non-empty queue clears the cleared-playlist flag, so the next start restores
        // this queue; saving an emptied one (its last row removed) sets it, as clearing does, so
        // the next start restores nothing. The list is passed by reference to the later task.
        if (mediaList.isEmpty() != PlaybackPrefs.hasClearPlaylist()) {
            PlaybackPrefs.putHasClearPlaylist(mediaList.isEmpty());
        }
        ThreadPools.executeTask(() -> runSaveMediaList(mediaList));
    }

    public void savePlayMode(boolean lastForcePlayAsAudio) {
        DebugLogger.logInfo("CacheHandler", "savePlayMode");
        // Without a player or a current media nothing is saved, so the earlier play mode stays in
        // place.
        if (getPlayer() == null || getPlayer().getCurrentMedia() == null)
            return;
        int repeatMode = getPlayer().getRepeatType();
        int currentIndex = getPlayer().getCurrentIndex();
        boolean hasVideo = true;
        boolean shuffling = getPlayer().isForcePlayAsAudio();
        float speed = getPlayer().getRate();
        long currentTime = getPlayer().getCurrentPosition();
        // hasVideo becomes false as soon as any entry is type 0, and stays true for a list with
        // none.
        for (int i = 0; i < getPlayer().getMediaListSize(); ++i) {
            MediaWrapper media = getPlayer().getMediaAt(i);
            if (media != null && media.getType() == 0) {
                hasVideo = false;
                break;
            }
        }
        final boolean hasVideoLast = hasVideo;
        final int finalRepeatMode = repeatMode;
        final int finalSaveMediaIndex = currentIndex;
        final long finalCurrentTime = currentTime;
        final boolean finalMShuffling = shuffling;
        final float finalSpeed = speed;
        // on the one background thread, so the saves are written in the order they are made
        ThreadPools.postToBackground(() -> runSavePlayMode(hasVideoLast, lastForcePlayAsAudio,
                finalRepeatMode, finalSaveMediaIndex, finalCurrentTime, finalMShuffling, finalSpeed));
    }

    public void saveCurrentPlayListInfo(CurrentPlayListUpdateEvent playInfo) {
        // Runs on the calling thread; a null playInfo is stored as "", and nothing is written when
        // the JSON equals the cached string.
        String playInfoCache = PlaybackPrefs.getPlayInfo();
        String playInfoJson = "";
        if (playInfo != null) {
            playInfoJson = new Gson().toJson(playInfo);
        }
        if (!playInfoJson.equals(playInfoCache)) {
            PlaybackPrefs.setPlayInfo(playInfoJson);
        }
    }

    public void savePosition() {
        DebugLogger.logInfo("CacheHandler", "savePosition");
        if (getPlayer() == null || getPlayer().getCurrentMedia() == null)
            return;
        long currentMediaPosition = getPlayer().getCurrentPosition();
        AppLog.logInfo("LastWatchedBar", "Media played time=" + currentMediaPosition + ", length=" + getPlayer().getDuration());
        //只在播放中且播放位置大于0时保存播放进度
        if (getPlayer().isPlaying() && (currentMediaPosition > 0L)) {
            Uri uri = getPlayer().getCurrentMedia().getUri();
            // Play time is stored only for media that MediaDispatcher already knows by URI.
            if (MediaDispatcher.findMediaByUri(uri) != null) {
                MediaDispatcher.setPlayTime(uri, currentMediaPosition);
            }
        }
    }

    public interface Callback {
        void onComplete();
    }

    /** An action the playback delegate holds back until the cached queue has loaded. */
    public interface PendingAction {
        void run();
    }

    public boolean isLoading() {
        // False before any task has started, and false once the latest task reports done.
        return loadTask != null && !loadTask.isDone();
    }
}
