package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Helpers of the app's own (house) ad views: the preferences they keep their state in, and opening
 * an ad's click URL.
 */
public final class AdViewFactory2 {
    private static final String PREFS_NAME = "ad_view_prefs";

    private AdViewFactory2() {
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return getSharedPreferences(context);
    }

    /**
     * Opens the URL in the app that handles it (the browser, or the store for a store link).
     * Returns false when nothing can open it. The flag is passed as false by every caller.
     */
    public static boolean openUrl(Context context, String url, boolean flag) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            AdLogger.reportCaught(e);
            return false;
        }
    }

    /**
     * Whether a URL loaded by a web banner is the banner's impression URL, the sign that the
     * banner has loaded; the pattern comes from the self-built ad settings. A bad pattern matches
     * nothing.
     */
    public static boolean isSuccessUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            return java.util.regex.Pattern.compile(SelfbuildConfigStore.getAdxBannerImpressionUrlRegex()).matcher(url).matches();
        } catch (RuntimeException e) {
            AdLogger.reportCaught(e);
            return false;
        }
    }
}
