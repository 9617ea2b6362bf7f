// Stand-in for CrashX (com.android.crashx), a crash catcher published only through a build-from-Git registry, not
// Maven Central: an uncaught-exception handler that logs the crash, lets listed crashes of worker threads pass, and
// shows its crash screen (CrashXActivity) instead of the system dialog.
package com.android.crashx;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public final class CrashX {
    private static final String TAG = "CrashX";
    private static Application sApp;
    private static InitParameters sParams;
    private static Thread.UncaughtExceptionHandler sPrevious;
    private static Activity sLastActivity;
    private static long sLastCrashAt;

    private CrashX() {
    }

    public static synchronized void install(Context context, InitParameters params) {
        if (sApp != null) {
            return;
        }
        sApp = (Application) context.getApplicationContext();
        sParams = params == null ? new InitParameters() : params;
        sPrevious = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(CrashX::onUncaught);
        sApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { sLastActivity = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { sLastActivity = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { if (sLastActivity == a) sLastActivity = null; }
        });
        if (sParams.fixActivity || sParams.fixView) {
            new Handler(Looper.getMainLooper()).post(CrashX::protectMainLoop);
        }
    }

    /** Keeps the main loop running past the crashes that fixActivity / fixView repair. */
    private static void protectMainLoop() {
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable e) {
                if (!repair(e)) {
                    onUncaught(Thread.currentThread(), e);
                    return;
                }
            }
        }
    }

    private static boolean repair(Throwable e) {
        String trace = stackTrace(e);
        if (isIgnored(e, trace)) {
            log(e, trace);
            return true;
        }
        if (sParams.fixView && (trace.contains("Choreographer.doFrame") || trace.contains("ViewRootImpl"))) {
            log(e, trace); // the frame is dropped, the next one is drawn
            return true;
        }
        if (sParams.fixActivity && trace.contains("android.app.ActivityThread.perform") && sLastActivity != null) {
            log(e, trace);
            sLastActivity.finish(); // the activity that failed its lifecycle call
            return true;
        }
        return false;
    }

    private static void onUncaught(Thread thread, Throwable e) {
        String trace = stackTrace(e);
        log(e, trace);
        System.err.println("CrashX: uncaught in thread " + thread.getName() + ": " + trace);
        boolean mainThread = thread == Looper.getMainLooper().getThread();
        if (!mainThread && isIgnored(e, trace)) {
            return; // only this worker thread ends
        }
        long now = System.currentTimeMillis();
        boolean repeated = now - sLastCrashAt < 3000;
        sLastCrashAt = now;
        if (sParams.debug || repeated || sLastActivity instanceof CrashXActivity) {
            if (sPrevious != null) {
                sPrevious.uncaughtException(thread, e);
                return;
            }
        } else {
            Intent intent = new Intent(sApp, CrashXActivity.class)
                    .putExtra(CrashXActivity.EXTRA_TRACE, trace)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            sApp.startActivity(intent);
        }
        if (sLastActivity != null) {
            sLastActivity.finish();
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /** An entry of the ignore list matches the exception's class name or any text of its stack trace. */
    private static boolean isIgnored(Throwable e, String trace) {
        if (sParams.ignoreCrashList == null) {
            return false;
        }
        List<?> ignored = sParams.ignoreCrashList.get();
        if (ignored == null) {
            return false;
        }
        for (Object entry : ignored) {
            String text = entry == null ? null : entry.toString();
            if (text != null && !text.isEmpty() && (text.equals(e.getClass().getName()) || trace.contains(text))) {
                return true;
            }
        }
        return false;
    }

    private static void log(Throwable e, String trace) {
        Log.e(TAG, "crash caught", e);
        if (!sParams.logFile) {
            return;
        }
        File dir = new File(sApp.getFilesDir(), "crashx");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter out = new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt"))) {
            out.write(trace);
        } catch (Exception io) {
            Log.w(TAG, "cannot write the crash log", io);
        }
    }

    static String stackTrace(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** Gives the list of crashes to let pass, asked anew at each crash. */
    public interface IgnoreCrashListProvider {
        List<?> get();
    }

    public static class InitParameters {
        boolean fixActivity;
        boolean fixView;
        boolean logFile;
        boolean debug;
        IgnoreCrashListProvider ignoreCrashList;

        /** Finish an activity whose lifecycle call crashed on the main thread instead of ending the app. */
        public InitParameters setFixActivity(boolean fixActivity) {
            this.fixActivity = fixActivity;
            return this;
        }

        /** Drop a frame whose measuring, layout or drawing crashed instead of ending the app. */
        public InitParameters setFixView(boolean fixView) {
            this.fixView = fixView;
            return this;
        }

        public InitParameters setIgnoreCrashList(IgnoreCrashListProvider ignoreCrashList) {
            this.ignoreCrashList = ignoreCrashList;
            return this;
        }

        /** Also write each crash to files/crashx/. */
        public InitParameters setLogFile(boolean logFile) {
            this.logFile = logFile;
            return this;
        }

        /** Hand crashes on to the system's handler instead of showing the crash screen. */
        public InitParameters setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
