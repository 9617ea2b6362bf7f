/*
 * Immutable holder for a single int that is fixed at construction.
 */
package app.core;

public final class IntValueHolder extends ValueHolderBase {
    public final int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
