/*
 * Iterates over a CachingIterable, serving elements already cached by position and pulling new
 * ones from the shared source only past the end of the cache. Several iterators over the same
 * owner share one cache, so each source element is read once.
 */
package app.core;

import java.util.Iterator;

final class CachingIterator implements Iterator {
    final CachingIterable owner;
    /**
     * Index of the next cached element to return; it only grows.
     */
    int position;

    @Override
    public final boolean hasNext() {
        // True while cached elements remain for this iterator, or the shared source still has more
        // to add.
        return this.position < this.owner.cache.size() || this.owner.source.hasNext();
    }

    @Override
    public final Object next() {
        if (this.position < this.owner.cache.size()) {
            CachingIterable cachingIterable = this.owner;
            int i = this.position;
            this.position = i + 1;
            return cachingIterable.cache.get(i);
        }
        CachingIterable cachingIterable2 = this.owner;
        // Appends one source element to the shared cache; the recursive call then returns it
        // through the cached branch and advances position.
        cachingIterable2.cache.add(cachingIterable2.source.next());
        return next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    CachingIterator(CachingIterable cachingIterable) {
        this.owner = cachingIterable;
        this.position = 0;
    }
}
