/*
 * Splits a character sequence into string pieces lazily, asking subclasses where each separator
 * starts and ends. offset holds where the next search begins, or -1 once the input is used up.
 * limit caps the number of pieces, and the last allowed piece runs to the end of the input.
 */
package app.core;

import javax.annotation.CheckForNull;

abstract class SplittingIterator extends BaseIterator {
    final CharSequence input;
    int limit;
    int offset = 0;
    final CharMatcher trimmer;

    abstract int separatorEnd(int i);

    abstract int separatorStart(int i);

    @Override
    @CheckForNull
    protected final Object computeNext() {
        int nextOffset;
        int separatorStart;
        int start = this.offset;
        while (true) {
            int currentOffset = this.offset;
            if (currentOffset != -1) {
                // Example: "a,b" with a one-character comma separator. From 0 the separator starts
                // at 1 and ends at 2, giving "a". From 2 none is found, so the piece runs to 3,
                // offset becomes -1 and "b" is returned. The next call ends the data.
                separatorStart = separatorStart(currentOffset);
                if (separatorStart == -1) {
                    separatorStart = this.input.length();
                    this.offset = -1;
                    nextOffset = -1;
                } else {
                    nextOffset = separatorEnd(separatorStart);
                    this.offset = nextOffset;
                }
                // start does not move, so the next search begins at start plus 1 and yields a
                // piece of at least one character that begins at start.
                if (nextOffset == start) {
                    // Empty separator match: step one character further and search again
                    nextOffset++;
                    this.offset = nextOffset;
                    // Stepping past the end makes the next loop turn end the data.
                    if (nextOffset > this.input.length()) {
                        this.offset = -1;
                    }
                } else {
                    if (start < separatorStart) {
                        this.input.charAt(start);
                    }
                    if (start < separatorStart) {
                        this.input.charAt(separatorStart - 1);
                    }
                    int remainingLimit = this.limit;
                    if (remainingLimit == 1) {
                        // The last allowed piece takes the rest of the input
                        separatorStart = this.input.length();
                        this.offset = -1;
                        if (separatorStart > start) {
                            this.input.charAt(separatorStart - 1);
                        }
                    } else {
                        this.limit = remainingLimit - 1;
                    }
                    return this.input.subSequence(start, separatorStart).toString();
                }
            } else {
                endOfData();
                return null;
            }
        }
    }

    protected SplittingIterator(CharSequenceInput omittingMapValues, CharSequence charSequence) {
        this.trimmer = omittingMapValues.trimmer;
        this.limit = Integer.MAX_VALUE;
        this.input = charSequence;
    }
}
