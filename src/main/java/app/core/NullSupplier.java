/*
 * Singleton supplier whose get always returns null; the private constructor keeps INSTANCE the
 * only instance.
 */
package app.core;

public final class NullSupplier implements VideoControllerSupplier {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final RemoteVideoController get() {
        return null;
    }

    private NullSupplier() {
    }
}
