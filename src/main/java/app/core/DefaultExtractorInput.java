/*
 * Gives extractors a byte stream over a DataReader with two cursors. position counts bytes
 * consumed, and the peek cursor lets callers look ahead without consuming. Peeked bytes live in
 * peekBuffer, whose first peekBufferSize bytes are valid, and readPosition marks the peek cursor
 * within them. Reads and skips drain that buffer first and only then call the reader, while
 * resetPeekPosition rewinds the cursor so peeked bytes are served again. Every reader call goes
 * through readFromDataSource, which checks for thread interruption and turns an early end of input
 * into EOFException.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class DefaultExtractorInput implements ExtractorInput2 {

    static {
        LibraryLoader.load("media3.extractor");
    }

    private final byte[] skipBuffer;
    private final DataReader dataReader;
    private final long length;
    /**
     * Starts at 64 KiB. ensurePeekCapacity grows it and trimPeekBuffer can shrink it.
     */
    private byte[] peekBuffer;
    private long position;
    private int peekBufferSize;
    private int readPosition;

    public DefaultExtractorInput(DataReader dataSource, long position, long length) {
        this.dataReader = dataSource;
        this.position = position;
        this.length = length;
        peekBuffer = new byte[65536];
        skipBuffer = new byte[4096];
    }

    /**
     * Copies up to length bytes from the front of the buffer and drops them from it. Returns 0
     * when nothing is buffered, which tells callers to go to the reader.
     */
    private final int readFromPeekBuffer(byte[] target, int offset, int length) {
        if (peekBufferSize == 0) {
            return 0;
        }
        int peekBytes = Math.min(peekBufferSize, length);
        System.arraycopy(peekBuffer, 0, target, offset, peekBytes);
        trimPeekBuffer(peekBytes);
        return peekBytes;
    }

    /**
     * Drops up to i buffered bytes without copying them and returns how many were dropped.
     */
    private final int skipFromPeekBuffer(int i) {
        int min = Math.min(peekBufferSize, i);
        trimPeekBuffer(min);
        return min;
    }

    /**
     * A result of -1 for end of input leaves position unchanged.
     */
    private final void commitBytesRead(int bytesRead) {
        if (bytesRead != -1) {
            position += (long) bytesRead;
        }
    }

    @Override
    public final void advancePeekPosition(int length) throws IOException {
        advancePeekFully(length, false);
    }

    /**
     * Moves the peek cursor forward by length, reading from the reader until at least that many
     * bytes lie past the cursor. Returns false only when allowEndOfInput is true and input ends
     * before any byte is gathered. If input ends after a partial read, EOFException is thrown.
     */
    public final boolean advancePeekFully(int length, boolean allowEndOfInput) throws IOException {
        ensurePeekCapacity(length);
        int bytesPeeked = peekBufferSize - readPosition;
        while (bytesPeeked < length) {
            bytesPeeked = readFromDataSource(peekBuffer, readPosition, length, bytesPeeked, allowEndOfInput);
            if (bytesPeeked == -1) {
                return false;
            }
            // bytesPeeked counts from readPosition, so the valid end of the buffer is readPosition
            // plus bytesPeeked.
            peekBufferSize = readPosition + bytesPeeked;
        }
        readPosition += length;
        return true;
    }

    @Override
    public final long getLength() {
        return length;
    }

    @Override
    public final long getPeekPosition() {
        // Example: after 100 bytes consumed from a start of 0 and 20 more peeked, this returns
        // 120.
        return position + readPosition;
    }

    @Override
    public final long getPosition() {
        return position;
    }

    @Override
    public final void peekFullyUnchecked(byte[] target, int offset, int length) throws IOException {
        peekFully(target, offset, length, false);
    }

    @Override
    public final int skipFully(int length) throws IOException {
        // When the buffer holds data, only buffered bytes are skipped. Otherwise one reader call
        // of at most 4096 bytes goes into the scratch buffer. Either way the result may be less
        // than length, or -1 at end of input.
        int peekBytes = skipFromPeekBuffer(length);
        if (peekBytes == 0) {
            peekBytes = readFromDataSource(skipBuffer, 0, Math.min(length, 4096), 0, true);
        }
        commitBytesRead(peekBytes);
        return peekBytes;
    }

    @Override
    public final int peek(byte[] target, int offset, int length) throws IOException {
        ensurePeekCapacity(length);
        int bufferedBytes = peekBufferSize - readPosition;
        // With nothing buffered past the cursor, one reader call fills the buffer at the cursor.
        // Otherwise only the buffered bytes are returned, so fewer than length may come back.
        if (bufferedBytes == 0) {
            bufferedBytes = readFromDataSource(peekBuffer, readPosition, length, 0, true);
            if (bufferedBytes == -1) {
                return -1;
            }
            peekBufferSize += bufferedBytes;
        } else {
            bufferedBytes = Math.min(length, bufferedBytes);
        }
        System.arraycopy(peekBuffer, readPosition, target, offset, bufferedBytes);
        readPosition += bufferedBytes;
        return bufferedBytes;
    }

    @Override
    public final boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        int bytesPeeked = readFromPeekBuffer(target, offset, length);
        // Loops until length bytes are in target. If input ends after a partial read,
        // readFromDataSource throws EOFException.
        while (bytesPeeked < length && bytesPeeked != -1) {
            bytesPeeked = readFromDataSource(target, offset, length, bytesPeeked, allowEndOfInput);
        }
        commitBytesRead(bytesPeeked);
        return bytesPeeked != -1;
    }

    private final void ensurePeekCapacity(int length) {
        int requiredCapacity = readPosition + length;
        int currentCapacity = peekBuffer.length;
        if (requiredCapacity > currentCapacity) {
            // Doubles the capacity, held between the required size plus 64 KiB and the required
            // size plus 512 KiB. Example: capacity 65536 with readPosition 60000 and length 10000
            // gives a required size of 70000. Doubling gives 131072, which is below 135536, so the
            // new capacity is 135536.
            int newCapacity = MathUtil.constrain(currentCapacity + currentCapacity, requiredCapacity + 65536, requiredCapacity + 524288);
            peekBuffer = Arrays.copyOf(peekBuffer, newCapacity);
        }
    }

    private final int readFromDataSource(byte[] target, int offset, int length, int bytesPeeked, boolean allowEndOfInput) throws IOException {
        // Checked before each reader call so the loading thread can be cancelled.
        // Thread.interrupted also clears the flag.
        if (Thread.interrupted()) {
            throw new InterruptedIOException();
        }
        // bytesPeeked is both the count already gathered and the offset where new bytes land. The
        // value returned is the running total.
        int bytesRead = dataReader.read(target, offset + bytesPeeked, length - bytesPeeked);
        if (bytesRead == -1) {
            // End of input is an error unless nothing was gathered yet and the caller allows it.
            if (bytesPeeked != 0 || !allowEndOfInput) {
                throw new EOFException();
            }
            return -1;
        }
        return bytesPeeked + bytesRead;
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int readFromPeek = readFromPeekBuffer(bArr, i, i2);
        // As in skipFully(int), a single call returns either buffered bytes or one reader result,
        // never both.
        if (readFromPeek == 0) {
            readFromPeek = readFromDataSource(bArr, i, i2, 0, true);
        }
        commitBytesRead(readFromPeek);
        return readFromPeek;
    }

    @Override
    public final void readFullyUnchecked(byte[] bArr, int i, int i2) throws IOException {
        readFully(bArr, i, i2, false);
    }

    @Override
    public final boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!advancePeekFully(length, allowEndOfInput)) {
            return false;
        }
        // advancePeekFully has already moved the cursor, so the requested bytes end at
        // readPosition.
        System.arraycopy(peekBuffer, readPosition - length, target, offset, length);
        return true;
    }

    @Override
    public final void resetPeekPosition() {
        // Peeked bytes stay buffered; only the cursor goes back to position.
        readPosition = 0;
    }

    @Override
    public final void advancePosition(int bytesSkipped) throws IOException {
        skipFully(bytesSkipped, false);
    }

    public final boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        int bytesSkipped = skipFromPeekBuffer(length);
        while (bytesSkipped < length && bytesSkipped != -1) {
            // Each pass reads at most 4096 bytes, the size of the scratch buffer. Example: length
            // 10000 with nothing buffered reads up to 4096, then 4096, then 1808.
            int scratchBufferSize = Math.min(length, bytesSkipped + 4096);
            // The negative offset makes each read start at the beginning of skipBuffer.
            bytesSkipped = readFromDataSource(skipBuffer, -bytesSkipped, scratchBufferSize, bytesSkipped, allowEndOfInput);
        }
        commitBytesRead(bytesSkipped);
        return bytesSkipped != -1;
    }

    /**
     * Drops length bytes from the front, shifts the rest down and resets the peek cursor to 0, so
     * consuming bytes always rewinds any peek. When more than 512 KiB would sit unused, the rest
     * moves to a new array of the remainder plus 64 KiB. Example: a 1 MiB buffer left with 100
     * bytes becomes 65636 bytes.
     */
    private final void trimPeekBuffer(int length) {
        peekBufferSize -= length;
        readPosition = 0;
        byte[] trimmedBuffer = peekBuffer;
        if (peekBufferSize < trimmedBuffer.length - 524288) {
            byte[] trimmedBuffer2 = new byte[(65536 + peekBufferSize)];
            trimmedBuffer = trimmedBuffer2;
        }
        System.arraycopy(peekBuffer, length, trimmedBuffer, 0, peekBufferSize);
        peekBuffer = trimmedBuffer;
    }
}
