/*
 * Callable that reads the cookie string stored for the URL held in the COOKIE_URL config flag, so
 * cookie lookup can run on an executor.
 */
package app.core;

import android.webkit.CookieManager;

import java.util.concurrent.Callable;

public final class CookieFetchTask implements Callable {
    public final CookieManager cookieManager;

    public CookieFetchTask(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        CookieManager cookieManager = this.cookieManager;
        String cookie;
        // Without a cookie manager the task yields an empty string rather than failing.
        if (cookieManager == null) {
            cookie = "";
        } else {
            ConfigFlag configFlag = FlagKeys.COOKIE_URL;
            // The URL is looked up at call time, not at construction, so it reflects the flag
            // value current when the task runs.
            cookie = cookieManager.getCookie((String) ServiceHolder3.getInstance().get(configFlag));
        }
        return cookie;
    }
}
