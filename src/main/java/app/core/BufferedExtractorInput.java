/*
 * Reads extractor input from a DataSource7 with lookahead: peeked bytes are appended to a growable
 * buffer and handed to later reads and skips before the source is read again. getPeekPosition is
 * position plus the peek cursor readPosition, and consuming buffered bytes compacts the buffer,
 * returning the cursor to the read position. The try forms report an end of input as false or -1;
 * the plain forms throw EOFException instead.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedExtractorInput implements ExtractorInput3 {

    /**
     * 65536 is the starting buffer size and the least growth headroom; 524288 caps that headroom
     * and sets the shrink threshold.
     */
    private static final int BUFFER_ALIGNMENT_LENGTH = 65536;
    private static final int MAX_OVERREAD_LENGTH = 524288;

    static {
        NativeLoader.load("goog.exo.extractor");
    }

    /**
     * 4096 bytes (65536 / 16), a discard target for skips the buffer cannot serve.
     */
    private final byte[] scratch;
    private final DataSource7 source;
    private final long bufferedPosition;

    /**
     * buffer[0, bufferLimit) holds fetched but unconsumed bytes starting at stream offset
     * position; readPosition is the peek cursor inside that range.
     */
    private byte[] buffer;
    private int readPosition;
    private int bufferLimit;
    private long position;

    public BufferedExtractorInput(DataSource7 source, long position, long bufferedPosition) {
        this.source = source;
        this.position = position;
        this.bufferedPosition = bufferedPosition;
        this.buffer = new byte[BUFFER_ALIGNMENT_LENGTH];
        this.scratch = new byte[BUFFER_ALIGNMENT_LENGTH / 16];
    }

    /**
     * Grows only when readPosition + length passes the array end, passing the doubled size with
     * the labelled bounds: readPosition 0, length 100000 and a 65536 buffer give value 131072, min
     * 165536, max 624288.
     */
    private void ensureCapacity(int length) {
        int requiredLength = readPosition + length;
        if (requiredLength > buffer.length) {
            int newLength = ByteUtils.constrainValue(
                    /* value= */ buffer.length * 2,
                    /* min= */ requiredLength + BUFFER_ALIGNMENT_LENGTH,
                    /* max= */ requiredLength + MAX_OVERREAD_LENGTH);
            buffer = Arrays.copyOf(buffer, newLength);
        }
    }

    /**
     * Consumes up to length bytes from the buffer front; a result of 0 tells the caller to go to
     * the source.
     */
    private int readFromBuffer(byte[] dest, int offset, int length) {
        if (bufferLimit == 0) {
            return 0;
        }
        length = Math.min(bufferLimit, length);
        System.arraycopy(buffer, 0, dest, offset, length);
        compactBuffer(length);
        return length;
    }

    /**
     * Makes one source read placed after bytesRead bytes already in target and returns the running
     * total: bytesRead 10, length 30 and 8 new bytes give 18. An end yields -1 only with nothing
     * read and allowEndOfInput set, otherwise EOFException.
     */
    private int readFromSource(
            byte[] target, int offset, int length, int bytesRead, boolean allowEndOfInput)
            throws IOException {
        if (Thread.interrupted()) {
            throw new InterruptedIOException();
        }
        int result = source.read(target, offset + bytesRead, length - bytesRead);
        if (result == -1) {
            if (bytesRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesRead + result;
    }

    private int skipBuffered(int length) {
        length = Math.min(bufferLimit, length);
        compactBuffer(length);
        return length;
    }

    /**
     * Drops length bytes, shifts the rest to the front and resets the peek cursor; a smaller array
     * replaces one exceeding the held bytes by over 524288, so 10000 bytes left in a 700000 array
     * move to a 75536 array.
     */
    private void compactBuffer(int length) {
        bufferLimit -= length;
        readPosition = 0;
        byte[] newBuffer = buffer;
        if (bufferLimit < buffer.length - MAX_OVERREAD_LENGTH) {
            newBuffer = new byte[BUFFER_ALIGNMENT_LENGTH + bufferLimit];
        }
        System.arraycopy(buffer, length, newBuffer, 0, bufferLimit);
        this.buffer = newBuffer;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        int bytesRead = readFromBuffer(target, offset, length);
        if (bytesRead == 0) {
            bytesRead = readFromSource(target, offset, length, 0, true);
        }
        updatePosition(bytesRead);
        return bytesRead;
    }

    @Override
    public boolean tryPeekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        // Advance the cursor first, then copy the length bytes it just passed.
        if (!trySkipFully(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(buffer, readPosition - length, target, offset, length);
        return true;
    }

    @Override
    public boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        int bytesRead = readFromBuffer(target, offset, length);
        // Only an end before any byte, with allowEndOfInput set, gives -1 and false.
        while (bytesRead < length && bytesRead != -1) {
            bytesRead = readFromSource(target, offset, length, bytesRead, allowEndOfInput);
        }
        updatePosition(bytesRead);
        return bytesRead != -1;
    }
    @Override
    public int skip(int length) throws IOException {
        int bytesSkipped = skipBuffered(length);
        if (bytesSkipped == 0) {
            bytesSkipped =
                    readFromSource(
                            scratch, 0, Math.min(length, scratch.length), 0, true);
        }
        updatePosition(bytesSkipped);
        return bytesSkipped;
    }

    @Override
    public boolean trySkipFully(int length, boolean allowEndOfInput) throws IOException {
        // Appends source bytes at bufferLimit until length bytes lie past the cursor; bytes
        // already peeked ahead count toward length.
        ensureCapacity(length);

        int bytesRemaining = bufferLimit - readPosition;
        while (bytesRemaining < length) {
            bytesRemaining = readFromSource(buffer, readPosition, length, bytesRemaining, allowEndOfInput);
            if (bytesRemaining == -1) {
                return false;
            }
            bufferLimit = readPosition + bytesRemaining;
        }

        readPosition += length;
        return true;
    }

    @Override
    public int peek(byte[] target, int offset, int length) throws IOException {
        // Bytes already ahead of the cursor are returned first; only when none are does one source
        // read extend the buffer.
        ensureCapacity(length);

        int peekBufferRemainingBytes = bufferLimit - readPosition;
        int peekBytes = 0;
        if (peekBufferRemainingBytes == 0) {
            peekBytes = readFromSource(buffer, readPosition, length, 0, true);
            if (peekBytes == -1) {
                return -1;
            }

            bufferLimit += peekBytes;
        } else {
            peekBytes = Math.min(length, peekBufferRemainingBytes);
        }

        System.arraycopy(buffer, readPosition, target, offset, peekBytes);
        readPosition += peekBytes;
        return peekBytes;
    }

    public boolean skipFullyOrEnd(int length, boolean allowEndOfInput) throws IOException {
        int bytesRead = skipBuffered(length);
        while (bytesRead < length && bytesRead != -1) {
            // The negative offset makes every read land at the start of the scratch buffer.
            bytesRead = readFromSource(
                            scratch,
                            -bytesRead,
                            Math.min(length, bytesRead + scratch.length),
                            bytesRead,
                            allowEndOfInput);
        }
        updatePosition(bytesRead);
        return bytesRead != -1;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        Assertions3.checkArgument(position >= 0);
        this.position = position;
        throw e;
    }

    private void updatePosition(int bytesRead) {
        if (bytesRead != -1) {
            position += bytesRead;
        }
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getPeekPosition() {
        return position + readPosition;
    }

    @Override
    public long getBufferedPosition() {
        return bufferedPosition;
    }

    @Override
    public void resetPeekPosition() {
        readPosition = 0;
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        // The plain forms pass allowEndOfInput false and drop the result, so an end throws
        // EOFException.
        trySkipFully(length, false);
    }

    @Override
    public void skipFully(int length) throws IOException {
        skipFullyOrEnd(length, false);
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        tryPeekFully(target, offset, length, false);
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        tryReadFully(target, offset, length, false);
    }
}
