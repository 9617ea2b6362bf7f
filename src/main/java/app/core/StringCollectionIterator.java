/*
 * Read-only iterator over a StringCollection's items, delegating traversal to the item
 * collection's own iterator.
 */
package app.core;

import java.util.Iterator;

final class StringCollectionIterator implements Iterator {
    final Iterator iterator;
    final StringCollection outer;

    StringCollectionIterator(StringCollection collection) {
        this.outer = collection;
        // The iterator is taken once at construction, so it follows the item collection as it
        // stood at that point.
        this.iterator = StringCollection.getItems(collection).iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        // Each element is cast to String, so a non-string item throws ClassCastException.
        return (String) this.iterator.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removal is refused so the collection cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }
}
