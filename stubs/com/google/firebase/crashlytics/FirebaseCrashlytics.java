// Stand-in for Firebase Crashlytics (not served): custom keys, the user id and log lines are kept in
// memory and recorded exceptions are written to logcat (tag "FirebaseCrashlytics"); nothing is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> customKeys = new ConcurrentHashMap<>();
    private volatile boolean collectionEnabled = true;
    private volatile String userId = "";

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, String.valueOf(value));
    }

    public void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.d(TAG, message);
        }
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.w(TAG, "non-fatal (user " + userId + ", keys " + customKeys + ")", throwable);
        }
    }

    /** No crash report is ever written by this stand-in, so no earlier run is known to have crashed. */
    public boolean didCrashOnPreviousExecution() {
        return false;
    }
}
