/*
 * Split strategy returning a new FixedStepSplitter over the given input and sequence per call.
 */
package app.core;

import java.util.Iterator;

final class SplitterStrategy implements SplitStrategy {
    SplitterStrategy(int unused) {}

    @Override
    public Iterator iterator(CharSequenceInput input, CharSequence sequence) {
        return new FixedStepSplitter(this, input, sequence);
    }
}
