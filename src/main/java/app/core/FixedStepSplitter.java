/*
 * Cuts the input into 4000-character pieces. Each separator starts 4000 past the given index and
 * has zero width, so no characters are dropped. It is -1 once that point reaches the input length:
 * with length 9000, the starts are 4000, then 8000, then -1.
 */
package app.core;

final class FixedStepSplitter extends SplittingIterator {
    final SplitterStrategy owner;

    FixedStepSplitter(SplitterStrategy splitterStrategy, CharSequenceInput charSequenceInput, CharSequence charSequence) {
        super(charSequenceInput, charSequence);
        this.owner = splitterStrategy;
    }

    @Override
    public final int separatorEnd(int i) {
        return i;
    }

    @Override
    public final int separatorStart(int i) {
        int i2 = i + 4000;
        return i2 < this.input.length() ? i2 : -1;
    }
}
