// Stand-in for Firebase Crashlytics (not served): custom keys, the user id and log lines are kept in
// memory and recorded exceptions are written to logcat (tag "FirebaseCrashlytics"); nothing is sent.
// As the service does, it notes in the app's files that the process ended in an uncaught crash
// (CrashlyticsInitProvider starts it; the main thread's crashes also when a later handler does not hand them on)
// and answers didCrashOnPreviousExecution from that on the next start.
package com.google.firebase.crashlytics;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> customKeys = new ConcurrentHashMap<>();
    private volatile boolean collectionEnabled = true;
    private volatile String userId = "";
    private volatile boolean crashedBefore;
    private boolean handlerInstalled;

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

    /** Whether the process before this one ended in an uncaught crash. */
    public boolean didCrashOnPreviousExecution() {
        return crashedBefore;
    }

    /** A process start: reads and clears the last process's crash note; an uncaught crash of this one leaves it. */
    synchronized void start(Context context) {
        final File crashNote = new File(context.getFilesDir(), "crashlytics_crashed");
        crashedBefore = crashNote.delete();
        if (handlerInstalled) {
            return;
        }
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            noteCrash(crashNote, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
        // A crash screen installed later (CrashX) ends the process without handing the crash on: the main thread's
        // own handler, asked before any default one, notes it too and hands it to the handlers as the thread would.
        final Thread main = Looper.getMainLooper().getThread();
        main.setUncaughtExceptionHandler((thread, e) -> {
            noteCrash(crashNote, e);
            main.getThreadGroup().uncaughtException(thread, e);
        });
    }

    private void noteCrash(File crashNote, Throwable e) {
        try {
            crashNote.createNewFile();
        } catch (IOException ignored) {
            // the crash itself is handed on
        }
        Log.e(TAG, "fatal (user " + userId + ", keys " + customKeys + ")", e);
    }
}
