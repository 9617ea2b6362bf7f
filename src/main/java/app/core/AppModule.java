/*
 * Dagger module that builds the app's shared objects. These include an ExoPlayer disk cache and a
 * cached media data-source factory, three Retrofit services that each take their OkHttp client
 * from one HttpClientHolder, UserDatabase with its DAOs and repositories, and several ad,
 * analytics, header and error-reporting hooks. Dependencies flow through parameters:
 * HttpClientHolder feeds each Retrofit service, Cache and BaseDataSourceFactory feed the
 * CacheDataSource factory, and UserDatabase feeds each DAO, which feeds its repository. Methods
 * marked @Singleton yield one instance per component, and the unscoped ones run again on every
 * injection.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.music.player.data.remote.ApiService;
import com.music.player.data.remote.JsonApiService;
import com.music.player.data.remote.ProtoBufApiService;
import com.music.player.log.PlayLogger;
import com.music.player.module.base.dao.UserDatabase;
import com.music.player.module.coin.data.LarkCoinRepository;
import com.music.player.module.coin.data.TaskRepository;
import com.music.player.module.coin.data.WeeklyDownloadRepository;
import com.music.player.module.message.data.LPMessageRepository;
import com.alvatix.exoplayer.AbsMediaPlayLogger;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.Map;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.schedulers.Schedulers;

@Module
public class AppModule {
    /**
     * Application context used for the cache directory, database, preferences, web player and
     * analytics objects; holding it instead of the passed context keeps an Activity from being
     * retained.
     */
    private final Application application;

    public AppModule(Context context) {
        // getApplicationContext returns the process-wide Application object, so any Context from
        // the running app works as input.
        this.application = (Application) context.getApplicationContext();
    }

    @Provides
    @Singleton
    Cache provideCache() {
        // Cache files go in an exo_cache subfolder of the directory FileUtils picks. SimpleCache
        // allows one instance per folder, which the singleton scope keeps; the LRU evictor drops
        // the least recently used spans once the limit is passed.
        File cacheDir = new File(FileUtils.getCacheDirectory(this.application), "exo_cache");
        // 100 MiB
        return new SimpleCache(cacheDir, new com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(104857600L));
    }

    @Provides
    @Singleton
    ApiService provideApiService(HttpClientHolder httpClient) {
        // Retrofit asks call adapter factories in the order added, so ResponseWrapper's factory
        // gets first chance at each return type, and the RxJava one, which subscribes calls on
        // Schedulers.io(), handles the rest.
        return new Retrofit.Builder()
                .client(httpClient.getClient())
                .baseUrl(ApiService.BASE_URL)
                .addConverterFactory(ConverterFactories.createDefault())
                .addCallAdapterFactory(ResponseWrapper.callAdapterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ApiService.class);
    }

    @Provides
    @Singleton
    JsonApiService provideJsonApiService(HttpClientHolder httpClient) {
        // Unlike ApiService, this targets the base URL from JsonApiConfig, parses with
        // JsonConverterFactory, and has no ResponseWrapper adapter.
        return new Retrofit.Builder()
                .client(httpClient.getClient())
                .baseUrl(JsonApiConfig.getBaseUrl())
                .addConverterFactory(JsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(JsonApiService.class);
    }

    @Provides
    @Singleton
    ProtoBufApiService provideProtoBufApiService(HttpClientHolder httpClient) {
        // Same base URL as the JSON service, but it decodes with ConverterFactories.createDefault,
        // the converter ApiService uses.
        return new Retrofit.Builder()
                .client(httpClient.getClient())
                .baseUrl(JsonApiConfig.getBaseUrl())
                .addConverterFactory(ConverterFactories.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ProtoBufApiService.class);
    }

    @Provides
    @Singleton
    CacheDataSource.Factory provideCacheDataSourceFactory(OkHttpClient client, Cache cache, BaseDataSourceFactory baseFactory) {
        BaseDataSourceFactory upstreamFactory;
        // The injected factory becomes the upstream only when it is a CachedDataSourceFactory;
        // otherwise a fresh PriorityDataSourceFactory takes its place, so the instance from
        // provideBaseDataSource is reached only if its type extends CachedDataSourceFactory.
        if (baseFactory instanceof CachedDataSourceFactory) {
            upstreamFactory = (CachedDataSourceFactory) baseFactory;
        } else {
            upstreamFactory = new PriorityDataSourceFactory();
        }
        CacheDataSource.Factory factory = new CacheDataSource.Factory();
        factory.setCache(cache);
        factory.setUpstreamDataSourceFactory(upstreamFactory);
        // With this flag, after a cache-related error, later reads bypass the cache and go
        // straight to the upstream source.
        factory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        return factory;
    }

    @Provides
    @Singleton
    HttpClientHolder provideHttpClient(final OkHttpClient baseClient, final ConnectionState connectionState) {
        return new HttpClientHolder() {
            @NotNull
            @Override
            public OkHttpClient getClient() {
                // Each call builds a new client from baseClient that shares its connection pool
                // and dispatcher. Interceptors run in the order added: headers, then network tag,
                // then connection state, with the last two reading the same ConnectionState.
                return baseClient.newBuilder().addInterceptor(new HeaderInterceptor()).addInterceptor(new NetworkTagInterceptor(connectionState)).addInterceptor(new ConnectionStateInterceptor(connectionState)).build();
            }
        };
    }

    @Provides
    @Singleton
    BaseDataSourceFactory provideBaseDataSource() {
        return new PriorityDataSourceFactory();
    }

    @Provides
    @Singleton
    Initializer provideLogger() {
        return new Initializer() {
            @Override
            public void initialize(Context context, String uri) {
                ActionUrlHandler.handleActionUrl(context, "", uri);
            }
        };
    }

    @Provides
    @Singleton
    HeaderProvider provideHeaders() {
        return new HeaderProvider() {
            @Override
            public Map<String, String> getHeaders(int connectionType) {
                return HeaderMaps.getHeaders(connectionType);
            }
        };
    }

    @Provides
    @Singleton
    AdConfigManager provideAppConfig() {
        return new SplashAdPolicy();
    }

    @Provides
    @Singleton
    AdTrackManager provideEventSink() {
        return new AdTrackManagerImpl();
    }

    @Provides
    @Singleton
    BatteryDialogShower provideSessionStore() {
        return PromptCoordinator.INSTANCE;
    }

    @Provides
    @Singleton
    DocumentHandlerRegistry provideSessionStore2() {
        return new DocumentHandlerRegistry();
    }

    /**
     * Unscoped, so each injection point gets its own PlayLogger.
     */
    @Provides
    AbsMediaPlayLogger providePlayLogger() {
        return new PlayLogger();
    }

    @Provides
    @Singleton
    WebPlayerProvider provideDownloadManager() {
        return new WebPlayerProvider(this.application);
    }

    @Provides
    @Singleton
    PreferenceProvider provideCacheManager() {
        return new PreferenceProviderImpl(this.application);
    }

    /**
     * DAOs are unscoped and are fetched again from the singleton UserDatabase each time; each
     * repository is built once from the DAO it receives.
     */
    @Provides
    LpMessageDao provideMessageDao(UserDatabase db) {
        return db.getLpMessageDao();
    }

    @Provides
    @Singleton
    LPMessageRepository provideMessageRepository(LpMessageDao dao) {
        return new LPMessageRepository(dao);
    }

    @Provides
    LarkCoinDao provideCoinDao(UserDatabase db) {
        return db.getLarkCoinDao();
    }

    @Provides
    @Singleton
    LarkCoinRepository provideCoinRepository(LarkCoinDao dao) {
        return new LarkCoinRepository(dao);
    }

    @Provides
    LarkTaskDao provideTaskDao(UserDatabase db) {
        return db.getLarkTaskDao();
    }

    @Provides
    @Singleton
    TaskRepository provideTaskRepository(LarkTaskDao dao) {
        return new TaskRepository(dao);
    }

    @Provides
    @Singleton
    UserDatabase provideUserDatabase() {
        // Built from the application context; every DAO provider below draws from this one
        // instance.
        return UserDatabase.Companion.getInstance(this.application);
    }

    @Provides
    ItemDao provideWeeklyDownloadDao(UserDatabase db) {
        return db.getItemDao();
    }

    @Provides
    @Singleton
    WeeklyDownloadRepository provideWeeklyDownloadRepository(ItemDao dao) {
        return new WeeklyDownloadRepository(dao);
    }

    @Provides
    @Singleton
    AnalyticsTracker provideNetworkMonitor() {
        return new SensorAnalyticsTracker(this.application);
    }

    @Provides
    @Singleton
    ErrorLogger provideErrorReporter() {
        // A plain message becomes a CrashReporter log line; throwables are recorded as non-fatal
        // exceptions.
        return new ErrorLogger() {
            @Override
            public void log(String message) {
                CrashReporter.log(message);
            }

            @Override
            public void log(Throwable tr) {
                CrashReporter.recordException(tr);
            }
        };
    }

}
