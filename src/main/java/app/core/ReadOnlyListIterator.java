/*
 * ListIterator base whose add and set always throw UnsupportedOperationException; both are final,
 * so subclasses cannot enable them.
 */
package app.core;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    protected ReadOnlyListIterator() {
    }

    @Override
    @Deprecated
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
