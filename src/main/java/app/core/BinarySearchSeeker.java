/*
 * Finds the byte position for a target time by repeated bisection. startSeek creates a SearchState
 * for a time, and seek() is then called until it returns, each time from the input's current
 * position. Each pass skips ahead to the probe position and asks the PositionSearcher what lies
 * there, then narrows the lower or upper bound. It stops when the searcher reports a hit, when the
 * range shrinks to minimumSeekRange, or on a result of -3. When a jump is too far or goes
 * backwards, seek() returns 1 with the target in the PositionHolder, and the same state resumes on
 * the next call.
 */
package app.core;

import androidx.annotation.Nullable;

import java.io.IOException;

public class BinarySearchSeeker {
    protected final PositionSearcher positionSearcher;
    protected final SeekMapHelper seekMap;
    /**
     * Once upperBound minus lowerBound is at most this many bytes, bisection stops and reading
     * restarts at lowerBound.
     */
    private final int minimumSeekRange;
    /**
     * This is null when no seek is pending. startSeek sets it and finish clears it.
     */
    @Nullable
    protected SearchState state;

    /**
     * The seek map is built with 0 as its first searchable position, whatever startTime holds.
     */
    protected BinarySearchSeeker(DataSourceInfo dataSourceInfo, PositionSearcher positionSearcher, long duration, long startTime, long endPosition, long dataStart, long dataEnd, long endTimeUs, int minimumSeekRange) {
        this.positionSearcher = positionSearcher;
        this.minimumSeekRange = minimumSeekRange;
        this.seekMap = new SeekMapHelper(dataSourceInfo, duration, 0L, endPosition, dataStart, dataEnd, endTimeUs);
    }

    // Skips forward to the target when it lies at most 256 KiB ahead of the current position.
    protected static final boolean skipToPosition(ExtractorInput2 extractorInput, long targetPosition) throws IOException {
        // A negative distance means the target is behind the read position, which skipping cannot
        // reach. For example, at position 1000 a target of 5000 skips 4000 bytes and returns true,
        // while a target of 500 returns false.
        long position = targetPosition - extractorInput.getPosition();
        if (position < 0 || position > 262144) {
            return false;
        }
        ((DefaultExtractorInput) extractorInput).skipFully((int) position, false);
        return true;
    }

    /**
     * Returns 0 when the input already sits at the target. Otherwise it records the target in the
     * holder and returns 1, so the caller must reposition the input before calling seek() again.
     */
    protected static final int resolvePosition(ExtractorInput2 extractorInput, long targetPosition, PositionHolder positionHolder) {
        if (targetPosition == extractorInput.getPosition()) {
            return 0;
        }
        positionHolder.position = targetPosition;
        return 1;
    }

    public final int seek(ExtractorInput2 extractorInput, PositionHolder positionHolder) throws IOException {
        while (true) {
            SearchState searchState = this.state;
            // startSeek must have run first, because this check fails when no search is in
            // progress.
            Assertions.checkNotNull(searchState);
            long lowerBound = searchState.lowerBound;
            long upperBound = searchState.upperBound;
            long seekPosition = searchState.seekPosition;
            if (upperBound - lowerBound <= this.minimumSeekRange) {
                finish(false, lowerBound);
                return resolvePosition(extractorInput, lowerBound, positionHolder);
            } else if (!skipToPosition(extractorInput, seekPosition)) {
                return resolvePosition(extractorInput, seekPosition, positionHolder);
            } else {
                // Peeking restarts at the read position just reached, so the searcher sees bytes
                // from the probe point.
                extractorInput.resetPeekPosition();
                SeekResult seekResult = this.positionSearcher.search(extractorInput, searchState.searchPosition);
                int type = SeekResult.getType(seekResult);
                if (type == -3) {
                    finish(false, seekPosition);
                    return resolvePosition(extractorInput, seekPosition, positionHolder);
                } else if (type == -2) {
                    // The result's time and position become the new lower bound, and the loop
                    // bisects again.
                    SearchState.narrowLowerBound(searchState, SeekResult.getTimeUs(seekResult), SeekResult.getPosition(seekResult));
                } else if (type != -1) {
                    // If this skip fails, resolvePosition below returns 1 and asks for a
                    // reposition to the found position.
                    skipToPosition(extractorInput, SeekResult.getPosition(seekResult));
                    finish(true, SeekResult.getPosition(seekResult));
                    return resolvePosition(extractorInput, SeekResult.getPosition(seekResult), positionHolder);
                } else {
                    // A result of -1 moves the upper bound down to the result's time and position.
                    SearchState.narrowUpperBound(searchState, SeekResult.getTimeUs(seekResult), SeekResult.getPosition(seekResult));
                }
            }
        }
    }

    public final SeekableMap getSeekMap() {
        return this.seekMap;
    }

    /**
     * Clears the state so isSearching() turns false, and resets the searcher for the next seek.
     */
    protected final void finish(boolean found, long position) {
        this.state = null;
        this.positionSearcher.reset();
    }

    public final void startSeek(long timeUs) {
        SearchState searchState = this.state;
        // A repeated call for the same time keeps the current bounds, so a seek interrupted by a
        // reposition continues. A new time starts over with lower bound 0 and the seek map's end
        // values.
        if (searchState == null || searchState.timeUs != timeUs) {
            this.state = new SearchState(timeUs, this.seekMap.getPosition(timeUs), 0L, SeekMapHelper.getEndPosition(this.seekMap), SeekMapHelper.getDataStart(this.seekMap), SeekMapHelper.getDataEnd(this.seekMap), SeekMapHelper.getEndTimeUs(this.seekMap));
        }
    }

    public final boolean isSearching() {
        return this.state != null;
    }
}
