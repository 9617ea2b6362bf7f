/*
 * Wraps another extractor input and forwards reads, peeks, position queries and peek resets to it
 * unchanged. The unchecked read and peek methods cast the delegate to DefaultExtractorInput, as do
 * the advance methods. They then call its variants that take an end-of-input flag, passing false,
 * so they need that concrete type underneath.
 */
package app.core;

import java.io.IOException;

public class DelegatingInput implements ExtractorInput2 {
    private final ExtractorInput2 delegate;

    public DelegatingInput(ExtractorInput2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException
    {
        return delegate.read(buffer, offset, length );
    }

    @Override
    public long getLength()
    {
        // Length and positions come straight from the delegate, so this wrapper keeps no position
        // state of its own.
        return delegate.getLength();
    }

    @Override
    public long getPosition()
    {
        return delegate.getPosition();
    }

    @Override
    public long getPeekPosition()
    {
        return delegate.getPeekPosition();
    }

    @Override
    public final int skipFully(int length) throws IOException
    {
        throw null;
    }

    @Override
    public final void resetPeekPosition()
    {
        delegate.resetPeekPosition();
    }

    // Peeks from the delegate with the given arguments.
    @Override
    public final boolean peekFully(byte [] buffer, int offset, int length, boolean allowEndOfInput)
            throws IOException
    {
        boolean result;
        result = delegate.peekFully(buffer, offset, length, allowEndOfInput);
        return result;
    }

    // Reads from the delegate with the given arguments.
    @Override
    public final boolean readFully(byte buffer[], int offset, int length, boolean allowEndOfInput)
            throws IOException
    {
        boolean result;
        result = delegate.readFully(buffer, offset, length, allowEndOfInput);
        return result;
    }

    @Override
    public final int peek(byte[] buffer, int offset, int length)
            throws IOException
    {
        throw null;
    }


    /**
     * Casts the delegate and passes false as the end-of-input flag; a delegate of any other class
     * makes the cast throw ClassCastException.
     */
    @Override
    public final void peekFullyUnchecked(byte[] buffer, int offset, int length) throws IOException
    {
        ((DefaultExtractorInput) delegate).peekFully(buffer, offset, length, false);
    }


    @Override
    public final void readFullyUnchecked(byte[] buffer, int offset, int length) throws IOException
    {
        ((DefaultExtractorInput) delegate).readFully(buffer, offset, length, false);
    }


    /**
     * Advancing the peek position maps to advancePeekFully on the concrete input, again with the
     * flag false.
     */
    @Override
    public final void advancePeekPosition(int length) throws IOException
    {
        ((DefaultExtractorInput) delegate).advancePeekFully(length, false);
    }


    /**
     * Advancing the read position maps to the two-argument skipFully of the concrete input, not to
     * this class's own skipFully.
     */
    @Override
    public final void advancePosition(int length) throws IOException
    {
        ((DefaultExtractorInput) delegate).skipFully(length, false);
    }
}
