/*
 * Finds the name of the running process and compares it with the package name or a fixed name to
 * tell the main and playback processes apart. getProcessName tries the platform API, then a
 * reflective ActivityThread lookup, then the running-process list. It stores each result in a
 * static field that later calls reuse while it is non-empty.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    /**
     * Reused only when non-empty, so a null or empty result leads to a fresh lookup on the next
     * call.
     */
    private static String cachedProcessName = null;
    /**
     * Returned when no lookup yields a name; being non-empty, it stays cached whenever the
     * ActivityManager lookup returns it.
     */
    private static String emptyProcessName = "com.music.player:empty";
    private static String playbackProcessName = "com.music.player:playback";

    /**
     * get process name by java api
     * if success, return process name or null.
     */
    @Nullable
    public static String getCurrentProcessName() {
        String processName = null;

        try {
            // currentProcessName is a hidden static platform method, so it is reached by
            // reflection and invoked with a null receiver. Any failure is printed and leaves null,
            // as does a non-String result.
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName(
                    "android.app.ActivityThread",
                    false,
                    Application.class.getClassLoader()
            );
            Method method = clazz.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            Object name = method.invoke(null);
            if (name instanceof String) {
                processName = (String) name;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * get process name from android api
     * if success, return process name or null.
     */
    @Nullable
    public static String getApplicationProcessName() {
        String processName = null;

        // Application.getProcessName exists only from API 28 (P); earlier releases get null here
        // and fall through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }

        return processName;
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        } else {
            cachedProcessName = getApplicationProcessName();
            if (!TextUtils.isEmpty(cachedProcessName)) {
                return cachedProcessName;
            }

            cachedProcessName = getCurrentProcessName();
            if (!TextUtils.isEmpty(cachedProcessName)) {
                return cachedProcessName;
            }

            cachedProcessName = getProcessNameFromActivityManager(context);
            if (!TextUtils.isEmpty(cachedProcessName)) {
                return cachedProcessName;
            }
            return emptyProcessName;
        }
    }

    public static String getProcessNameFromActivityManager(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null; the fixed fallback name is returned then, just
        // as when no entry has this pid.
        if (runningAppProcesses == null) {
            return emptyProcessName;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return emptyProcessName;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo appInfo : runningAppProcessInfos) {
                // Exact, case-sensitive match against each running app process name.
                if (appInfo.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCurrentProcess(Context context, String processName) {
        String currentProcessName = getProcessName(context);
        return currentProcessName != null ? currentProcessName.equals(processName) : true;
    }

    public static boolean isMainProcess() {
        // The main process is the one named after the package, as Android names it by default.
        return isCurrentProcess(AppContext.get(), AppContext.get().getPackageName());
    }

    public static boolean isPackageProcessRunning(Context context) {
        return isProcessRunning(context, AppContext.get().getPackageName());
    }

    public static boolean isPlaybackProcess() {
        // Compares against the fixed playback name rather than one derived from the package.
        return isCurrentProcess(AppContext.get(), playbackProcessName);
    }
}
