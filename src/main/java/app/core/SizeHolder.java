/*
 * Keeps only the first constructor argument; the other two are discarded.
 */
package app.core;

public final class SizeHolder {
    public final int size;

    public SizeHolder(int size, int secondValue, boolean flag) {
        this.size = size;
    }
}
