package app.core;

import android.content.Context;

import com.alvatix.base.net.ConnectivityMonitor;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * The app's base HTTP client (OkHttp's defaults; AppModule adds the app's interceptors per use)
 * and the device's connectivity state.
 */
@Module
public class NetworkModule {
    private final Context context;

    public NetworkModule(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** A new builder of the base client, for callers that tune timeouts for their own requests. */
    public OkHttpClient.Builder httpClientBuilder() {
        return new OkHttpClient.Builder();
    }

    @Provides
    @Singleton
    OkHttpClient provideHttpClient() {
        return httpClientBuilder().build();
    }

    @Provides
    @Singleton
    ConnectionState provideConnectionState() {
        return new ConnectivityMonitor(context);
    }
}
