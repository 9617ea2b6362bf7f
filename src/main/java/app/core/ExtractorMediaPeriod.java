/*
 * Loads media from one URI through an extractor, sorts samples into one queue per extractor track
 * id, and exposes them as a media period. Preparation finishes on the period's own handler once
 * the extractor has ended its tracks, a seek map is set and every queue has a format; then track
 * groups are built and the callback's onPrepared is called. After that, selectTracks enables
 * tracks and creates streams, continueLoading starts loads, seekToUs either moves inside buffered
 * samples or records a pending reset that restarts loading from the seek map's position, and
 * readData reads from the queues. Loader callbacks update the duration, the first-sample value and
 * the retry codes.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import com.google.android.gms.internal.ads.zzasw;
import com.google.android.gms.internal.ads.zzayu;

import java.io.IOException;

final class ExtractorMediaPeriod implements Listener, ExtractorOutput,
        LoadEventListener, UpstreamFormatChangedListener {
    /**
     * Stays -1 until the first completed, failed or canceled load copies
     * ExtractingLoadable.getLength into it; startLoading and onLoadError both check for -1.
     */
    private long firstSampleTimeUs = -1;

    private final Uri uri;
    private final UpstreamSource dataSourceFactory;
    private final int minLoadableRetryCount;
    private final Handler eventHandler;
    private final ExtractorEventListener eventListener;
    private final SourceInfoListener eventDispatcher;
    private final Allocator allocator;

    private final long continueLoadingCheckIntervalBytes;
    private final Loader loader;
    private final ExtractorHolder extractorHolder;
    private final ConditionVariable conditionVariable;

    private final Runnable maybeFinishPrepareRunnable;
    private final Runnable onContinueLoadingRequestedRunnable;
    private final Handler handler;

    private MediaPeriodCallback callback;
    private SeekMap seekMap;
    private long durationUs;
    private boolean[] trackIsAudioVideo;
    private boolean[] trackEnabled;
    private boolean released;
    private boolean hasTracks;

    /**
     * Holds the unset sentinel when no reset is pending, which isPendingReset tests; otherwise it
     * holds the position the next load must start from.
     */
    private long pendingResetPositionUs = -9223372036854775807L;
    private int enabledTrackCount;
    private long lastSeekPositionUs;
    private boolean loadingFinished;
    private boolean prepared;
    /**
     * Total sample count taken when a load starts or after an error; onLoadError compares against
     * it to see whether the failing load wrote anything.
     */
    private int lastSampleCount;
    private boolean discontinuityPending;
    private TrackGroupArray trackGroups;
    /**
     * Keyed by extractor track id; trackEnabled and trackIsAudioVideo are indexed by valueAt
     * position in this array, not by id.
     */
    private final SparseArray sampleQueues;
    private boolean hasAudioVideoTrack;
    /**
     * False until the first selectTracks call; it changes which calls to selectTracks disable
     * queues and which seek.
     */
    private boolean positionReset;

    public ExtractorMediaPeriod(Uri uri, UpstreamSource dataSourceFactory,
                                Extractor[] extractors, int minLoadableRetryCount, Handler eventHandler,
                                ExtractorEventListener eventListener, SourceInfoListener eventDispatcher, Allocator allocator,
                                String customCacheKey, int continueLoadingCheckIntervalBytes,
                                byte[] customKeyBytes) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.minLoadableRetryCount = minLoadableRetryCount;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.eventDispatcher = eventDispatcher;
        this.allocator = allocator;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        loader = new Loader("Loader:ExtractorMediaPeriod");
        extractorHolder = new ExtractorHolder(extractors, this);
        conditionVariable = new ConditionVariable();
        maybeFinishPrepareRunnable = new MaybeFinishPrepareTask(this);
        onContinueLoadingRequestedRunnable = new ContinueLoadingRequestTask(this);
        // Created on the constructing thread, so the posted prepare and continue-loading runnables
        // run on that thread's Looper.
        handler = new Handler();
        pendingResetPositionUs = -9223372036854775807L;
        sampleQueues = new SparseArray();
    }

    /**
     * Sums every queue's write index, giving the number of samples written so far; used only to
     * detect progress.
     */
    private final int getTrackedSampleCount() {
        int size = sampleQueues.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            count += ((SampleQueue) sampleQueues.valueAt(i)).getWriteIndex();
        }
        return count;
    }

    private final long getLargestQueuedTimestampUs() {
        int size = sampleQueues.size();
        // Stays Long.MIN_VALUE when there are no queues or nothing is queued; callers treat that
        // as "nothing buffered".
        long largestQueuedTimestampUs = Long.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            largestQueuedTimestampUs = Math.max(largestQueuedTimestampUs, ((SampleQueue) sampleQueues.valueAt(i)).getLargestQueuedTimestampUs());
        }
        return largestQueuedTimestampUs;
    }

    private final boolean isPendingReset() {
        return pendingResetPositionUs != -9223372036854775807L;
    }

    private final void updateFirstSampleTime(ExtractingLoadable loadable) {
        // Only the first loader callback sets the value; later ones leave it unchanged.
        if (firstSampleTimeUs == -1) {
            firstSampleTimeUs = ExtractingLoadable.getLength(loadable);
        }
    }

    private final void startLoading() {
        ExtractingLoadable loadable = new ExtractingLoadable(this, uri, dataSourceFactory, extractorHolder,
                conditionVariable);
        // Once tracks exist, a load is started only for a pending reset, so one must be recorded;
        // the load begins at the seek map's position for it.
        if (hasTracks) {
            Assertions.checkState(isPendingReset());
            // A reset at or past the known duration needs no data: loading is marked finished and
            // the reset is cleared without starting a load.
            if (durationUs != -9223372036854775807L && pendingResetPositionUs >= durationUs) {
                loadingFinished = true;
                pendingResetPositionUs = -9223372036854775807L;
                return;
            }

            loadable.setLoadPosition(seekMap.getPosition(pendingResetPositionUs), pendingResetPositionUs);
            pendingResetPositionUs = -9223372036854775807L;
        }
        // Snapshot taken so that onLoadError can tell whether this load wrote any samples.
        lastSampleCount = getTrackedSampleCount();
        int k = minLoadableRetryCount;
        // -1 asks for a default retry count. It is 6 when tracks exist, the first-sample value is
        // still -1, and the seek map is null or has an unset duration; otherwise it is 3. Example:
        // prepared, firstSampleTimeUs -1, seek map duration unset, so 6.
        if (k == -1) {
            if (hasTracks && firstSampleTimeUs == -1) {
                SeekMap seekMap2 = seekMap;
                k = (seekMap2 == null || seekMap2.getDurationUs() == -9223372036854775807L) ? 6 : 3;
            } else {
                k = 3;
            }
        }
        loader.startLoading(loadable, this, k);
    }

    static void maybeFinishPrepare(ExtractorMediaPeriod released) {
        // Returns early until the extractor has ended its tracks (prepared) and a seek map is set;
        // once hasTracks is true or the period is released, every later call does nothing.
        if (released.released || released.hasTracks || released.seekMap == null || !released.prepared) {
            return;
        }
        int size = released.sampleQueues.size();
        for (int i = 0; i < size; ++i) {
            // Waits until each queue has a format; each onFormat posts this check again.
            if (((SampleQueue) released.sampleQueues.valueAt(i)).getUpstreamFormat() == null) {
                return;
            }
        }
        released.conditionVariable.close();
        Header3[] trackArray = new Header3[size];
        released.trackIsAudioVideo = new boolean[size];
        released.trackEnabled = new boolean[size];
        released.durationUs = released.seekMap.getDurationUs();
        for (int i = 0; i < size; ++i) {
            zzasw format = ((SampleQueue) released.sampleQueues.valueAt(i)).getUpstreamFormat();
            trackArray[i] = new Header3(format);
            String sampleMimeType = format.Î;
            // These audio/video flags decide, in getNextLoadPositionUs, which queues set the
            // buffered position.
            boolean b2 = MimeTypeChecks.isAudio(sampleMimeType) || MimeTypeChecks.isVideo(sampleMimeType);
            released.trackIsAudioVideo[i] = b2;
            released.hasAudioVideoTrack |= b2;
        }
        released.trackGroups = new TrackGroupArray(trackArray);
        released.hasTracks = true;
        // The source is told the duration and seekability before the callback hears that
        // preparation is done.
        released.eventDispatcher.onSourceInfoRefreshed(new SingleItemTimeline(released.durationUs, released.seekMap.isSeekable()), null);
        released.callback.onPrepared(released);
    }

    @Override
    public final TrackOutput track(int id, int type) {
        // A repeated id returns the same queue; a new queue reports format changes back to this
        // period through onFormat.
        SampleQueue sampleQueue = (SampleQueue) sampleQueues.get(id);
        if (sampleQueue == null) {
            sampleQueue = new SampleQueue(allocator, null);
            sampleQueue.setUpstreamFormatChangeListener(this);
            sampleQueues.put(id, sampleQueue);
        }
        return sampleQueue;
    }

    @Override
    public final void onLoadCompleted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        updateFirstSampleTime((ExtractingLoadable) loadable);
        loadingFinished = true;
        long l = durationUs;
        // If the seek map gave no duration, it is estimated as the largest queued timestamp plus
        // 10000 µs, or 0 with nothing queued. Example: a largest timestamp of 4990000 gives
        // 5000000.
        if (l == -9223372036854775807L) {
            long n = getLargestQueuedTimestampUs();
            long newDurationUs = (n == Long.MIN_VALUE) ? 0 : (n + 10000);
            durationUs = newDurationUs;
            eventDispatcher.onSourceInfoRefreshed(new SingleItemTimeline(newDurationUs, seekMap.isSeekable()), null);
        }
        // Asking to continue lets the player see that loading has finished.
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final int onLoadError(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error) {
        // Returns a code for the Loader: 3 for a zzayu error, 1 when the failed load wrote samples
        // since the last snapshot, otherwise 0.
        int errorCount = 0;
        ExtractingLoadable extractingLoadable = (ExtractingLoadable) loadable;
        updateFirstSampleTime(extractingLoadable);
        Handler handler = this.eventHandler;
        if (handler != null) {
            handler.post(new LoadErrorRunnable(this, error));
        }
        if (error instanceof zzayu) {
            errorCount = 3;
        } else {
            int trackedSampleCount = getTrackedSampleCount();
            // Progress is measured before any queue reset below, since a reset would change the
            // counts.
            boolean b = trackedSampleCount > lastSampleCount;
            // With the first-sample value still -1 and no known duration, the load restarts from
            // position 0. The seek position is zeroed and a discontinuity is flagged only if
            // tracks are exposed. Queues are reset as enabled before preparation, and by their
            // enabled flag after it.
            if (firstSampleTimeUs == -1 && (seekMap == null || seekMap.getDurationUs() == -9223372036854775807L)) {
                lastSeekPositionUs = 0L;
                long l = hasTracks ? 1 : 0;
                discontinuityPending = (l != 0);
                int size = sampleQueues.size();
                for (int i = 0; i < size; ++i) {
                    ((SampleQueue) sampleQueues.valueAt(i)).reset(!hasTracks || trackEnabled[i]);
                }
                extractingLoadable.setLoadPosition(0, 0);
            }
            lastSampleCount = getTrackedSampleCount();
            if (b) {
                errorCount = 1;
            }
        }
        return errorCount;
    }

    @Override
    public final void onLoadCanceled(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        updateFirstSampleTime((ExtractingLoadable) loadable);
        // On release, or with no enabled track, nothing is reset. Otherwise the queues are reset
        // and loading is requested again; continueLoading then starts a load from the pending
        // reset that seekToUs recorded.
        if (released || enabledTrackCount <= 0) {
            return;
        }
        int size = sampleQueues.size();
        for (int i = 0; i < size; ++i) {
            ((SampleQueue) sampleQueues.valueAt(i)).reset(trackEnabled[i]);
        }
        callback.onContinueLoadingRequested(this);
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        boolean opened = loadingFinished;
        boolean continued = false;
        if (!opened) {
            boolean noTracksOrEnabled = !this.hasTracks || enabledTrackCount != 0;
            if (noTracksOrEnabled) {
                if (conditionVariable.open()) {
                    opened = true;
                } else {
                    opened = false;
                }
                if (!loader.isLoading()) {
                    startLoading();
                    continued = true;
                } else {
                    continued = opened;
                }
                return continued;
            }
        }
        return false;
    }

    @Override
    public final void maybeThrowLoadError() throws IOException {
        loader.maybeThrowError(Integer.MIN_VALUE);
    }

    @Override
    public final void discardBuffer(long positionUs) {
    }

    @Override
    public final long seekToUs(long positionUs) {
        boolean b = seekMap.isSeekable();
        int size = 0;
        // Non-seekable media always seeks to 0, whatever position was asked for.
        if (true != b) {
            positionUs = 0L;
        }
        lastSeekPositionUs = positionUs;
        int sampleQueueCount = sampleQueues.size();
        // Try to seek within the buffered samples of every enabled track first.
        boolean sampleQueuesSkipToKeyframe = !isPendingReset();
        // Stops at the first enabled queue that cannot reach the position; with a reset already
        // pending, no in-buffer seek is tried.
        while (sampleQueuesSkipToKeyframe && size < sampleQueueCount) {
            if (trackEnabled[size]) {
                sampleQueuesSkipToKeyframe = ((SampleQueue) sampleQueues.valueAt(size)).advanceTo(positionUs, false);
            }
            size++;
        }
        // If the in-buffer seek failed, a reset is recorded. A running load is canceled, and
        // onLoadCanceled then resets the queues and requests loading; with no load running, the
        // queues are reset here.
        if (!sampleQueuesSkipToKeyframe) {
            pendingResetPositionUs = positionUs;
            loadingFinished = false;
            if (loader.isLoading()) {
                loader.cancelLoading();
            } else {
                for (int i = 0; i < sampleQueueCount; i++) {
                    ((SampleQueue) sampleQueues.valueAt(i)).reset(trackEnabled[i]);
                }
            }
        }
        // After a seek, readDiscontinuity reports unset until something flags a new discontinuity.
        discontinuityPending = false;
        return positionUs;
    }

    @Override
    public final long getNextLoadPositionUs() {
        // Finished loading reports Long.MIN_VALUE; a pending reset reports its target position.
        if (loadingFinished) {
            return Long.MIN_VALUE;
        }
        if (isPendingReset()) {
            return pendingResetPositionUs;
        }
        long l;
        // With audio or video tracks, only those count, and the slowest one sets the value.
        // Example: audio at 2000000 and video at 1500000 give 1500000. Otherwise the largest
        // across all queues is used, and with nothing queued, the last seek position.
        if (hasAudioVideoTrack) {
            int size = sampleQueues.size();
            l = Long.MAX_VALUE;
            for (int i = 0; i < size; ++i) {
                if (trackIsAudioVideo[i]) {
                    l = Math.min(l, ((SampleQueue) sampleQueues.valueAt(i)).getLargestQueuedTimestampUs());
                }
            }
        } else {
            l = getLargestQueuedTimestampUs();
        }
        return l == Long.MIN_VALUE ? lastSeekPositionUs : l;
    }

    @Override
    public final long selectTracks(BaseTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream2[] streams, boolean[] streamResetFlags, long positionUs) {
        // Tracks must be prepared first. The first pass drops each stream whose selection is gone
        // or may not be retained, clears its enabled flag and disables its queue.
        Assertions.checkState(hasTracks);
        int streamIndex = 0;
        for (int i = 0; i < selections.length; ++i) {
            SampleStream2 stream = streams[i];
            if (stream != null && (selections[i] == null || !mayRetainStreamFlags[i])) {
                int track = TrackSampleStream.getTrack((TrackSampleStream) stream);
                Assertions.checkState(trackEnabled[track]);
                enabledTrackCount--;
                trackEnabled[track] = false;
                ((SampleQueue) sampleQueues.valueAt(track)).disable();
                streams[i] = null;
            }
        }
        boolean singleTrack = true;
        boolean selectedNew = false;
        for (int i = 0; i < selections.length; ++i) {
            if (streams[i] == null) {
                BaseTrackSelection selection = selections[i];
                if (selection != null) {
                    // Each new selection must be a single track whose stored index is 0; any other
                    // selection fails the assertion below.
                    if (!(selection.length() == 1 && selection.indexOf(0) == 0)) {
                        singleTrack = false;
                    }
                    Assertions.checkState(singleTrack);
                    int group = trackGroups.indexOf(selection.getTrackGroup());
                    // A group can back only one stream, so an already enabled group fails here.
                    Assertions.checkState(!trackEnabled[group]);
                    enabledTrackCount++;
                    trackEnabled[group] = true;
                    streams[i] = new TrackSampleStream(this, group);
                    streamResetFlags[i] = true;
                    selectedNew = true;
                }
            }
        }
        // Only on the first call are the queues of tracks left unselected disabled.
        if (!positionReset) {
            for (int i = 0; i < sampleQueues.size(); ++i) {
                if (!trackEnabled[i]) {
                    ((SampleQueue) sampleQueues.valueAt(i)).disable();
                }
            }
        }
        // With no track enabled, any running load is canceled because nothing would read its
        // samples.
        if (enabledTrackCount == 0) {
            discontinuityPending = false;
            if (loader.isLoading()) {
                loader.cancelLoading();
            }
        } else {
            // The first call seeks only for a non-zero start position; later calls seek whenever a
            // new stream was created. Every existing stream is then flagged for reset.
            if (positionReset ? selectedNew : positionUs != 0) {
                positionUs = seekToUs(positionUs);
                while (streamIndex < streams.length) {
                    if (streams[streamIndex] != null) {
                        streamResetFlags[streamIndex] = true;
                    }
                    ++streamIndex;
                }
            }
        }
        positionReset = true;
        return positionUs;
    }

    @Override
    public final long readDiscontinuity() {
        // One-shot: the seek position is returned once, then unset until the next discontinuity is
        // flagged.
        if (!discontinuityPending) {
            return -9223372036854775807L;
        }
        discontinuityPending = false;
        return lastSeekPositionUs;
    }

    final boolean isTrackReady(int index) {
        // Finished loading counts as ready, so a stream can read its end; during a pending reset,
        // nothing is ready.
        return loadingFinished || (!isPendingReset() && ((SampleQueue) sampleQueues.valueAt(index)).hasNextSample());
    }

    final void maybeThrowError() throws IOException {
        loader.maybeThrowError(Integer.MIN_VALUE);
    }

    final int readData(int index, FormatHolder formatHolder, DecoderInputBuffer buffer, boolean requireFormat) {
        // Returns -3 instead of reading while a discontinuity or reset is pending, so no stale
        // samples are delivered.
        if (discontinuityPending || isPendingReset()) {
            return -3;
        }
        return ((SampleQueue) sampleQueues.valueAt(index)).read(formatHolder, buffer, requireFormat, loadingFinished, lastSeekPositionUs);
    }

    final void seekSampleQueue(int index, long positionUs) {
        SampleQueue sampleQueue = (SampleQueue) sampleQueues.valueAt(index);
        // Past the last queued sample with loading finished, the queue skips to its end; otherwise
        // it moves to the position using advanceTo with true.
        if (loadingFinished && positionUs > sampleQueue.getLargestQueuedTimestampUs()) {
            sampleQueue.advanceToEnd();
        } else {
            sampleQueue.advanceTo(positionUs, true);
        }
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    @Override
    public final void endTracks() {
        // The extractor callbacks post maybeFinishPrepare rather than calling it, so it runs on
        // this period's handler; repeated posts are harmless because it returns early once
        // prepared.
        prepared = true;
        handler.post(maybeFinishPrepareRunnable);
    }

    @Override
    public final void seekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
        handler.post(maybeFinishPrepareRunnable);
    }

    @Override
    public final void onFormat(zzasw format) {
        handler.post(maybeFinishPrepareRunnable);
    }

    @Override
    public final void prepare(MediaPeriodCallback callback, long positionUs) {
        // Starts the first load with no pending reset; hasTracks is still false, so startLoading
        // skips its reset assertion.
        this.callback = callback;
        conditionVariable.open();
        startLoading();
    }

    public final void release() {
        ExtractorHolder extractorHolder = this.extractorHolder;
        // Pending handler runnables are removed so prepare and continue-loading tasks don't run
        // after release; released is set last.
        loader.release(new ReleaseTask(this, extractorHolder));
        handler.removeCallbacksAndMessages(null);
        released = true;
    }

    @Override
    public final long getBufferedPositionUs() {
        // With no enabled track, Long.MIN_VALUE is reported.
        return enabledTrackCount == 0 ? Long.MIN_VALUE : getNextLoadPositionUs();
    }

    /**
     * These static accessors let helper tasks and streams in this package reach the period's
     * private state.
     */
    static long getContinueLoadingCheckIntervalBytes(ExtractorMediaPeriod period) {
        return period.continueLoadingCheckIntervalBytes;
    }

    static Handler getHandler(ExtractorMediaPeriod period) {
        return period.handler;
    }

    static SparseArray getSampleQueues(ExtractorMediaPeriod period) {
        return period.sampleQueues;
    }

    static ExtractorEventListener getEventListener(ExtractorMediaPeriod period) {
        return period.eventListener;
    }

    static MediaPeriodCallback getCallback(ExtractorMediaPeriod period) {
        return period.callback;
    }

    static Runnable getOnContinueLoadingRequestedRunnable(ExtractorMediaPeriod period) {
        return period.onContinueLoadingRequestedRunnable;
    }

    static boolean isReleased(ExtractorMediaPeriod period) {
        return period.released;
    }
}
