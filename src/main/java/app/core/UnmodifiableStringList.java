/*
 * Forwards every read to the wrapped list and throws UnsupportedOperationException from each
 * mutator it overrides. AbstractList's own set, add and remove also throw, because they are not
 * overridden here.
 */
package app.core;

import com.google.protobuf.ByteString;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * An implementation of {@link LazyStringList} that wraps another
 * {@link LazyStringList} such that it cannot be modified via the wrapper.
 */
public class UnmodifiableStringList extends AbstractList<String>
        implements LazyStringList, RandomAccess {

    /**
     * The wrapped list is kept by reference, so later changes made to it directly show through
     * this view.
     */
    private final LazyStringList delegate;

    public UnmodifiableStringList(final LazyStringList delegate) {
        this.delegate = delegate;
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            // Shadows the outer field. A fresh delegate iterator is created for each iterator()
            // call.
            Iterator<String> delegate = UnmodifiableStringList.this.delegate.iterator();

            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public String next() {
                return delegate.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public ListIterator<String> listIterator(final int i) {
        return new ListIterator<String>() {
            // Starts at index i, and the delegate checks whether that index is in range.
            ListIterator<String> delegate = UnmodifiableStringList.this.delegate.listIterator(i);

            @Override
            public boolean hasNext() {
                return delegate.hasNext();
            }

            @Override
            public String next() {
                return delegate.next();
            }

            @Override
            public boolean hasPrevious() {
                return delegate.hasPrevious();
            }

            @Override
            public String previous() {
                return delegate.previous();
            }

            @Override
            public int nextIndex() {
                return delegate.nextIndex();
            }

            @Override
            public int previousIndex() {
                return delegate.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(final String o) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(final String o) {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public int size() {
        // size() and get() read the delegate on every call, so the view always tracks its current
        // contents.
        return delegate.size();
    }

    @Override
    public String get(final int index) {
        return delegate.get(index);
    }

    /**
     * The ByteString add from LazyStringList is refused in the same way as the other mutators.
     */
    @Override
    public void add(final ByteString element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<?> getRawList() {
        return delegate.getRawList();
    }

    @Override
    public LazyStringList asRawList() {
        // Returns this view itself rather than the delegate, so the raw-list form is still the
        // wrapper.
        return this;
    }

    @Override
    public Object getRawItem(final int index) {
        // Returns the item in the form the delegate stores it, without converting it to a String.
        return delegate.getRawItem(index);
    }
}
