/*
 * Forwards every read operation to a ListIterator over the list returned by
 * UnmodifiableStringList.getList, and throws UnsupportedOperationException for remove, set and
 * add.
 */
package app.core;

import java.util.ListIterator;

/** Read-only list iterator over the strings of an {@link UnmodifiableStringList}. */
final class StringListIterator implements ListIterator<String> {
    final UnmodifiableStringList outer;

    /**
     * Fixed at the starting position; the live cursor comes from the delegate's nextIndex and
     * previousIndex.
     */
    final int index;

    final ListIterator<String> iterator;

    StringListIterator(UnmodifiableStringList list, int startIndex) {
        outer = list;
        index = startIndex;
        // startIndex must be between 0 and the list size inclusive, or listIterator throws
        // IndexOutOfBoundsException; a start of 2 makes the first next() return element 2.
        iterator = UnmodifiableStringList.getList(list).listIterator(startIndex);
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return iterator.hasPrevious();
    }

    @Override
    public final String next() {
        return iterator.next();
    }

    @Override
    public final int nextIndex() {
        return iterator.nextIndex();
    }

    @Override
    public final String previous() {
        return iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return iterator.previousIndex();
    }

    @Override
    public final void remove() {
        // All three mutators refuse, so the underlying list cannot be changed through this
        // iterator.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(String e) {
        throw new UnsupportedOperationException();
    }
}
