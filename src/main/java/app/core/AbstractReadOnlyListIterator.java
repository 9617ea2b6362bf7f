package app.core;

import com.google.errorprone.annotations.DoNotCall;

import java.util.ListIterator;

import org.jspecify.nullness.NullMarked;
import org.jspecify.nullness.Nullable;

/**
 * {@link ListIterator} that doesn't support mutation.
 */
@NullMarked
public abstract class AbstractReadOnlyListIterator<E extends @Nullable Object>
    extends ReadOnlyIterator2<E> implements ListIterator<E> {
  /**
   * Protected, so only subclasses can be created; they supply navigation while add and set stay
   * blocked.
   */
  protected AbstractReadOnlyListIterator() {}

  /**
   * @throws UnsupportedOperationException not supported
   * @deprecated Unsupported operation.
   */
  @Deprecated
  @DoNotCall("Always throws UnsupportedOperationException")
  @Override
  public final void add(E e) {
    // Declared final, so no subclass can make this iterator mutable again.
    throw new UnsupportedOperationException();
  }

  /**
   * @throws UnsupportedOperationException not supported
   * @deprecated Unsupported operation.
   */
  @Deprecated
  @DoNotCall("Always throws UnsupportedOperationException")
  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }
}
