package app.core;

import okhttp3.OkHttpClient;

/**
 * Sets the injected members of FcmTokenReporter (used by the app component, AppComponent3).
 */
public final class FcmTokenReporterInjector {
    private FcmTokenReporterInjector() {
    }

    public static void injectHttpClient(FcmTokenReporter instance, OkHttpClient value) {
        instance.client = value;
    }
}
