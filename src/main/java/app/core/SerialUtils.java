package app.core;

import android.content.Context;
import android.text.TextUtils;

/**
 * The device serial number handed to hybrid web pages: the Android id of this app on the device
 * (apps can no longer read the hardware serial), and an encoded form of it (MD5 hex) for pages
 * that only need a stable opaque id.
 */
public final class SerialUtils {
    private SerialUtils() {
    }

    public static String getSerialNumber(Context context) {
        if (context == null) {
            return "";
        }
        String id = DeviceInfo2.getAndroidId(context);
        return id == null ? "" : id;
    }

    public static String encode(Context context) {
        String serial = getSerialNumber(context);
        return TextUtils.isEmpty(serial) ? "" : HashUtils.md5(serial);
    }
}
