/*
 * Base list iterator whose add and set always throw UnsupportedOperationException, leaving
 * traversal to subclasses.
 */
package app.core;

import java.util.ListIterator;

public abstract class ImmutableListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
  protected ImmutableListIterator() {
  }

  @Override
  @Deprecated
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }

  @Override
  @Deprecated
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }
}
