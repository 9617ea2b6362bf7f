/*
 * Base media source that tracks two sets of callbacks: every registered callback in callbacks, and
 * the subset counted in enabledCallbacks. The first enable records the calling Looper and runs
 * prepareSourceInternal. Subclasses report each new timeline through refreshSourceInfo, which
 * caches it for callbacks that register later. When the last callback is removed, all state is
 * cleared and releaseSourceInternal runs. The two event dispatchers are copied with a window
 * index, period and time offset for each subclass event.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public abstract class BaseMediaSource implements MediaSource {
    /**
     * Ordered list of every callback that enable has added; refreshSourceInfo notifies them in
     * this order.
     */
    private final ArrayList callbacks = new ArrayList(1);
    private final HashSet enabledCallbacks = new HashSet(1);
    private final LoadRequest2 eventDispatcher = new LoadRequest2();
    private final DrmEventDispatcher drmEventDispatcher = new DrmEventDispatcher();
    @Nullable
    private Looper looper;
    @Nullable
    private Timeline timeline;
    @Nullable
    private DrmInfo playerId;

    @Override
    public final void unregisterCallback(SourceCallback callback) {
        // The emptiness is taken before the removal, so onEnabled runs only when the set goes from
        // non-empty to empty.
        boolean isEmpty = enabledCallbacks.isEmpty();

        enabledCallbacks.remove(callback);
        if (!isEmpty && enabledCallbacks.isEmpty()) {
            onEnabled();
        }
    }

    @Override
    public final void addEventListener(Handler handler, DrmEventListener eventListener) {
        // A null listener throws NullPointerException; the handler is not checked.
        Objects.requireNonNull(eventListener);
        drmEventDispatcher.addListener(handler, eventListener);
    }

    @Override
    public final void addDrmEventListener(Handler handler, MediaEventListener eventListener) {
        Objects.requireNonNull(eventListener);
        eventDispatcher.addListener(handler, eventListener);
    }

    @Override
    public final void releaseSource(SourceCallback callback) {
        Objects.requireNonNull(looper);
        // The emptiness is taken before the add, so onDisabled runs only when the first callback
        // joins an empty set.
        boolean isEmpty = enabledCallbacks.isEmpty();

        enabledCallbacks.add(callback);
        if (isEmpty) {
            onDisabled();
        }
    }

    @Override
    public final void disable(SourceCallback callback) {
        callbacks.remove(callback);
        // Once the last callback leaves, the source forgets its looper, timeline and player info,
        // so a later enable prepares it from scratch.
        if (callbacks.isEmpty()) {
            looper = null;
            timeline = null;
            playerId = null;
            enabledCallbacks.clear();
            releaseSourceInternal();
            return;
        }
        unregisterCallback(callback);
    }

    @Override
    public final void enable(SourceCallback callback, @Nullable TransferListener transferListener, DrmInfo playerId) {
        Looper myLooper = Looper.myLooper();
        Looper looper = this.looper;

        // Every enable after the first must come from the thread whose Looper the first call
        // recorded.
        Assertions2.checkArgument(looper == null || looper == myLooper);
        this.playerId = playerId;
        Timeline timeline = this.timeline;
        this.callbacks.add(callback);
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledCallbacks.add(callback);
            // Only the first callback triggers preparation.
            prepareSourceInternal(transferListener);
        } else if (timeline != null) {
            // A later callback joins once a timeline exists and gets it straight away. If no
            // timeline exists yet, it waits in callbacks for refreshSourceInfo.
            releaseSource(callback);
            callback.onSourceInfoRefreshed(this, timeline);
        }
    }

    protected final void refreshSourceInfo(Timeline timeline) {
        // The timeline is cached so that callbacks enabled later receive it at once.
        this.timeline = timeline;
        List list = this.callbacks;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ((SourceCallback) list.get(i)).onSourceInfoRefreshed(this, timeline);
        }
    }

    @Override
    public final boolean zzu() {
        return true;
    }

    @Override
    public final void removeDrmEventListener(MediaEventListener eventListener) {
        eventDispatcher.removeListener(eventListener);
    }

    @Override
    public final void removeEventListener(DrmEventListener eventListener) {
        drmEventDispatcher.removeListener(eventListener);
    }

    @Override
    public final Timeline getInitialTimeline() {
        return null;
    }

    protected final DrmInfo getPlayerId() {
        DrmInfo drmInfo = this.playerId;
        // Valid only after enable has stored player info and before the last disable clears it.
        Assertions2.checkNotNull(drmInfo);
        return drmInfo;
    }

    protected final DrmEventDispatcher createDrmEventDispatcher(@Nullable PeriodIdentifier periodId) {
        // Uses window index 0.
        return drmEventDispatcher.withParameters(0, periodId);
    }

    protected final DrmEventDispatcher createDrmEventDispatcherWithWindow(int windowIndex, @Nullable PeriodIdentifier periodId) {
        return drmEventDispatcher.withParameters(windowIndex, periodId);
    }

    protected final LoadRequest2 createEventDispatcher(@Nullable PeriodIdentifier periodId) {
        // Uses window index 0 and time offset 0.
        return eventDispatcher.withParameters(0, periodId, 0L);
    }

    protected final LoadRequest2 createEventDispatcherWithTime(int windowIndex, @Nullable PeriodIdentifier periodId, long timeOffset) {
        return eventDispatcher.withParameters(windowIndex, periodId, timeOffset);
    }

    protected abstract void prepareSourceInternal(@Nullable TransferListener transferListener);

    protected void onEnabled() {
    }

    protected void onDisabled() {
    }

    protected abstract void releaseSourceInternal();

    /**
     * True while at least one callback is counted in enabledCallbacks.
     */
    protected final boolean hasEnabledCallbacks() {
        return !enabledCallbacks.isEmpty();
    }
}
