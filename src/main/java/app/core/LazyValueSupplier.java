package app.core;

/** Lazy supplier that caches one value after it is calculated for the first time. */
public class LazyValueSupplier<T> implements Supplier3<T> {

  private static final Object UNINITIALIZED = new Object();

  private volatile Object value = UNINITIALIZED;
  private volatile Supplier3<T> delegate;

  public LazyValueSupplier(Supplier3<T> delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    Object localValue = value;
    if (localValue == UNINITIALIZED) {
      synchronized (this) {
        // Re-read under the lock so only one thread calls the delegate; if it throws, nothing is
        // cached and the next call retries.
        localValue = value;
        if (localValue == UNINITIALIZED) {
          value = localValue = delegate.get();
          // Never read again once a value is cached, so it can be collected.
          delegate = null;
        }
      }
    }
    return (T) localValue;
  }
}
