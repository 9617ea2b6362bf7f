package app.core;

import okhttp3.OkHttpClient;

/**
 * What the app component (the application's dependency graph, see ComponentProvider2) offers to
 * code that looks it up directly: the error reporter, the analytics tracker, the shared HTTP
 * client and the provider of the common request parameters.
 */
public interface AppComponent {
    ErrorLogger provideSessionStore();

    AnalyticsTracker provideThemeStore();

    OkHttpClient provideHttpClient();

    HeaderProvider provideSettingsStore();

    default ErrorLogger getReporter() {
        return provideSessionStore();
    }

    default AnalyticsTracker eventTracker() {
        return provideThemeStore();
    }

    default OkHttpClient getHttpClient() {
        return provideHttpClient();
    }

    default HeaderProvider headerProvider() {
        return provideSettingsStore();
    }

    /** The provider of the common request parameters, for requests that send them in the query. */
    default HeaderProvider getQueryParamProvider() {
        return provideSettingsStore();
    }
}
