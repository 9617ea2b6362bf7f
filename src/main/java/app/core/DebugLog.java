package app.core;

import android.graphics.Color;
import android.util.Log;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Debug log of the hybrid web pages and the process bridges. Lines reach logcat when debugging is
 * on for the whole process (enabled, set by the developer screen) or, for lines about a web page,
 * when the page turned debugging on for its WebView (toggleDebug). Red lines are logged as errors.
 */
public final class DebugLog {
    private static final String TAG = "Hybrid";

    public static volatile boolean enabled = false;

    private static final Set<WebView> debugViews = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private DebugLog() {
    }

    public static void setDebugEnabled(WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        if (debug) {
            debugViews.add(webView);
        } else {
            debugViews.remove(webView);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(WebView webView, String msg) {
        logWithColor(webView, msg, Color.BLACK);
    }

    public static void logWithColor(WebView webView, String msg, int color) {
        if (!enabled && (webView == null || !debugViews.contains(webView))) {
            return;
        }
        Log.println(color == Color.RED ? Log.ERROR : Log.DEBUG, TAG, String.valueOf(msg));
    }
}
