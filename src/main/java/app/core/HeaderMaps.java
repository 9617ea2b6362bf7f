package app.core;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The headers the app's API requests carry: who is asking (app version, Android version, language)
 * and, by request type, which body format it accepts.
 */
public class HeaderMaps {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_JSON = 1;
    public static final int TYPE_PROTOBUF = 2;

    /** A new map on every call, so callers may change it. */
    public static Map<String, String> getHeaders(int type) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-App-Version", String.valueOf(DeviceInfo2.getVersionCode(AppContext.get())));
        headers.put("X-Os-Version", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("Accept-Language", Locale.getDefault().toLanguageTag());
        if (type == TYPE_JSON) {
            headers.put("Accept", "application/json");
        } else if (type == TYPE_PROTOBUF) {
            headers.put("Accept", "application/x-protobuf");
        }
        return headers;
    }
}
