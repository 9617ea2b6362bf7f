/*
 * Merges several child media periods into one. Children are prepared together, their track groups
 * are exposed as one list with ids prefixed by child index, and each selection is routed back to
 * the child that owns its group. The call order matters: prepare starts every child, each child
 * reports back through onChildPrepared, and getTrackGroups works only after the last one has.
 * selectTracks then fixes the enabled children, which seeking, discontinuity reading and buffer
 * discarding use, while loading queries go to a composite loader over them. Children must agree on
 * positions or an IllegalStateException is thrown.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Objects;

final class MergingPeriod implements MediaPeriod, PeriodCallback {
    /**
     * Children owning at least one selected stream; replaced by each selectTracks call and empty
     * until the first.
     */
    private MediaPeriod[] enabledPeriods;
    /**
     * Loader that answers buffering and loading queries for the enabled children; it starts over
     * none.
     */
    private SequenceableLoader compositeSequence;
    private final MediaPeriod[] periods;
    @Nullable private TrackGroupArray trackGroups;
    /**
     * Children whose prepare has not yet called back; filled by prepare and emptied by
     * onChildPrepared.
     */
    private final ArrayList pendingChildren;
    private final Allocator allocator;
    @Nullable private PeriodCallback callback;
    /**
     * Keys are compared by identity, mapping each stream handed out to the index of the child that
     * made it.
     */
    private final IdentityHashMap streamToChild;
    /**
     * Maps each id-prefixed group exposed to callers back to the child's original group.
     */
    private final HashMap idMapping;

    /**
     * offsetsUs needs at least one entry per child.
     */
    public MergingPeriod(Allocator alloc, long[] offsetsUs, MediaPeriod[] childPeriods, byte... extra) {
        this.allocator = alloc;
        this.periods = childPeriods;
        this.pendingChildren = new ArrayList();
        this.idMapping = new HashMap();
        this.compositeSequence = new CompositeLoader2(new SequenceableLoader[0]);
        this.streamToChild = new IdentityHashMap();
        this.enabledPeriods = new MediaPeriod[0];
        // periods is the caller's own array, so wrapping a child that has a nonzero offset also
        // replaces that entry in the caller's array.
        for (int i = 0; i < childPeriods.length; i++) {
            long offset = offsetsUs[i];
            if (offset != 0L) {
                this.periods[i] = new OffsetMediaPeriod(childPeriods[i], offset);
            }
        }
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        // Until every child is prepared, each pending child is asked to load and false is
        // returned, since the composite loader covers only enabled children.
        if (!pendingChildren.isEmpty()) {
            int size = pendingChildren.size();
            for (int i = 0; i < size; i++) {
                ((MediaPeriod) pendingChildren.get(i)).continueLoading(positionUs);
            }
            return false;
        }
        return compositeSequence.continueLoading(positionUs);
    }

    @Override
    public final long readDiscontinuity() {
        // -9223372036854775807L serves both as a child's report of no discontinuity and as the
        // result until a child reports one.
        long result = -9223372036854775807L;
        MediaPeriod[] periodsToRead = enabledPeriods;
        int periodIndex = 0;
        for (int periodCount = periodsToRead.length; periodIndex < periodCount; periodIndex++) {
            MediaPeriod period = periodsToRead[periodIndex];
            long discontinuity = period.readDiscontinuity();
            if (discontinuity != -9223372036854775807L) {
                // Example: with children A, B and C where only B reports 5000, A is seeked to 5000
                // here, C is seeked below, and 5000 is returned.
                if (result == -9223372036854775807L) {
                    // Move the earlier periods to the first reported discontinuity
                    MediaPeriod[] otherPeriods = enabledPeriods;
                    int otherCount = otherPeriods.length;
                    int otherIndex = 0;
                    while (true) {
                        if (otherIndex >= otherCount) {
                            break;
                        }
                        MediaPeriod otherPeriod = otherPeriods[otherIndex];
                        if (otherPeriod == period) {
                            break;
                        }
                        long seek = otherPeriod.seekToUs(discontinuity);
                        if (seek != discontinuity) {
                            throw new IllegalStateException("Unexpected child seekToUs result.");
                        }
                        otherIndex++;
                    }
                    result = discontinuity;
                } else if (discontinuity != result) {
                    // Two children reporting different discontinuities cannot be reconciled.
                    throw new IllegalStateException("Conflicting discontinuities.");
                }
            } else if (result != -9223372036854775807L) {
                // Children after the first reporter that report none are moved to the same
                // position.
                long seek = period.seekToUs(result);
                if (seek != result) {
                    throw new IllegalStateException("Unexpected child seekToUs result.");
                }
            }
        }
        return result;
    }

    @Override
    public final void onContinueLoadingRequested(SequenceableLoader source) {
        MediaPeriod mediaPeriod = (MediaPeriod) source;
        ResultListener5 listener = this.callback;
        Objects.requireNonNull(listener);
        // A request from any child is forwarded as a request from this merged period.
        listener.onContinueLoadingRequested(this);
    }

    @Override
    public final long selectTracks(TrackSelection2[] selections, boolean[] mayRetainStreamFlags, SampleStream3[] streams, boolean[] streamResetFlags, long positionUs) {
        int[] streamChildIndices = new int[selections.length];
        int[] selectionChildIndices = new int[selections.length];
        // First pass: find which child owns each current stream and which child holds each
        // selection's group, with -1 meaning none.
        for (int i = 0; i < selections.length; i++) {
            SampleStream3 stream = streams[i];
            Integer index = stream == null ? null : (Integer) streamToChild.get(stream);
            streamChildIndices[i] = index == null ? -1 : index;
            selectionChildIndices[i] = -1;
            SelectionHolder holder = selections[i];
            if (holder != null) {
                TrackGroup group = holder.getTrackGroup();
                TrackGroup trackGroup = (TrackGroup) idMapping.get(group);
                // A selection's group must be one of the prefixed groups returned by
                // getTrackGroups, or this throws.
                Objects.requireNonNull(trackGroup);
                for (int j = 0; j < periods.length; j++) {
                    if (periods[j].getTrackGroups().indexOf(trackGroup) != -1) {
                        selectionChildIndices[i] = j;
                        break;
                    }
                }
            }
        }
        // The map is rebuilt from scratch below, so streams that are no longer selected are
        // forgotten.
        streamToChild.clear();
        SampleStream3[] newStreams = new SampleStream3[selections.length];
        SampleStream3[] childStreams = new SampleStream3[selections.length];
        TrackSelection2[] childSelections = new TrackSelection2[selections.length];
        ArrayList enabledChildren = new ArrayList(periods.length);
        long selectPositionUs = positionUs;
        for (int i = 0; i < this.periods.length; i++) {
            // Each child sees only its own streams and selections, with the other slots null, and
            // each selection is rewrapped around the child's original group.
            for (int j = 0; j < selections.length; j++) {
                childStreams[j] = streamChildIndices[j] == i ? streams[j] : null;
                if (selectionChildIndices[j] == i) {
                    TrackSelection2 selection = selections[j];
                    Objects.requireNonNull(selection);
                    TrackSelection2 trackSelection = selection;
                    TrackGroup group = trackSelection.getTrackGroup();
                    TrackGroup trackGroup = (TrackGroup) idMapping.get(group);
                    Objects.requireNonNull(trackGroup);
                    childSelections[j] = new RemappedSelection(trackSelection, trackGroup);
                } else {
                    childSelections[j] = null;
                }
            }
            long selectResult = periods[i].selectTracks(childSelections, mayRetainStreamFlags, childStreams, streamResetFlags, selectPositionUs);
            // The position returned by the first child is asked of the later children, and each of
            // them must return that same value.
            if (i == 0) {
                selectPositionUs = selectResult;
            } else if (selectResult != selectPositionUs) {
                throw new IllegalStateException("Children enabled at different positions.");
            }
            boolean periodEnabled = false;
            for (int j = 0; j < selections.length; j++) {
                if (selectionChildIndices[j] == i) {
                    SampleStream3 sampleStream = childStreams[j];
                    Objects.requireNonNull(sampleStream);
                    SampleStream3 stream2 = sampleStream;
                    newStreams[j] = stream2;
                    streamToChild.put(stream2, i);
                    periodEnabled = true;
                } else if (streamChildIndices[j] == i) {
                    Assertions2.checkState(childStreams[j] == null);
                }
            }
            if (periodEnabled) {
                enabledChildren.add(periods[i]);
            }
        }
        // Writes the results back into the caller's array, leaving slots without a selection null.
        System.arraycopy(newStreams, 0, streams, 0, newStreams.length);
        enabledPeriods = (MediaPeriod[]) enabledChildren.toArray(new MediaPeriod[0]);
        compositeSequence = new CompositeLoader2(enabledPeriods);
        return selectPositionUs;
    }

    public final MediaPeriod getChildPeriod(int index) {
        MediaPeriod period = periods[index];
        if (period instanceof OffsetMediaPeriod) {
            // Returns the caller's child rather than the offset wrapper made in the constructor.
            period = OffsetMediaPeriod.getWrappedPeriod((OffsetMediaPeriod) period);
        }
        return period;
    }

    @Override
    public final void maybeThrowPrepareError() throws IOException {
        MediaPeriod[] children = periods;
        int childIndex = 0;
        for (int childCount = children.length; childIndex < childCount; childIndex++) {
            MediaPeriod mediaPeriod = children[childIndex];
            mediaPeriod.maybeThrowPrepareError();
        }
    }

    @Override
    public final long seekToUs(long positionUs) {
        // Requires at least one enabled child; the first one decides the position and the rest
        // must land on the same value.
        long seekPositionUs = enabledPeriods[0].seekToUs(positionUs);
        for (int i = 1; i < enabledPeriods.length; i++) {
            long childSeekPositionUs = enabledPeriods[i].seekToUs(seekPositionUs);
            if (childSeekPositionUs != seekPositionUs) {
                throw new IllegalStateException("Unexpected child seekToUs result.");
            }
        }
        return seekPositionUs;
    }

    @Override
    public final void onChildPrepared(MediaPeriod period) {
        pendingChildren.remove(period);
        // Waits for the last child before building the merged group list.
        if (!pendingChildren.isEmpty()) return;
        MediaPeriod[] mediaPeriodArray = periods;
        int totalGroups = 0;
        for (MediaPeriod p : mediaPeriodArray) {
            totalGroups += p.getTrackGroups().length;
        }
        TrackGroup[] allGroups = new TrackGroup[totalGroups];
        int index = 0;
        for (int i = 0; i < periods.length; i++) {
            TrackGroupArray trackGroups = periods[i].getTrackGroups();
            int groupCount = trackGroups.length;
            for (int j = 0; j < groupCount; j++) {
                TrackGroup group = trackGroups.get(j);
                // Prefixing with the child index keeps groups distinct across children; for
                // example, group "video" of child 1 becomes "1:video".
                TrackGroup idMapped = group.copyWithId(i + ":" + group.id);
                idMapping.put(idMapped, group);
                allGroups[index++] = idMapped;
            }
        }
        this.trackGroups = new TrackGroupArray(allGroups);
        PeriodCallback cb = callback;
        Objects.requireNonNull(cb);
        cb.onChildPrepared(this);
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
        MediaPeriod[] mediaPeriodArray = enabledPeriods;
        for (MediaPeriod p : mediaPeriodArray) {
            p.discardBuffer(positionUs, toKeyframe);
        }
    }

    @Override
    public final void prepare(PeriodCallback callback, long positionUs) {
        this.callback = callback;
        Collections.addAll(pendingChildren, periods);
        MediaPeriod[] mediaPeriodArray = periods;
        for (MediaPeriod period : mediaPeriodArray) {
            // Each child calls back to this period, and pendingChildren is filled before any child
            // is started, so every report is counted.
            period.prepare(this, positionUs);
        }
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekTolerance seekTolerance) {
        // Before any selection has been made, this falls back to the first child.
        MediaPeriod period = enabledPeriods.length > 0 ? enabledPeriods[0] : periods[0];
        return period.getAdjustedSeekPositionUs(positionUs, seekTolerance);
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        TrackGroupArray result = trackGroups;
        // The field is null until every child has prepared, so calling this earlier throws.
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public final long getBufferedPositionUs() {
        return compositeSequence.getBufferedPositionUs();
    }

    @Override
    public final long getNextLoadPositionUs() {
        return compositeSequence.getNextLoadPositionUs();
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        compositeSequence.reevaluateBuffer(positionUs);
    }

    @Override
    public final boolean isLoading() {
        return compositeSequence.isLoading();
    }
}
