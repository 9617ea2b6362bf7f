/*
 * Wraps an extractor input so its positions appear shifted back by a fixed offset: the position
 * getters subtract it and setRetryPosition adds it back before delegating. Example: offset 100
 * with the delegate at 250 reports 150, and a retry at 10 goes to 110.
 */
package app.core;

final class OffsetExtractorInput extends ForwardingExtractorInput {
    private final long offset;

    public OffsetExtractorInput(ExtractorInput3 delegate, long offset) {
        super(delegate);
        // The delegate must already be at or past the offset, so getPosition starts non-negative.
        boolean validOffset = delegate.getPosition() >= offset;
        Assertions3.checkArgument(validOffset);
        this.offset = offset;
    }

    @Override
    public long getPosition() {
        return super.getPosition() - this.offset;
    }

    @Override
    public long getPeekPosition() {
        return super.getPeekPosition() - this.offset;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        super.setRetryPosition(position + this.offset, e);
    }

    @Override
    public long getBufferedPosition() {
        return super.getBufferedPosition() - this.offset;
    }
}
