package app.core;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import okhttp3.OkHttpClient;

/**
 * Factory for the media CacheDataSource.Factory, holding the module plus providers for the OkHttp
 * client, the disk cache and the base data-source factory. get() fetches all three and hands them
 * to AppModule.provideCacheDataSourceFactory, whose result goes through NullChecks.checkNotNull.
 * No instance is kept here, so each get() builds a new CacheDataSource.Factory.
 */
public final class AppModule_ProvideCacheDataSourceFactory implements Factory<CacheDataSource.Factory> {
    private final AppModule module;
    private final Factory<OkHttpClient> clientProvider;
    private final Factory<Cache> cacheProvider;
    private final Factory<BaseDataSourceFactory> baseDataSourceProvider;

    public AppModule_ProvideCacheDataSourceFactory(AppModule module, Factory<OkHttpClient> clientProvider, Factory<Cache> cacheProvider, Factory<BaseDataSourceFactory> baseDataSourceProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.cacheProvider = cacheProvider;
        this.baseDataSourceProvider = baseDataSourceProvider;
    }

    public static CacheDataSource.Factory provideCacheDataSourceFactory(AppModule module, OkHttpClient client, Cache cache, BaseDataSourceFactory baseFactory) {
        return NullChecks.checkNotNull(module.provideCacheDataSourceFactory(client, cache, baseFactory), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CacheDataSource.Factory get() {
        // Values are fetched in the module method's parameter order (client, cache, base factory);
        // the cache and base factory decide the upstream source and where data is stored.
        return provideCacheDataSourceFactory(this.module, this.clientProvider.get(), this.cacheProvider.get(), this.baseDataSourceProvider.get());
    }

    public static AppModule_ProvideCacheDataSourceFactory create(AppModule module, Factory<OkHttpClient> clientProvider, Factory<Cache> cacheProvider, Factory<BaseDataSourceFactory> baseDataSourceProvider) {
        return new AppModule_ProvideCacheDataSourceFactory(module, clientProvider, cacheProvider, baseDataSourceProvider);
    }
}
