/*
 * Value provider that returns the entry IndexedValues gives for the fixed index each time it is
 * called.
 */
package app.core;

public final class IndexSupplier implements ValueProvider {
    public final int index;

    @Override
    public final Object provide() {
        return IndexedValues.access$3300(this.index);
    }

    public IndexSupplier(int index) {
        this.index = index;
    }
}
