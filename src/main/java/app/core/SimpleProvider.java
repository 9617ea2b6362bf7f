package app.core;

/** Provides an {@link SimpleHolder}. */
public final class SimpleProvider implements Supplier2 {
    @Override
    public Object get() {
        return new SimpleHolder();
    }
}
