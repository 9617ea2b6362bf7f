/*
 * Factory for the ExoPlayer disk Cache. get() calls AppModule.provideCache, which creates a new
 * SimpleCache on each call, and passes the result through NullChecks.checkNotNull.
 */
package app.core;

import com.google.android.exoplayer2.upstream.cache.Cache;

public final class AppModule_ProvideCacheFactory implements Factory<Cache> {
    private final AppModule module;

    public AppModule_ProvideCacheFactory(AppModule module) {
        this.module = module;
    }

    public static Cache provideCache(AppModule module) {
        return NullChecks.checkNotNull(module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModule_ProvideCacheFactory create(AppModule module) {
        return new AppModule_ProvideCacheFactory(module);
    }

    @Override
    public Cache get() {
        return provideCache(this.module);
    }
}
