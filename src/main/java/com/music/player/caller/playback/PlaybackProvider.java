/*
 * Forwards playback requests from any process to a playback service through a binder that the
 * static connector supplies, so callers use plain static methods and never handle the connection
 * themselves. Most operations resolve the binder with getRemote, make one call, and on any
 * exception report it through AppLog and return 0, false or null, so a failure looks the same as a
 * real zero or empty value. connect passes runPendingCalls as its callback, which registers
 * sessionManager, tells connectionListeners and drains pendingCalls, where some loads wait while
 * unconnected. Listener, visualizer, current-media, length and isPlaying calls go through
 * sessionManager's PlaybackCaller instead of the binder. Lists sent in bulk first pass through
 * prepareMediaList, which ships chunks through putMediaListChunk before the final call.
 */
package com.music.player.caller.playback;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.music.player.feature.player.PlaybackService;
import com.music.player.feature.player.entity.MediaListPageResult;
import com.music.player.media.MediaWrapper;
import com.alvatix.exoplayer.impl.FFTAudioProcessor;
import com.alvatix.exoplayer.impl.TrackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ActionConstants;
import app.core.AppLog;
import app.core.ConnectionListener;
import app.core.DebugLogger;
import app.core.ListUtils;
import app.core.PlaybackController2;
import app.core.PlaybackCallback;
import app.core.PlaybackListener5;
import app.core.PlaybackService2;
import app.core.ProcessUtils;

public class PlaybackProvider {

    /**
     * Single shared connector for the whole process: getRemote asks it for the binder, isConnected
     * asks isReady, connect and the WhenConnected loads ask it to connect or reconnect.
     */
    private static AbstractPlaybackServiceConnector connector = new MultiPlaybackServiceConnector();

    /**
     * Built once in the static block. Its HelperProvider resolves binders through getRemote, so
     * session-handle calls use the same connector as the direct forwards.
     */
    private static PlaybackMemoryCaller sessionManager = null;

    /**
     * Copy-on-write lists let runPendingCalls iterate while tasks and listeners are added or
     * removed from other paths. Each iteration walks a snapshot, so removing inside the loop
     * throws no ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<PlaybackListener> playbackListeners = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private static CopyOnWriteArrayList<Runnable> pendingCalls = new CopyOnWriteArrayList<>();

    /**
     * Starts true so the first connection callback does the full setup. runPendingCalls sets it
     * false, and only resetConnectPending sets it true again.
     */
    private static boolean connectPending = true;

    static {
        // The anonymous provider resolves the binder with getRemote on every request rather than
        // holding one, so the session manager follows reconnects.
        sessionManager = new PlaybackMemoryCaller(new PlaybackMemoryCaller.HelperProvider() {
            @Override
            public PlaybackService2 getHelper(String tag) {
                return getRemote(tag);
            }
        });
    }

    /**
     * Null and duplicate listeners are ignored. When immediateNotify is set, onChanged runs
     * synchronously on the caller's thread before the listener is stored, and only for a newly
     * added listener.
     */
    public static void addPlaybackListener(boolean immediateNotify, PlaybackListener listener) {

        if (listener != null && !playbackListeners.contains(listener)) {

            if (immediateNotify) {
                listener.onChanged();
            }
            playbackListeners.add(listener);
        }
    }

