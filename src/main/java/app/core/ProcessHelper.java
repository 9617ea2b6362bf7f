/*
 * Static helpers for finding the current process name, fetching and storing the WebView user
 * agent, and checking what share of a view is on screen. The process name and user agent are
 * cached in static fields, and the user agent is also kept in default SharedPreferences so a later
 * launch can return it before a new WebView read finishes.
 */
package app.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessHelper {

    private static final String TAG = "cm2";
    private static String DEFAULT_PROCESS_NAME = "com.music.player:empty";

    private static String USER_AGENT_KEY = "key_webview_ua";
    /**
     * Volatile because the main-thread fetch writes it while other threads read it in
     * getUserAgent.
     */
    private static volatile String cachedUserAgent;

    private static volatile boolean userAgentFetched;

    /**
     * Holds the first non-empty name found.
     */
    private static String processName;

    private static String getProcessNameFromReflection() {
        String name = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object o = method.invoke(null);
            if (o instanceof String)
                name = (String) o;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }

    private static String getProcessNameFromApplication() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ? Application.getProcessName() : null;
    }

    /**
     * Tries the API 28 Application method, then reflection on ActivityThread, then the
     * ActivityManager process list; each result is stored in processName, so later calls return it
     * at once.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName))
            return processName;
        if (!TextUtils.isEmpty(processName = getProcessNameFromApplication()))
            return processName;
        if (!TextUtils.isEmpty(processName = getProcessNameFromReflection()))
            return processName;
        // The ActivityManager lookup returns the default name itself when no entry matches, so
        // that default is then cached too.
        if (!TextUtils.isEmpty(processName = getProcessNameFromActivityManager(context)))
            return processName;
        return DEFAULT_PROCESS_NAME;
    }

    private static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }

        return DEFAULT_PROCESS_NAME;
    }

    public static String getUserAgent(Context context) {
        // On first use the value saved by an earlier fetch fills the cache, so a user agent can be
        // returned before the WebView read runs.
        if (cachedUserAgent == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String spUserAgent = preferences.getString(USER_AGENT_KEY, "");

            if (!TextUtils.isEmpty(spUserAgent)) {
                cachedUserAgent = spUserAgent;
            }
        }

        // The flag is set only after a non-empty read, so a failed fetch is retried on later
        // calls, and until one succeeds each background-thread call posts another fetch.
        if (!userAgentFetched) {
            Runnable fetchUserAgentTask = () -> fetchWebViewUserAgent(context);
            // WebView must be created on the main thread: there the fetch runs at once and this
            // call returns its result; from other threads it is posted and this call returns the
            // older cached value, possibly null.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                fetchUserAgentTask.run();
            } else {
                new Handler(Looper.getMainLooper()).post(fetchUserAgentTask);
            }
        }
        return cachedUserAgent;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return processName != null ? processName.equals(context.getPackageName()) : true;
    }

    private static boolean isVisibleOnScreen(View view, float threshold) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        Rect rect = new Rect();
        // A false result or an exception from getGlobalVisibleRect counts as not visible.
        if (isGlobalVisibleRect(view, rect)) {
            if (isMostlyVisible(view, rect, threshold)) {
                return true;
            }
        }
        return false;
    }

    private static void fetchWebViewUserAgent(Context context) {
        try {
            // The WebView exists only to read its default user agent and is destroyed right after.
            WebView webView = new WebView(context);
            String userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();

            if (!TextUtils.isEmpty(userAgent)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString(USER_AGENT_KEY, userAgent).apply();
                cachedUserAgent = userAgent;
                userAgentFetched = true;
            }
        } catch (Throwable t) {
            // Errors are logged and leave the cache and flag unchanged.
            AppLog.logError(TAG, "getWebViewUserAgent - Error: cannot inject user agent");
        }
    }

    private static boolean isMostlyVisible(View view, Rect rect, float threshold) {
        // The comparison is strict: a 100x200 view with a 100x120 visible part has 12000 > 0.5 *
        // 20000 and passes, but fails at threshold 0.6 since 12000 is not above 12000; a zero-size
        // view never passes.
        int visibleArea = (rect.right - rect.left) * (rect.bottom - rect.top);
        int totalArea = view.getWidth() * view.getHeight();
        return visibleArea > threshold * totalArea;
    }

    private static boolean isGlobalVisibleRect(View view, Rect rect) {
        try {
            return view.getGlobalVisibleRect(rect);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVisible(View view, float threshold) {
        return isVisibleOnScreen(view, threshold);
    }

}
