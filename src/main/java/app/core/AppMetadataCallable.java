/*
 * Each call produces a script function named "internal.appMetadata" whose body is built from the
 * stored owner and key.
 */
package app.core;

import java.util.concurrent.Callable;

public final class AppMetadataCallable implements Callable {
    public final com.google.android.gms.measurement.internal.u1ba owner;
    public final String appKey;

    public AppMetadataCallable(com.google.android.gms.measurement.internal.u1ba owner, String appKey) {
        this.owner = owner;
        this.appKey = appKey;
    }

    /**
     * A new CallableFunction and a new body object are built on every call, and nothing is cached
     * between calls.
     */
    @Override 
    public final Object call() {
        com.google.android.gms.measurement.internal.u1ba owner = this.owner;
        String appKey = this.appKey;
        return new CallableFunction("internal.appMetadata", new com.google.android.gms.measurement.internal.u1b3(owner, appKey));
    }
}
