package app.core;

/**
 * The application context and main-thread handler of AppContext, under the name some callers
 * use. (The name stood for an ads-SDK context supplier, which is not built.)
 */
public final class AppContextProvider extends AppContext {
}
