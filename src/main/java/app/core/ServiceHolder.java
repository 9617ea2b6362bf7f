/*
 * A process-wide holder that exposes an AuthFeature through a supplier built by wrapping an
 * AuthFeatureSource twice. getClient and isAvailable both read through the shared instance and ask
 * the supplied feature for its value or its enabled flag.
 */
package app.core;

import com.google.android.gms.internal.auth.u149;

public final class ServiceHolder implements ValueSupplier<AuthFeature> {
    private static final ServiceHolder INSTANCE = new ServiceHolder();

    private final ValueSupplier<AuthFeature> delegate;

    public ServiceHolder() {
        ValueSupplier supplier = com.google.android.gms.internal.auth.ua4.£(new AuthFeatureSource());
        this.delegate = com.google.android.gms.internal.auth.ua4.¢(supplier);
    }

    public static u149 getClient() {
        return INSTANCE.get().getValue();
    }

    public static boolean isAvailable() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final AuthFeature get() {
        return this.delegate.get();
    }
}
