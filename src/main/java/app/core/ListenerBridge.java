package app.core;

import com.google.android.gms.internal.ads.u1bf;
import com.google.android.gms.internal.ads.u1e0;

// Hands the wrapped u1bf to the builder passed to configure().
public final class ListenerBridge implements RequestConfigurer {

    public final u1bf delegate;

    /**
     * Wraps one u1bf; configure() hands that same instance to every builder it receives.
     */
    public ListenerBridge(u1bf delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void configure(u1e0 builder) {
        builder.Ð(delegate);
    }
}
