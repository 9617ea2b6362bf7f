/*
 * Combines several child media sources into one, and reports its timeline only after every child
 * has delivered one. prepareSource gives each child a ChildSourceListener that carries the child's
 * index and routes back into onSourceTimelineChanged. That method tracks the children still
 * pending in activeSources and keeps the timeline from child 0. createPeriod builds one child
 * period per source and wraps them in a CompositeListener, and releasePeriod unwraps them in the
 * same index order.
 */
package app.core;

import com.google.android.gms.internal.ads.zzayh;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class CompositeSource implements MediaSource {

    private final MediaSource[] sources;
    private final ArrayList<MediaSource> activeSources;
    private final TimestampHolder scratchPeriod;

    private ResultListener3 listener;
    private Timeline lastTimeline;
    private zzayh pendingError;
    private int state;

    public CompositeSource(MediaSource... sources) {
        this.sources = sources;
        this.activeSources = new ArrayList<>(Arrays.asList(sources));
        this.scratchPeriod = new TimestampHolder();
        // A state of -1 means no timeline has arrived yet; the first callback moves it to 1.
        this.state = -1;
    }

    @Override
    public void prepareSource(PlayerControls PlayerControls, boolean isTopLevelSource, ResultListener3 ResultListener3) {
        this.listener = ResultListener3;
        for (int i = 0; i < sources.length; i++) {
            sources[i].prepareSource(PlayerControls, false, new ChildSourceListener(this, i));
        }
    }

    /** Called when the timeline of the child source at {@code sourceIndex} changes. */
    static void onSourceTimelineChanged(CompositeSource CompositeSource, int sourceIndex, Timeline timeline, Object manifest) {
        if (CompositeSource.pendingError == null) {
            // The loop runs once, reading period 0 of the child's timeline into the shared
            // scratchPeriod.
            for (int i = 0; i <= 0; i++) {
                timeline.getPeriod(i, CompositeSource.scratchPeriod, false);
            }
            if (CompositeSource.state == -1) {
                CompositeSource.state = 1;
            } else if (CompositeSource.state == 1) {
            } else {
                CompositeSource.pendingError = new zzayh(1);
            }
        }
        if (CompositeSource.pendingError == null) {
            // Removing a child that was already removed leaves the list unchanged, so once the
            // list is empty, every later callback refreshes the listener again.
            CompositeSource.activeSources.remove(CompositeSource.sources[sourceIndex]);
            if (sourceIndex == 0) {
                CompositeSource.lastTimeline = timeline;
            }
            if (CompositeSource.activeSources.isEmpty()) {
                // The merged result is child 0's timeline with a null manifest; the other
                // children's timelines are not kept.
                CompositeSource.listener.onSourceInfoRefreshed(CompositeSource.lastTimeline, null);
            }
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        if (this.pendingError != null) {
            // A recorded error is thrown before any child can report its own error.
            throw this.pendingError;
        }
        for (MediaSource source : this.sources) {
            source.maybeThrowSourceInfoRefreshError();
        }
    }

    @Override
    public Listener createPeriod(int index, BufferPool allocator) {
        int sourceCount = this.sources.length;
        Listener[] periods = new Listener[sourceCount];
        for (int i = 0; i < sourceCount; i++) {
            periods[i] = this.sources[i].createPeriod(index, allocator);
        }
        return new CompositeListener(periods);
    }

    @Override
    public void releasePeriod(Listener mediaPeriod) {
        CompositeListener CompositeListener = (CompositeListener) mediaPeriod;
        for (int i = 0; i < this.sources.length; i++) {
            // This relies on CompositeListener.periods holding one entry per source, in source
            // order, as createPeriod builds it.
            this.sources[i].releasePeriod(CompositeListener.periods[i]);
        }
    }

    @Override
    public void releaseSource() {
        for (MediaSource source : this.sources) {
            source.releaseSource();
        }
    }
}
