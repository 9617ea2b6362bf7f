/*
 * Declares reading, peeking and skipping over an input that keeps a read position separate from a
 * peek position, plus getLength. BinarySearchSeeker uses getPosition and resetPeekPosition from
 * this interface, and casts the input to DefaultExtractorInput when it skips.
 */
package app.core;

import java.io.IOException;

/**
 * An input that supports reading, peeking and skipping.
 */
public interface ExtractorInput2 extends DataReader {
    @Override
    int read(byte[] buffer, int offset, int length) throws IOException;

    long getLength();

    long getPosition();

    long getPeekPosition();

    int skipFully(int length) throws IOException;

    void resetPeekPosition();

    boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

    boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException;

    int peek(byte[] buffer, int offset, int length) throws IOException;

    void peekFullyUnchecked(byte[] buffer, int offset, int length) throws IOException;

    void readFullyUnchecked(byte[] buffer, int offset, int length) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void advancePosition(int length) throws IOException;
}
