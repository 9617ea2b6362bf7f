package app.core;

import com.alvatix.exoplayer.AbsMediaPlayLogger;

import okhttp3.OkHttpClient;

/**
 * Sets the injected members of AbstractPlayer (used by the app component, AppComponent3).
 */
public final class AbstractPlayerInjector {
    private AbstractPlayerInjector() {
    }

    public static void injectHttpClient(AbstractPlayer instance, OkHttpClient value) {
        instance.httpClient = value;
    }

    public static void injectPlayLogger(AbstractPlayer instance, AbsMediaPlayLogger value) {
        instance.playLogger = value;
    }
}
