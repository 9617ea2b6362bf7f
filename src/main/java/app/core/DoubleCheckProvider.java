/*
 * Wraps a ValueSupplier5 so later calls reuse the first computed value, using double-checked
 * locking on volatile fields; provider never wraps an existing DoubleCheckProvider again.
 */
package app.core;

import java.util.Objects;

public final class DoubleCheckProvider implements ValueSupplier5 {

    /**
     * A private sentinel rather than null marks the unset state, so a null result is cached too.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile ValueSupplier5 delegate;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(ValueSupplier5 delegate) {
        this.delegate = delegate;
    }

    public static ValueSupplier5 provider(ValueSupplier5 delegate) {
        Objects.requireNonNull(delegate);
        return delegate instanceof DoubleCheckProvider ? delegate : new DoubleCheckProvider(delegate);
    }

    @Override
    public final Object getValue() {
        Object s = instance;
        if (s == UNINITIALIZED) {
            synchronized (this) {
                s = instance;
                if (s == UNINITIALIZED) {
                    s = delegate.getValue();
                    // Re-read because the delegate may have called back into this provider on the
                    // same thread, as the reentrant lock allows; a differing stored value is an
                    // error.
                    Object sVal = instance;
                    if ((sVal != UNINITIALIZED) && (sVal != s)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                + "different results: "
                                + sVal
                                + " & "
                                + s
                                + ". This is likely due to a circular dependency.");
                    }
                    instance = s;
                    // Releasing the delegate lets it be garbage collected; it is never read again
                    // once instance is set.
                    delegate = null;
                }
            }
        }
        return s;
    }
}
