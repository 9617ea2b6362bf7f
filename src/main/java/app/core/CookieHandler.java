/*
 * Applies cookie commands from a key/value map to the cookie store for the COOKIE_URL flag's URL.
 * A non-null "clear" entry rewrites every stored cookie under the same name using the
 * CLEAR_COOKIE_SUFFIX value; otherwise a non-empty "cookie" entry is stored as given.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CookieHandler implements DataCallback {
    private final CookieManager cookieManager;

    public CookieHandler(Context context) {
        // The cookie manager may be null, in which case every handle call does nothing.
        this.cookieManager = AppRuntime.getInstance().getCookieManager(context);
    }

    @Override // app.core.DataCallback
    public final void handle(Map map) {
        if (this.cookieManager == null) {
            return;
        }
        // Clearing takes precedence: when "clear" is present any "cookie" entry in the same map is
        // ignored.
        if (((String) map.get("clear")) != null) {
            ConfigFlag configFlag = FlagKeys.COOKIE_URL;
            String str = (String) ServiceHolder3.getInstance().get(configFlag);
            String cookie = this.cookieManager.getCookie(str);
            if (cookie != null) {
                // Example: a stored string "a=1;b=2" splits into "a=1" and "b=2", and each part is
                // handled separately.
                List<String> cookieParts = CharSequenceInput.create(CharMatcher.is(';')).splitToList(cookie);
                for (int i = 0; i < cookieParts.size(); i++) {
                    CookieManager cookieManager = this.cookieManager;
                    // Only the text before the first '=' is kept, so for "a=1" the cookie name is
                    // "a".
                    Iterator<String> nameAndValue = CharSequenceInput.create(CharMatcher.is('=')).split((String) cookieParts.get(i)).iterator();
                    Objects.requireNonNull(nameAndValue);
                    // Guards against the split producing no element at all, which would leave no
                    // name to reset.
                    if (!nameAndValue.hasNext()) {
                        throw new IndexOutOfBoundsException(
                                "position (0) must be less than the number of elements that remained (0)");
                    }
                    String name = nameAndValue.next();
                    ConfigFlag configFlag2 = FlagKeys.CLEAR_COOKIE_SUFFIX;
                    // Setting the name plus the configured suffix overwrites the existing cookie
                    // of that name for the URL.
                    cookieManager.setCookie(str, name + ((String) ServiceHolder3.getInstance().get(configFlag2)));
                }
                return;
            }
            return;
        }
        String str2 = (String) map.get("cookie");
        // Null or empty cookie values are ignored, so nothing is written.
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        CookieManager cookieManager2 = this.cookieManager;
        ConfigFlag configFlag3 = FlagKeys.COOKIE_URL;
        cookieManager2.setCookie((String) ServiceHolder3.getInstance().get(configFlag3), str2);
    }
}
