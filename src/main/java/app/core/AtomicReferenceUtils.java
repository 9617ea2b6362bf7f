/*
 * Stores a value into an empty atomic reference at most once, and reports whether this call was
 * the one that filled it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceUtils {
  public static boolean setOnceIfNull(AtomicReference atomicReference, Object expected, Object newValue) {
    do {
      if (atomicReference.compareAndSet(null, newValue))
        return true;
    } while (atomicReference.get() == null);
    return false;
  }
}
