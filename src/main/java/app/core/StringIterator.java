/*
 * Read-only iterator over a LazyStringList's delegate, taken when the iterator is created. hasNext
 * and next forward to the delegate, and remove always throws UnsupportedOperationException.
 */
package app.core;

import java.util.Iterator;

final class StringIterator implements Iterator {
    final Iterator<String> delegate;
    final LazyStringList outer;

    StringIterator(LazyStringList lazyStringList) {
        this.outer = lazyStringList;
        this.delegate = this.outer.delegate.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.delegate.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
