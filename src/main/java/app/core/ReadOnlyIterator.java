/*
 * Base iterator that forbids removal: remove always throws UnsupportedOperationException, and
 * because it is final, subclasses cannot change that.
 */
package app.core;

import java.util.Iterator;

public abstract class ReadOnlyIterator<E> implements Iterator<E> {
    protected ReadOnlyIterator() {
    }

    @Override
    @Deprecated
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
