/*
 * Hands out elements lazily: subclasses produce each element in computeNext and call endOfData to
 * signal the end. hasNext computes at most one element ahead and caches it, and next hands that
 * element out and marks the slot empty again. A state of 4 left behind by a computeNext call that
 * threw is passed to checkState as a failed condition.
 */
package app.core;

import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

public abstract class LazyIterator extends BaseIterator {

  @CheckForNull private Object nextValue;

  // States: 1 = value ready, 2 = not computed, 3 = done, 4 = computing or failed.
  private int state = 2;

  @CheckForNull
  protected abstract Object computeNext();

  @CheckForNull
  protected final Object endOfData() {
    state = 3;
    return null;
  }

  @Override
  public final boolean hasNext() {
    Checks.checkState(state != 4);
    int current = state;
    int sw = current - 1;
    if (current == 0) {
      throw new NullPointerException();
    }
    // sw is 0 for state 1, where a cached value is ready, and 2 for state 3, where the data is
    // done; only state 2 reaches computeNext.
    if (sw != 0) {
      if (sw != 2) {
        // Set before computing, so an exception from computeNext leaves the iterator in state 4.
        state = 4;
        nextValue = computeNext();
        // endOfData, called inside computeNext, is what sets state 3 here.
        if (state != 3) {
          state = 1;
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final Object next() {
    if (!hasNext()) throw new NoSuchElementException();
    // Returning to state 2 makes the next hasNext compute again; clearing nextValue drops this
    // iterator's reference to the returned element.
    state = 2;
    Object result = nextValue;
    nextValue = null;
    return result;
  }

  protected LazyIterator() {}
}
