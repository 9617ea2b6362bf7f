/*
 * Describes a window of bytes by start offset and length, plus a progress counter measured from
 * the start that can be advanced from several threads. A copy snapshots the counter, so the two
 * ranges advance independently afterwards.
 */
package app.core;

import androidx.annotation.IntRange;

import java.util.concurrent.atomic.AtomicLong;

public class ByteRange {
    private final AtomicLong current;
    @IntRange(from = 0)
    private final long length;
    @IntRange(from = 0)
    private final long start;

    public ByteRange(long start, long length) {
        this(start, length, 0);
    }

    public ByteRange(long start, long length, @IntRange(from = 0) long current) {
        // start and current must be non-negative and length non-negative or exactly -1; anything
        // else throws with no message.
        if (start < 0 || ((length < 0 && length != -1) || current < 0)) {
            throw new IllegalArgumentException();
        }
        this.start = start;
        this.length = length;
        this.current = new AtomicLong(current);
    }

    @Override
    public String toString() {
        return "[" + this.start + ", " + getEnd() + ")-current:" + this.current;
    }

    public ByteRange copy() {
        return new ByteRange(this.start, this.length, this.current.get());
    }

    public long getLength() {
        return this.length;
    }

    public long getCurrentOffset() {
        return this.current.get();
    }

    public long getCurrentPosition() {
        // Absolute file position, e.g. start 100 with current 30 gives 130.
        return this.start + this.current.get();
    }

    public long getEnd() {
        // End is inclusive: start 100 and length 50 give 149.
        return (this.start + this.length) - 1;
    }

    public long getStart() {
        return this.start;
    }

    public void advance(@IntRange(from = 1) long bytes) {
        // addAndGet keeps concurrent advances from losing updates.
        this.current.addAndGet(bytes);
    }

    public void reset() {
        this.current.set(0);
    }
}
