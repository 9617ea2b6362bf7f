package app.core;

import okhttp3.OkHttpClient;

/**
 * Sets the injected members of FeedbackManager2 (used by the app component, AppComponent3).
 */
public final class FeedbackManager2Injector {
    private FeedbackManager2Injector() {
    }

    public static void injectHttpClient(FeedbackManager2 instance, OkHttpClient value) {
        instance.setOkHttpClient(value);
    }
}
