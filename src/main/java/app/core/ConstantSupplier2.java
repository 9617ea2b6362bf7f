/*
 * Supplier that returns one fixed value. The of factory rejects null through
 * Preconditions2.checkNotNull, so only the private NULL_INSTANCE holds null.
 */
package app.core;

public final class ConstantSupplier2<T> implements Provider5<T>, Supplier<T> {
    private static final ConstantSupplier2<Object> NULL_INSTANCE = new ConstantSupplier2(null);
    private final T instance;

    public static <T> Provider5<T> of(T instance) {
        return new ConstantSupplier2(Preconditions2.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return instance;
    }

    private ConstantSupplier2(T instance) {
        this.instance = instance;
    }
}
