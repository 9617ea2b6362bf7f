/*
 * Builds or reuses a service bundle, stores it under the instance lock, then runs the bundle's
 * request with its prepared input and returns the pending result. load passes no cached bundle, so
 * it always builds a new one from the request's config. getBundle reads the stored bundle under
 * the same lock and returns null until createFuture has run once.
 */
package app.core;

import androidx.annotation.Nullable;

import javax.annotation.concurrent.GuardedBy;

import app.core.pj7;

public final class CachedLoader2 implements ServiceHandle {
    @Nullable
    @GuardedBy("this")
    private ServiceBundle bundle;

    public final synchronized pj7 createFuture(ServiceRequest request, ServiceBuilder builder, @Nullable ServiceBundle cachedBundle) {
        if (cachedBundle != null) {
            this.bundle = cachedBundle;
        } else {
            this.bundle = (ServiceBundle) builder.create(request.config).zzh();
        }
        Request3 pendingRequest = this.bundle.getRequest();
        return pendingRequest.execute(pendingRequest.prepare());
    }

    @Override
    public final pj7 load(ServiceRequest request, ServiceBuilder builder, @Nullable Object extra) {
        return createFuture(request, builder, null);
    }

    @Override
    public final synchronized ServiceBundle getBundle() {
        return this.bundle;
    }
}
