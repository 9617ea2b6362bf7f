/*
 * Presents a StringListView as a random-access java.util.List that forwards size, copying,
 * object-list access and element reads to the wrapped view; AbstractList's add and set are not
 * overridden, so they throw UnsupportedOperationException.
 */
package app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A list view that wraps another {@link StringListView}.
 */
public final class LazyStringList extends AbstractList implements RandomAccess, StringListView {

  public LazyStringList(StringListView list) {
    delegate = list;
  }

  @Override
  public Object get(int index) {
    // Element reads cast the delegate to ud5, so a delegate of any other type fails here with
    // ClassCastException.
    return ((com.google.android.gms.internal.auth.ud5) delegate).get(index);
  }

  @Override
  public Iterator<String> iterator() {
    return new StringIterator(this);
  }

  @Override
  public ListIterator<String> listIterator(final int index) {
    return new StringListIterator(this, index);
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @Override
  public StringListView mutableCopy() {
    // Returns an independent mutable copy of the wrapped list.
    return delegate.mutableCopy();
  }
@Override
public java.util.List<?> asObjectList() {
        return delegate.asObjectList();
    }

  /**
   * Held with no copy, so changes to the wrapped view show through this list.
   */
  final StringListView delegate;
}
