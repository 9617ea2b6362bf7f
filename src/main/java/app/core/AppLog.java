/*
 * Static logging and crash-reporting helpers. Reporting calls funnel into recordException, which
 * can drop a report through a per-tag NonFatalConfig switch and otherwise hands the message and
 * throwable to the app component's reporter; the convenience variants default the tag to "catch".
 * logError and logInfo write to logcat only when the "debug_logger" boolean in the preferences
 * named by packageName is true, and many short aliases forward to logDebug or logInfo. Both paths
 * need AppContext to be set, and without it they produce nothing.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;

public abstract class AppLog {

    /**
     * Used as the preferences name when reading the "debug_logger" flag: the bucket the developer screen writes it to.
     */
    public static String packageName = SearchHistory.prefsName;

    public static void reportException(@Nullable String Variants, Throwable abortButtonResId, String logTag) {
        recordException(Variants, abortButtonResId, logTag);
    }

    public static boolean recordException(@Nullable final String companionAdId, final Throwable companionAdData, final String cmpUri) {
        Map<String, Boolean> nonFatalConfig = NonFatalConfig.INSTANCE.getMap();
        // A tag is suppressed only when it is mapped explicitly to false; a missing key or a true
        // value lets the report through. Example: {"catch": false} makes every reportCaught call
        // return false.
        if (nonFatalConfig.containsKey(cmpUri) && Boolean.FALSE.equals(nonFatalConfig.get(cmpUri)))
            return false;
        // Without an application context, no component can be looked up, so the report is dropped
        // and false is returned.
        if (AppContext.get() == null)
            return false;
        AppComponent appComponent = (AppComponent) ComponentProvider2.get(AppContext.get());
        // The method returns true even when no reporter exists, so true only means the report was
        // not filtered out.
        if (appComponent != null && appComponent.getReporter() != null) {
            appComponent.getReporter().log(companionAdId);
            appComponent.getReporter().log(companionAdData);
        }
        return true;
    }

    public static void reportCaughtWithMessage(@Nullable String Variants, Throwable abortButtonResId) {
        // "catch" is also the key that NonFatalConfig must hold to silence these reports.
        reportException(Variants, abortButtonResId, "catch");
    }

    public static void logThrowable(Throwable throwable) {
    }

    public static void logVerbose(String logTag, String content) {
        isDebugLoggerEnabled();
    }

    public static void logWarning(String logTag, String content) {
        isDebugLoggerEnabled();
    }

    public static void logError(String logTag, String content) {
        if (!isDebugLoggerEnabled()) {
            return;
        }
        Log.e(logTag, content);
    }

    public static void reportCaughtWithTag(Throwable abortButtonResId, String logTag) {
        reportException(null, abortButtonResId, logTag);
    }

    public static void reportCaughtSilently(Throwable abortButtonResId) {
        reportCaughtWithFlag(null, abortButtonResId, true);
    }

    private static void reportCaughtWithFlag(@Nullable String Variants, Throwable abortButtonResId, boolean isSilent) {
        recordException(Variants, abortButtonResId, "catch");
    }

    public static void reportCaught(Throwable abortButtonResId) {
        reportCaughtWithTag(abortButtonResId, "catch");
    }

    public static void logDebug(String logTag, String content) {
        isDebugLoggerEnabled();
    }

    public static void logInfo(String logTag, String content) {
        // Info lines reach logcat only when the "debug_logger" preference is on.
        if (isDebugLoggerEnabled()) {
            // String.valueOf turns null content into the text "null" instead of passing null to
            // Log.i.
            Log.i(logTag, String.valueOf(content));
        }
    }

    public static void logWarn(String logTag, String content) {
        logWarning(logTag, content);
    }

    public static void d(String logTag, String content) {
        logDebug(logTag, content);
    }

    public static void debug(String logTag, String content) {
        logDebug(logTag, content);
    }

    public static void log(String logTag, String content) {
        logDebug(logTag, content);
    }

    public static void i(String logTag, String content) {
        logInfo(logTag, content);
    }

    public static void info(String logTag, String content) {
        logInfo(logTag, content);
    }

    public static void logMessage(String logTag, String content) {
        logInfo(logTag, content);
    }

    public static void logPlayStep(String logTag, String content) {
        logInfo(logTag, content);
    }

    public static void logServiceState(String logTag, String content) {
        logInfo(logTag, content);
    }

    public static void reportEvent(String logTag, String content) {
        logInfo(logTag, content);
    }

    public static boolean isDebug() {
        // The flag is read from preferences again on every call.
        return isDebugLoggerEnabled();
    }

    public static void e(Throwable throwable) {
        reportCaught(throwable);
    }

    public static void reportCaughtThrowable(Throwable throwable) {
        reportCaught(throwable);
    }

    public static boolean isDebugLoggerEnabled() {
        boolean defaultValue = false;
        Context context = AppContext.get();
        if (context == null) {
            return defaultValue;
        }
        // A failure reading preferences, such as a non-boolean value stored under the key, is
        // printed and treated as false.
        try {
            return PrefsHelper.INSTANCE.getPreferences(context, packageName)
                    .getBoolean("debug_logger", defaultValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return defaultValue;
    }
}
