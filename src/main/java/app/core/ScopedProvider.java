package app.core;

/**
 * Wraps a provider so that it builds its instance once, on the first get, and returns that
 * instance afterwards (thread-safe double check).
 */
public final class ScopedProvider<T> implements Factory<T> {
    private static final Object UNSET = new Object();

    private volatile Factory<T> delegate;
    private volatile Object instance = UNSET;

    private ScopedProvider(Factory<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> Factory<T> of(Factory<T> delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider<>(NullChecks.checkNotNull(delegate, "delegate"));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = delegate.get();
                    instance = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
