package app.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The user's region as an upper-case country code: the SIM's country first, then the network's
 * (DeviceInfo2.getRegion), then the country of the device locale.
 */
public final class RegionHelper {
    private RegionHelper() {
    }

    public static String getCountryCode(Context context) {
        String code = DeviceInfo2.getSimCountryIso2(context);
        if (TextUtils.isEmpty(code)) {
            code = DeviceInfo2.getRegion(context);
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.trim().toUpperCase(Locale.US);
    }

    public static String getRegion(Context context) {
        return getCountryCode(context);
    }

    public static String region(Context context) {
        return getCountryCode(context);
    }

    public static String detectRegion(Context context) {
        return getCountryCode(context);
    }

    public static String getContentRegionWithUpperCase(Context context) {
        return getCountryCode(context);
    }
}
