/*
 * Immutable holder of three int values fixed at construction.
 */
package app.core;

public final class Pair2D {
    public final int first;
    public final int second;
    public final int third;

    public Pair2D(int i, int i2, int i3) {
        this.first = i;
        this.second = i2;
        this.third = i3;
    }
}
