package app.core;

import okhttp3.CacheControl;

/** Reading the answers of the page API (ResponseWrapper) and choosing how its requests use the HTTP cache. */
public final class ResponseHelper {
    private ResponseHelper() {
    }

    /** True for a 2xx answer; null counts as a failure. */
    public static boolean isSuccess(ResponseWrapper<?> wrapper) {
        return wrapper != null && wrapper.getResponse() != null && wrapper.getResponse().isSuccessful();
    }

    /** The Cache-Control request header: the cached page when one is wanted, otherwise the network. */
    public static String getCachePolicy(boolean loadFromCache) {
        return (loadFromCache ? CacheControl.FORCE_CACHE : CacheControl.FORCE_NETWORK).toString();
    }
}