    /**
     * The list the remote call receives is the one prepareMediaList returns, not necessarily the
     * list passed in.
     */
    public static void addMediaList(List<MediaWrapper> list) {
        try {
            list = prepareMediaList(list, "addMediaListOrMoveToNext");
            getRemote("addMediaListOrMoveToNext").addMediaListOrMoveToNext(list);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void addMediaItem(MediaWrapper item, boolean isSamePlaylist) {

        try {
            getRemote("addMediaListOrMoveToNext").addOrMoveToNext(item, isSamePlaylist);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * The listener is stored first and then told at once if the connector already reports a
     * connection, so one added after connecting still gets an onConnected. A null ctx reaches
     * isConnected as a null application context.
     */
    public static void addConnectionListener(Context ctx, ConnectionListener listener) {

        if (listener != null && !connectionListeners.contains(listener)) {

            connectionListeners.add(listener);

            if (connector.isConnected(getAppContext(ctx))) {
                listener.onConnected();
            }
        }
    }

    /**
     * No immediate callback here. The listener hears onConnected only when a later runPendingCalls
     * pass runs.
     */
    public static void addConnectionListenerQuietly(ConnectionListener listener) {

        if (listener != null && !connectionListeners.contains(listener)) {

            connectionListeners.add(listener);
        }
    }

    public static void registerPlaybackUpdates(PlaybackListener5 listener) {
        try {
            getSessionHandle("addPlaybackUpdateListener").addListener(listener);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void watchSuspend(int code, boolean suspended, String caller) {
        try {
            getRemote("addSuspendWatch").reportPlayState(code, suspended, caller);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void enqueueMediaList(List<MediaWrapper> list, boolean play) {
        try {
            list = prepareMediaList(list, "addToQueue");
            getRemote("addToQueue").addToQueue(list, play);
        } catch (Exception e) {
            logError(e);
        }
    }


    public static void clearMediaList() {
        try {
            getRemote("clearMediaList").clearMediaList();
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * A null ctx returns before anything is connected. The callback only runs runPendingCalls,
     * which does nothing once connectPending is false, so repeated connects do not repeat setup.
     */
    public static void connect(Context ctx, boolean isForeground) {

        DebugLogger.log("PlaybackProvider", "connect");

        if (ctx == null) {
            return;
        }

        connector.connect(getAppContext(ctx), () -> {

            runPendingCalls();
        }, isForeground);
    }

    /**
     * A failure is reported and swallowed, so the caller gets no sign that the event was not
     * posted.
     */
    public static void postEvent(Bundle bundle, boolean sticky) {
        try {
            getRemote("eventBusPostEvent").postEvent(bundle, sticky);
        } catch (Exception e) {
            bundle.toString();
            logError(e);
        }
    }

    /**
     * Synchronized on the class, sharing the lock with isConnected and init. The loaded config
     * decides the path. When delegate is false the service is connected directly. When it is true,
     * a START_PROCESS call is made to the content provider first, and the connection is made
     * either when the binder's onResult fires or at once when that call throws.
     */
    public synchronized static void startRemoteProcess(Context ctx, String name) {

        PlaybackServiceClassSelector.loadConfigForMultiProcessMode(ctx, delegate -> {
            if (!delegate) {
                connect(getAppContext(ctx), delegate);
                return;
            }

            final Bundle bundle = new Bundle();
            // The provider reads the binder under this key. The connection is made only when
            // onResult is called back.
            bundle.putBinder("PlaybackRemoteCallback", new PlaybackCallback.PlaybackCallbackStub() {
                @Override
                public void onResult() throws RemoteException {
                    DebugLogger.log("PlaybackProvider", "onResult");
                    connect(getAppContext(ctx), delegate);
                }
            });

            DebugLogger.log("PlaybackProvider", "call");

            try {

                ctx.getContentResolver().call(ActionConstants.PLAYBACK_URI, "START_PROCESS", "", bundle);

            } catch (Exception e) {

                e.printStackTrace();
                // Falls back to a direct connect so the app still tries to bind when the provider
                // call fails. The exception is also reported quietly, tagged with the process
                // name.
                connect(getAppContext(ctx), delegate);

                AppLog.reportCaughtSilently(new IllegalArgumentException("ContentResolver call exception, processName:" + name, e));
            }

        });
    }

    /**
     * Each getter of this shape returns its default (0 here) both when the service is unreachable
     * and when getRemote yields null, because the NullPointerException is caught too.
     */
    public static int getAudioPlayMode() {
        try {
            return getRemote("getAudioPlayMode").getAudioPlayMode();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static int getAudioSessionId() {
        try {
            return getRemote("getAudioSessionId").getSpuTracksCount();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static String getAudioTrack() {
        try {
            return getRemote("getAudioTrack").getAudioTrack();
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    public static TrackInfo[] getAudioTracks() {
        try {
            return getRemote("getAudioTracks").getTrackInfos();
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    public static int getAudioTracksCount() {
        try {
            return getRemote("getAudioTracksCount").getAudioTracksCount();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static int getCurrentMediaIndex() {
        try {
            return getRemote("getCurrentMediaIndex").getCurrentIndex();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static int getEnhancerLoudness() {
        try {
            return getRemote("getEnhancerLoudness").getNextIndex();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    /**
     * Inside the playback process, op 0 with index -1 fetches one page, and its medias are the
     * result. Elsewhere the page fetched with op 1 and index 0 goes to ListUtils.map, together
     * with getMediaListPageForIndex, which fetches a page by index with op 1. The result is never
     * null; any failure yields a new empty ArrayList.
     */
    public static List<MediaWrapper> getMediaList() {
        List<MediaWrapper> list = null;
        try {

            if (ProcessUtils.isPlaybackProcess()) {

                MediaListPageResult page = getMediaListPage(0, -1);
                if (page != null) {
                    list = page.medias;
                }
            } else {
                list = ListUtils.map(getMediaListPage(1, 0), PlaybackProvider::getMediaListPageForIndex);
            }
        } catch (Exception e) {
            AppLog.reportCaught(new Throwable("getMediaList is return null"));
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Returns null after reporting the exception twice, once as thrown and once as a generic
     * Throwable, so callers must handle a null page.
     */
    private static MediaListPageResult getMediaListPage(int op, int index) {

        try {
            return getRemote("getMediaList").getPlaylistPage(op, index);
        } catch (Exception e) {
            logError(e);
            AppLog.reportCaught(new Throwable("getMediaListByPageIndex is return null"));
        }
        return null;
    }

    /**
     * Method-reference target for ListUtils.map: a page requested with op 1 at the given index.
     */
    private static MediaListPageResult getMediaListPageForIndex(int pageIndex) {
        return getMediaListPage(1, pageIndex);
    }

    public static int getMediaListSize() {
        try {
            return getRemote("getMediaListSize").getMediaListSize();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static MediaWrapper getNextMedia() {
        try {
            return getRemote("getNextMedia").getNextMedia();
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * Same process split as getMediaList, but here null is returned when the page is null or a
     * call fails, not an empty list.
     */
    public static List<MediaWrapper> getPlayQueue() {

        try {

            if (!ProcessUtils.isPlaybackProcess()) {

                return ListUtils.map(getPlayQueuePage(1, 0), PlaybackProvider::getPlayQueuePageForIndex);
            } else {

                MediaListPageResult page = getPlayQueuePage(0, -1);
                if (page != null) {
                    return page.medias;
                }
            }
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    /**
     * Fetches from the play queue through getMediaPage, while getMediaListPage uses
     * getPlaylistPage. A failure yields null.
     */
    private static MediaListPageResult getPlayQueuePage(int op, int index) {

        try {
            return getRemote("getPlayQueueSlidingWindowData").getMediaPage(op, index);
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    private static MediaListPageResult getPlayQueuePageForIndex(int windowIndex) {
        return getPlayQueuePage(1, windowIndex);
    }

    public static MediaWrapper getPreviousMedia() {
        try {
            return getRemote("getPreviousMedia").getCurrentMedia();
        } catch (Exception e) {
            logError(e);
        }
        return null;
    }

    public static float getRate() {
        try {
            return getRemote("getRate").getRate();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static long getRemainingPlayTime() {
        try {
            return getRemote("getRemainingPlayTime").getRemainingTime();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static int getRepeatType() {
        try {
            return getRemote("getRepeatType").getRepeatType();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static long getTime() {
        try {
            return getRemote("getTime").getCurrentPosition();
        } catch (Exception e) {
            logError(e);
        }
        return 0;
    }

    public static boolean hasMedia() {
        try {
            return getRemote("hasMedia").isPlaying();
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    public static boolean hasNext2() {
        try {
            return getRemote("hasNext").hasNext();
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    public static boolean hasPrevious2() {
        try {
            return getRemote("hasPrevious").hasPrevious();
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    public static void insertItemAndPlay(MediaWrapper item) {

        try {
            getRemote("insertItemAndPlay").insertItemAndPlay(item);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static boolean isForcePlayAsAudio() {
        try {
            return getRemote("isForcePlayAsAudio").hasActivePlayer();
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    public static boolean isLoadingLastPlaylist() {
        try {
            return getRemote("isLoadingLastPlaylist").isLoadingFromCache();
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    public static boolean isPausable() {
        try {
            return getRemote("isPausable").isPlayingOrLoading();
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    public static boolean isPlayerReady() {
        try {
            return getRemote("isPlayerReady").isPlayerReady();
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    /**
     * Runs at most once per connection cycle, guarded by connectPending. The session manager is
     * registered before listeners and queued tasks run, so they see a registered session. Each
     * task is removed as it runs, and tasks added while the loop runs are run by a further pass.
     */
    private static void runPendingCalls() {

        if (!connectPending) {
            return;
        }

        // The session manager is registered again on each connection cycle, and only while
        // connectPending is still true.
        sessionManager.register();

        for (ConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }

        // Outer loop: a task run here may queue more work, and the next pass picks it up from a
        // fresh snapshot.
        do {
            for (Runnable task : pendingCalls) {
                // Removing before running means a task that throws has already left the queue, and
                // it is not retried.
                pendingCalls.remove(task);
                task.run();
            }
        } while (!pendingCalls.isEmpty());
        // Set only after the queue drains. Later connection callbacks then skip registration and
        // listener calls until resetConnectPending re-arms them.
        connectPending = false;
    }

    public static void load(MediaWrapper media, boolean forcePlayAsAudio) {

        try {
            getRemote("load").loadMedia(media, forcePlayAsAudio);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * When not connected, the queue is cleared first, so any earlier queued load or deferred
     * command is dropped. Example: two calls made while disconnected leave only the second load to
     * run after connecting. The captured list is prepared only when the task runs.
     */
    public static void loadMediaListWhenConnected(List<MediaWrapper> list, int pos, boolean startPlaying, boolean forcePlayAsAudio) {
        try {
            if (isConnected()) {
                loadMediaListNow(list, pos, startPlaying, forcePlayAsAudio);
            } else {
                pendingCalls.clear();
                pendingCalls.add(() -> loadMediaListDeferred(list, pos, startPlaying, forcePlayAsAudio));
                connector.reconnect("load");
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Runs from pendingCalls during runPendingCalls and takes the raw list type, passing it on
     * unchanged.
     */
    private static void loadMediaListDeferred(List list, int pos, boolean startPlaying, boolean forcePlayAsAudio) {
        loadMediaListNow(list, pos, startPlaying, forcePlayAsAudio);
    }

    /**
     * Shared by the immediate and deferred paths: the list is prepared and chunked first, then
     * loaded at pos.
     */
    private static void loadMediaListNow(List<MediaWrapper> list, int pos, boolean startPlaying, boolean forcePlayAsAudio) {
        try {
            list = prepareMediaList(list, "loadMediaList");
            getRemote("loadMediaList").load(list, pos, startPlaying, forcePlayAsAudio);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Unlike loadMediaListWhenConnected, the queue is not cleared, so several calls made while
     * disconnected all run, in the order they were made.
     */
    public static void loadLastPlaylistWhenConnected(String type, boolean isManualLoad) {
        try {
            if (isConnected()) {
                loadLastPlaylistNow(type, isManualLoad);
            } else {
                pendingCalls.add(() -> loadLastPlaylistDeferred(type, isManualLoad));
                connector.reconnect("loadLastPlaylist");
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    private static void loadLastPlaylistDeferred(String type, boolean isManualLoad) {
        loadLastPlaylistNow(type, isManualLoad);
    }

    /**
     * Public and unguarded: calling it while disconnected makes the remote call at once, with no
     * queuing.
     */
    public static void loadLastPlaylistNow(String type, boolean isManualLoad) {
        try {
            getRemote("loadLastPlaylist").loadLastPlaylist(type, isManualLoad);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void loadLocations(List<String> locations, int pos, boolean startPlaying, boolean forcePlayAsAudio, String source) {
        try {
            getRemote("loadLocations").loadLocations(locations, pos, startPlaying, forcePlayAsAudio, source);
        } catch (Exception e) {
            logError(e);

        }
    }

    /**
     * Only RemoteException is caught here, and it is printed rather than reported. Any other
     * exception from getRemote or the call reaches the caller.
     */
    public static void loadUri(Uri uri, String folderName, boolean startPlaying, boolean forcePlayAsAudio, Bundle initParam, String ref) {
        try {
            getRemote("loadUri").loadUri(uri, folderName, startPlaying, forcePlayAsAudio, initParam, ref);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void moveItem(int from, int to, boolean isByUser) {
        try {
            getRemote("moveItem").moveQueueItem(from, to, isByUser);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void next(String reason, boolean isPlayAllowed) {
        try {
            getRemote("next").next(reason, isPlayAllowed);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Events that arrive while disconnected are dropped, not queued.
     */
    public static void notifyLifecycle(String activityName, String state) {
        try {
            if (isConnected()) {
                getRemote("notifyActivityLifeCycleChange").reportEvent(activityName, state);
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Hands the list and the operation name to ListUtils.partition. Its callback sends each chunk
     * to the service tagged with that name, and whatever partition returns is used for the final
     * call.
     */
    private static List<MediaWrapper> prepareMediaList(List<MediaWrapper> list, String method) {
        return ListUtils.partition(list, method, new ListUtils.PartitionCallback() {
            @Override
            public void onPartition(List<MediaWrapper> list, String method) {
                partitionSendMediaList(list, method);
            }
        });
    }

    /**
     * A failed chunk is reported and not rethrown, so partition carries on and the caller's final
     * remote call still runs.
     */
    private static void partitionSendMediaList(List<MediaWrapper> list, String method) {
        try {
            getRemote("partitionSendMediaListInner").putMediaListChunk(list, method);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Same remote call as setPaused, always with isClickedByUser false.
     */
    public static void pause() {
        try {
            getRemote("pause").pauseByUser(false);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setPaused(boolean isClickedByUser) {

        try {
            getRemote("pause").pauseByUser(isClickedByUser);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void play2() {
        try {
            getRemote("play").play();
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void playIndex(int position) {

        try {
            getRemote("playIndex").playIndex(position);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void playMedia(MediaWrapper item, boolean fromSlide) {
        try {

            getRemote("playMedia").playMedia(item, fromSlide);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void playAtSavedPosition(int positionFromPlaylist) {

        try {

            getRemote("playWithSavePosition").playWithSavePosition(positionFromPlaylist);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void previous(String reason, boolean isClickedByUser) {

        try {
            getRemote("previous").previous(reason, isClickedByUser);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static boolean removeByLocations(List<String> locations) {

        try {
            return getRemote("removeByLocations").removeByLocations(locations);
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    /**
     * The remote updates are stopped only when removeVisualizer reports true, so this pairs with
     * setFFTListener, which adds one visualizer and starts updates.
     */
    public static void removeFFTListener(FFTAudioProcessor.FftListener listener) {

        try {
            PlaybackMemoryCaller.PlaybackCaller caller = getSessionHandle("removeFFTListener");
            if (caller.removeVisualizer(listener)) {
                getRemote("stopFFTListener").stopProgressUpdates();
            }
        } catch (Exception e) {
            logError(e);

        }
    }

    public static void removeLocation(String location) {
        try {
            getRemote("removeLocation").removeLocation(location);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void removeMediaList(List<MediaWrapper> list) {

        try {
            list = prepareMediaList(list, "removeMediaList");
            getRemote("removeMediaList").removeMedias(list);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void unregisterPlaybackUpdates(PlaybackListener5 listener) {

        try {
            getSessionHandle("removePlaybackUpdateListener").removeListener(listener);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void removePosition(int index) {

        try {
            getRemote("removePosition").removePosition(index);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void replaceItemAndPlay(MediaWrapper oldMedia, MediaWrapper newMedia) {

        try {
            getRemote("replaceItemAndPlay").replaceItemAndPlay(oldMedia, newMedia);
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * When not connected, the queue is cleared and the command queued, but no reconnect is asked
     * for. The command waits for some other path to connect, and it also wipes a queued list load.
     */
    public static void sendServiceCommandDeferred(Intent command) {
        try {
            if (isConnected()) {
                sendServiceCommand(command);
            } else {
                pendingCalls.clear();
                pendingCalls.add(() -> sendServiceCommandNow(command));
            }
        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Queued form of sendServiceCommand, run from pendingCalls once the connection callback fires.
     */
    private static void sendServiceCommandNow(Intent command) {
        sendServiceCommand(command);
    }

    public static void sendServiceCommand(Intent command) {
        try {
            getRemote("sendServiceCommand").handleIntent(command);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setAudioPlayMode(int mode) {
        try {
            getRemote("setAudioPlayMode").setAudioPlayMode(mode);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setAudioTrack(String name) {
        try {
            getRemote("setAudioTrack").setAudioTrack(name);
        } catch (Exception e) {
            logError(e);

        }
    }

    public static boolean setEnhancerLoudness(int index) {
        try {
            return getRemote("setEnhancerLoudness").isValidIndex(index);
        } catch (Exception e) {
            logError(e);
        }
        return false;
    }

    /**
     * The listener is added locally before updates are started on the service. Each call asks for
     * a start, even when updates are already running.
     */
    public static void setFFTListener(FFTAudioProcessor.FftListener listener) {

        try {
            getSessionHandle("setFFTListener").addVisualizer(listener);
            getRemote("startFFTListener").startProgressUpdates();
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setForcePlayAsAudio(boolean forcePlayAsAudio) {
        try {
            getRemote("setForcePlayAsAudio").setForcePlayAsAudio(forcePlayAsAudio);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setIsVideoPlaying(boolean isVideoPlaying) {
        try {
            getRemote("setIsVideoPlaying").setIsVideoPlaying(isVideoPlaying);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setRate(float rate) {

        try {
            getRemote("setRate").setRate(rate);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setRepeatType(int type) {

        try {
            getRemote("setRepeatType").setRepeatType(type);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setTime(long time) {

        try {
            getRemote("setTime").seekTo(time);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void setVideoTrackEnabled(boolean enabled) {
        try {
            getRemote("setVideoTrackEnabled").setVideoTrackEnabled(enabled);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void showNotification() {
        try {
            getRemote("showNotification").showNotification();
        } catch (Exception e) {
            logError(e);
        }
    }

    public synchronized static void init(Context context) {
    }

    public static void showVideoPlayPopup() {
        try {
            getRemote("showVideoPlayPopup").showVideoPlayPopup();
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void startForegroundWhenServiceExist(int id, Notification notification) {
        try {
            getRemote("startForegroundWhenServiceExist").startForeground(id, notification);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void stopPlayVideo(boolean force, boolean needAnim) {
        try {
            getRemote("stopPlayVideo").stopPlayVideo(force, needAnim);
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void updateFavorite() {
        try {
            getRemote("updateFavorite").updateFavorite();
        } catch (Exception e) {
            logError(e);
        }
    }

    public static void updateMediaWrapperByUri(MediaWrapper mw) {
        try {
            getRemote("updateMediaWrapperByUri").updateMedia(mw);
        } catch (Exception e) {
            logError(e);
        }
    }


    /**
     * Every forward resolves the binder here on each call rather than keeping a field, so the next
     * call after a reconnect uses whatever getBinder now returns.
     */
    private static PlaybackService2 getRemote(String tag) {
        return connector.getBinder(tag);
    }

    /**
     * Null-safe, so the public entry points can pass through a null Context.
     */
    private static Context getAppContext(Context ctx) {

        if (ctx == null) {
            return null;
        }
        return ctx.getApplicationContext();
    }

    /**
     * Has no try/catch, unlike the binder forwards, so any exception from the session handle
     * reaches the caller. The same holds for getLength and isPlaying.
     */
    public static MediaWrapper getCurrentMedia() {
        return getSessionHandle("getCurrentMedia").getCurrentMedia();
    }

    public static long getLength() {
        return getSessionHandle("getLength").getLength();
    }

    public static void enqueueMediaListDefault(List<MediaWrapper> list) {
        enqueueMediaList(list, false);
    }

    /**
     * Each session operation goes through sessionManager.logCall with a tag naming the operation,
     * and uses the PlaybackCaller it returns.
     */
    private static PlaybackMemoryCaller.PlaybackCaller getSessionHandle(String tag) {
        return sessionManager.logCall(tag);
    }

    /**
     * Returns the player held by PlaybackService directly, with no binder involved.
     */
    public static PlaybackController2 getService() {
        return PlaybackService.getPlayer();
    }

    public static Class findClass(String name) {
        return PlaybackServiceClassSelector.getPlaybackServiceClass(name);
    }

    /**
     * Synchronized on the class lock, which startRemoteProcess and init also take.
     */
    public synchronized static boolean isConnected() {
        return connector.isReady();
    }

    public static boolean isPlaying() {
        return getSessionHandle("isPlaying").isPlaying();
    }

    /**
     * Must run before the next connection callback for runPendingCalls to register again, notify
     * listeners and drain the queue.
     */
    public static void resetConnectPending() {
        connectPending = true;
    }

    private static void logError(Exception e) {
        AppLog.reportCaught(e);
    }

    public static void removePlaybackListener(PlaybackListener listener) {
        playbackListeners.remove(listener);
    }

    public static void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * No-argument change callback, stored in playbackListeners. addPlaybackListener may invoke it
     * once synchronously.
     */
    public interface PlaybackListener {

        void onChanged();
    }
}
