/*
 * Reports length, position and peek position of a wrapped input shifted back by a fixed offset, so
 * that offset becomes zero.
 */
package app.core;

final class OffsetTimeline extends DelegatingInput {

    private final long offset;

    public OffsetTimeline(ExtractorInput2 extractorInput, long j) {
        super(extractorInput);
        // Requires the input to be at or past the offset, so the reported position starts
        // non-negative; for example, offset 100 at position 150 reports 50.
        Assertions2.checkArgument(extractorInput.getPosition() >= j);
        this.offset = j;
    }

    @Override
    public final long getLength() {
        return super.getLength() - this.offset;
    }

    @Override
    public final long getPosition() {
        return super.getPosition() - this.offset;
    }

    @Override
    public final long getPeekPosition() {
        return super.getPeekPosition() - this.offset;
    }
}
