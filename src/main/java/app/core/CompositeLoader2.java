/*
 * Merges several loaders into one: positions are the smallest value any child reports, skipping
 * Long.MIN_VALUE. When every child reports it, or the array is empty, the result is
 * Long.MIN_VALUE. continueLoading repeatedly drives the children that lag furthest behind.
 */
package app.core;

public final class CompositeLoader2 implements SequenceableLoader {

    protected final SequenceableLoader[] loaders;

    public CompositeLoader2(SequenceableLoader[] loaders) {
        this.loaders = loaders;
    }

    @Override
    public final long getBufferedPositionUs() {
        long minPosition = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long current = loader.getBufferedPositionUs();
            if (current != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, current);
            }
        }
        // Example: children reporting 5000, Long.MIN_VALUE and 3000 give 3000.
        return minPosition == Long.MAX_VALUE ? Long.MIN_VALUE : minPosition;
    }

    @Override
    public final long getNextLoadPositionUs() {
        long minPosition = Long.MAX_VALUE;
        for (SequenceableLoader loader : loaders) {
            long current = loader.getNextLoadPositionUs();
            if (current != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, current);
            }
        }
        return minPosition == Long.MAX_VALUE ? Long.MIN_VALUE : minPosition;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        for (SequenceableLoader loader : loaders) {
            loader.reevaluateBuffer(positionUs);
        }
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        boolean progressMade = false;
        boolean madeProgress;
        // Each round recomputes the overall minimum. It stops when a round makes no progress or
        // every child reports Long.MIN_VALUE, and returns whether any round made progress.
        do {
            madeProgress = false;
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            for (SequenceableLoader loader : loaders) {
                long loaderNextPos = loader.getNextLoadPositionUs();
                // A child loads if it is at the overall minimum, or if its next position is known
                // and not past positionUs.
                boolean shouldContinue = loaderNextPos == nextLoadPositionUs
                        || (loaderNextPos != Long.MIN_VALUE && loaderNextPos <= positionUs);
                if (shouldContinue) {
                    madeProgress |= loader.continueLoading(positionUs);
                }
            }
            progressMade |= madeProgress;
        } while (madeProgress);
        return progressMade;
    }

    @Override
    public final boolean isLoading() {
        for (SequenceableLoader loader : loaders) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }
}
