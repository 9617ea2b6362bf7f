/*
 * Wraps a stream so that after mark(n), at most n bytes can be read or skipped before reset.
 * remaining counts down from n, and Integer.MIN_VALUE means no mark is active, so nothing is
 * capped. Each read and skip first passes its request through clampToRemaining, then subtracts the
 * count from the budget.
 */
package app.core;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream2 extends FilterInputStream {
    /**
     * Integer.MIN_VALUE marks "no active mark"; any other value is the byte budget left.
     */
    private int remaining = Integer.MIN_VALUE;

    public LimitedInputStream2(@NonNull InputStream inputStream) {
        super(inputStream);
    }

    /**
     * A count of -1 (end of stream) leaves the budget unchanged, and nothing is tracked while no
     * mark is active.
     */
    private void updateRemaining(long bytesRead) {
        int limit = this.remaining;
        if (limit != Integer.MIN_VALUE && bytesRead != -1) {
            this.remaining = (int) (((long) limit) - bytesRead);
        }
    }

    @Override
    public int available() throws IOException {
        int limit = this.remaining;
        // Never reports more bytes than the marked budget has left.
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // Example: after mark(10), reading 4 bytes leaves 6. read(buf, 0, 100) then asks for at
        // most 6, and after that reads return -1 until reset.
        this.remaining = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToRemaining(1) == -1) {
            return -1;
        }
        int read = super.read();
        updateRemaining(1);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // Clears the cap, so the stream reads freely again.
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToRemaining(byteCount);
        // An exhausted budget reports 0 bytes skipped rather than -1.
        if (byteCount == -1) {
            return 0;
        }
        long skip = super.skip(byteCount);
        updateRemaining(skip);
        return skip;
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        length = (int) clampToRemaining(length);
        if (length == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, length);
        updateRemaining(read);
        return read;
    }

    // Returns -1 once the marked limit is used up, else the request capped to what is left
    private long clampToRemaining(long requested) {
        int limit = this.remaining;
        if (limit == 0) {
            return -1;
        }
        return (limit == Integer.MIN_VALUE || requested <= ((long) limit)) ? requested : (long) limit;
    }
}
