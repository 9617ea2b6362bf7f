package app.core;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * Android version checks, and file paths and strings turned into Uris (null for an empty input)
 * and file Uris back into files (null for any other scheme).
 */
public final class Build2 {
    private Build2() {
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** WebSettings.setForceDark works from Q. */
    public static boolean isForceDarkSupported() {
        return isAndroidQOrLater();
    }

    /** The widget can be updated in part (partiallyUpdateAppWidget) from Honeycomb. */
    public static boolean isWidgetEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static Uri parse(String uriString) {
        return TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString);
    }

    public static Uri parseUri(String uriString) {
        return parse(uriString);
    }

    public static Uri fromPath(String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }

    public static Uri fromFilePath(String path) {
        return fromPath(path);
    }

    public static File toFile(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        return new File(uri.getPath());
    }
}
