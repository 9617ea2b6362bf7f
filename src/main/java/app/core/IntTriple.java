package app.core;

/**
 * A triple of ints.
 */
public final class IntTriple {

    // First of the triple of ints.
    public final int first;
    // Second of the triple of ints.
    public final int second;
    // Third of the triple of ints.
    public final int third;

    // Only the last three int values are kept.
    IntTriple(int discardedFirst, int discardedSecond, int first, int second, int third, ConstructorMarker marker) {
        // The marker argument is not read here.
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
