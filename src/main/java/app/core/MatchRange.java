package app.core;

/**
 * A run of characters the two compared strings have in common (StringDiff.diffChunks): it starts
 * at startA in the first string and at startB in the second, and is length characters long.
 */
public final class MatchRange {
    public int startA;
    public int startB;
    public int length;
}
