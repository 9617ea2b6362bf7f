/*
 * Combines several loaders into one: the next load position is the earliest that any source
 * reports, and continueLoading keeps advancing the sources at that earliest position until none
 * makes progress.
 */
package app.core;

public final class CompositeLoader implements SequenceableLoader {
    private final SequenceableLoader[] sources;

    @Override
    public final long getNextLoadPositionUs() {
        // A source reporting Long.MIN_VALUE is skipped; if every source does, or sources is empty,
        // the result is Long.MIN_VALUE too. Sources at 500, MIN_VALUE and 300 give 300.
        long j = Long.MAX_VALUE;
        for (SequenceableLoader sequenceableLoader : this.sources) {
            long nextLoadPositionUs = sequenceableLoader.getNextLoadPositionUs();
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                j = Math.min(j, nextLoadPositionUs);
            }
        }
        if (j == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return j;
    }

    @Override
    public final boolean continueLoading(long j) {
        long nextLoadPositionUs;
        boolean z = false;
        boolean z2;
        // Each pass re-reads the earliest position because continuing a source may move it; z
        // records whether any pass advanced anything.
        do {
            nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            z2 = false;
            for (SequenceableLoader sequenceableLoader : this.sources) {
                if (sequenceableLoader.getNextLoadPositionUs() == nextLoadPositionUs) {
                    z2 |= sequenceableLoader.continueLoading(j);
                }
            }
            z |= z2;
        } while (z2);
        return z;
    }

    public CompositeLoader(SequenceableLoader[] sequenceableLoaderArr) {
        this.sources = sequenceableLoaderArr;
    }
}
